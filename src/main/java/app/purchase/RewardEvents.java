/*
 * Holds names of reward events (rewarded video, daily bonus, spinner start, level complete, magic
 * bonus, diamond) as public static strings.
 */
package app.purchase;

public class RewardEvents {

    public static String defaultRewardedVideo ="DefaultRewardedVideo";
    public static String dailyBonus ="Daily_Bonus";
    public static String spinnerStart ="Spinner_Start";
    public static String levelComplete ="Level_Complete";
    public static String magicBonus ="Magic_Bonus";
    public static String getDiamondEvent = "getdiamond";
}
