/*
 * Static catalog of the five diamond pack product ids and their diamond amounts, plus a shared
 * list that DiamondPurchaseManager fills with Play product details.
 */
package app.purchase;

import java.util.ArrayList;

import org.json.JSONObject;

public class DiamondPackCatalog {
    public static ArrayList<JSONObject> purchases = new ArrayList<>();

    public static String[] diamondPackIds = {
            "bidwhistdiampack1",
            "bidwhistdiampack2",
            "bidwhistdiampack3",
            "bidwhistdiampack4",
            "bidwhistdiampack5"
    };

    // Diamond amount for each pack, in the order of diamondPackIds
    public static Integer[] diamondAmounts = new Integer[]{
            5,
            25,
            50,
            100,
            200
    };
}
