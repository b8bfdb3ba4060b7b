/*
 * Sells diamond packs, and can also launch the remove-ads item, through the Play in-app billing
 * service. It follows the coin manager's path: bind in the constructor, then on connect fetch the
 * diamond packs' details into DiamondPackCatalog.purchases, consume owned items and run
 * onConnected. Purchases use request code 11111, distinct from the coin flow's 45454. The activity
 * must pass results to onActivityResult, which adds diamonds or disables ads and queues
 * consumption of diamond packs.
 */
package app.purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.dorlario.bidwhist.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.AlertPopup;
import popup.RemoveAdsDialog;
import utility.DialogTitle;
import utility.GamePreferences;
import utility.NumberAbbreviator;

public class DiamondPurchaseManager {
    /**
     * Billing success code, compared against each RESPONSE_CODE below.
     */
    final int responseOk = 0;

    /**
     * Billing code for an item that is still owned; only remove-ads acts on it.
     */
    final int responseItemAlreadyOwned = 7;

    private ServiceConnection serviceConnection;

    /**
     * Set on connect and cleared on disconnect; each billing call dereferences it, so calls need a
     * live connection.
     */
    private IInAppBillingService billingService;

    private Activity activity;

    /** Run on the main thread once the billing service has connected and the packs' details are in. */
    public Runnable onConnected;

