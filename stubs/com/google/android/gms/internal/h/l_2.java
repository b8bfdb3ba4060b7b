// Stand-in for the Play-services parcel helpers: nullable Parcelables behind a 0/1 marker, booleans as ints, binders.
package com.google.android.gms.internal.h;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class l_2 {
    private l_2() {
    }

    public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static boolean a(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static void a(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static void a(Parcel parcel, Parcelable value) {
        write(parcel, value, 0);
    }

    // As a(Parcel, Parcelable), for a value that is a call's result.
    public static void b(Parcel parcel, Parcelable value) {
        write(parcel, value, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    public static void a(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    private static void write(Parcel parcel, Parcelable value, int flags) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, flags);
        }
    }
}
