// Stand-in for Fabric: starts the given kits, which here only log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.d("Fabric", "started " + kit.getIdentifier() + " for " + context.getPackageName());
        }
        return new Fabric();
    }
}