    public DiamondPurchaseManager(final Activity activity) {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                billingService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                // The binder is wrapped before onBillingConnected uses it, and onConnected runs
                // only after the details and owned items are handled.
                billingService = IInAppBillingService.Stub.asInterface(service);
                onBillingConnected();
                if (onConnected != null) {
                    onConnected.run();
                }
            }
        };
        this.activity = activity;
        bindBillingService();
    }

    private void bindBillingService() {
        // Unlike the coin manager there is no catch here, so an exception from bindService reaches
        // the constructor's caller; setPackage keeps the intent explicit, as bindService requires.
        Intent serviceIntent = new Intent(
                "com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        activity.bindService(serviceIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    private void onBillingConnected() {
        queryProductDetails();
        restorePurchases();
    }

    private void restorePurchases() {
        consumeOwnedPurchases();
    }

    public void disconnect(){
        // Only unbinds while a connection is held; otherwise it does nothing.
        if (billingService != null) {
            activity.unbindService(serviceConnection);
        }
    }

    private void queryProductDetails() {

        // Only the five diamond ids are queried, so remove-ads details never reach
        // DiamondPackCatalog.purchases.
        ArrayList<String> skuList = new ArrayList<>(Arrays.asList(DiamondPackCatalog.diamondPackIds));
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
        Bundle skuDetails = null;
        try {
            skuDetails = billingService.getSkuDetails(3, activity.getPackageName(),
                    "inapp", querySkus);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A RemoteException leaves skuDetails null, and the broad catch in storeProductDetails
        // absorbs the result.
        storeProductDetails(skuDetails);
    }

    private void storeProductDetails(Bundle skuDetails) {
        try {
            if (skuDetails.getInt("RESPONSE_CODE") == responseOk) {
                ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                if (responseList != null) {
                    // Cleared only when a details list came back; entries that fail to parse are
                    // skipped.
                    DiamondPackCatalog.purchases.clear();
                    for (String response : responseList) {
                        Log.d("ContentValues", "responseList: " + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            Log.d("ContentValues", "index: " + object);
                            DiamondPackCatalog.purchases.add(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Log.d("ContentValues", "mPurchseJsonObjects:  " + DiamondPackCatalog.purchases.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 0 to 4 picks a diamond pack, for example 0 buys bidwhistdiampack1; -1 buys the
     * remove-ads id taken from the coin catalog. Code 7 is handled only for -1, and any other
     * failure code does nothing.
     */
    public void launchPurchase(int index) {
        Bundle buyIntentBundle = null;
        try {
            buyIntentBundle = billingService.getBuyIntent(3, activity.getPackageName(),
                    index != -1 ? DiamondPackCatalog.diamondPackIds[index] : CoinPackCatalog.removeAdsId,
                    "inapp", null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        assert buyIntentBundle != null;
        int response = buyIntentBundle.getInt("RESPONSE_CODE");
        if (response == responseOk) {
            startPurchaseFlow(buyIntentBundle);
        } else if (response == responseItemAlreadyOwned) {
            if (index == -1) {
                applyRemoveAds(false);
            }
        }
    }

    private void startPurchaseFlow(Bundle buyIntentBundle) {
        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        try {
            assert pendingIntent != null;
            // 11111 must match the filter in onActivityResult, or completed purchases end in the
            // failure alert.
            activity.startIntentSenderForResult(
                    pendingIntent.getIntentSender(), 11111,
                    new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // True means the failure alert will show; it stays true for other request codes, non-OK
        // results, unreadable data and unknown product ids.
        boolean success = true;
        if (requestCode == 11111) {
            String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
            if (resultCode == Activity.RESULT_OK) {
                JSONObject jo;
                try {
                    jo = new JSONObject(purchaseData);
                    String sku = jo.getString("productId");
                    int index;
                    boolean isRemoveAdsPurchase = true;
                    // For example, bidwhistdiampack3 matches at index 2 and adds 50 diamonds.
                    for (index = 0; index < DiamondPackCatalog.diamondPackIds.length; index++)
                        if (DiamondPackCatalog.diamondPackIds[index].contentEquals(sku)) {
                            grantDiamonds(index);
                            isRemoveAdsPurchase = false;
                            break;
                        }
                    if (isRemoveAdsPurchase) {
                        // Remove-ads is left unconsumed so that it stays owned.
                        if (CoinPackCatalog.removeAdsId.contentEquals(sku)) {
                            success = false;
                            applyRemoveAds(true);
                        }
                    } else {
                        final JSONObject purchaseJson = jo;
                        // Queued on this thread's looper so consumption runs after this callback
                        // returns, making the pack buyable again.
                        new Handler().post(new Runnable() {
                            public void run() {
                                try {
                                    consumePurchase(purchaseJson.getString("purchaseToken"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        success = false;
                    }
                } catch (JSONException e) {
                    // unreadable purchase data falls through to the error dialog
                }
            }
        }
        if (success) {
            new AlertPopup(activity, DialogTitle.ALERT, activity.getString(R.string._TextUnableToPurchase),
                    activity.getString(R.string._TextOK), "", 1);
        }
    }

    /**
     * Runs on each connection. It consumes every owned in-app item except remove-ads by token,
     * coin packs included, and credits nothing. Index i of the item list pairs with index i of the
     * data list.
     */
    private void consumeOwnedPurchases() {
        Bundle ownedItems;
        try {
            ownedItems = billingService.getPurchases(3, activity.getPackageName(),
                    "inapp", null);
        } catch (RemoteException e) {
            e.printStackTrace();
            ownedItems = null;
        }
        assert ownedItems != null;
        if (ownedItems.getInt("RESPONSE_CODE") == responseOk) {
            ArrayList<String> ownedSkus =
                    ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String> purchaseDataList =
                    ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            assert purchaseDataList != null;
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                String purchaseData = purchaseDataList.get(i);
                assert ownedSkus != null;
                if (!ownedSkus.get(i).contentEquals(CoinPackCatalog.removeAdsId)) {
                    JSONObject jo = null;
                    try {
                        jo = new JSONObject(purchaseData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jo != null) {
                        try {
                            String token = jo.getString("purchaseToken");
                            consumePurchase(token);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private void consumePurchase(String token) {
        try {
            billingService.consumePurchase(3, activity.getPackageName(), token);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void grantDiamonds(int index) {
        // Looked up by the same index as diamondPackIds, with no special case; for example, index
        // 4 adds 200 diamonds.
        int diamondsGranted = DiamondPackCatalog.diamondAmounts[index];
        GamePreferences.saveDiamonds(GamePreferences.getDiamonds() + diamondsGranted);
        new AlertPopup(activity, DialogTitle.CONGRATS, NumberAbbreviator.appContext.getString(R.string._TextCongratulations) + " " + NumberAbbreviator.formatCompact(diamondsGranted) + " " + NumberAbbreviator.appContext.getString(R.string._TextCoinsAddedto2),
                NumberAbbreviator.appContext.getString(R.string._TextOK), "", 1);
    }

    private void applyRemoveAds(boolean newPurchase) {
        // Ads are disabled before any dialog, for new and already-owned purchases alike.
        GamePreferences.saveAdsDisabled(true);
        // Achievement count plus one goes to checkAchievementRemoveAds; the reward dialog shows
        // only on true.
        if (GamePreferences.checkAchievementRemoveAds(GamePreferences.getAchievementRemoveAds() + 1)) {
            new RemoveAdsDialog(activity, new ArrayList<String>() {{
                this.add("a" + "-Remove Ads");
            }});
        }
        // Chooses between the success message and the already-purchased message.
        if (newPurchase) {
            new AlertPopup(activity, DialogTitle.ENJOY, activity.getString(R.string._TextAddRemovedsuccessfully),
                    activity.getString(R.string._TextOK), "", 1);
        } else {
            new AlertPopup(activity, DialogTitle.ENJOY, activity.getString(R.string._TextAlreadyPurchased),
                    activity.getString(R.string._TextOK), "", 1);
        }
    }
}
