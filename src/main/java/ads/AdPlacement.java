package ads;

import android.app.Activity;
import android.content.Context;

/**
 * Sets up the ad placements when the lobby starts.
 */
public class AdPlacement {

    public static void init(Context context, Activity activity) {
    }
}
