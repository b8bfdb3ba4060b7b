package ads;

import android.app.Activity;
import android.content.Context;

import utility.GamePreferences;

/**
 * Sets up the ad placements when the lobby starts.
 */
public class AdPlacement {

    // Requests the interstitials of both networks (AdMob and IronSource), so the first
    // "ad, then go on" of the session finds one ready. Nothing is requested while ads are removed.
    public static void init(Context context, Activity activity) {
        GamePreferences.loadInterstitialAd();
    }
}
