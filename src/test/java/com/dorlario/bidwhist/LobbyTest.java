/*
 * Taps the lobby's own controls and posts its handler messages, then checks the dialogs, started
 * intents, stored preferences, alarms and notifications that follow. `openLobby` builds the lobby
 * and idles two seconds so its delayed start-up work has run. `offline` removes the active
 * network, which changes which dialog some buttons and the back key show. Dialogs are reached with
 * `ShadowDialog.getLatestDialog`, so each assert reads the dialog that was opened most recently.
 */
package com.dorlario.bidwhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import utility.GamePreferences;

/** The lobby's own actions as a player taps them: alerts, back, rate, share, reminders. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {

    @Before
    public void setUp() {
        Start.host(RuntimeEnvironment.getApplication());
    }

    /**
     * The two-second idle lets posted start-up work run, such as the rate prompt and alarm setup,
     * before a test inspects the lobby.
     */
    private static HomeScreen openLobby() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        idle(2);
        return home;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the lobby behave as offline for the rest of the test.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void oneButtonAlertShowsItsTitleAndClosesOnOk() {
        offline();
        HomeScreen home = openLobby();
        // Offline, the more-games button shows the alert that has one button instead of opening
        // anything.
        home.findViewById(R.id.btnMoreGames).performClick();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.title_alert, shadowOf(((ImageView) alert.findViewById(R.id.tvTitle)).getDrawable()).getCreatedFromResId());
        // The right button is gone, so the left button is the alert's only action.
        assertEquals(View.GONE, alert.findViewById(R.id.btnRight).getVisibility());
        alert.findViewById(R.id.btnleft).performClick();
        assertFalse(alert.isShowing());
    }

    @Test
    public void alertCodesBuyCoinsAndResetRules() {
        HomeScreen home = openLobby();
        // Message code 11 raises the lobby alert whose right button leads to `CoinMarket`.
        HomeScreen.handler.sendMessage(Message.obtain(null, 11));
        idle(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertEquals(CoinMarket.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Sets both end-point indexes away from their last entries, so the reset has something to
        // change.
        GamePreferences.setMinEndPointIndex(0);
        GamePreferences.setMaxEndPointIndex(1);
        // Message code 27 raises the alert whose right button moves both end-point indexes to the
        // last entry of their tables.
        HomeScreen.handler.sendMessage(Message.obtain(null, 27));
        idle(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertEquals(HomeScreenSetting.Ia_MinEndPoints.length - 1, GamePreferences.getMinEndPointIndex());
        assertEquals(HomeScreenSetting.Ia_MaxEndPoints.length - 1, GamePreferences.getMaxEndPointIndex());
    }

    @Test
    public void backClosesThePanelThenAsksBeforeLeaving() {
        offline(); // online, one press in three shows the more-games dialog instead
        HomeScreen home = openLobby();
        home.findViewById(R.id.btnPlay).performClick();
        idle(3);
        assertEquals(View.VISIBLE, home.findViewById(R.id.frmTempPlay).getVisibility());

        // The first back press only closes the open play panel; the activity keeps running.
        home.onBackPressed();
        idle(3);
        assertEquals(View.GONE, home.findViewById(R.id.frmTempPlay).getVisibility());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // On the leave dialog the right button declines, and the left button (pressed later)
        // confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick(); // NO
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnleft).performClick(); // YES
        assertTrue(home.isFinishing());
    }

    @Test
    public void everySixthStartAsksForARatingOnce() {
        // A counter of 5 means the next start is the one that asks for a rating; the start resets
        // the counter to 0.
        GamePreferences.setRateCounter(5);
        HomeScreen home = openLobby();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertEquals(0, GamePreferences.getRateCounter()); // the start ran the prompt once

        // The negative button is the one that records the rating and opens the store page.
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertTrue(GamePreferences.hasRated());
        assertEquals("market://details?id=com.dorlario.bidwhist", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareGameSendsTheStoreLink() {
        HomeScreen home = openLobby();
        home.findViewById(R.id.btnShareGame).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the ending of the share text is checked, so the wording before the link can change
        // freely.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://play.google.com/store/apps/details?id=com.dorlario.bidwhist"));
    }

    @Test
    public void startSetsTwoDailyRemindersThatOpenTheLobby() {
        HomeScreen home = openLobby();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // One lobby start schedules exactly two alarms.
        assertEquals(2, scheduled.size());

        // Firing the first alarm posts one notification, and its content intent opens the lobby.
        alarms.fireAlarm(scheduled.get(0));
        idle(1);
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(HomeScreen.class.getName(), open.getComponent().getClassName());

        // Clears the first notification, so the count below only reflects the second alarm.
        notifications.cancelAll();
        GamePreferences.setNotificationsEnabled(false); // the settings' Notifications switch off
        alarms.fireAlarm(scheduled.get(1));
        idle(1);
        // With notifications turned off, the second alarm posts nothing.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
