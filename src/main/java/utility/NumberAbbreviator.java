/*
 * Turns a long into a short display string with a K, M, B or T suffix, and also holds public
 * static fields that other classes read and write. formatCompact picks a unit by comparing the
 * number with the unit sizes. With no unit, it returns the grouped whole number. A whole scaled
 * value is printed directly. Any other value goes to formatScaled with the unit index, and
 * formatScaled truncates it to one decimal. An exception anywhere in formatCompact falls back to
 * the grouped whole number.
 */
package utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberAbbreviator {

    // ═══════════════════════════════════════════════════════════════════════════
    // INSTANCE & LIFECYCLE
    // ═══════════════════════════════════════════════════════════════════════════
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * ScreenshotLoader reads currentActivity for its network check and dp-to-pixel scaling, and
     * appContext for its file cache; nothing in this class assigns either, so both are null until
     * another class sets them.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;
    /**
     * Created eagerly when the class loads and never reassigned, so getInstance always returns
     * this one object and never null.
     */
    @SuppressLint("StaticFieldLeak")
    private static NumberAbbreviator instance = new NumberAbbreviator();

    // ═══════════════════════════════════════════════════════════════════════════
    // SHARED STATE
    // ═══════════════════════════════════════════════════════════════════════════
    public static int[] scoreBuffer = new int[2];
    public static int[] bidBuffer = new int[2];
    public static int[] tableBuffer = new int[4];
    public static long lastUpdateTime = 0L;

    public static int screenWidth;
    public static int screenHeight;

    // ═══════════════════════════════════════════════════════════════════════════
    // UNIT TYPES
    // ═══════════════════════════════════════════════════════════════════════════
    private static int thousandsIndex = 0;
    /**
     * These indexes only choose the branch in formatScaled; formatCompact passes the one matching
     * its suffix, and an index outside 0 to 3 would leave the result "0.0".
     */
    private static int millionsIndex = 1;
    private static int billionsIndex = 2;
    private static int trillionsIndex = 3;

    // ═══════════════════════════════════════════════════════════════════════════
    // UNIT SIZES
    // ═══════════════════════════════════════════════════════════════════════════
    private static long THOUSAND = 1000;           // 1K
    /**
     * The M, B and T branches of formatScaled divide these by 100 to get a hundredths step, e.g.
     * MILLION / 100L is 10,000; TRILLION needs the L suffix because it exceeds the int range.
     */
    private static long MILLION = 1_000_000;        // 1M
    private static long BILLION = 1_000_000_000;    // 1B
    private static long TRILLION = 1_000_000_000_000L; // 1T

    private boolean initialized = false;
    public static boolean rewardPending = false;
    public static long currentBoot;
    public static Activity previousActivity = null;

    public static float maxVolume = 1.0f;
    public static float musicVolume = 0.7f;
    public static float effectVolume = 0.5f;

    public static int stateIdle = 0;
    public static int stateActive = 1;
    public static int statePaused = 2;
    public static int stateEnded = 3;

    public static int optionZero = 0;
    public static int optionOne = 1;
    public static int optionTwo = 2;
    public static int optionThree = 3;
    public static int optionFour = 4;
    public static int optionFive = 5;
    public static int optionSix = 6;
    public static int optionSeven = 7;

    public static int currentRoom = -1;

    public static String statsPrefName = "MyStatistics";
    public static String resumePrefName = "MyResumeData";
    public static String loginPrefName = "MyLoginData";

    // ═══════════════════════════════════════════════════════════════════════════
    // METHODS
    // ═══════════════════════════════════════════════════════════════════════════

    public static NumberAbbreviator getInstance() {
        return instance;
    }


    /**
     * Returns "0" for zero and otherwise groups digits with commas under Locale.US, e.g. 999 gives
     * "999" and -5000 gives "-5,000"; every negative input ends here because no unit threshold in
     * formatCompact is met.
     */
    private static String formatWhole(long n) {
        if (n == 0) return "0";
        return NumberFormat.getNumberInstance(Locale.US).format(n);
    }

    /**
     * Truncates rather than rounds: the remainder below one unit is cut to hundredths, then
     * integer division by 10 keeps the tenths digit. For 1,999 in thousands: wholePart 1,
     * remainder 999, step 1000 / 100 = 10, decimalDigit 99, tenths 9, giving "1.9".
     */
    private static String formatScaled(double number, int type) {
        String formattedNumber = "";
        DecimalFormat df = new DecimalFormat("%.2f");
        int wholePart = 0, decimalDigit = 0;
        if (type == thousandsIndex) {
            int precision = (number >= 100000) ? 1000 : 100;
            wholePart = (int) (number / THOUSAND);
            double remainder = number % THOUSAND;
            decimalDigit = (int) (remainder / (THOUSAND / precision));
        } else if (type == millionsIndex) {
            wholePart = (int) (number / MILLION);
            double remainder = number % MILLION;
            decimalDigit = (int) (remainder / (MILLION / 100L));
        } else if (type == billionsIndex) {
            wholePart = (int) (number / BILLION);
            double remainder = number % BILLION;
            decimalDigit = (int) (remainder / (BILLION / 100L));
        } else if (type == trillionsIndex) {
            wholePart = (int) (number / TRILLION);
            double remainder = number % TRILLION;
            decimalDigit = (int) (remainder / (TRILLION / 100L));
        }
        formattedNumber = wholePart + "." + (decimalDigit / 10);
        return formattedNumber;
    }

    // Formats a number with a K, M, B or T suffix; values below 1000 are written out in full.
    public static String formatCompact(long number) {

        try {
            double formattedValue;
            String suffix;
            int unitType;

            if (number >= TRILLION) {
                formattedValue = (double) number / TRILLION;
                suffix = "T";
                unitType = trillionsIndex;
            } else if (number >= BILLION) {
                formattedValue = (double) number / BILLION;
                suffix = "B";
                unitType = billionsIndex;
            } else if (number >= MILLION || number >= 100000) {
                formattedValue = (double) number / MILLION;
                suffix = "M";
                unitType = millionsIndex;
            } else if (number >= THOUSAND) {
                formattedValue = (double) number / THOUSAND;
                suffix = "K";
                unitType = thousandsIndex;
            } else {
                return formatWhole(number);
            }

            // Tests whether the scaled value is whole: 2,000 gives 2.0 and 20 % 10 is 0. A value
            // such as 2,050 gives 20.5 % 10 = 0.5 and goes to formatScaled, which truncates it to
            // "2.0K".
            if ((formattedValue * 10) % 10 == 0) {
                // (x * 10) / 10.0 is x again, so this prints the double with its trailing ".0" and
                // appends the suffix: 2,000 becomes "2.0K" and 10,000 becomes "10.0K".
                return String.valueOf((formattedValue * 10) / 10.0 + suffix);
            } else {
                return formatScaled(number, unitType) + suffix;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The unit is dropped and the full grouped number is returned, so the caller still
            // gets a string.
            return formatWhole(number);
        }
    }


}
