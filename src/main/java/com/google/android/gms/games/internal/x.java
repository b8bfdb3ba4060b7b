/*
 * Answers calls on behalf of w, but only for transaction 1001: it calls a(), writes the
 * no-exception header and then writes the b_2 value into the reply. Any other code returns false.
 */
package com.google.android.gms.games.internal;

import android.os.Parcel;

import com.google.android.gms.internal.h.f_2;
import com.google.android.gms.internal.h.l_2;

public abstract class x extends f_2 implements w {
    public x() {
        super("com.google.android.gms.games.internal.IGamesClient");
    }

    // Handles the single transaction this binder answers.
    @Override
    protected final boolean a(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1001:
                b_2 value = a();
                // The header goes in before the value because the reading side checks it first.
                reply.writeNoException();
                l_2.b(reply, value);
                return true;
            default:
                return false;
        }
    }
}
