// Stand-in for a Play Games value (a saved game's metadata change) sent with games calls: its fields in a Bundle, over a Parcel.
package com.google.android.gms.games.g;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class n implements Parcelable {
    private final Bundle data;

    public n(Bundle data) {
        this.data = data;
    }

    public Bundle getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(data);
    }

    public static final Parcelable.Creator<n> CREATOR = new Parcelable.Creator<n>() {
        @Override
        public n createFromParcel(Parcel in) {
            return new n(in.readBundle(n.class.getClassLoader()));
        }

        @Override
        public n[] newArray(int size) {
            return new n[size];
        }
    };
}
