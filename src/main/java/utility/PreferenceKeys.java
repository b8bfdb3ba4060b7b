/*
 * Holds the key strings that GamePreferences and other classes use for stored values. They appear
 * first under lowerCamel names, then under UPPER_CASE names. Most upper-case fields are set from a
 * lowerCamel field, so each such pair shares one string. Five upper-case fields hold literals of
 * their own. Several lowerCamel fields also repeat another field's string, among them "as8", "q1"
 * to "q4", "qs1" to "qs4", "a1" and five of the "ac" keys, so those names reach the same entry.
 */
package utility;

/**
 * Every field is public, static and not final, so a key read at any moment is whatever string was
 * last assigned to that field.
 */
public class PreferenceKeys {


    /**
     * achievementKey11 further down is "a11", without the "s", so it is not part of this "as"
     * series.
     */
    public static String achievementKey1 = "as1";
    public static String achievementKey5 = "as5";
    public static String achievementKey6 = "as6";
    public static String achievementKey7 = "as7";
    /**
     * achievementKeyAlt8 below holds the same "as8", so both names reach one entry.
     */
    public static String achievementKey8 = "as8";
    /**
     * questionSetKey1 to questionSetKey4 below repeat these four strings, so "q1" to "q4" under
     * either name share entries.
     */
    public static String questionKey1 = "q1";
    public static String questionKey2 = "q2";
    public static String questionKey3 = "q3";
    public static String questionKey4 = "q4";
    /**
     * No upper-case alias below is set from the questionCoinKey fields.
     */
    public static String questionCoinKey1 = "qc1";
    public static String questionCoinKey2 = "qc2";
    public static String questionCoinKey3 = "qc3";
    public static String questionCoinKey4 = "qc4";
    /**
     * questionScoreAltKey1 to 4 below repeat "qs1" to "qs4"; only questionScoreAltKey5 adds a new
     * string.
     */
    public static String questionScoreKey1 = "qs1";
    public static String questionScoreKey2 = "qs2";
    public static String questionScoreKey3 = "qs3";
    public static String questionScoreKey4 = "qs4";
    /**
     * The string "deafaultuser" is used exactly as spelled; DEFAULT_PLAYER_NAME below copies it,
     * and DEFAULT_USER_NAME copies guestName.
     */
    public static String defaultUser = "deafaultuser";
    public static String guestName = "Guest";
    public static String isAvatarKey = "isAvatar";
    public static String avatarKey = "avatar";
    /**
     * userKey1 to userKey14 each get an upper-case alias below, several under descriptive names
     * such as USER_NAME, COINS and MAX_END_POINTS.
     */
    public static String userKey1 = "us1";
    public static String userKey2 = "us2";
    public static String userKey3 = "us3";
    public static String userKey4 = "us4";
    public static String userKey5 = "us5";
    public static String pointLKey = "pointl";
    public static String achievementKey10 = "as10";
    public static String achievementKey12 = "as12";
    public static String achievementKey13 = "as13";
    public static String achievementKey14 = "as14";
    public static String achievementKey15 = "as15";
    public static String achievementKey16 = "as16";
    public static String achievementKey17 = "as17";
    public static String achievementKey18 = "as18";
    public static String achievementLevelKey7 = "aslv7";
    public static String achievementLevelKey15 = "aslv15";
    public static String achievementLevelKey25 = "aslv25";
    public static String achievementLevelKey50 = "aslv50";
    public static String achievementKey19 = "as19";
    /**
     * creditKey1 is the only credit key with no upper-case alias below.
     */
    public static String creditKey1 = "crd1";
    public static String creditKey2 = "crd2";
    public static String creditKey3 = "crd3";
    public static String creditKey4 = "crd4";
    /**
     * standingKey1 to 5 back SOUND_ENABLED, MUSIC_ENABLED, NOTIFICATIONS_ENABLED, STANDING_KEY_4
     * and ANIMATION_SPEED, in that order.
     */
    public static String standingKey1 = "sd1";
    public static String standingKey2 = "sd2";
    public static String standingKey3 = "sd3";
    public static String standingKey4 = "sd4";
    public static String standingKey5 = "sd5";
    /**
     * drawKey6 is the only draw key with no upper-case alias; dr1 to dr5 back LAST_DAY,
     * LAST_MONTH, LAST_YEAR, DAILY_COUNT and LAST_DAY_OF_YEAR.
     */
    public static String drawKey1 = "dr1";
    public static String drawKey2 = "dr2";
    public static String drawKey3 = "dr3";
    public static String drawKey4 = "dr4";
    public static String userKey6 = "us6";
    public static String userKey7 = "us7";
    public static String userKey8 = "us8";
    public static String userKey9 = "us9";
    public static String userKey10 = "us10";
    public static String userKey11 = "us11";
    public static String userKey12 = "us12";
    public static String userKey13 = "us13";
    public static String userKey14 = "us14";
    /**
     * These win keys differ from qGinWinsKey ("qGinWins") further down, which has no upper-case
     * alias.
     */
    public static String ginRummyWinsKey = "GinRummyWins";
    public static String straightGinWinsKey = "StraightGinWins";
    public static String oklahomaGinWinsKey = "OklahomaGinWins";
    /**
     * Three separate series use the same level numbers, "level7", "aslv7" and "lv7", so each
     * series names its own entries.
     */
    public static String levelKey7 = "level7";
    public static String levelKey15 = "level15";
    public static String levelKey25 = "level25";
    public static String levelKey50 = "level50";
    public static String hollywoodGinWinsKey = "HollywoodGinWins";
    public static String ginWinsKey = "GinWins";
    /**
     * None of the GamePlayed keys has an upper-case alias below.
     */
    public static String gamePlayedKey = "GamePlayed";
    public static String gamePlayedGinRummyKey = "GamePlayedGinRummy";
    public static String gamePlayedStraightGinKey = "GamePlayedStraightGin";
    public static String gamePlayedOklahomaGinKey = "GamePlayedOklahomaGin";
    public static String gamePlayedHollywoodGinKey = "GamePlayedHollywoodGin";
    public static String achievementKeyAlt8 = "as8";
    /**
     * Uses the "a" prefix, as does achievementKeyTwelve ("a12"), unlike the "as" series above.
     */
    public static String achievementKey11 = "a11";
    public static String achievementKey9 = "as9";
    public static String pointRKey = "pointr";
    /**
     * achievementCountAltKey1, 5, 6, 7 and 8 at the end repeat "ac1", "ac5", "ac6", "ac7" and
     * "ac8".
     */
    public static String achievementCountKey1 = "ac1";
    public static String achievementCountKey2 = "ac2";
    public static String achievementCountKey3 = "ac3";
    public static String achievementCountKey4 = "ac4";
    public static String achievementCountKey5 = "ac5";
    public static String achievementCountKey6 = "ac6";
    public static String achievementCountKey7 = "ac7";
    public static String levelCountKey7 = "lv7";
    public static String levelCountKey15 = "lv15";
    public static String levelCountKey25 = "lv25";
    public static String levelCountKey50 = "lv50";
    public static String achievementCountKey8 = "ac8";
    public static String achievementCountKey13 = "ac13";
    public static String achievementCountKey9 = "ac9";
    public static String achievementCountKey10 = "ac10";
    public static String achievementCountKey11 = "ac11";
    public static String achievementKeyTwelve = "a12";
    public static String questionCoinDoyKey = "qcdoy";
    public static String questionSetKey1 = "q1";
    public static String questionSetKey2 = "q2";
    public static String questionSetKey3 = "q3";
    public static String questionSetKey4 = "q4";
    /**
     * The set keys are declared out of numeric order, with q15 after q4 and q16 after q9, but each
     * value still matches its field's number.
     */
    public static String questionSetKey15 = "q15";
    public static String questionSetKey5 = "q5";
    public static String questionSetKey6 = "q6";
    public static String questionSetKey7 = "q7";
    public static String drawKey5 = "dr5";
    public static String drawKey6 = "dr6";
    public static String drawKey7 = "dr7";
    public static String drawKey8 = "dr8";
    public static String drawKey9 = "dr9";
    public static String drawKey10 = "dr10";
    /**
     * offerKey1 to 3 have no upper-case alias below.
     */
    public static String offerKey1 = "of1";
    public static String offerKey2 = "of2";
    public static String offerKey3 = "of3";
    /**
     * Only resultKey1, 2, 4, 5 and 6 are copied into RESULT_KEY aliases; "re3" and "re7" to "re11"
     * have none.
     */
    public static String resultKey1 = "re1";
    public static String resultKey2 = "re2";
    public static String resultKey3 = "re3";
    public static String resultKey4 = "re4";
    public static String resultKey5 = "re5";
    public static String resultKey6 = "re6";
    public static String resultKey7 = "re7";
    public static String resultKey8 = "re8";
    public static String resultKey9 = "re9";
    public static String resultKey10 = "re10";
    public static String resultKey11 = "re11";
    /**
     * achievementGroupKey1 shares "a1" with achievementAltKey1 near the end, while
     * achievementAltKey5 to 8 ("a5" to "a8") repeat no other field.
     */
    public static String achievementGroupKey1 = "a1";
    public static String achievementGroupKey2 = "a2";
    public static String achievementGroupKey3 = "a3";
    public static String achievementGroupKey4 = "a4";
    public static String achievementGroupKey9 = "a9";
    public static String achievementGroupKey10 = "a10";
    public static String pointTKey = "pointt";
    public static String questionSetKey8 = "q8";
    public static String questionSetKey9 = "q9";
    public static String questionSetKey16 = "q16";
    public static String questionSetKey10 = "q10";
    public static String questionSetKey11 = "q11";
    public static String questionSetKey12 = "q12";
    public static String questionSetKey13 = "q13";
    public static String questionSetKey14 = "q14";
    public static String qGinWinsKey = "qGinWins";
    public static String questionScoreAltKey1 = "qs1";
    public static String questionScoreAltKey2 = "qs2";
    public static String questionScoreAltKey3 = "qs3";
    public static String questionScoreAltKey4 = "qs4";
    public static String questionScoreAltKey5 = "qs5";
    /**
     * Each of the eight point keys has a "duet" counterpart, and all sixteen get upper-case
     * aliases below.
     */
    public static String pointBKey = "pointb";
    public static String pointLroKey = "pointlro";
    public static String pointRoKey = "pointro";
    public static String pointToKey = "pointto";
    public static String pointBoKey = "pointbo";
    public static String pointLroDuetKey = "pointlroduet";
    public static String pointRoDuetKey = "pointroduet";
    public static String pointToDuetKey = "pointtoduet";
    public static String pointBoDuetKey = "pointboduet";
    public static String pointLDuetKey = "pointlduet";
    public static String pointRDuetKey = "pointrduet";
    public static String pointTDuetKey = "pointtduet";
    public static String pointBDuetKey = "pointbduet";
    /**
     * Neither these alternate achievement fields nor the alternate count fields after them are
     * copied into an upper-case alias.
     */
    public static String achievementAltKey1 = "a1";
    public static String achievementAltKey5 = "a5";
    public static String achievementAltKey6 = "a6";
    public static String achievementAltKey7 = "a7";
    public static String achievementAltKey8 = "a8";
    public static String achievementCountAltKey1 = "ac1";
    public static String achievementCountAltKey5 = "ac5";
    public static String achievementCountAltKey6 = "ac6";
    public static String achievementCountAltKey7 = "ac7";
    public static String achievementCountAltKey8 = "ac8";

