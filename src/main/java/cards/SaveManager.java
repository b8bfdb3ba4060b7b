/*
 * Moves the game's stored progress between GamePreferences and JSON. buildSaveData reads
 * GamePreferences getters into seven sections named by the static keys below, and applySaveData
 * walks the same sections, writing each value back through a GamePreferences method.
 * loadFromActivity joins them: it reads the file with readSaveFile, skips the restore when
 * SaveDataStore reports the file as current, otherwise applies it and saves a freshly built copy.
 * Each key written in one direction must be read with the same name and type in the other.
 */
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

import persistence.SaveDataStore;
import utility.GamePreferences;
import utility.NumberAbbreviator;
import utility.PreferenceKeys;

public class SaveManager {

    /**
     * Section names for the top-level object; buildSaveData writes and applySaveData reads each
     * one, so renaming a value here makes applySaveData stop at that section for files written
     * before.
     */
    public static String saveGameKey = "SAVEGAMEOBJECT";
    public static String achievementKey = "Achivement";
    public static String achievementClaimKey = "AchivementClaim";
    public static String achievementShownKey = "AchivementShown";
    public static String questKey = "Quest";
    public static String questClaimKey = "QuestClaim";
    public static String questShownKey = "Key_Quest_Shown";

    /**
     * Reads the whole save file as text and parses it into one object, or gives null when there is
     * nothing to parse.
     */
    public static JSONObject readSaveFile(Context context) {
        File file = new File(context.getFilesDir(), NumberAbbreviator.statsPrefName + ".json");
        StringBuilder text = new StringBuilder();

        // A missing file returns null before any read is tried.
        if (file.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    text.append(line);
                    // readLine strips line breaks, so one is put back after each line; the parser
                    // ignores the trailing one.
                    text.append('\n');
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }

        // An empty file leaves the builder empty and returns null; a file of blank lines passes
        // this check and reaches the parser.
        if (text.length() == 0) return null;

        JSONObject json = null;
        try {
            json = new JSONObject(text.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A text that fails to parse leaves json null; the assert stops that only when assertions
        // are enabled, which Java leaves off by default, so null can also come back here.
        assert json != null;
        return json;
    }

    public static void loadFromActivity(Activity activity) {
        // readSaveFile gives null for a missing or empty file; applySaveData returns at once on
        // null, but the save below still runs if isCurrent lets the null through.
        JSONObject json = readSaveFile(activity.getApplicationContext());

        // A file this install wrote itself is in the preferences already, with what was saved
        // after it (the level and quests after the coins), which applying it would roll back.
        if (SaveDataStore.getInstance().isCurrent(json)) return;
        applySaveData(json);
        // The restore's own coin save wrote the file half-restored; it is written again whole.
        SaveDataStore.getInstance().save(buildSaveData(), null);
    }

    private static void checkDayChanged(long savedDay) {
        Calendar today = Calendar.getInstance();
        int currentDay = today.get(Calendar.DAY_OF_YEAR);
        // Compares only the day-of-year number, so any difference from today, in either direction,
        // resets daily rewards.
        if (savedDay != currentDay) {
            HomeScreen.resetDailyRewards();
        }
    }

    public static JSONObject buildSaveData() {
        // Each section is a fresh JSONObject assigned to item and put under its key once filled; a
        // JSONException, which put raises for a non-finite number or a null key, ends the build
        // early and returns the sections already put.
        JSONObject json = new JSONObject();
        JSONObject item;

        try {
            item = new JSONObject();
            // The type of each value put here decides which getter applySaveData must use for it:
            // getString, getInt, getLong or getDouble.
            item.put(PreferenceKeys.userKey1, GamePreferences.getUserName());
            item.put(PreferenceKeys.userKey2, GamePreferences.getHighestCoins());
            item.put(PreferenceKeys.userKey3, GamePreferences.getBiggestHandWon());
            // Written from getCoins and restored through saveCoins, the setter
            // PlayerSeat.setCoin uses for the bottom seat's balance.
            item.put(PreferenceKeys.userKey4, GamePreferences.getCoins());
            item.put(PreferenceKeys.userKey5, GamePreferences.getPlayerLevel());
            item.put(PreferenceKeys.userKey6, GamePreferences.getSoloGamesPlayed());
            item.put(PreferenceKeys.userKey7, GamePreferences.getSoloGamesWon());
            item.put(PreferenceKeys.userKey8, GamePreferences.getUserKey8());
            item.put(PreferenceKeys.userKey9, GamePreferences.getUserKey9());
            item.put(PreferenceKeys.userKey10, GamePreferences.getPartnershipGamesPlayed());
            item.put(PreferenceKeys.userKey11, GamePreferences.getPartnershipGamesWon());
            // A section is put only once all its values are in, so an exception inside it leaves
            // that whole section out.
            json.put(saveGameKey, item);

            item = new JSONObject();
            // One int per achievement from the get... methods; applySaveData reads each back with
            // getInt and passes it to the matching check... method.
            item.put(PreferenceKeys.achievementGroupKey1, GamePreferences.getAchievementWelcome());
            item.put(PreferenceKeys.achievementGroupKey2, GamePreferences.getAchievementThreeInARow());
            item.put(PreferenceKeys.achievementGroupKey3, GamePreferences.getAchievementFiveInARow());
            item.put(PreferenceKeys.achievementGroupKey4, GamePreferences.getAchievementTenInARow());
            item.put(PreferenceKeys.ginRummyWinsKey, GamePreferences.getAchievementPartnershipWins());
            item.put(PreferenceKeys.straightGinWinsKey, GamePreferences.getAchievementSoloWins());
            item.put(PreferenceKeys.oklahomaGinWinsKey, GamePreferences.getOklahomaGinWinsKey());
            item.put(PreferenceKeys.levelKey7, GamePreferences.getAchievementLevel7());
            item.put(PreferenceKeys.levelKey15, GamePreferences.getAchievementLevel15());
            item.put(PreferenceKeys.levelKey25, GamePreferences.getAchievementLevel25());
            item.put(PreferenceKeys.levelKey50, GamePreferences.getAchievementLevel50());
            item.put(PreferenceKeys.hollywoodGinWinsKey, GamePreferences.getAchievementVideosWatched());
            item.put(PreferenceKeys.ginWinsKey, GamePreferences.getAchievementGamesPlayed());
            item.put(PreferenceKeys.achievementGroupKey9, GamePreferences.getAchievementRemoveAds());
            item.put(PreferenceKeys.achievementGroupKey10, GamePreferences.getAchievementGroupKey10());
            item.put(PreferenceKeys.achievementKey11, GamePreferences.getAchievementKey11());
            json.put(achievementKey, item);

            item = new JSONObject();
            // Claimed flags are booleans here and read back with getBoolean, which accepts only a
            // boolean or the strings true and false, so each key must keep its type in both
            // places.
            item.put(PreferenceKeys.achievementCountKey1, GamePreferences.isAchievementWelcomeClaimed());
            item.put(PreferenceKeys.achievementCountKey2, GamePreferences.isAchievementThreeInARowClaimed());
            item.put(PreferenceKeys.achievementCountKey3, GamePreferences.isAchievementFiveInARowClaimed());
            item.put(PreferenceKeys.achievementCountKey4, GamePreferences.isAchievementTenInARowClaimed());
            item.put(PreferenceKeys.achievementCountKey5, GamePreferences.isAchievementPartnershipWinsClaimed());
            item.put(PreferenceKeys.achievementCountKey6, GamePreferences.isAchievementSoloWinsClaimed());
            item.put(PreferenceKeys.achievementCountKey7, GamePreferences.isAchievementCountKey7());
            item.put(PreferenceKeys.levelCountKey7, GamePreferences.isAchievementLevel7Claimed());
            item.put(PreferenceKeys.levelCountKey15, GamePreferences.isAchievementLevel15Claimed());
            item.put(PreferenceKeys.levelCountKey25, GamePreferences.isAchievementLevel25Claimed());
            item.put(PreferenceKeys.levelCountKey50, GamePreferences.isAchievementLevel50Claimed());
            item.put(PreferenceKeys.achievementCountKey8, GamePreferences.isAchievementVideosWatchedClaimed());
            item.put(PreferenceKeys.achievementCountKey13, GamePreferences.isAchievementGamesPlayedClaimed());
            item.put(PreferenceKeys.achievementCountKey9, GamePreferences.isAchievementRemoveAdsClaimed());
            item.put(PreferenceKeys.achievementCountKey10, GamePreferences.isAchievementCountKey10());
            item.put(PreferenceKeys.achievementCountKey11, GamePreferences.isAchievementCountKey11());
            json.put(achievementClaimKey, item);

            item = new JSONObject();
            // Three shown flags; applySaveData reads them in another order, which does no harm
            // because each is looked up by key.
            item.put(PreferenceKeys.achievementKeyTwelve, GamePreferences.isAchievementRemoveAdsReached());
            item.put(PreferenceKeys.achievementKey9, GamePreferences.isAchievementKey9());
            item.put(PreferenceKeys.achievementKeyAlt8, GamePreferences.isAchievementKeyAlt8());
            json.put(achievementShownKey, item);

            item = new JSONObject();
            Calendar today = Calendar.getInstance();
            // Stamped with the day of building rather than a stored preference, so every build
            // resets the stamp to today; after a restore, checkDayChanged compares this stamp with
            // the restoring day.
            item.put(PreferenceKeys.questionCoinDoyKey, today.get(Calendar.DAY_OF_YEAR));
            item.put(PreferenceKeys.questionSetKey1, GamePreferences.getQuestPartnershipWins());
            item.put(PreferenceKeys.questionSetKey2, GamePreferences.getQuestSoloWins());
            item.put(PreferenceKeys.questionSetKey3, GamePreferences.getQuestGamesPlayed());
            item.put(PreferenceKeys.questionSetKey4, GamePreferences.getQuestionSetKey4());
            item.put(PreferenceKeys.questionSetKey15, GamePreferences.getQuestionSetKey15());
            item.put(PreferenceKeys.questionSetKey5, GamePreferences.getQuestVideosWatched());
            // Key names do not pair by number: questionScoreKey1 carries getQuestionSetKey11, and
            // applySaveData pairs them the same way.
            item.put(PreferenceKeys.questionScoreKey1, GamePreferences.getQuestionSetKey11());
            json.put(questKey, item);

            item = new JSONObject();
            // Quest claimed flags, each paired by key name with a save... call in applySaveData;
            // the key numbers skip around, so match pairs by name, not by position.
            item.put(PreferenceKeys.questionSetKey6, GamePreferences.isQuestPartnershipWinsClaimed());
            item.put(PreferenceKeys.questionSetKey7, GamePreferences.isQuestSoloWinsClaimed());
            item.put(PreferenceKeys.questionSetKey8, GamePreferences.isQuestGamesPlayedClaimed());
            item.put(PreferenceKeys.questionSetKey9, GamePreferences.isQuestionSetKey9());
            item.put(PreferenceKeys.questionSetKey16, GamePreferences.isQuestionSetKey16());
            item.put(PreferenceKeys.questionSetKey10, GamePreferences.isQuestVideosWatchedClaimed());
            item.put(PreferenceKeys.questionSetKey12, GamePreferences.isQuestionSetKey12());
            json.put(questClaimKey, item);


            item = new JSONObject();
            // These two go back through saveQuestionSetKey13 and saveQuestVideosWatchedReached, in
            // swapped order.
            item.put(PreferenceKeys.questionSetKey13, GamePreferences.isQuestionSetKey13());
            item.put(PreferenceKeys.questionSetKey14, GamePreferences.isQuestVideosWatchedReached());
            json.put(questShownKey, item);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public static void applySaveData(JSONObject json) {
        // No file or unparsed text gives null here, and no preference is changed.
        if (json == null) return;

        try {
            // getJSONObject and each typed getter throw JSONException for an absent key or a wrong
            // type; the catch then stops the restore, so values applied before stay in
            // GamePreferences, later ones keep their old values, and checkDayChanged does not run.
            JSONObject item = json.getJSONObject(saveGameKey);

            GamePreferences.setUserName(item.getString(PreferenceKeys.userKey1));
            GamePreferences.saveHighestCoins((long) item.getInt(PreferenceKeys.userKey2));
            GamePreferences.saveBiggestHandWon(item.getLong(PreferenceKeys.userKey3));
            GamePreferences.saveCoins(item.getLong(PreferenceKeys.userKey4));
            // Read as double and narrowed to float for savePlayerLevel, whatever numeric type
            // getPlayerLevel put out in buildSaveData.
            GamePreferences.savePlayerLevel((float) item.getDouble(PreferenceKeys.userKey5));
            GamePreferences.saveSoloGamesPlayed(item.getInt(PreferenceKeys.userKey6));
            GamePreferences.saveSoloGamesWon(item.getInt(PreferenceKeys.userKey7));
            GamePreferences.saveUserKey8(item.getLong(PreferenceKeys.userKey8));
            GamePreferences.saveUserKey9(item.getLong(PreferenceKeys.userKey9));
            GamePreferences.savePartnershipGamesPlayed(item.getInt(PreferenceKeys.userKey10));
            GamePreferences.savePartnershipGamesWon(item.getInt(PreferenceKeys.userKey11));

            item = json.getJSONObject(achievementKey);
            // Achievement counters go back through check... methods, while the claimed and shown
            // flags below use save... methods.
            GamePreferences.checkAchievementWelcome(item.getInt(PreferenceKeys.achievementGroupKey1));
            GamePreferences.checkAchievementThreeInARow(item.getInt(PreferenceKeys.achievementGroupKey2));
            GamePreferences.checkAchievementFiveInARow(item.getInt(PreferenceKeys.achievementGroupKey3));
            GamePreferences.checkAchievementTenInARow(item.getInt(PreferenceKeys.achievementGroupKey4));
            GamePreferences.checkAchievementPartnershipWins(item.getInt(PreferenceKeys.ginRummyWinsKey));
            GamePreferences.checkAchievementSoloWins(item.getInt(PreferenceKeys.straightGinWinsKey));
            GamePreferences.checkOklahomaGinWinsKey(item.getInt(PreferenceKeys.oklahomaGinWinsKey));
            GamePreferences.checkAchievementLevel7(item.getInt(PreferenceKeys.levelKey7));
            GamePreferences.checkAchievementLevel15(item.getInt(PreferenceKeys.levelKey15));
            GamePreferences.checkAchievementLevel25(item.getInt(PreferenceKeys.levelKey25));
            GamePreferences.checkAchievementLevel50(item.getInt(PreferenceKeys.levelKey50));
            GamePreferences.checkAchievementVideosWatched(item.getInt(PreferenceKeys.hollywoodGinWinsKey));
            GamePreferences.checkAchievementGamesPlayed(item.getInt(PreferenceKeys.ginWinsKey));
            GamePreferences.checkAchievementRemoveAds(item.getInt(PreferenceKeys.achievementGroupKey9));
            GamePreferences.checkAchievementGroupKey10(item.getInt(PreferenceKeys.achievementGroupKey10));
            GamePreferences.checkAchievementKey11(item.getInt(PreferenceKeys.achievementKey11));

            item = json.getJSONObject(achievementClaimKey);
            GamePreferences.saveAchievementWelcomeClaimed(item.getBoolean(PreferenceKeys.achievementCountKey1));
            GamePreferences.saveAchievementThreeInARowClaimed(item.getBoolean(PreferenceKeys.achievementCountKey2));
            GamePreferences.saveAchievementFiveInARowClaimed(item.getBoolean(PreferenceKeys.achievementCountKey3));
            GamePreferences.saveAchievementTenInARowClaimed(item.getBoolean(PreferenceKeys.achievementCountKey4));
            GamePreferences.saveAchievementPartnershipWinsClaimed(item.getBoolean(PreferenceKeys.achievementCountKey5));
            GamePreferences.saveAchievementSoloWinsClaimed(item.getBoolean(PreferenceKeys.achievementCountKey6));
            GamePreferences.saveAchievementCountKey7(item.getBoolean(PreferenceKeys.achievementCountKey7));
            GamePreferences.saveAchievementLevel7Claimed(item.getBoolean(PreferenceKeys.levelCountKey7));
            GamePreferences.saveAchievementLevel15Claimed(item.getBoolean(PreferenceKeys.levelCountKey15));
            GamePreferences.saveAchievementLevel25Claimed(item.getBoolean(PreferenceKeys.levelCountKey25));
            GamePreferences.saveAchievementLevel50Claimed(item.getBoolean(PreferenceKeys.levelCountKey50));
            GamePreferences.saveAchievementVideosWatchedClaimed(item.getBoolean(PreferenceKeys.achievementCountKey8));
            GamePreferences.saveAchievementGamesPlayedClaimed(item.getBoolean(PreferenceKeys.achievementCountKey13));
            GamePreferences.saveAchievementRemoveAdsClaimed(item.getBoolean(PreferenceKeys.achievementCountKey9));
            GamePreferences.saveAchievementCountKey10(item.getBoolean(PreferenceKeys.achievementCountKey10));
            GamePreferences.saveAchievementCountKey11(item.getBoolean(PreferenceKeys.achievementCountKey11));

            item = json.getJSONObject(achievementShownKey);
            GamePreferences.saveAchievementRemoveAdsReached(item.getBoolean(PreferenceKeys.achievementKeyTwelve));
            GamePreferences.saveAchievementKey9(item.getBoolean(PreferenceKeys.achievementKey9));
            GamePreferences.saveAchievementKeyAlt8(item.getBoolean(PreferenceKeys.achievementKeyAlt8));

            item = json.getJSONObject(questKey);
            // Must stay ahead of checkDayChanged, which compares GamePreferences.getQuestionCoinDoyKey()
            // with today.
            GamePreferences.saveQuestionCoinDoyKey(item.getLong(PreferenceKeys.questionCoinDoyKey));
            GamePreferences.checkQuestPartnershipWins(item.getInt(PreferenceKeys.questionSetKey1));
            GamePreferences.checkQuestSoloWins(item.getInt(PreferenceKeys.questionSetKey2));
            GamePreferences.checkQuestGamesPlayed(item.getInt(PreferenceKeys.questionSetKey3));
            GamePreferences.checkQuestionSetKey4(item.getInt(PreferenceKeys.questionSetKey4));
            GamePreferences.checkQuestionSetKey15(item.getInt(PreferenceKeys.questionSetKey15));
            GamePreferences.checkQuestVideosWatched(item.getInt(PreferenceKeys.questionSetKey5));
            GamePreferences.checkQuestionSetKey11(item.getInt(PreferenceKeys.questionScoreKey1));

            item = json.getJSONObject(questClaimKey);
            GamePreferences.saveQuestPartnershipWinsClaimed(item.getBoolean(PreferenceKeys.questionSetKey6));
            GamePreferences.saveQuestSoloWinsClaimed(item.getBoolean(PreferenceKeys.questionSetKey7));
            GamePreferences.saveQuestGamesPlayedClaimed(item.getBoolean(PreferenceKeys.questionSetKey8));
            GamePreferences.saveQuestionSetKey9(item.getBoolean(PreferenceKeys.questionSetKey9));
            GamePreferences.saveQuestionSetKey16(item.getBoolean(PreferenceKeys.questionSetKey16));
            GamePreferences.saveQuestVideosWatchedClaimed(item.getBoolean(PreferenceKeys.questionSetKey10));
            GamePreferences.saveQuestionSetKey12(item.getBoolean(PreferenceKeys.questionSetKey12));

            item = json.getJSONObject(questShownKey);
            GamePreferences.saveQuestVideosWatchedReached(item.getBoolean(PreferenceKeys.questionSetKey14));
            GamePreferences.saveQuestionSetKey13(item.getBoolean(PreferenceKeys.questionSetKey13));

            // Runs last, on the day stamp just restored from the file: a file stamped day 100
            // restored on day 102 resets daily rewards, one restored on day 100 leaves them.
            checkDayChanged(GamePreferences.getQuestionCoinDoyKey());

        } catch (JSONException e) {
            // Only printed; the caller gets no sign that the restore stopped part way.
            e.printStackTrace();
        }
    }
}
