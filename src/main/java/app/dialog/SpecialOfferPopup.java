package app.dialog;

import android.app.Activity;

import app.purchase.CoinPurchaseManager;

/**
 * The special-offer dialog. show returns the purchase manager whose results the activity forwards.
 */
public class SpecialOfferPopup {

    public CoinPurchaseManager show(Activity activity) {
        return null;
    }
}
