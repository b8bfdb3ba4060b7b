/*
 * Builds the diamond store on the same store layout as the coin store, reusing CoinMarket's
 * addPack, enablePacks, priceOf and bindClose helpers. Each pack row is tagged with its index into
 * DiamondPackCatalog. Once the purchase manager connects, the rows show their prices and pass that
 * index to launchPurchase. The result returns through onActivityResult, after which the balance is
 * read again from GamePreferences.
 */
package com.dorlario.bidwhist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.purchase.DiamondPackCatalog;
import app.purchase.DiamondPurchaseManager;
import utility.GamePreferences;

/**
 * The diamond store: the five diamond packs of DiamondPackCatalog at the prices the billing
 * service gives, bought through the store's DiamondPurchaseManager (request code 11111).
 */
public class DimondMarket extends Activity {

    private DiamondPurchaseManager purchaseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        ((TextView) findViewById(R.id.tvStoreTitle)).setText(R.string._TextDiamondStore);
        ((ImageView) findViewById(R.id.ivStoreBalance)).setImageResource(R.drawable.ic_diamond);
        showBalance();
        for (int i = 0; i < DiamondPackCatalog.diamondPackIds.length; i++) {
            // Amounts are shown in full with String.valueOf rather than abbreviated as the coin
            // store does; the loop index becomes the row's tag.
            CoinMarket.addPack(this, R.drawable.diamond, String.valueOf(DiamondPackCatalog.diamondAmounts[i]), i);
        }
        purchaseManager = new DiamondPurchaseManager(this);
        // launchPurchase needs the billing service, so the packs act only once it has connected.
        purchaseManager.onConnected = () -> CoinMarket.enablePacks(this,
                index -> CoinMarket.priceOf(DiamondPackCatalog.purchases, DiamondPackCatalog.diamondPackIds[index]),
                index -> purchaseManager.launchPurchase(index));
        CoinMarket.bindClose(this);
    }

    private void showBalance() {
        ((TextView) findViewById(R.id.tvStoreBalance)).setText(String.valueOf(GamePreferences.getDiamonds()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11111 belongs to this store's purchase; the balance is redrawn after
        // the manager handles it, so a completed purchase shows at once.
        if (requestCode == 11111) {
            purchaseManager.onActivityResult(requestCode, resultCode, data);
            showBalance();
        }
    }

    @Override
    protected void onDestroy() {
        // The billing connection is closed before the activity's own teardown.
        purchaseManager.disconnect();
        super.onDestroy();
    }
}
