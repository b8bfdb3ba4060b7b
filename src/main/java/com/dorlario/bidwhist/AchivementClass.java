/*
 * Builds one row per name in a string array, reading each row's goal, progress and claimed flag
 * from fixed-order arrays over HomeScreen constants and GamePreferences. The mode comes from the
 * launching intent and picks the array, reward and preference set that every helper uses. A tap on
 * Claim re-checks the stored state, marks the row claimed, adds the reward to the stored coins and
 * rebuilds the whole list, so the coin label and buttons show the new state.
 */
package com.dorlario.bidwhist;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import utility.GamePreferences;
import utility.NumberAbbreviator;
import utility.SoundManager;

/**
 * Achievements (extra "isAchievements" true) or the daily quests (false): each row shows its
 * progress against its goal, and a Claim button on a completed, unclaimed row pays its reward once
 * and sets the claimed flag that the lobby's badge reads.
 */
public class AchivementClass extends Activity {

    // The 13 achievements in the order of HomeScreen.updateBadges, and the 4 daily quests.
    private static final long[] achievementRewards = {500, 1000, 2000, 5000, 10000, 10000, 2000,
            5000, 10000, 25000, 5000, 10000, 5000};
    /**
     * Every quest pays this same amount; each achievement pays the entry at its row index in
     * achievementRewards.
     */
    private static final long questReward = 1000;

