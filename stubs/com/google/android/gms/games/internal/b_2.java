// Stand-in for the Play Games client value that x answers to code 1001: its fields in a Bundle, over a Parcel.
package com.google.android.gms.games.internal;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.common.internal.BundleValue;

public final class b_2 extends BundleValue {
    public b_2(Bundle data) {
        super(data);
    }

    public static final Parcelable.Creator<b_2> CREATOR = creator(b_2::new, b_2[]::new);
}
