// Stand-in for Fabric's Crashlytics kit: it starts and reports nothing anywhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    @Override
    public String getIdentifier() {
        return "crashlytics";
    }
}
