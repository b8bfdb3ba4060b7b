// Stand-in for a Play-services Drive value (a saved game's contents) sent with games calls: its fields in a Bundle, over a Parcel.
package com.google.android.gms.drive;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class a_2 implements Parcelable {
    private final Bundle data;

    public a_2(Bundle data) {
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

    public static final Parcelable.Creator<a_2> CREATOR = new Parcelable.Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel in) {
            return new a_2(in.readBundle(a_2.class.getClassLoader()));
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };
}
