// Stand-in for a Play Games value (a saved game's metadata change) sent with games calls: its fields in a Bundle, over a Parcel.
package com.google.android.gms.games.g;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.common.internal.BundleValue;

public final class n extends BundleValue {
    public n(Bundle data) {
        super(data);
    }

    public static final Parcelable.Creator<n> CREATOR = creator(n::new, n[]::new);
}
