/*
 * Declares the callback interface that v fills from incoming binder transactions, one method per
 * recognized transaction code. Most methods take a single DataHolder. Others take an int code
 * together with a String, Bundle, boolean or parcelable, and a few take arrays or several values
 * at once. v reads each transaction's arguments from a Parcel in parameter order and then calls
 * exactly one of these methods for that code.
 */
package com.google.android.gms.games.internal;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.a_2;

/**
 * Overloads reuse the same letter across different parameter lists, so the parameter types, not
 * the name, decide which transaction a method serves. For example, d(int) is reached by code
 * 17002, d(int, String) by 5020 and d(int, Bundle) by 12003.
 */
public interface u extends IInterface {
    void A(DataHolder dataHolder);

    void B(DataHolder dataHolder);

    void C(DataHolder dataHolder);

    void D(DataHolder dataHolder);

    void E(DataHolder dataHolder);

    void F(DataHolder dataHolder);

    void G(DataHolder dataHolder);

    void H(DataHolder dataHolder);

    void I(DataHolder dataHolder);

    void J(DataHolder dataHolder);

    void K(DataHolder dataHolder);

    void L(DataHolder dataHolder);

    void M(DataHolder dataHolder);

    void N(DataHolder dataHolder);

    void O(DataHolder dataHolder);

    void P(DataHolder dataHolder);

    void Q(DataHolder dataHolder);

    void R(DataHolder dataHolder);

    void S(DataHolder dataHolder);

    void T(DataHolder dataHolder);

    void U(DataHolder dataHolder);

    void V(DataHolder dataHolder);

    void W(DataHolder dataHolder);

    void X(DataHolder dataHolder);

    void Y(DataHolder dataHolder);

    void Z(DataHolder dataHolder);

    /**
     * This no-argument a() receives no data at all; v calls it for code 5016 without reading
     * anything from the parcel.
     */
    void a();

    void a(int code);

    void a(int code, int extra, String value);

    void a(int code, Bundle bundle);

    void a(int code, com.google.android.gms.games.i.a_2 result);

    void a(int code, String value);

    void a(int code, String value, boolean flag);

    void a(int code, boolean flag);

    void a(Status status);

    void a(DataHolder dataHolder);

    void a(DataHolder dataHolder, DataHolder secondDataHolder);

    void a(DataHolder dataHolder, a_2 driveData);

    /**
     * Receives a DataHolder, a String and three drive a_2 values in the order v reads them for
     * code 12017. The three drive values are read one after another, so reordering these
     * parameters would change which read value lands in which slot.
     */
    void a(DataHolder dataHolder, String value, a_2 firstDriveData, a_2 secondDriveData, a_2 thirdDriveData);

    void a(DataHolder dataHolder, String[] values);

    void a(com.google.android.gms.games.d.a.a_2 result);

    void a(String value);

    /**
     * Takes a whole DataHolder array that v builds with Parcel.createTypedArray for code 14001;
     * that call yields null when the sender wrote a negative length.
     */
    void a(DataHolder[] dataHolders);

    void b(int code);

    void b(int code, Bundle bundle);

    void b(int code, String value);

    void b(DataHolder dataHolder);

    void b(DataHolder dataHolder, String[] values);

    void b(String value);

    void c(int code);

    void c(int code, Bundle bundle);

    void c(int code, String value);

    void c(DataHolder dataHolder);

    void c(DataHolder dataHolder, String[] values);

    void c(String value);

    void d(int code);

    void d(int code, Bundle bundle);

    void d(int code, String value);

    void d(DataHolder dataHolder);

    void d(DataHolder dataHolder, String[] values);

    void d(String value);

    void e(int code);

    void e(int code, Bundle bundle);

    void e(int code, String value);

    void e(DataHolder dataHolder);

    void e(DataHolder dataHolder, String[] values);

    void e(String value);

    void f(int code);

    void f(int code, Bundle bundle);

    void f(DataHolder dataHolder);

    void f(DataHolder dataHolder, String[] values);

    void g(int code);

    void g(int code, Bundle bundle);

    void g(DataHolder dataHolder);

    void h(int code);

    void h(DataHolder dataHolder);

    void i(DataHolder dataHolder);

    void j(DataHolder dataHolder);

    void k(DataHolder dataHolder);

    void l(DataHolder dataHolder);

    void m(DataHolder dataHolder);

    void n(DataHolder dataHolder);

    void o(DataHolder dataHolder);

    void p(DataHolder dataHolder);

    void q(DataHolder dataHolder);

    void r(DataHolder dataHolder);

    void s(DataHolder dataHolder);

    void t(DataHolder dataHolder);

    void u(DataHolder dataHolder);

    void v(DataHolder dataHolder);

    void w(DataHolder dataHolder);

    void x(DataHolder dataHolder);

    void y(DataHolder dataHolder);

    void z(DataHolder dataHolder);
}
