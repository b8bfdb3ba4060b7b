// Stand-in for a Play Games result value delivered by callback 5032: its fields in a Bundle, over a Parcel.
package com.google.android.gms.games.d.a;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.common.internal.BundleValue;

public final class a_2 extends BundleValue {
    public a_2(Bundle data) {
        super(data);
    }

    public static final Parcelable.Creator<a_2> CREATOR = creator(a_2::new, a_2[]::new);
}
