// Stand-in for a Play-services Drive value (a saved game's contents) sent with games calls: its fields in a Bundle, over a Parcel.
package com.google.android.gms.drive;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.common.internal.BundleValue;

public final class a_2 extends BundleValue {
    public a_2(Bundle data) {
        super(data);
    }

    public static final Parcelable.Creator<a_2> CREATOR = creator(a_2::new, a_2[]::new);
}
