/*
 * Plays through the lobby's reward paths as HomeScreen, its dialogs, and the achievement and
 * spinner screens present them. Each amount is checked against GamePreferences.getCoins(), which
 * starts at 15,000 in every test. Most tests first set the last-seen date with lastSeen, because
 * on opening the lobby compares it with today. A gap of 0 days gives no daily bonus, 1 day
 * continues the streak, and 2 days restarts it. Time runs through idle in 100 ms steps so that
 * dialogs and collect animations finish before balances are read. Robolectric's list of shown
 * dialogs only grows during a test, so its size tells whether a later step opened another dialog.
 */
package com.dorlario.bidwhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import utility.GamePreferences;
import utility.NumberAbbreviator;

/** The lobby's rewards as a player meets them: daily bonus, level chest, free coins, achievements, spinner. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    @Before
    public void setUp() {
        Start.host(RuntimeEnvironment.getApplication());
        // The flag is static, so it is reset before each test.
        HomeScreen.levelIncreased = false;
    }

    /** Stores the date the lobby was last seen, as the lobby's onStop does: daysAgo days before today. */
    private static void lastSeen(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        // Calendar.add rolls over month and year ends: one day before January 1 gives December 31
        // of the year before, with a day of year of 365 or 366. MONTH is saved zero-based, as
        // Calendar returns it.
        GamePreferences.saveDay(day.get(Calendar.DAY_OF_MONTH));
        GamePreferences.saveMonth(day.get(Calendar.MONTH));
        GamePreferences.saveYear(day.get(Calendar.YEAR));
        GamePreferences.setLastDayOfYear(day.get(Calendar.DAY_OF_YEAR));
    }

    private static ActivityController<HomeScreen> openLobby() {
        ActivityController<HomeScreen> lobby = Robolectric.buildActivity(HomeScreen.class).setup();
        idle(2);
        return lobby;
    }

    /** Lets the clock run in small steps, so that animations get their frames on the way. */
    private static void idle(int seconds) {
        // Ten 100 ms steps per second, so idle(5) runs 50 steps instead of one five-second jump.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newDayShowsTheDailyBonusOnceAndItCreditsTheStreaksReward() {
        lastSeen(1);
        // Two streak days are already counted, so yesterday's visit makes today the third. The
        // bonus shows as 1.5K, and the reward count is 3 after collecting.
        GamePreferences.setDailyCount(2);
        // Both counters are set so one new day can be shown to clear only the daily quest.
        GamePreferences.checkQuestPartnershipWins(3);
        GamePreferences.checkAchievementWelcome(1);
        openLobby();

        // Exactly one dialog, the bonus, appears on this open.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog bonus = ShadowDialog.getLatestDialog();
        assertEquals("1.5K coins", text(bonus, R.id.tvDailyAmount));
        // the new day cleared the daily quests, not the lifetime achievements
        assertEquals(0, GamePreferences.getQuestPartnershipWins());
        assertEquals(1, GamePreferences.getAchievementWelcome());

        bonus.findViewById(R.id.btnCollectBonus).performClick();
        idle(5);
        assertEquals(15000 + 1500, GamePreferences.getCoins());
        assertEquals(3, GamePreferences.getRewardCount());

        // the same day again: no second bonus
        openLobby();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(15000 + 1500, GamePreferences.getCoins());
    }

    /** Invites friends through WhatsApp and comes back from a completed share. */
    private static void inviteAndShare(HomeScreen home) {
        idle(1);
        home.findViewById(R.id.btninvitefriend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivcenterWpImage).performClick();
        // The share goes out as an intent aimed at the WhatsApp package, and replying with OK
        // marks a completed share.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        shadowOf(home).receiveResult(share, Activity.RESULT_OK, null);
    }

    @Test
    public void anInviteSharePaysOnceEachDayWhateverBecameOfTheDailyBonus() {
        // Grants storage permission and installs a package named com.whatsapp so that the invite
        // path can reach its share intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        lastSeen(1);
        HomeScreen home = openLobby().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCollectBonus).performClick();
        idle(5);
        inviteAndShare(home);
        Dialog chest = ShadowDialog.getLatestDialog();
        assertEquals("1.0K coins", text(chest, R.id.tvChestAmount));
        chest.findViewById(R.id.btnCollect).performClick();
        idle(5);
        // 500 from the daily bonus plus 1,000 from the share's chest.
        assertEquals(15000 + 500 + 1000, GamePreferences.getCoins());
        // a second share that day: only the share popup, no chest
        int shown = ShadowDialog.getShownDialogs().size();
        inviteAndShare(home);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        // the next day's bonus is left open when the app closes; the day after, bonus and share come again
        lastSeen(1);
        // The lobby is destroyed while its bonus dialog is still open, as when the app closes.
        openLobby().pause().stop().destroy();
        lastSeen(1);
        HomeScreen later = openLobby().get();
        // The next day's lobby shows the bonus again, and the share that follows pays the 1.0K
        // chest again.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnCollectBonus).isShown());
        inviteAndShare(later);
        assertEquals("1.0K coins", text(ShadowDialog.getLatestDialog(), R.id.tvChestAmount));
    }

    @Test
    public void aMissedDayRestartsTheStreak() {
        lastSeen(2);
        // A four-day streak after a two-day gap starts over at 500, with a reward count of 0.
        GamePreferences.setDailyCount(4);
        openLobby();

        assertEquals("500 coins", text(ShadowDialog.getLatestDialog(), R.id.tvDailyAmount));
        assertEquals(0, GamePreferences.getRewardCount());
    }

    @Test
    public void aLevelUpShowsTheLevelChestOnReturnAndItCreditsExactlyItsAmount() {
        lastSeen(0);
        // On the same day, a level of 2.5 brings a 250-coin chest instead of a daily bonus.
        GamePreferences.savePlayerLevel(2.5f);
        openLobby();

        Dialog chest = ShadowDialog.getLatestDialog();
        assertEquals("250 coins", text(chest, R.id.tvChestAmount));
        chest.findViewById(R.id.btnCollect).performClick();
        idle(5);
        assertEquals(15000 + 250, GamePreferences.getCoins());
    }

    @Test
    public void freeCoinsOnlinePlaysTheVideoAndCreditsItsRewardOnce() throws Exception {
        lastSeen(0);
        // this video completes the daily video quest
        GamePreferences.checkQuestVideosWatched(4);
        HomeScreen home = openLobby().get();
        home.findViewById(R.id.btnFreeCoins).performClick();
        idle(1);

        // The first dialog lists completed quests, and the latest dialog is the reward chest.
        LinearLayout done = ShadowDialog.getShownDialogs().get(0).findViewById(R.id.llCompleted);
        assertEquals("Daily quest: Watch Video", ((TextView) done.getChildAt(0)).getText().toString());
        Dialog chest = ShadowDialog.getLatestDialog();
        assertEquals("500 coins", text(chest, R.id.tvChestAmount));
        chest.findViewById(R.id.btnCollect).performClick();
        idle(5);
        assertEquals(15000 + 500, GamePreferences.getCoins());
        // The daily quest counter moves to 5 and the lifetime video achievement to 1.
        assertEquals(5, GamePreferences.getQuestVideosWatched());
        assertEquals(1, GamePreferences.getAchievementVideosWatched());

        // a later "closed" event without a new reward grants nothing
        Field field = IronSource.class.getDeclaredField("rewardedVideoListener");
        field.setAccessible(true);
        ((RewardedVideoListener) field.get(null)).onRewardedVideoAdClosed();
        idle(1);
        // Still two dialogs: a close with no new reward opens nothing.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aCompletedAchievementIsClaimedOnceAndClearsTheBadge() {
        lastSeen(0);
        // One welcome step completes the achievement, so the lobby shows its badge.
        GamePreferences.checkAchievementWelcome(1);
        ActivityController<HomeScreen> lobby = openLobby();
        TextView badge = lobby.get().findViewById(R.id.tvAchievements);
        assertEquals(View.VISIBLE, badge.getVisibility());

        lobby.get().findViewById(R.id.btnAchievements).performClick();
        Intent next = shadowOf(lobby.get()).getNextStartedActivity();
        lobby.pause();
        // Built from the intent the button started, as a real launch would be.
        AchivementClass screen = Robolectric.buildActivity(AchivementClass.class, next).setup().get();
        View claim = ((LinearLayout) screen.findViewById(R.id.llAchList)).getChildAt(0).findViewById(R.id.btnClaim);
        assertTrue(claim.isEnabled());
        claim.performClick();
        ((LinearLayout) screen.findViewById(R.id.llAchList)).getChildAt(0).findViewById(R.id.btnClaim).performClick();
        assertEquals(15000 + 500, GamePreferences.getCoins());

        screen.findViewById(R.id.btnAchBack).performClick();
        assertTrue(screen.isFinishing());
        lobby.resume();
        // Back in the lobby, the claimed achievement no longer keeps the badge visible.
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void aCompletedDailyQuestIsClaimedOnce() {
        // Counting from 1 through 5 brings the video quest to completion.
        for (int i = 1; i <= 5; i++) GamePreferences.checkQuestVideosWatched(i);
        // With isAchievements set to false, the screen lists daily quests.
        Intent quests = new Intent(RuntimeEnvironment.getApplication(), AchivementClass.class).putExtra("isAchievements", false);
        AchivementClass screen = Robolectric.buildActivity(AchivementClass.class, quests).setup().get();
        LinearLayout list = screen.findViewById(R.id.llAchList);
        // The first row's quest is not complete, so its claim button is disabled.
        assertFalse(list.getChildAt(0).findViewById(R.id.btnClaim).isEnabled());
        // Row 3 is the video quest in this list, and two taps on it pay 1,000 only once.
        list.getChildAt(3).findViewById(R.id.btnClaim).performClick();
        list.getChildAt(3).findViewById(R.id.btnClaim).performClick();

        assertEquals(15000 + 1000, GamePreferences.getCoins());
        assertTrue(GamePreferences.isQuestVideosWatchedClaimed());
    }

    @Test
    public void theSpinnerPaysWhatItLandsOnAndGoesBack() {
        MySpinnerClass spinner = Robolectric.buildActivity(MySpinnerClass.class).setup().get();
        spinner.findViewById(R.id.btnSpin).performClick();
        // A tap while the wheel turns must not start a second spin, so the balance grows by
        // exactly one prize.
        spinner.findViewById(R.id.btnSpin).performClick();
        idle(8);

        // won is the single prize paid, and it must be one of the entries in
        // MySpinnerClass.prizes.
        long won = GamePreferences.getCoins() - 15000;
        assertTrue(java.util.Arrays.stream(MySpinnerClass.prizes).anyMatch(p -> p == won));
        assertEquals(spinner.getString(R.string.rw_you_won, NumberAbbreviator.formatCompact(won)),
                ((TextView) spinner.findViewById(R.id.tvSpinResult)).getText().toString());
        // After paying, the spinner screen closes itself.
        assertTrue(spinner.isFinishing());
    }
}
