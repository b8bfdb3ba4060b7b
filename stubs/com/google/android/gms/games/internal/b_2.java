// Stand-in for the Play Games client value that x answers to code 1001: its fields in a Bundle, over a Parcel.
package com.google.android.gms.games.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class b_2 implements Parcelable {
    private final Bundle data;

    public b_2(Bundle data) {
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

    public static final Parcelable.Creator<b_2> CREATOR = new Parcelable.Creator<b_2>() {
        @Override
        public b_2 createFromParcel(Parcel in) {
            return new b_2(in.readBundle(b_2.class.getClassLoader()));
        }

        @Override
        public b_2[] newArray(int size) {
            return new b_2[size];
        }
    };
}