    /**
     * Set once in onCreate before showRows; every helper branches on it, so it must not change
     * while rows are shown.
     */
    private boolean isAchievements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_achievements);
        // A launch without the extra shows achievements.
        isAchievements = getIntent().getBooleanExtra("isAchievements", true);
        ((TextView) findViewById(R.id.tvAchTitle)).setText(isAchievements ? R.string.rw_achievements : R.string.rw_daily_quests);
        findViewById(R.id.btnAchBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                finish();
            }
        });
        showRows();
    }

    private void showRows() {
        ((TextView) findViewById(R.id.tvAchCoins)).setText(NumberAbbreviator.formatCompact(GamePreferences.getCoins()));
        // The names array sets the row count, and row i is read at index i of the goal, progress,
        // claimed and reward arrays, so it may not hold more than 13 achievement or 4 quest names
        // without an ArrayIndexOutOfBoundsException.
        String[] names = getResources().getStringArray(isAchievements ? R.array.rw_achievement_names : R.array.rw_quest_names);
        LinearLayout list = (LinearLayout) findViewById(R.id.llAchList);
        // Clearing first keeps a rebuild after a claim from adding the rows a second time.
        list.removeAllViews();
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            final int goal = goal(i);
            // Capping stops the label and bar at the goal: a count of 12 against a goal of 10
            // shows 10/10 with a full bar, and the equality test for Claim still holds.
            final int progress = Math.min(progress(i), goal);
            final long reward = isAchievements ? achievementRewards[i] : questReward;
            boolean claimed = isClaimed(i);

            View row = LayoutInflater.from(this).inflate(R.layout.item_achievement, list, false);
            ((TextView) row.findViewById(R.id.tvAchName)).setText(names[i]);
            ((TextView) row.findViewById(R.id.tvAchProgress)).setText(progress + "/" + goal);
            ((TextView) row.findViewById(R.id.tvAchReward)).setText(NumberAbbreviator.formatCompact(reward));
            ProgressBar bar = (ProgressBar) row.findViewById(R.id.pbAchProgress);
            bar.setMax(goal);
            bar.setProgress(progress);

            Button claim = (Button) row.findViewById(R.id.btnClaim);
            claim.setText(claimed ? R.string.rw_claimed : R.string.rw_claim);
            // Enabled only for a completed row not yet claimed; a claimed row shows its claimed
            // text, dimmed.
            claim.setEnabled(progress == goal && !claimed);
            claim.setAlpha(claim.isEnabled() ? 1f : 0.4f);
            claim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the stored state again instead of the captured values, so
                    // a second tap before the list is rebuilt finds the flag set and pays nothing;
                    // here the uncapped count is compared.
                    if (isClaimed(index) || progress(index) < goal) return;
                    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                    setClaimed(index);
                    // The reward goes onto the current stored total: 2,000 coins plus a 500 reward
                    // saves 2,500.
                    GamePreferences.saveCoins(GamePreferences.getCoins() + reward);
                    // Rebuilding refreshes the coin label and turns this row's button to its
                    // claimed state.
                    showRows();
                }
            });
            list.addView(row);
        }
    }

    private int goal(int i) {
        // All quests share the one goal HomeScreen.questsRequired.
        if (!isAchievements) return HomeScreen.questsRequired;
        // This order must match progress, isClaimed, setClaimed and achievementRewards: index 0
        // pairs goal dailyTargetOne with the welcome count, its claimed flag and a reward of 500.
        int[] goals = {HomeScreen.dailyTargetOne, HomeScreen.dailyTargetThree, HomeScreen.dailyTargetFive, HomeScreen.dailyTargetTen,
                HomeScreen.partnershipWinsGoal, HomeScreen.soloWinsGoal, HomeScreen.dailyTargetSeven,
                HomeScreen.dailyTargetFifteen, HomeScreen.dailyTargetTwentyFive, HomeScreen.dailyTargetFifty,
                HomeScreen.videosWatchedGoal, HomeScreen.gamesPlayedGoal, HomeScreen.removeAdsGoal};
        return goals[i];
    }

    private int progress(int i) {
        if (!isAchievements) {
            // Quest order is partnership wins, solo wins, games played, videos watched, as in
            // isClaimed and setClaimed.
            int[] counts = {GamePreferences.getQuestPartnershipWins(), GamePreferences.getQuestSoloWins(),
                    GamePreferences.getQuestGamesPlayed(), GamePreferences.getQuestVideosWatched()};
            return counts[i];
        }
        int[] counts = {GamePreferences.getAchievementWelcome(), GamePreferences.getAchievementThreeInARow(),
                GamePreferences.getAchievementFiveInARow(), GamePreferences.getAchievementTenInARow(),
                GamePreferences.getAchievementPartnershipWins(), GamePreferences.getAchievementSoloWins(),
                GamePreferences.getAchievementLevel7(), GamePreferences.getAchievementLevel15(),
                GamePreferences.getAchievementLevel25(), GamePreferences.getAchievementLevel50(),
                GamePreferences.getAchievementVideosWatched(), GamePreferences.getAchievementGamesPlayed(), GamePreferences.getAchievementRemoveAds()};
        return counts[i];
    }

    /**
     * Builds the flag list of the current mode on each call and returns entry i.
     */
    private boolean isClaimed(int i) {
        if (!isAchievements) {
            boolean[] claimed = {GamePreferences.isQuestPartnershipWinsClaimed(), GamePreferences.isQuestSoloWinsClaimed(),
                    GamePreferences.isQuestGamesPlayedClaimed(), GamePreferences.isQuestVideosWatchedClaimed()};
            return claimed[i];
        }
        boolean[] claimed = {GamePreferences.isAchievementWelcomeClaimed(), GamePreferences.isAchievementThreeInARowClaimed(),
                GamePreferences.isAchievementFiveInARowClaimed(), GamePreferences.isAchievementTenInARowClaimed(),
                GamePreferences.isAchievementPartnershipWinsClaimed(), GamePreferences.isAchievementSoloWinsClaimed(),
                GamePreferences.isAchievementLevel7Claimed(), GamePreferences.isAchievementLevel15Claimed(),
                GamePreferences.isAchievementLevel25Claimed(), GamePreferences.isAchievementLevel50Claimed(),
                GamePreferences.isAchievementVideosWatchedClaimed(), GamePreferences.isAchievementGamesPlayedClaimed(), GamePreferences.isAchievementRemoveAdsClaimed()};
        return claimed[i];
    }

    /**
     * The default branches take the last entry of each list, quest 3 and achievement 12, so any
     * larger index would also mark that entry.
     */
    private void setClaimed(int i) {
        if (!isAchievements) {
            switch (i) {
                case 0: GamePreferences.saveQuestPartnershipWinsClaimed(true); break;
                case 1: GamePreferences.saveQuestSoloWinsClaimed(true); break;
                case 2: GamePreferences.saveQuestGamesPlayedClaimed(true); break;
                default: GamePreferences.saveQuestVideosWatchedClaimed(true); break;
            }
            return;
        }
        switch (i) {
            case 0: GamePreferences.saveAchievementWelcomeClaimed(true); break;
            case 1: GamePreferences.saveAchievementThreeInARowClaimed(true); break;
            case 2: GamePreferences.saveAchievementFiveInARowClaimed(true); break;
            case 3: GamePreferences.saveAchievementTenInARowClaimed(true); break;
            case 4: GamePreferences.saveAchievementPartnershipWinsClaimed(true); break;
            case 5: GamePreferences.saveAchievementSoloWinsClaimed(true); break;
            case 6: GamePreferences.saveAchievementLevel7Claimed(true); break;
            case 7: GamePreferences.saveAchievementLevel15Claimed(true); break;
            case 8: GamePreferences.saveAchievementLevel25Claimed(true); break;
            case 9: GamePreferences.saveAchievementLevel50Claimed(true); break;
            case 10: GamePreferences.saveAchievementVideosWatchedClaimed(true); break;
            case 11: GamePreferences.saveAchievementGamesPlayedClaimed(true); break;
            default: GamePreferences.saveAchievementRemoveAdsClaimed(true); break;
        }
    }
}
