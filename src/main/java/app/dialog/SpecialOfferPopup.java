/*
 * Shows the special-offer dialog with the coin amount of one catalog pack and wires its Buy button
 * only after the billing connection reports back through onConnected. The dialog and the purchase
 * manager are locals captured by the listeners, so each call builds a new pair.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dorlario.bidwhist.CoinMarket;
import com.dorlario.bidwhist.R;

import app.purchase.CoinPackCatalog;
import app.purchase.CoinPurchaseManager;
import utility.NumberAbbreviator;
import utility.SoundManager;

/**
 * The special-offer dialog. show returns the purchase manager whose results the activity forwards.
 */
public class SpecialOfferPopup {
    // The special offer is the coin pack at this index of CoinPackCatalog
    static final int offerIndex = 4;

    /**
     * Returns right after show, before the billing connection has answered; the caller keeps the
     * manager so purchase results reach it.
     */
    public CoinPurchaseManager show(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Transparent);
        // Feature 1 is FEATURE_NO_TITLE, which must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.layout_specialoffer);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;
        ((TextView) dialog.findViewById(R.id.tvOfferCoins)).setText(NumberAbbreviator.formatCompact(CoinPackCatalog.coinAmounts[offerIndex]));
        final CoinPurchaseManager purchaseManager = new CoinPurchaseManager(activity);
        // launchPurchase needs the billing service, so Buy acts only once it has connected.
        purchaseManager.onConnected = new Runnable() {
            @Override
            public void run() {
                View buy = dialog.findViewById(R.id.btnBuy);
                // offerIndex must pick the same pack in coinAmounts and coinPackIds, so both
                // catalog arrays share one order. When priceOf gives null, the button keeps its
                // layout text.
                String price = CoinMarket.priceOf(CoinPackCatalog.purchases, CoinPackCatalog.coinPackIds[offerIndex]);
                if (price != null) {
                    ((TextView) buy).setText(price);
                }
                // Until this point Buy has no listener in this code, so taps do nothing; the
                // colour change marks it as active.
                buy.setBackgroundResource(R.color.storeButtonOn);
                buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundManager.getInstance(activity.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                        // The dialog closes before the purchase flow starts.
                        dialog.dismiss();
                        purchaseManager.launchPurchase(offerIndex);
                    }
                });
            }
        };
        // Closing only dismisses; the returned manager is not told.
        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(activity.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                dialog.dismiss();
            }
        });
        dialog.show();
        return purchaseManager;
    }
}
