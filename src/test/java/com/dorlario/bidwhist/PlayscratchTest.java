/*
 * Drives the scratch-card minigame through Robolectric. The menu opens the game screen, synthetic
 * touch events scratch one of five cards, and the test then checks the coin credit, the result
 * dialog and the charge for a replay. The helpers read the static Playscratch.prizeEntries, which
 * holds the dealt board, so assertBoard and bestCard must run only after the screen has drawn its
 * board. Coins start at 15,000 in each test, as the first balance check shows.
 */
package com.dorlario.bidwhist;

import static com.dorlario.bidwhist.MinigamesTest.idle;
import static com.dorlario.bidwhist.MinigamesTest.openFrom;
import static com.dorlario.bidwhist.MinigamesTest.openMenu;
import static com.dorlario.bidwhist.MinigamesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class PlayscratchTest {

    /**
     * The five card views in board order: index i pairs with prizeEntries.get(i) and with the tag
     * "sc" + (i + 1).
     */
    private static final int[] CARDS = {R.id.sc1, R.id.sc2, R.id.sc3, R.id.sc4, R.id.sc5};

    @Before
    public void setUp() {
        Start.host(RuntimeEnvironment.getApplication());
    }

    private static void touch(View card, int action, float x, float y) {
        // Down time and event time share one uptime stamp and metaState is 0, so each event is a
        // single instant touch.
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A finger going back and forth over the card from top to bottom. */
    private static void scratch(View card) {
        touch(card, MotionEvent.ACTION_DOWN, 0, 0);
        // Zigzags in 10-pixel bands: each pass goes to the right edge at y, then back to the left
        // edge at y + 5. A card 100 pixels high gets 11 passes and 22 moves, and a card of height
        // 0 still gets one pass.
        for (int y = 0; y <= card.getHeight(); y += 10) {
            touch(card, MotionEvent.ACTION_MOVE, card.getWidth(), y);
            touch(card, MotionEvent.ACTION_MOVE, 0, y + 5);
        }
        touch(card, MotionEvent.ACTION_UP, 0, card.getHeight());
    }

    /** Five distinct values of the pool 0, 500 .. 9500, ranked 0..4 from the lowest. */
    private static void assertBoard() {
        TreeMap<Integer, Integer> byValue = new TreeMap<>();
        for (Map.Entry<Integer, Integer> prize : Playscratch.prizeEntries) {
            // Each prize must be a multiple of 500 from 0 to 9500, so it is one of 20 possible
            // values.
            assertTrue(prize.getKey() % 500 == 0 && prize.getKey() >= 0 && prize.getKey() <= 9500);
            byValue.put(prize.getKey(), prize.getValue());
        }
        // Duplicate keys collapse in the map, so a size of 5 proves the five prizes all differ.
        assertEquals(5, byValue.size());
        // The map iterates in ascending key order, so its values read 0..4 only when rank rises
        // with prize. For cards (3500,3), (0,0), (9000,4), (500,1), (2000,2), the walk over 0,
        // 500, 2000, 3500, 9000 gives [0, 1, 2, 3, 4].
        assertEquals("[0, 1, 2, 3, 4]", byValue.values().toString());
    }

    private static int bestCard() {
        int best = 0;
        // Strict greater-than keeps the earliest index on a tie, though assertBoard has already
        // ruled out ties.
        for (int i = 1; i < 5; i++) {
            if (Playscratch.prizeEntries.get(i).getKey() > Playscratch.prizeEntries.get(best).getKey()) {
                best = i;
            }
        }
        return best;
    }

    @Test
    public void scratchingACardTo70PercentRevealsTheBoardAndCreditsItOnce() {
        Minigames menu = openMenu();
        ActivityController<Playscratch> game = openFrom(menu, R.id.btn_scratch, Playscratch.class);
        Playscratch screen = game.get();
        idle(500);
        assertEquals("9", text(screen, R.id.txt_d));
        assertBoard();
        int best = bestCard();
        int value = Playscratch.prizeEntries.get(best).getKey();
        View card = screen.findViewById(CARDS[best]);

        // a touch scratches a spot: not enough to resolve the card
        touch(card, MotionEvent.ACTION_DOWN, 10, 10);
        // The first touch already ties the board to this card. Coins stay at 15,000 and the replay
        // button stays hidden until the card resolves.
        assertEquals("sc" + (best + 1), Playscratch.revealedTag);
        assertEquals(15_000, GamePreferences.getCoins());
        assertEquals(View.GONE, screen.findViewById(R.id.play_scratch).getVisibility());

        scratch(card);
        // Only the full zigzag reaches the reveal point, and it pays this card's prize once.
        assertEquals(15_000 + value, GamePreferences.getCoins());
        // the whole board is revealed: another card takes no scratch and pays nothing
        View other = screen.findViewById(CARDS[(best + 1) % 5]);
        scratch(other);
        assertEquals("sc" + (best + 1), Playscratch.revealedTag);
        assertEquals(15_000 + value, GamePreferences.getCoins());

        idle(2000);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
        // The dialog appears only after time has run, and its text carries the same amount that
        // was credited.
        assertTrue(message, message.contains("  " + value + " coins added"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.play_scratch).getVisibility());

        // Play again: a new board for a diamond, marked as paid, so coming back costs nothing
        screen.findViewById(R.id.play_scratch).performClick();
        // The count in txt_d drops from 9 to 8 for the replay.
        assertEquals("8", text(screen, R.id.txt_d));
        assertBoard();
        screen.findViewById(R.id.btnClose).performClick();
        game.pause().stop().destroy();
        // The reopened screen still shows 8, so the board already paid for is not charged again.
        game = openFrom(menu, R.id.btn_scratch, Playscratch.class);
        assertEquals("8", text(game.get(), R.id.txt_d));
        // the menu's close returns to the lobby
        menu.findViewById(R.id.btnClose).performClick();
        assertTrue(menu.isFinishing());
    }
}
