/*
 * Tests the mini-games menu, Hi-Lo (`PlayMinigames`) and the scratch game's entry check. Each test
 * starts from stored state and then taps the real buttons. `storeRun` writes a saved Hi-Lo run to
 * `GamePreferences`: the shown card, the deck to draw from, and the level. Reopening the screen
 * then plays those known cards. `guess` taps a button and idles until either the buttons accept
 * input again or the game-over panel appears. `floatGlyphs` reads the floating payout from the
 * image names its bitmap was built from. Coin and diamond totals start from the lobby's 15000
 * coins and 10 diamonds.
 */
package com.dorlario.bidwhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import cards.Card;
import java.time.Duration;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import utility.GamePreferences;

/** The mini-games menu and Hi-Lo. Card names are "suit-rank", ace 14. */
@RunWith(RobolectricTestRunner.class)
public class MinigamesTest {

    @Before
    public void setUp() {
        Start.host(RuntimeEnvironment.getApplication());
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The lobby's mini-games button opens the menu. */
    static Minigames openMenu() {
        // The lobby is built first so the menu is reached through the lobby's own mini-games
        // button.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        idle(2000);
        // Clears the intents the lobby started while opening, so `next` sees the menu intent
        // first.
        shadowOf(home.getApplication()).clearNextStartedActivities();
        home.findViewById(R.id.btn_minigames).performClick();
        return Robolectric.buildActivity(Minigames.class, next(Minigames.class)).setup().get();
    }

    /** Builds the activity that was just started, checking that it is the given one. */
    static <T extends Activity> ActivityController<T> openFrom(Activity menu, int button, Class<T> type) {
        // Taps the menu button, then builds whichever activity it started; `next` fails if that
        // activity is of another class.
        menu.findViewById(button).performClick();
        return Robolectric.buildActivity(type, next(type)).setup();
    }

    private static Intent next(Class<?> type) {
        // Reads the application's queue of started activities, which holds intents started by any
        // activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A Hi-Lo run as the screen stores it: the shown card, the deck to draw from, the level. */
    private static void storeRun(int level, String shown, String... deck) {
        // Marks a run as saved, so opening Hi-Lo resumes this run rather than starting a paid one.
        GamePreferences.saveMinigameSaved(true);
        GamePreferences.saveLevelIndex(level);
        GamePreferences.saveCardList(cards(shown), "Usercards");
        GamePreferences.saveCardList(cards(deck), "distributeCards");
        // Stores an empty list under "lastcard", so the resumed run begins with no earlier card.
        GamePreferences.saveCardList(cards(), "lastcard");
    }

    private static ArrayList<Card> cards(String... names) {
        ArrayList<Card> list = new ArrayList<>();
        for (String name : names) {
            Card card = new Card(RuntimeEnvironment.getApplication());
            // `setCardsParam` takes the "suit-rank" name, for example "l-12" for the queen.
            card.setCardsParam(name);
            list.add(card);
        }
        return list;
    }

    /** Guesses and waits until the buttons take a guess again (a right one) or the run is over. */
    private static void guess(ActivityController<PlayMinigames> game, int button) {
        // The guess is finished once `btn_high` is clickable again or `frm_stover` shows. Waiting
        // is capped at 40 × 250 ms = 10 s of looper time.
        PlayMinigames hilo = game.get();
        hilo.findViewById(button).performClick();
        for (int i = 0; i < 40 && !hilo.findViewById(R.id.btn_high).isClickable()
                && hilo.findViewById(R.id.frm_stover).getVisibility() != View.VISIBLE; i++) {
            idle(250);
        }
    }

    private static void leave(ActivityController<PlayMinigames> game) {
        // The close button finishes the activity; the controller then runs the remaining
        // lifecycle, so the run is stored before the next open.
        game.get().findViewById(R.id.btnClose).performClick();
        assertTrue(game.get().isFinishing());
        game.pause().stop().destroy();
    }

    @Test
    public void hiLoPaysTheTableEndsOnAnEqualRankAndResumesWithoutANewDiamond() {
        Minigames menu = openMenu();
        ActivityController<PlayMinigames> game = openFrom(menu, R.id.btn_hilo, PlayMinigames.class);
        // The first open of a new run costs one diamond: 10 becomes 9.
        assertEquals("9", text(game.get(), R.id.txt_d));
        assertTrue(GamePreferences.isMinigameSaved());
        leave(game);
        // the stored run gets known cards: 7 shown, then Q, 3, 3
        storeRun(0, "k-7", "l-12", "f-3", "c-3", "k-9");

        game = openFrom(menu, R.id.btn_hilo, PlayMinigames.class);
        // Resuming the stored run charges no diamond, so the count stays at 9.
        assertEquals("9", text(game.get(), R.id.txt_d));
        assertEquals("100", text(game.get(), R.id.tvhighlocoins));
        // Q is above 7, so high wins level 0's 100 coins: 15000 becomes 15100.
        guess(game, R.id.btn_high);
        assertEquals(15_100, GamePreferences.getCoins());
        // 3 is below Q, so low wins 500 more, giving 15600. The next stake shown is 1000, as
        // "1.0K".
        guess(game, R.id.btn_low);
        assertEquals(15_600, GamePreferences.getCoins());
        assertEquals("1.0K", text(game.get(), R.id.tvhighlocoins));

        // leaving mid-run and coming back keeps the level and costs nothing
        leave(game);
        game = openFrom(menu, R.id.btn_hilo, PlayMinigames.class);
        assertEquals("9", text(game.get(), R.id.txt_d));
        assertEquals("1.0K", text(game.get(), R.id.tvhighlocoins));

        // The shown 3 against the next 3 is an equal rank, so high loses. No coins are paid, the
        // game-over panel shows, and the saved run is cleared.
        guess(game, R.id.btn_high);
        assertEquals(15_600, GamePreferences.getCoins());
        assertEquals(View.VISIBLE, game.get().findViewById(R.id.frm_stover).getVisibility());
        assertFalse(GamePreferences.isMinigameSaved());
        game.get().findViewById(R.id.btn_over).performClick();
        game.pause().stop().destroy();
        // after a loss the next visit pays again
        game = openFrom(menu, R.id.btn_hilo, PlayMinigames.class);
        // With no saved run, the next open starts a paid run and charges a diamond: 9 becomes 8.
        assertEquals("8", text(game.get(), R.id.txt_d));
    }

    @Test
    public void atTheCapAGuessPaysAndShowsTenThousandAndTheLevelStays() {
        // Level 19 is the top level in this test, with an ace shown, so low against the 5 wins the
        // top stake.
        storeRun(19, "k-14", "l-5", "f-5", "c-9");
        ActivityController<PlayMinigames> game = Robolectric.buildActivity(PlayMinigames.class).setup();
        game.get().findViewById(R.id.btn_low).performClick();
        String shown = "";
        // Polls every 100 ms, up to 40 times, until a payout float appears among the layout's
        // images.
        for (int i = 0; i < 40 && shown.isEmpty(); i++) {
            idle(100);
            shown = floatGlyphs(game.get().findViewById(R.id.frmParentLayout));
        }
        // The float reads as a plus sign, 10.0 and k, which is the 10000 paid at this level.
        assertEquals("pls 1 0 dot 0 k", shown);
        // Three more seconds let the payout be added and the float finish before coins are
        // checked.
        idle(3000);
        // 15000 + 10000 = 25000, and the level index stays at 19 instead of rising.
        assertEquals(25_000, GamePreferences.getCoins());
        assertEquals(19, game.get().levelIndex);

        // 5 is not below 5: the low button loses on an equal rank too
        guess(game, R.id.btn_low);
        assertEquals(25_000, GamePreferences.getCoins());
        assertEquals(0, game.get().levelIndex);
        assertFalse(GamePreferences.isMinigameSaved());
    }

    /** The "+amount" float, read from the digit images its bitmap is drawn from ("" while none shows). */
    private static String floatGlyphs(View parent) {
        // Scans only the direct children of `parent` whose class is exactly `ImageView` and whose
        // drawable is a `BitmapDrawable`. For each, it appends every `tx_<name>_g` name found in
        // the shadow bitmap's description, separated by single spaces.
        StringBuilder glyphs = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
            View child = ((ViewGroup) parent).getChildAt(i);
            // The exact-class test skips `ImageView` subclasses, so only plain image views are
            // read.
            if (child.getClass() == ImageView.class && ((ImageView) child).getDrawable() instanceof BitmapDrawable) {
                Matcher m = Pattern.compile("drawable/tx_(\\w+)_g").matcher(
                        shadowOf(((BitmapDrawable) ((ImageView) child).getDrawable()).getBitmap()).getDescription());
                while (m.find()) {
                    glyphs.append(glyphs.length() > 0 ? " " : "").append(m.group(1));
                }
            }
        }
        return glyphs.toString();
    }

    @Test
    public void startAfterTheDeckRanOutDealsANewRound() {
        // A run stored with a shown card and no deck: the first guess has nothing to draw, so the
        // run ends at once.
        storeRun(3, "k-7");
        ActivityController<PlayMinigames> game = Robolectric.buildActivity(PlayMinigames.class).setup();
        game.get().findViewById(R.id.btn_high).performClick();
        assertEquals(View.VISIBLE, game.get().findViewById(R.id.frm_stover).getVisibility());

        // Start deals a new round from a full deck and charges a diamond: 10 becomes 9.
        game.get().findViewById(R.id.btn_start).performClick();
        assertEquals(View.GONE, game.get().findViewById(R.id.frm_stover).getVisibility());
        assertEquals("9", text(game.get(), R.id.txt_d));
        // Pausing stores the run; the new deck holds 51 cards, which is 52 minus the one shown,
        // and the level is back at 0.
        game.pause();
        assertEquals(51, GamePreferences.loadCardList("distributeCards", game.get()).size());
        assertEquals(0, GamePreferences.getLevelIndex());
    }

    private static boolean noDiamondsPopupShows() {
        // True only when the latest dialog is showing and its message mentions not having enough
        // Diamonds.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
        return ShadowDialog.getLatestDialog().isShowing() && message.getText().toString().contains("enough Diamonds");
    }

    @Test
    public void withoutADiamondNeitherGameChargesAndTheNoDiamondsPopupShows() {
        // With 0 diamonds, neither game can charge, so both open to the no-diamonds popup with
        // play blocked.
        GamePreferences.saveDiamonds(0);
        Minigames menu = openMenu();
        PlayMinigames hilo = openFrom(menu, R.id.btn_hilo, PlayMinigames.class).get();
        assertEquals("0", text(hilo, R.id.txt_d));
        assertTrue(noDiamondsPopupShows());
        assertEquals(View.VISIBLE, hilo.findViewById(R.id.frm_stover).getVisibility());
        // The left button closes the popup before the scratch game is opened from the same menu.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnleft).performClick();
        Playscratch scratch = openFrom(menu, R.id.btn_scratch, Playscratch.class).get();
        assertEquals("0", text(scratch, R.id.txt_d));
        assertEquals(View.INVISIBLE, scratch.findViewById(R.id.ll_scratch).getVisibility());
        assertTrue(noDiamondsPopupShows());

        // One diamond is enough: Hi-Lo takes it, leaving 0, and the new run is saved.
        GamePreferences.saveDiamonds(1);
        hilo = openFrom(menu, R.id.btn_hilo, PlayMinigames.class).get();
        assertEquals("0", text(hilo, R.id.txt_d));
        assertTrue(GamePreferences.isMinigameSaved());
    }
}
