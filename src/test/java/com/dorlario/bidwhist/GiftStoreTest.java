/*
 * Robolectric test of the gift store reached from the lobby's shop button. It buys and sells a
 * watch, has a pendant purchase refused for lack of coins, and checks that a recycled grid cell
 * shows its new gift's label. Coin balances are read through GamePreferences, and messages are
 * read from the shown dialogs.
 */
package com.dorlario.bidwhist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class GiftStoreTest {

    private GridView grid;

    @Before
    public void setUp() {
        Start.host(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps the gift, then the dialog's button; returns the gift's label. */
    private String tap(int gift, int button) {
        // The grid position and id are both the gift index; the click opens a dialog, whose button
        // is then pressed.
        grid.performItemClick(grid.getChildAt(gift), gift, gift);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        idle();
        return ((TextView) grid.getChildAt(gift).findViewById(R.id.tvdisc)).getText().toString();
    }

    private static String latestMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void buyingAndSellingGiftsChangeCoinsAndCounts() {
        GamePreferences.saveCoins(600_000);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        idle();
        // Clearing the list ensures that the intent picked up next is the one started by the shop
        // button.
        shadowOf(home.getApplication()).clearNextStartedActivities();
        home.findViewById(R.id.btnshop).performClick();
        Intent next = shadowOf(home.getApplication()).getNextStartedActivity();
        GiftStore store = Robolectric.buildActivity(GiftStore.class, next).setup().get();
        idle();
        grid = store.findViewById(R.id.grid_gift);
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("YOU OWN 0 WATCH", ((TextView) grid.getChildAt(0).findViewById(R.id.tvdisc)).getText().toString());

        assertEquals("YOU OWN 1 WATCH", tap(0, R.id.btnRight));
        // The confirmation is the second-to-last dialog, because completing the purchase shows
        // another dialog on top of it.
        assertEquals(" Are you sure you want to purchase a  WATCH? Price: 0.2M coins",
                ((TextView) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2).findViewById(R.id.tvMessage)).getText().toString());
        // 600,000 minus the 200,000 price leaves 400,000.
        assertEquals(400_000, GamePreferences.getCoins());
        assertEquals("YOU OWN 2 WATCH", tap(0, R.id.btnRight));
        assertEquals(200_000, GamePreferences.getCoins());
        // The left button sells one watch, raising the balance from 200,000 to 380,000.
        assertEquals("YOU OWN 1 WATCH", tap(0, R.id.btnleft));
        assertEquals(380_000, GamePreferences.getCoins());
        assertEquals("Congratulations! 0.1M Coins added in your account", latestMessage());

        // 400,000 for the pendant is more than the 380,000 left
        assertEquals("YOU OWN 0 PENDANT", tap(1, R.id.btnRight));
        assertEquals(380_000, GamePreferences.getCoins());
        assertEquals("You do not have enough coins to purchase a  PENDANT", latestMessage());
        // On a refused purchase, the dialog's right button offers buying coins instead.
        assertEquals("Buy coins", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btnRight)).getText().toString());
        // The preference key is spelled as the store writes it.
        assertEquals(0, GamePreferences.getIntValue("itemPendent"));

        // a recycled cell shows the label of the gift it now holds
        View recycled = grid.getAdapter().getView(1, grid.getChildAt(0), grid);
        assertEquals("YOU OWN 0 PENDANT", ((TextView) recycled.findViewById(R.id.tvdisc)).getText().toString());
    }
}
