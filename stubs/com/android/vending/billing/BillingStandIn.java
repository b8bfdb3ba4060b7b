// Stand-in for the Play Store's billing service: answers from its own product list and refuses every buy unless a test sets it paid.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingStandIn extends Service {
    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_ITEM_UNAVAILABLE = 4;
    static final int RESULT_DEVELOPER_ERROR = 5;
    static final int RESULT_ITEM_ALREADY_OWNED = 7;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    // sku -> {price, title}
    private static final Map<String, String[]> products = new LinkedHashMap<>();

    static {
        products.put("coinspacksmall", new String[]{"$0.99", "15K Coins"});
        products.put("coinspackmedium", new String[]{"$2.99", "50K Coins"});
        products.put("coinspacklarge", new String[]{"$9.99", "250K Coins"});
        products.put("coinspackextralarge", new String[]{"$24.99", "1M Coins"});
        products.put("bidwhistspecialoffer", new String[]{"$4.99", "Special Offer"});
        products.put("bidwhistremoveads", new String[]{"$2.99", "Remove Ads"});
        products.put("bidwhistdiampack1", new String[]{"$0.99", "5 Diamonds"});
        products.put("bidwhistdiampack2", new String[]{"$3.99", "25 Diamonds"});
        products.put("bidwhistdiampack3", new String[]{"$6.99", "50 Diamonds"});
        products.put("bidwhistdiampack4", new String[]{"$12.99", "100 Diamonds"});
        products.put("bidwhistdiampack5", new String[]{"$19.99", "200 Diamonds"});
    }

    // Owned, not yet consumed purchases: sku -> purchase data (JSON), kept as the Play Store keeps them.
    private static final Map<String, String> owned = new LinkedHashMap<>();
    private static boolean paid;
    private static int purchaseCount;

    // Only a test calls this: true makes every buy go through as paid. Either way, owned items are forgotten.
    public static void setPaid(boolean paidForTest) {
        paid = paidForTest;
        owned.clear();
    }

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // Only the inapp type is reported as supported; the Play Store's service also answers
            // OK for subs on devices that support subscriptions.
            return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            Bundle reply = new Bundle();
            ArrayList<String> skus = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
            if (skus == null) {
                reply.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
                return reply;
            }
            ArrayList<String> details = new ArrayList<>();
            for (String sku : skus) {
                String[] product = products.get(sku);
                if (product != null) {
                    try {
                        // Each detail carries only productId, type, price and title, while the
                        // Play Store's also include fields such as description,
                        // price_amount_micros and price_currency_code.
                        details.add(new JSONObject().put("productId", sku).put("type", "inapp")
                                .put("price", product[0]).put("title", product[1]).toString());
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            reply.putInt("RESPONSE_CODE", RESULT_OK);
            reply.putStringArrayList("DETAILS_LIST", details);
            return reply;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle reply = new Bundle();
            if (!products.containsKey(sku)) {
                reply.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
            } else if (owned.containsKey(sku)) {
                reply.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
            } else if (!paid) {
                // Nobody pays: the buy ends as a cancelled one.
                reply.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
            } else {
                String purchaseData;
                try {
                    purchaseData = new JSONObject().put("packageName", packageName).put("productId", sku)
                            .put("purchaseToken", "token-" + (++purchaseCount) + "-" + sku)
                            .put("developerPayload", developerPayload).toString();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                owned.put(sku, purchaseData);
                // The purchase screen's answer rides in the intent: a test delivers it as the
                // activity result (RESULT_OK), as the Play Store's screen would.
                Intent result = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
                        .putExtra("RESPONSE_CODE", RESULT_OK)
                        .putExtra("INAPP_PURCHASE_DATA", purchaseData)
                        .putExtra("INAPP_DATA_SIGNATURE", "");
                // The INAPP_DATA_SIGNATURE extra above is empty, whereas the Play Store signs the
                // purchase data with the app's key.
                reply.putInt("RESPONSE_CODE", RESULT_OK);
                reply.putParcelable("BUY_INTENT", PendingIntent.getActivity(BillingStandIn.this, purchaseCount, result,
                        PendingIntent.FLAG_IMMUTABLE));
            }
            return reply;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle reply = new Bundle();
            reply.putInt("RESPONSE_CODE", RESULT_OK);
            // The type and continuation token are ignored, and no INAPP_DATA_SIGNATURE_LIST is
            // returned, unlike the Play Store's getPurchases.
            reply.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned.keySet()));
            reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned.values()));
            return reply;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            for (Map.Entry<String, String> item : owned.entrySet()) {
                try {
                    if (new JSONObject(item.getValue()).getString("purchaseToken").equals(purchaseToken)) {
                        owned.remove(item.getKey());
                        return RESULT_OK;
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            return RESULT_ITEM_NOT_OWNED;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
