package cards;

import android.app.Activity;
import android.content.Context;

import com.dorlario.bidwhist.HomeScreen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;
import utility.NumberAbbreviator;
import utility.PreferenceKeys;

/**
 * Moves player progress between GamePreferences and one JSON file in the app's files directory.
 * The file holds six objects, one per group key below; buildSaveData and applySaveData must agree
 * on those keys and on the keys inside each.
 */
public class SaveManager {

    /**
     * These group names are the file format: changing one makes older files fail at that group on
     * load, and every later group is skipped.
     */
    public static String saveGameKey = "SAVEGAMEOBJECT";
    public static String achievementKey = "Achivement";
    public static String achievementClaimKey = "AchivementClaim";
    public static String achievementShownKey = "AchivementShown";
    public static String questKey = "Quest";
    public static String questClaimKey = "QuestClaim";
    public static String questShownKey = "Key_Quest_Shown";

    /**
     * Returns null when the file is absent or empty. Lines are rejoined with newlines, which JSON
     * parsing treats as whitespace.
     */
    public static JSONObject readSaveFile(Context context) {
        // The file name comes from NumberAbbreviator.statsPrefName; changing it leaves existing
        // saves unread.
        File file = new File(context.getFilesDir(), NumberAbbreviator.statsPrefName + ".json");
        StringBuilder text = new StringBuilder();

        if (file.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }

        // An existing but empty file counts as no save, as does a read that failed before the
        // first line.
        if (text.length() == 0) return null;

        JSONObject json = null;
        try {
            json = new JSONObject(text.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Java assertions are normally off at run time, so a parse failure returns null rather
        // than stopping here; callers must handle null.
        assert json != null;
        return json;
    }

    /**
     * A missing or unreadable file leaves every preference as it is.
     */
    public static void loadFromActivity(Activity activity) {
        JSONObject json = readSaveFile(activity.getApplicationContext());

        applySaveData(json);
    }

    /**
     * Compares day of year only, ignoring the year: a save from day 40 loaded on day 40 of the
     * next year does not reset, while day 365 to day 1 does.
     */
    private static void checkDayChanged(long savedDay) {
        Calendar today = Calendar.getInstance();
        int currentDay = today.get(Calendar.DAY_OF_YEAR);
        if (savedDay != currentDay) {
            // Any mismatch resets, whether the saved day is earlier or later than today.
            HomeScreen.resetDailyRewards();
        }
    }

    /**
     * Builds the six groups in the order applySaveData reads them. A JSONException stops the build
     * and the object is returned with only the groups already added, so the file may lack later
     * groups.
     */
    public static JSONObject buildSaveData() {
        JSONObject json = new JSONObject();
        JSONObject item;

        try {
            item = new JSONObject();
            item.put(PreferenceKeys.userKey1, GamePreferences.getUserValue1());
            item.put(PreferenceKeys.userKey2, GamePreferences.getUserValue2());
            item.put(PreferenceKeys.userKey3, GamePreferences.getUserValue3());
            // Written from getTimerValue and restored through saveTimerValue, the setter
            // PlayerSeat.setCoin uses for the bottom seat's balance.
            item.put(PreferenceKeys.userKey4, GamePreferences.getTimerValue());
            item.put(PreferenceKeys.userKey5, GamePreferences.getUserValue5());
            item.put(PreferenceKeys.userKey6, GamePreferences.getUserValue6());
            item.put(PreferenceKeys.userKey7, GamePreferences.getUserValue7());
            item.put(PreferenceKeys.userKey8, GamePreferences.getUserValue8());
            item.put(PreferenceKeys.userKey9, GamePreferences.getUserValue9());
            item.put(PreferenceKeys.userKey10, GamePreferences.getUserValue10());
            item.put(PreferenceKeys.userKey11, GamePreferences.getUserValue11());
            json.put(saveGameKey, item);

            item = new JSONObject();
            item.put(PreferenceKeys.achievementGroupKey1, GamePreferences.getAchievementGroupValue1());
            item.put(PreferenceKeys.achievementGroupKey2, GamePreferences.getAchievementGroupValue2());
            item.put(PreferenceKeys.achievementGroupKey3, GamePreferences.getAchievementGroupValue3());
            item.put(PreferenceKeys.achievementGroupKey4, GamePreferences.getAchievementGroupValue4());
            item.put(PreferenceKeys.ginRummyWinsKey, GamePreferences.getGinRummyWins());
            item.put(PreferenceKeys.straightGinWinsKey, GamePreferences.getStraightGinWins());
            item.put(PreferenceKeys.oklahomaGinWinsKey, GamePreferences.getOklahomaGinWins());
            item.put(PreferenceKeys.levelKey7, GamePreferences.getLevelValue7());
            item.put(PreferenceKeys.levelKey15, GamePreferences.getLevelValue15());
            item.put(PreferenceKeys.levelKey25, GamePreferences.getLevelValue25());
            item.put(PreferenceKeys.levelKey50, GamePreferences.getLevelValue50());
            item.put(PreferenceKeys.hollywoodGinWinsKey, GamePreferences.getHollywoodGinWins());
            item.put(PreferenceKeys.ginWinsKey, GamePreferences.getGinWins());
            item.put(PreferenceKeys.achievementGroupKey9, GamePreferences.getAchievementGroupValue9());
            item.put(PreferenceKeys.achievementGroupKey10, GamePreferences.getAchievementGroupValue10());
            item.put(PreferenceKeys.achievementKey11, GamePreferences.getAchievementValue11());
            json.put(achievementKey, item);

            item = new JSONObject();
            item.put(PreferenceKeys.achievementCountKey1, GamePreferences.isAchievementCountClaimed1());
            item.put(PreferenceKeys.achievementCountKey2, GamePreferences.isAchievementCountClaimed2());
            item.put(PreferenceKeys.achievementCountKey3, GamePreferences.isAchievementCountClaimed3());
            item.put(PreferenceKeys.achievementCountKey4, GamePreferences.isAchievementCountClaimed4());
            item.put(PreferenceKeys.achievementCountKey5, GamePreferences.isAchievementCountClaimed5());
            item.put(PreferenceKeys.achievementCountKey6, GamePreferences.isAchievementCountClaimed6());
            item.put(PreferenceKeys.achievementCountKey7, GamePreferences.isAchievementCountClaimed7());
            item.put(PreferenceKeys.levelCountKey7, GamePreferences.isLevelCountClaimed7());
            item.put(PreferenceKeys.levelCountKey15, GamePreferences.isLevelCountClaimed15());
            item.put(PreferenceKeys.levelCountKey25, GamePreferences.isLevelCountClaimed25());
            item.put(PreferenceKeys.levelCountKey50, GamePreferences.isLevelCountClaimed50());
            item.put(PreferenceKeys.achievementCountKey8, GamePreferences.isAchievementCountClaimed8());
            item.put(PreferenceKeys.achievementCountKey13, GamePreferences.isAchievementCountClaimed13());
            item.put(PreferenceKeys.achievementCountKey9, GamePreferences.isAchievementCountClaimed9());
            item.put(PreferenceKeys.achievementCountKey10, GamePreferences.isAchievementCountClaimed10());
            item.put(PreferenceKeys.achievementCountKey11, GamePreferences.isAchievementCountClaimed11());
            json.put(achievementClaimKey, item);

            item = new JSONObject();
            item.put(PreferenceKeys.achievementKeyTwelve, GamePreferences.isAchievementShown12());
            item.put(PreferenceKeys.achievementKey9, GamePreferences.isAchievementShown9());
            item.put(PreferenceKeys.achievementKeyAlt8, GamePreferences.isAchievementShownAlt8());
            json.put(achievementShownKey, item);

            item = new JSONObject();
            Calendar today = Calendar.getInstance();
            // Stores today's day of year, not the saved quest day, so each save stamps the current
            // day for checkDayChanged on the next load.
            item.put(PreferenceKeys.questionCoinDoyKey, today.get(Calendar.DAY_OF_YEAR));
            item.put(PreferenceKeys.questionSetKey1, GamePreferences.getQuestionSetValue1());
            item.put(PreferenceKeys.questionSetKey2, GamePreferences.getQuestionSetValue2());
            item.put(PreferenceKeys.questionSetKey3, GamePreferences.getQuestionSetValue3());
            item.put(PreferenceKeys.questionSetKey4, GamePreferences.getQuestionSetValue4());
            item.put(PreferenceKeys.questionSetKey15, GamePreferences.getQuestionSetValue15());
            item.put(PreferenceKeys.questionSetKey5, GamePreferences.getQuestionSetValue5());
            item.put(PreferenceKeys.questionScoreKey1, GamePreferences.getQuestionScoreValue1());
            json.put(questKey, item);

            item = new JSONObject();
            item.put(PreferenceKeys.questionSetKey6, GamePreferences.isQuestionSetClaimed6());
            item.put(PreferenceKeys.questionSetKey7, GamePreferences.isQuestionSetClaimed7());
            item.put(PreferenceKeys.questionSetKey8, GamePreferences.isQuestionSetClaimed8());
            item.put(PreferenceKeys.questionSetKey9, GamePreferences.isQuestionSetClaimed9());
            item.put(PreferenceKeys.questionSetKey16, GamePreferences.isQuestionSetClaimed16());
            item.put(PreferenceKeys.questionSetKey10, GamePreferences.isQuestionSetClaimed10());
            item.put(PreferenceKeys.questionSetKey12, GamePreferences.isQuestionSetClaimed12());
            json.put(questClaimKey, item);


            item = new JSONObject();
            item.put(PreferenceKeys.questionSetKey13, GamePreferences.isQuestionSetShown13());
            item.put(PreferenceKeys.questionSetKey14, GamePreferences.isQuestionSetShown14());
            json.put(questShownKey, item);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Applies groups in file order. A missing key or wrong type throws, leaving groups and fields
     * before it applied and the rest at their current values; checkDayChanged is then skipped too.
     * Null does nothing.
     */
    public static void applySaveData(JSONObject json) {
        if (json == null) return;

        try {
            JSONObject item = json.getJSONObject(saveGameKey);

            GamePreferences.setUserValue1(item.getString(PreferenceKeys.userKey1));
            // Read as an int and widened, so the stored value must be within int range.
            GamePreferences.setUserValue2((long) item.getInt(PreferenceKeys.userKey2));
            GamePreferences.setUserValue3(item.getLong(PreferenceKeys.userKey3));
            GamePreferences.saveTimerValue(item.getLong(PreferenceKeys.userKey4));
            // Read as a double and narrowed to float, so some precision is dropped.
            GamePreferences.setUserValue5((float) item.getDouble(PreferenceKeys.userKey5));
            GamePreferences.setUserValue6(item.getInt(PreferenceKeys.userKey6));
            GamePreferences.setUserValue7(item.getInt(PreferenceKeys.userKey7));
            GamePreferences.setUserValue8(item.getLong(PreferenceKeys.userKey8));
            GamePreferences.setUserValue9(item.getLong(PreferenceKeys.userKey9));
            GamePreferences.setUserValue10(item.getInt(PreferenceKeys.userKey10));
            GamePreferences.setUserValue11(item.getInt(PreferenceKeys.userKey11));

            item = json.getJSONObject(achievementKey);
            GamePreferences.setAchievementGroupValue1(item.getInt(PreferenceKeys.achievementGroupKey1));
            GamePreferences.setAchievementGroupValue2(item.getInt(PreferenceKeys.achievementGroupKey2));
            GamePreferences.setAchievementGroupValue3(item.getInt(PreferenceKeys.achievementGroupKey3));
            GamePreferences.setAchievementGroupValue4(item.getInt(PreferenceKeys.achievementGroupKey4));
            GamePreferences.setGinRummyWins(item.getInt(PreferenceKeys.ginRummyWinsKey));
            GamePreferences.setStraightGinWins(item.getInt(PreferenceKeys.straightGinWinsKey));
            GamePreferences.setOklahomaGinWins(item.getInt(PreferenceKeys.oklahomaGinWinsKey));
            GamePreferences.setLevelValue7(item.getInt(PreferenceKeys.levelKey7));
            GamePreferences.setLevelValue15(item.getInt(PreferenceKeys.levelKey15));
            GamePreferences.setLevelValue25(item.getInt(PreferenceKeys.levelKey25));
            GamePreferences.setLevelValue50(item.getInt(PreferenceKeys.levelKey50));
            GamePreferences.setHollywoodGinWins(item.getInt(PreferenceKeys.hollywoodGinWinsKey));
            GamePreferences.setGinWins(item.getInt(PreferenceKeys.ginWinsKey));
            GamePreferences.setAchievementGroupValue9(item.getInt(PreferenceKeys.achievementGroupKey9));
            GamePreferences.setAchievementGroupValue10(item.getInt(PreferenceKeys.achievementGroupKey10));
            GamePreferences.setAchievementValue11(item.getInt(PreferenceKeys.achievementKey11));

            item = json.getJSONObject(achievementClaimKey);
            GamePreferences.setAchievementCountClaimed1(item.getBoolean(PreferenceKeys.achievementCountKey1));
            GamePreferences.setAchievementCountClaimed2(item.getBoolean(PreferenceKeys.achievementCountKey2));
            GamePreferences.setAchievementCountClaimed3(item.getBoolean(PreferenceKeys.achievementCountKey3));
            GamePreferences.setAchievementCountClaimed4(item.getBoolean(PreferenceKeys.achievementCountKey4));
            GamePreferences.setAchievementCountClaimed5(item.getBoolean(PreferenceKeys.achievementCountKey5));
            GamePreferences.setAchievementCountClaimed6(item.getBoolean(PreferenceKeys.achievementCountKey6));
            GamePreferences.setAchievementCountClaimed7(item.getBoolean(PreferenceKeys.achievementCountKey7));
            GamePreferences.setLevelCountClaimed7(item.getBoolean(PreferenceKeys.levelCountKey7));
            GamePreferences.setLevelCountClaimed15(item.getBoolean(PreferenceKeys.levelCountKey15));
            GamePreferences.setLevelCountClaimed25(item.getBoolean(PreferenceKeys.levelCountKey25));
            GamePreferences.setLevelCountClaimed50(item.getBoolean(PreferenceKeys.levelCountKey50));
            GamePreferences.setAchievementCountClaimed8(item.getBoolean(PreferenceKeys.achievementCountKey8));
            GamePreferences.setAchievementCountClaimed13(item.getBoolean(PreferenceKeys.achievementCountKey13));
            GamePreferences.setAchievementCountClaimed9(item.getBoolean(PreferenceKeys.achievementCountKey9));
            GamePreferences.setAchievementCountClaimed10(item.getBoolean(PreferenceKeys.achievementCountKey10));
            GamePreferences.setAchievementCountClaimed11(item.getBoolean(PreferenceKeys.achievementCountKey11));

            item = json.getJSONObject(achievementShownKey);
            GamePreferences.setAchievementShown12(item.getBoolean(PreferenceKeys.achievementKeyTwelve));
            GamePreferences.setAchievementShown9(item.getBoolean(PreferenceKeys.achievementKey9));
            GamePreferences.setAchievementShownAlt8(item.getBoolean(PreferenceKeys.achievementKeyAlt8));

            item = json.getJSONObject(questKey);
            // Must stay ahead of checkDayChanged, which compares GamePreferences.getQuestDay()
            // with today.
            GamePreferences.setQuestDay(item.getLong(PreferenceKeys.questionCoinDoyKey));
            GamePreferences.setQuestionSetValue1(item.getInt(PreferenceKeys.questionSetKey1));
            GamePreferences.setQuestionSetValue2(item.getInt(PreferenceKeys.questionSetKey2));
            GamePreferences.setQuestionSetValue3(item.getInt(PreferenceKeys.questionSetKey3));
            GamePreferences.setQuestionSetValue4(item.getInt(PreferenceKeys.questionSetKey4));
            GamePreferences.setQuestionSetValue15(item.getInt(PreferenceKeys.questionSetKey15));
            GamePreferences.setQuestionSetValue5(item.getInt(PreferenceKeys.questionSetKey5));
            GamePreferences.setQuestionScoreValue1(item.getInt(PreferenceKeys.questionScoreKey1));

            item = json.getJSONObject(questClaimKey);
            GamePreferences.setQuestionSetClaimed6(item.getBoolean(PreferenceKeys.questionSetKey6));
            GamePreferences.setQuestionSetClaimed7(item.getBoolean(PreferenceKeys.questionSetKey7));
            GamePreferences.setQuestionSetClaimed8(item.getBoolean(PreferenceKeys.questionSetKey8));
            GamePreferences.setQuestionSetClaimed9(item.getBoolean(PreferenceKeys.questionSetKey9));
            GamePreferences.setQuestionSetClaimed16(item.getBoolean(PreferenceKeys.questionSetKey16));
            GamePreferences.setQuestionSetClaimed10(item.getBoolean(PreferenceKeys.questionSetKey10));
            GamePreferences.setQuestionSetClaimed12(item.getBoolean(PreferenceKeys.questionSetKey12));

            item = json.getJSONObject(questShownKey);
            GamePreferences.setQuestionSetShown14(item.getBoolean(PreferenceKeys.questionSetKey14));
            GamePreferences.setQuestionSetShown13(item.getBoolean(PreferenceKeys.questionSetKey13));

            // Runs last, so it only happens when every group loaded; a save from another day
            // triggers HomeScreen.resetDailyRewards.
            checkDayChanged(GamePreferences.getQuestDay());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