    /**
     * The names GamePreferences uses. Each one is the same entry as the lowerCamel field it is set
     * from, so GamePreferences and the save file in SaveManager read and write the same keys.
     */
    public static String AVATAR_ENABLED = isAvatarKey;
    /**
     * Each alias copies its string once, when the class initializes. Assigning a new string to the
     * lowerCamel field later leaves the alias unchanged, and the reverse holds too.
     */
    public static String PLAYER_NAME = avatarKey;
    public static String DEFAULT_PLAYER_NAME = defaultUser;
    /**
     * Java rejects a simple-name reference to a static field declared further down in an
     * initializer, so these aliases must stay below the fields they copy.
     */
    public static String USER_NAME = userKey1;
    public static String DEFAULT_USER_NAME = guestName;
    public static String HIGHEST_COINS = userKey2;
    public static String BIGGEST_HAND_WON = userKey3;
    public static String COINS = userKey4;
    public static String PLAYER_LEVEL = userKey5;
    /**
     * One of five upper-case keys with a literal of its own and no lowerCamel field; RATE_COUNTER
     * and the three after it are the others.
     */
    public static String ADS_DISABLED = "adsDisabled";
    public static String SOUND_ENABLED = standingKey1;
    public static String MUSIC_ENABLED = standingKey2;
    public static String NOTIFICATIONS_ENABLED = standingKey3;
    public static String LAST_DAY = drawKey1;
    public static String STANDING_KEY_4 = standingKey4;
    public static String LAST_MONTH = drawKey2;
    public static String LAST_YEAR = drawKey3;
    public static String DAILY_COUNT = drawKey4;
    public static String LAST_DAY_OF_YEAR = drawKey5;
    public static String STREAK_ACTIVE = drawKey7;
    public static String STREAK_RESET = drawKey8;
    public static String CREDIT_KEY_2 = creditKey2;
    public static String CREDIT_KEY_3 = creditKey3;
    public static String CREDIT_KEY_4 = creditKey4;
    public static String ANIMATION_SPEED = standingKey5;
    public static String DRAW_KEY_9 = drawKey9;
    public static String DRAW_KEY_10 = drawKey10;
    public static String RESULT_KEY_1 = resultKey1;
    /**
     * The numbers run opposite to the names: MIN_END_POINTS is "us13" and MAX_END_POINTS is
     * "us12".
     */
    public static String MIN_END_POINTS = userKey13;
    public static String MAX_END_POINTS = userKey12;
    public static String PARTNERSHIP_GAMES_PLAYED = userKey10;
    public static String PARTNERSHIP_GAMES_WON = userKey11;
    public static String RESULT_KEY_2 = resultKey2;
    public static String SOLO_GAMES_PLAYED = userKey6;
    public static String SOLO_GAMES_WON = userKey7;
    public static String RESULT_KEY_4 = resultKey4;
    public static String RESULT_KEY_5 = resultKey5;
    public static String USER_KEY_8 = userKey8;
    public static String USER_KEY_9 = userKey9;
    public static String RESULT_KEY_6 = resultKey6;
    public static String ACHIEVEMENT_GROUP_KEY_1 = achievementGroupKey1;
    public static String ACHIEVEMENT_KEY_12 = achievementKey12;
    public static String ACHIEVEMENT_GROUP_KEY_2 = achievementGroupKey2;
    public static String ACHIEVEMENT_KEY_13 = achievementKey13;
    public static String ACHIEVEMENT_GROUP_KEY_3 = achievementGroupKey3;
    public static String ACHIEVEMENT_KEY_14 = achievementKey14;
    public static String ACHIEVEMENT_GROUP_KEY_4 = achievementGroupKey4;
    public static String ACHIEVEMENT_KEY_15 = achievementKey15;
    public static String GIN_RUMMY_WINS_KEY = ginRummyWinsKey;
    public static String ACHIEVEMENT_KEY_16 = achievementKey16;
    public static String STRAIGHT_GIN_WINS_KEY = straightGinWinsKey;
    public static String ACHIEVEMENT_KEY_17 = achievementKey17;
    public static String OKLAHOMA_GIN_WINS_KEY = oklahomaGinWinsKey;
    public static String LEVEL_KEY_7 = levelKey7;
    public static String LEVEL_KEY_15 = levelKey15;
    public static String LEVEL_KEY_25 = levelKey25;
    public static String LEVEL_KEY_50 = levelKey50;
    public static String ACHIEVEMENT_KEY_18 = achievementKey18;
    public static String ACHIEVEMENT_LEVEL_KEY_7 = achievementLevelKey7;
    public static String ACHIEVEMENT_LEVEL_KEY_15 = achievementLevelKey15;
    public static String ACHIEVEMENT_LEVEL_KEY_25 = achievementLevelKey25;
    public static String ACHIEVEMENT_LEVEL_KEY_50 = achievementLevelKey50;
    public static String POINT_LRO_KEY = pointLroKey;
    public static String POINT_RO_KEY = pointRoKey;
    public static String POINT_TO_KEY = pointToKey;
    public static String POINT_BO_KEY = pointBoKey;
    public static String POINT_L_KEY = pointLKey;
    public static String POINT_T_KEY = pointTKey;
    public static String POINT_R_KEY = pointRKey;
    public static String POINT_B_KEY = pointBKey;
    public static String POINT_L_DUET_KEY = pointLDuetKey;
    public static String POINT_T_DUET_KEY = pointTDuetKey;
    public static String POINT_R_DUET_KEY = pointRDuetKey;
    public static String POINT_B_DUET_KEY = pointBDuetKey;
    public static String POINT_LRO_DUET_KEY = pointLroDuetKey;
    public static String POINT_RO_DUET_KEY = pointRoDuetKey;
    public static String POINT_TO_DUET_KEY = pointToDuetKey;
    public static String POINT_BO_DUET_KEY = pointBoDuetKey;
    public static String HOLLYWOOD_GIN_WINS_KEY = hollywoodGinWinsKey;
    public static String ACHIEVEMENT_KEY_19 = achievementKey19;
    public static String GIN_WINS_KEY = ginWinsKey;
    public static String ACHIEVEMENT_KEY_10 = achievementKey10;
    public static String ACHIEVEMENT_GROUP_KEY_10 = achievementGroupKey10;
    /**
     * Holds "as8", the same key as achievementKey8, which has no alias of its own.
     */
    public static String ACHIEVEMENT_KEY_ALT_8 = achievementKeyAlt8;
    public static String ACHIEVEMENT_KEY_11 = achievementKey11;
    public static String ACHIEVEMENT_KEY_9 = achievementKey9;
    public static String ACHIEVEMENT_GROUP_KEY_9 = achievementGroupKey9;
    /**
     * This is "a12", while ACHIEVEMENT_KEY_12 above is "as12", so the two twelve aliases name
     * separate entries.
     */
    public static String ACHIEVEMENT_KEY_TWELVE = achievementKeyTwelve;
    public static String ACHIEVEMENT_COUNT_KEY_1 = achievementCountKey1;
    public static String ACHIEVEMENT_COUNT_KEY_2 = achievementCountKey2;
    public static String ACHIEVEMENT_COUNT_KEY_3 = achievementCountKey3;
    public static String ACHIEVEMENT_COUNT_KEY_4 = achievementCountKey4;
    public static String ACHIEVEMENT_COUNT_KEY_5 = achievementCountKey5;
    public static String ACHIEVEMENT_COUNT_KEY_6 = achievementCountKey6;
    public static String ACHIEVEMENT_COUNT_KEY_7 = achievementCountKey7;
    public static String LEVEL_COUNT_KEY_7 = levelCountKey7;
    public static String LEVEL_COUNT_KEY_15 = levelCountKey15;
    public static String LEVEL_COUNT_KEY_25 = levelCountKey25;
    public static String LEVEL_COUNT_KEY_50 = levelCountKey50;
    public static String ACHIEVEMENT_COUNT_KEY_8 = achievementCountKey8;
    public static String ACHIEVEMENT_COUNT_KEY_13 = achievementCountKey13;
    public static String ACHIEVEMENT_COUNT_KEY_10 = achievementCountKey10;
    public static String ACHIEVEMENT_COUNT_KEY_11 = achievementCountKey11;
    public static String ACHIEVEMENT_COUNT_KEY_9 = achievementCountKey9;
    public static String QUESTION_COIN_DOY_KEY = questionCoinDoyKey;
    public static String QUESTION_SET_KEY_1 = questionSetKey1;
    public static String QUESTION_SCORE_ALT_KEY_1 = questionScoreAltKey1;
    public static String QUESTION_SET_KEY_2 = questionSetKey2;
    public static String QUESTION_SCORE_ALT_KEY_3 = questionScoreAltKey3;
    public static String QUESTION_SET_KEY_3 = questionSetKey3;
    public static String QUESTION_SCORE_ALT_KEY_4 = questionScoreAltKey4;
    public static String QUESTION_SET_KEY_4 = questionSetKey4;
    public static String QUESTION_SCORE_ALT_KEY_5 = questionScoreAltKey5;
    public static String QUESTION_SET_KEY_15 = questionSetKey15;
    public static String QUESTION_SCORE_ALT_KEY_2 = questionScoreAltKey2;
    public static String QUESTION_SET_KEY_11 = questionSetKey11;
    public static String QUESTION_SET_KEY_13 = questionSetKey13;
    public static String QUESTION_SET_KEY_5 = questionSetKey5;
    public static String QUESTION_SET_KEY_14 = questionSetKey14;
    public static String QUESTION_SET_KEY_10 = questionSetKey10;
    public static String QUESTION_SET_KEY_6 = questionSetKey6;
    public static String QUESTION_SET_KEY_7 = questionSetKey7;
    public static String QUESTION_SET_KEY_8 = questionSetKey8;
    public static String QUESTION_SET_KEY_9 = questionSetKey9;
    public static String QUESTION_SET_KEY_16 = questionSetKey16;
    public static String QUESTION_SET_KEY_12 = questionSetKey12;
    public static String USER_KEY_14 = userKey14;
    /**
     * These four carry camel-case literals rather than the short codes used above.
     */
    public static String RATE_COUNTER = "rateCounter";
    public static String DAILY_REWARD_PENDING = "dailyRewardPending";
    public static String DAILY_REWARD_CLAIMED = "dailyRewardClaimed";
    public static String LOGGED_IN = "loggedIn";

}
