package com.dorlario.bidwhist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import org.json.JSONObject;

import app.purchase.CoinPackCatalog;
import app.purchase.CoinPurchaseManager;
import utility.GamePreferences;
import utility.NumberAbbreviator;
import utility.SoundManager;

/**
 * The coin store: the five coin packs of CoinPackCatalog at the prices the billing service gives,
 * and Remove Ads. A tap buys through the store's CoinPurchaseManager, whose results come back here.
 */
public class CoinMarket extends Activity {
    // Pack icons, in the order of CoinPackCatalog.coinPackIds
    int[] packIcons = new int[]{R.drawable.coins_stack1, R.drawable.coins_stacktwo, R.drawable.coins_stack3, R.drawable.coins_stack4, R.drawable.higncoin_icn};

    private CoinPurchaseManager purchaseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        ((TextView) findViewById(R.id.tvStoreTitle)).setText(R.string._TextCoinStore);
        ((ImageView) findViewById(R.id.ivStoreBalance)).setImageResource(R.drawable.ic_coin);
        showBalance();
        for (int i = 0; i < CoinPackCatalog.coinPackIds.length; i++) {
            addPack(this, packIcons[i], NumberAbbreviator.formatCompact(CoinPackCatalog.coinAmounts[i]), i);
        }
        addPack(this, R.drawable.icn_removeads, getString(R.string._TextRemoveAds), -1);
        purchaseManager = new CoinPurchaseManager(this);
        // launchPurchase needs the billing service, so the packs act only once it has connected.
        purchaseManager.onConnected = () -> enablePacks(this,
                index -> priceOf(CoinPackCatalog.purchases, index < 0 ? CoinPackCatalog.removeAdsId : CoinPackCatalog.coinPackIds[index]),
                index -> purchaseManager.launchPurchase(index));
        bindClose(this);
    }

    private void showBalance() {
        ((TextView) findViewById(R.id.tvStoreBalance)).setText(NumberAbbreviator.formatCompact(GamePreferences.getCoins()));
    }

    /**
     * Adds a pack to the store's row; index is the pack's index for launchPurchase, kept as the view's tag.
     */
    static void addPack(Activity store, int icon, String amount, int index) {
        LinearLayout packs = (LinearLayout) store.findViewById(R.id.llPacks);
        View pack = store.getLayoutInflater().inflate(R.layout.item_store_pack, packs, false);
        ((ImageView) pack.findViewById(R.id.ivPackIcon)).setImageResource(icon);
        ((TextView) pack.findViewById(R.id.tvPackAmount)).setText(amount);
        pack.setTag(index);
        packs.addView(pack);
    }

    /**
     * Shows each pack's price (when the billing service gave one) and lets a tap buy it by its index.
     */
    static void enablePacks(Activity store, IntFunction<String> priceOfPack, IntConsumer buy) {
        LinearLayout packs = (LinearLayout) store.findViewById(R.id.llPacks);
        for (int i = 0; i < packs.getChildCount(); i++) {
            View pack = packs.getChildAt(i);
            final int index = (Integer) pack.getTag();
            TextView priceView = (TextView) pack.findViewById(R.id.tvPackPrice);
            String price = priceOfPack.apply(index);
            if (price != null) {
                priceView.setText(price);
            }
            priceView.setBackgroundResource(R.color.storeButtonOn);
            pack.setOnClickListener(view -> {
                SoundManager.getInstance(store.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                buy.accept(index);
            });
        }
    }

    /**
     * The store's close cross leaves it.
     */
    static void bindClose(Activity store) {
        store.findViewById(R.id.btnStoreClose).setOnClickListener(view -> {
            SoundManager.getInstance(store.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
            store.finish();
            store.overridePendingTransition(0, R.anim.intoright);
        });
    }

    /**
     * The price in the billing service's details of productId, or null when it gave none.
     */
    public static String priceOf(ArrayList<JSONObject> details, String productId) {
        for (JSONObject detail : details) {
            if (productId.equals(detail.optString("productId"))) {
                return detail.optString("price", null);
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 45454) {
            purchaseManager.onActivityResult(requestCode, resultCode, data);
            showBalance();
        }
    }

    @Override
    protected void onDestroy() {
        purchaseManager.disconnect();
        super.onDestroy();
    }
}
