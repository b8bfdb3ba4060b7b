/*
 * Drives the settings screen the way a player reaches it: the lobby is built, its settings button
 * is tapped, and the settings activity is built from the intent that tap started. The helpers
 * `row` and `holds` search the views currently shown in the settings `ExpandableListView` by
 * visible text. The tests then click rows and check what each action leaves behind: group
 * expansion, stored end points, the music and sound state inside `SoundManager` (read by
 * reflection), started activities, and dialogs. Every step that posts work to the main looper is
 * followed by `idle`, so delayed UI changes are applied before the asserts run.
 */
package com.dorlario.bidwhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import utility.GamePreferences;
import utility.SoundManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class HomeScreenSettingTest {
    /**
     * The lobby that opened the settings; it stays alive so its resources can be read later.
     */
    private HomeScreen home;
    /**
     * The settings activity, built from the intent the lobby's settings button started.
     */
    private HomeScreenSetting settings;
    /**
     * The settings list whose shown rows the tests search and click.
     */
    private ExpandableListView list;

    @Before
    public void openSettingsFromTheLobby() {
        Start.host(RuntimeEnvironment.getApplication());
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        idle();
        home.findViewById(R.id.btnSettings).performClick();
        // `getNextStartedActivity` returns the intent the settings tap queued, so the settings
        // activity is built exactly as the lobby asked for it.
        settings = Robolectric.buildActivity(HomeScreenSetting.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        list = settings.findViewById(R.id.expandebleListView);
    }

    /**
     * Runs every main-looper task due within two seconds, including delayed posts, so animations
     * and posted updates finish before a test asserts on them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    // The shown row (or nested list) of `parent` that holds a text view with this text.
    private static View row(ViewGroup parent, String text) {
        // Only direct children are scanned, so a collapsed group's items, which have no views, can
        // never match.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (holds(parent.getChildAt(i), text)) return parent.getChildAt(i);
        }
        // Failing here names the missing text, rather than leaving a later cast or click to fail
        // on null.
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search: true if `v` itself is a `TextView` with exactly this text, or if any
     * descendant is. Matching is exact and case-sensitive.
     */
    private static boolean holds(View v, String text) {
        boolean found = v instanceof TextView && ((TextView) v).getText().toString().equals(text);
        // Because of `|=`, the loop keeps visiting the remaining children after a match; the
        // result is only whether any match exists.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) found |= holds(((ViewGroup) v).getChildAt(i), text);
        return found;
    }

    /**
     * Reads a private field declared on `SoundManager`, whatever `owner` is; pass null for a
     * static field and the instance for an instance field.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = SoundManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void settingsShowThreeGroupsAndTheRulesOpenAndShut() {
        // In the initial state, the first group (the rules) starts collapsed while the other two
        // start expanded.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1) && list.isGroupExpanded(2));

        // Position 0 with no view is the first group header, so this click toggles that group
        // open.
        list.performItemClick(null, 0, 0);
        idle();
        assertTrue(list.isGroupExpanded(0));
        row(list, "Minimum End Points");

        // A second click on the same header collapses the group again. After that, its rows are no
        // longer child views.
        list.performItemClick(null, 0, 0);
        idle();
        assertFalse(list.isGroupExpanded(0));
        assertFalse(holds(list, "Minimum End Points"));
    }

    @Test
    public void chosenEndPointsAreShownAndAreWhatTheGameReads() {
        list.performItemClick(null, 0, 0);
        idle();
        // Opens a nested list, picks "15 Points", and expects "15" in its header; the next line
        // checks that the game reads 15 back.
        choose("Minimum End Points", "15 Points", "15");
        assertEquals(15, GamePreferences.getMinEndPoints());
        choose("Maximum End Points", "4 Points", "4");
        assertEquals(4, GamePreferences.getMaxEndPoints());
    }

    /**
     * Picks `item` inside the nested list titled `title`. It then checks that the nested list's
     * header now shows `value`, and that the chosen row carries the visible check mark.
     */
    private void choose(String title, String item, String value) {
        ExpandableListView nested = (ExpandableListView) row(list, title);
        // Clicking position 0 of the nested list expands its only group, so its choices become
        // rows that can be found.
        nested.performItemClick(null, 0, 0);
        idle();
        row(nested, item).performClick();
        idle();
        // The row is looked up again after the click, so the asserts read the views shown now
        // rather than the reference taken before.
        ExpandableListView shown = (ExpandableListView) row(list, title);
        // Child 0 of the nested list is its group header, which holds the current choice.
        assertTrue(holds(shown.getChildAt(0), value));
        assertEquals(View.VISIBLE, row(shown, item).findViewById(R.id.ivcheck).getVisibility());
    }

    @Test
    public void soundAndMusicSwitchesSilenceEffectsAndMusic() throws Exception {
        // `musicPlayer` is read with a null owner, so it is a static field; `soundPool` is read
        // from the instance that `getInstance` returns.
        MediaPlayer music = (MediaPlayer) field(null, "musicPlayer");
        SoundPool effects = (SoundPool) field(SoundManager.getInstance(settings), "soundPool");
        // Music is already playing once the settings screen opens, so turning it off below is a
        // real change.
        assertTrue(music.isPlaying());

        // Unticking Music stops the player at once and stores the setting as off.
        row(list, "Music").findViewById(R.id.itemCheckBox).performClick();
        assertFalse(music.isPlaying());
        assertFalse(GamePreferences.isMusicEnabled());

        row(list, "Sound").findViewById(R.id.itemCheckBox).performClick();
        // Clears the record of earlier effects, so the check below only sees what the close button
        // plays.
        shadowOf(effects).clearPlayed();
        settings.findViewById(R.id.btnClose).performClick();
        // With Sound unticked, tapping Close plays no button-click effect.
        assertFalse(shadowOf(effects).wasResourcePlayed(R.raw.sound_buttonclick));
    }

    @Test
    public void helpShowsTheRulesAndReturns() {
        row(list, "Help").performClick();
        // Opening Help also finishes the settings screen.
        assertTrue(settings.isFinishing());
        Help help = Robolectric.buildActivity(Help.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) help.findViewById(R.id.tvRules)).getText().toString().contains("Follow the led suit"));

        help.findViewById(R.id.btnBack).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void rateShowsTheRateDialog() {
        row(list, "Rate Us").performClick();
        idle();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // The rate dialog's message is the string resource `_TextRATEGame`.
        assertEquals(home.getString(R.string._TextRATEGame), shadowOf(rate).getMessage().toString());
    }

    @Test
    public void supportMailCarriesItsSubject() {
        row(list, "Contact Support").performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The support mail uses `ACTION_SENDTO`, and its subject names the game and version.
        assertEquals("Bid Whist For Android v - 1.1.4", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
