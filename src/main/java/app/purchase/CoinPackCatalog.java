/*
 * Static catalog of the five coin pack product ids, the remove-ads id and each pack's coin amount,
 * plus a list that CoinPurchaseManager fills with Play product details.
 */
package app.purchase;

import java.util.ArrayList;

import org.json.JSONObject;

public class CoinPackCatalog {
    public static ArrayList<JSONObject> purchases = new ArrayList<>();

    public static String[] coinPackIds = {
            "coinspacksmall",
            "coinspackmedium",
            "coinspacklarge",
            "coinspackextralarge",
            "bidwhistspecialoffer"
    };

    public static String removeAdsId = "bidwhistremoveads";

    public static long[] coinAmounts = new long[]{
            15000L,
            50000L,
            250000L,
            1000000L,
            2500000L
    };
}
