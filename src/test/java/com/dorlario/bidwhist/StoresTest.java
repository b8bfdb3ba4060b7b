/*
 * Drives the coin store, the diamond store, the special offer and the remove-ads pack the way a
 * user reaches them. setUp hosts the app, resets the static BillingStandIn to unpaid and builds
 * the lobby. Each test then taps a lobby view, builds the activity that tap started and taps a
 * pack. An unpaid tap must start no purchase. After setPaid(true) the tap records an intent sender
 * request, and pay replays its saved intent as the activity result before the GamePreferences
 * balances are checked.
 */
package com.dorlario.bidwhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.android.vending.billing.BillingStandIn;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;
import org.robolectric.shadows.ShadowDialog;
import utility.GamePreferences;

/** The stores, opened from the lobby as a user opens them, buying through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    /**
     * The lobby built fresh in setUp; open and the offer test both start from it.
     */
    private HomeScreen home;

    @Before
    public void setUp() {
        Start.host(RuntimeEnvironment.getApplication());
        // The paid flag is static and outlives a test, so it is cleared before each one; tests
        // that buy turn it on themselves after this.
        BillingStandIn.setPaid(false);
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // the lobby drops a tap within a second of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void coinStoreListsPricedPacksAndCreditsAPaidPackOnce() {
        ViewGroup packs = open(R.id.frmChipsStore, CoinMarket.class).findViewById(R.id.llPacks);
        Activity store = (Activity) packs.getContext();
        // Six pack rows: index 0 is 15.0K for $0.99, index 4 is 2.5M for $4.99, and index 5, at
        // $2.99, is the pack removeAdsTurnsTheAdsOff buys.
        assertEquals(6, packs.getChildCount());
        assertEquals("15.0K", text(packs.getChildAt(0), R.id.tvPackAmount));
        assertEquals("$0.99", text(packs.getChildAt(0), R.id.tvPackPrice));
        assertEquals("2.5M", text(packs.getChildAt(4), R.id.tvPackAmount));
        assertEquals("$4.99", text(packs.getChildAt(4), R.id.tvPackPrice));
        assertEquals("$2.99", text(packs.getChildAt(5), R.id.tvPackPrice));

        packs.getChildAt(1).performClick();
        assertNull("refused as unpaid", shadowOf(store).getLastIntentSenderRequest());
        assertEquals(15000, GamePreferences.getCoins());

        BillingStandIn.setPaid(true);
        packs.getChildAt(1).performClick();
        IntentSenderRequest buy = pay(store, 45454);
        // The starting 15000 plus the 50000 of pack 1 gives 65000, which the store's balance shows
        // abbreviated as 65.0K.
        assertEquals(65000, GamePreferences.getCoins());
        assertEquals("65.0K", ((TextView) store.findViewById(R.id.tvStoreBalance)).getText().toString());
        assertTrue(message().contains("50.0K"));
        // consumed: the pack can be bought again
        packs.getChildAt(1).performClick();
        // getLastIntentSenderRequest returns the newest request, so an object other than the one
        // pay answered means the third tap started another buy.
        assertNotSame(buy, shadowOf(store).getLastIntentSenderRequest());
    }

    @Test
    public void diamondStoreListsPricedPacksAndCreditsAPaidPackOnce() {
        // Same flow as the coin store, with a diamond balance that starts at 10.
        ViewGroup packs = open(R.id.frmdimonds, DimondMarket.class).findViewById(R.id.llPacks);
        Activity store = (Activity) packs.getContext();
        assertEquals(5, packs.getChildCount());
        assertEquals("200", text(packs.getChildAt(4), R.id.tvPackAmount));
        assertEquals("$19.99", text(packs.getChildAt(4), R.id.tvPackPrice));

        packs.getChildAt(2).performClick();
        assertNull("refused as unpaid", shadowOf(store).getLastIntentSenderRequest());

        BillingStandIn.setPaid(true);
        packs.getChildAt(2).performClick();
        pay(store, 11111);
        // Pack 2 credits 50 diamonds: 10 + 50 = 60, which the balance shows unabbreviated.
        assertEquals(10 + 50, GamePreferences.getDiamonds());
        assertEquals("60", ((TextView) store.findViewById(R.id.tvStoreBalance)).getText().toString());
    }

    @Test
    public void specialOfferAddsItsCoinsAndDiamondsOnce() {
        BillingStandIn.setPaid(true);
        home.findViewById(R.id.btnsOffer).performClick();
        // The offer dialog is only there once the main looper has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("$4.99", text(offer.getWindow().getDecorView(), R.id.btnBuy));

        offer.findViewById(R.id.btnBuy).performClick();
        // Tapping Buy closes the dialog before any result arrives; the buy is started from the
        // lobby, so pay reads the lobby's request.
        assertFalse(offer.isShowing());
        pay(home, 45454);
        assertEquals(15000 + 2500000, GamePreferences.getCoins());
        assertEquals(10 + 25, GamePreferences.getDiamonds());
    }

    @Test
    public void removeAdsTurnsTheAdsOff() {
        ViewGroup packs = open(R.id.frmChipsStore, CoinMarket.class).findViewById(R.id.llPacks);
        BillingStandIn.setPaid(true);
        packs.getChildAt(5).performClick();
        pay((Activity) packs.getContext(), 45454);
        assertTrue(GamePreferences.isAdsDisabled());
        // This pack credits no coins, so the balance stays at the starting 15000.
        assertEquals(15000, GamePreferences.getCoins());
    }

    /** Taps a box of the lobby and starts the store it opens, with the billing service connected. */
    private Activity open(int box, Class<? extends Activity> type) {
        home.findViewById(box).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // Checks that the tap started the expected store before building it from that very intent,
        // as Android would.
        assertEquals(type.getName(), started.getComponent().getClassName());
        Activity store = Robolectric.buildActivity(type, started).setup().get();
        // Idling lets the store run what it posted to the main looper, such as connecting to
        // billing, before the caller taps a pack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return store;
    }

    /** Delivers the Play Store's answer to the buy the activity started, as the activity's result. */
    private static IntentSenderRequest pay(Activity activity, int requestCode) {
        IntentSenderRequest buy = shadowOf(activity).getLastIntentSenderRequest();
        // Fails if the activity started its buy under another request code, so each caller names
        // the code its store uses.
        assertEquals(requestCode, buy.requestCode);
        // The RESULT_OK data is the intent saved in the request's pending intent.
        Intent paid = shadowOf(((RoboIntentSender) buy.intentSender).getPendingIntent()).getSavedIntent();
        shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_OK, paid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return buy;
    }

    /**
     * Text of the newest dialog's tvMessage, such as the purchase notice checked for 50.0K.
     */
    private static String message() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvMessage);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
