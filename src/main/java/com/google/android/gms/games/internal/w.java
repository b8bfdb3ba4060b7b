/*
 * Binder interface whose single method a returns a b_2 value.
 */
package com.google.android.gms.games.internal;

import android.os.IInterface;

public interface w extends IInterface {
    b_2 a();
}
