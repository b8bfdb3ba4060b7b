// Stand-in for the Play-services values that games calls send: their fields in a Bundle, over a Parcel.
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;
import java.util.function.IntFunction;

public abstract class BundleValue implements Parcelable {
    private final Bundle data;

    protected BundleValue(Bundle data) {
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

    /** The CREATOR of a value type: reads the Bundle back and hands it to the type's constructor. */
    protected static <T extends BundleValue> Parcelable.Creator<T> creator(Function<Bundle, T> make, IntFunction<T[]> arrays) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                return make.apply(in.readBundle(BundleValue.class.getClassLoader()));
            }

            @Override
            public T[] newArray(int size) {
                return arrays.apply(size);
            }
        };
    }
}
