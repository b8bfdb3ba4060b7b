/*
 * Turns incoming binder transactions into calls on the u callback interface. The overridden
 * a(code, data, reply, flags) matches the code through a chain of nested switches, reads that
 * code's arguments from the data Parcel in a fixed order, and invokes one u method. Codes with no
 * match return false without touching the reply. Every handled code then writes the no-exception
 * header into the reply and returns true, so no result value ever follows it. Concrete subclasses
 * supply the bodies of the u methods.
 */
package com.google.android.gms.games.internal;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.a_2;
import com.google.android.gms.internal.h.f_2;
import com.google.android.gms.internal.h.l_2;

/**
 * Abstract because it implements none of u's methods itself; a subclass supplies them and inherits
 * this dispatch, which is final and cannot be overridden.
 */
public abstract class v extends f_2 implements u {
    /**
     * v declares no fields, so the IGamesCallbacks string passed to f_2 is all it hands on at
     * construction, and dispatch keeps no state between calls.
     */
    public v() {
        super("com.google.android.gms.games.internal.IGamesCallbacks");
    }

    // Dispatches an incoming binder transaction code to the matching callback.
    @Override
    protected final boolean a(int code, Parcel data, Parcel reply, int flags) {
        // Codes fall into numbered bands such as 5001–5011, 5016–5040, 6001–6002, 8001–8010 and
        // 10001–10006, and each nested default passes control one band deeper. No code appears at
        // two levels, so the nesting order never changes which method runs. A code inside a band
        // that has no case, such as 5012 to 5015, falls through every level to the final default
        // and returns false.
        switch (code) {
            // Each case reads arguments in the order of the callback's parameter list, because
            // Java evaluates call arguments left to right and each Parcel read advances the read
            // position. For 5001 the int is read before the String, so a sender that wrote them
            // the other way round would deliver mismatched values.
            case 5001:
                a(data.readInt(), data.readString());
                break;
            // Here and in most cases below, the single argument is whatever l_2.a produces from
            // the parcel with DataHolder.CREATOR, and the called letter picks the one-DataHolder
            // overload.
            case 5002:
                a(l_2.a(data, DataHolder.CREATOR));
                break;
            case 5003:
                b(data.readInt(), data.readString());
                break;
            // Codes 5004 and 5006 to 5011, like most single-DataHolder codes after them, pass one
            // DataHolder to a one-letter method. The letter, not the code order, decides which
            // method runs: 5017 goes to k, while 5018 jumps to s.
            case 5004:
                c(l_2.a(data, DataHolder.CREATOR));
                break;
            // The two DataHolders come from two consecutive reads, so the one the sender wrote
            // first becomes the first parameter of a(DataHolder, DataHolder).
            case 5005:
                a(l_2.a(data, DataHolder.CREATOR), l_2.a(data, DataHolder.CREATOR));
                break;
            case 5006:
                d(l_2.a(data, DataHolder.CREATOR));
                break;
            case 5007:
                e(l_2.a(data, DataHolder.CREATOR));
                break;
            case 5008:
                f(l_2.a(data, DataHolder.CREATOR));
                break;
            case 5009:
                g(l_2.a(data, DataHolder.CREATOR));
                break;
            case 5010:
                h(l_2.a(data, DataHolder.CREATOR));
                break;
            case 5011:
                i(l_2.a(data, DataHolder.CREATOR));
                break;
            default:
                // Each case ends in break and each default only opens the next switch, so the
                // chain behaves like one flat switch. A new code must be placed at exactly one
                // level; if an outer level already matched it, an inner case for it would never be
                // reached.
                switch (code) {
                    // Code 5016 reads nothing from the parcel, yet the reply still receives the
                    // no-exception header after the call.
                    case 5016:
                        a();
                        break;
                    case 5017:
                        k(l_2.a(data, DataHolder.CREATOR));
                        break;
                    case 5018:
                        s(l_2.a(data, DataHolder.CREATOR));
                        break;
                    case 5019:
                        t(l_2.a(data, DataHolder.CREATOR));
                        break;
                    // 5020 shares the int-then-String layout with 5001, 5003, 8007 and 12012; only
                    // the method letter (d, a, b, c, e) tells them apart.
                    case 5020:
                        d(data.readInt(), data.readString());
                        break;
                    case 5021:
                        u(l_2.a(data, DataHolder.CREATOR));
                        break;
                    case 5022:
                        v(l_2.a(data, DataHolder.CREATOR));
                        break;
                    case 5023:
                        w(l_2.a(data, DataHolder.CREATOR));
                        break;
                    case 5024:
                        x(l_2.a(data, DataHolder.CREATOR));
                        break;
                    case 5025:
                        y(l_2.a(data, DataHolder.CREATOR));
                        break;
                    // Codes 5026 to 5031 each read a DataHolder and then a String array.
                    // Parcel.createStringArray returns null when the written length is negative,
                    // so these callbacks can receive a null array.
                    case 5026:
                        a(l_2.a(data, DataHolder.CREATOR), data.createStringArray());
                        break;
                    case 5027:
                        b(l_2.a(data, DataHolder.CREATOR), data.createStringArray());
                        break;
                    case 5028:
                        c(l_2.a(data, DataHolder.CREATOR), data.createStringArray());
                        break;
                    case 5029:
                        d(l_2.a(data, DataHolder.CREATOR), data.createStringArray());
                        break;
                    case 5030:
                        e(l_2.a(data, DataHolder.CREATOR), data.createStringArray());
                        break;
                    case 5031:
                        f(l_2.a(data, DataHolder.CREATOR), data.createStringArray());
                        break;
                    // 5032 reads a parcelable of the games d.a.a_2 type through that type's own
                    // CREATOR instead of a DataHolder.
                    case 5032:
                        a(l_2.a(data, com.google.android.gms.games.d.a.a_2.CREATOR));
                        break;
                    // 5033 reads two ints before the String, so the first int written becomes code
                    // and the second becomes extra.
                    case 5033:
                        a(data.readInt(), data.readInt(), data.readString());
                        break;
                    // 5034 ends with l_2.a(data) without a CREATOR, and its result fills the
                    // boolean parameter of a(int, String, boolean). 19002 reads the same way after
                    // a single int.
                    case 5034:
                        a(data.readInt(), data.readString(), l_2.a(data));
                        break;
                    case 5035:
                        A(l_2.a(data, DataHolder.CREATOR));
                        break;
                    // 5036 and 5040 each read one int and call a(int) and b(int). The other
                    // single-int codes, 13002, 17002, 19008, 19009, 19010 and 20019, map in turn
                    // to c through h.
                    case 5036:
                        a(data.readInt());
                        break;
                    case 5037:
                        l(l_2.a(data, DataHolder.CREATOR));
                        break;
                    case 5038:
                        z(l_2.a(data, DataHolder.CREATOR));
                        break;
                    case 5039:
                        B(l_2.a(data, DataHolder.CREATOR));
                        break;
                    case 5040:
                        b(data.readInt());
                        break;
                    default:
                        switch (code) {
                            // 6001 and 6002 read only a String. 8009, 8010 and 10002 also carry a
                            // single String, routed to c, a and b respectively.
                            case 6001:
                                d(data.readString());
                                break;
                            case 6002:
                                e(data.readString());
                                break;
                            default:
                                switch (code) {
                                    case 8001:
                                        C(l_2.a(data, DataHolder.CREATOR));
                                        break;
                                    // 8002 reads an int and then whatever l_2.a yields for
                                    // Bundle.CREATOR. The same int-plus-Bundle layout recurs for
                                    // 10005, 11001, 12003, 12015, 19007 and 20020, which go to b
                                    // through g.
                                    case 8002:
                                        a(data.readInt(), l_2.a(data, Bundle.CREATOR));
                                        break;
                                    case 8003:
                                        n(l_2.a(data, DataHolder.CREATOR));
                                        break;
                                    case 8004:
                                        o(l_2.a(data, DataHolder.CREATOR));
                                        break;
                                    case 8005:
                                        p(l_2.a(data, DataHolder.CREATOR));
                                        break;
                                    case 8006:
                                        q(l_2.a(data, DataHolder.CREATOR));
                                        break;
                                    case 8007:
                                        c(data.readInt(), data.readString());
                                        break;
                                    case 8008:
                                        r(l_2.a(data, DataHolder.CREATOR));
                                        break;
                                    case 8009:
                                        c(data.readString());
                                        break;
                                    case 8010:
                                        a(data.readString());
                                        break;
                                    default:
                                        switch (code) {
                                            // The 10001–10006 band mixes DataHolder callbacks (m,
                                            // D, E, F) with a lone String for b(String) and an
                                            // int-plus-Bundle for b(int, Bundle).
                                            case 10001:
                                                m(l_2.a(data, DataHolder.CREATOR));
                                                break;
                                            case 10002:
                                                b(data.readString());
                                                break;
                                            case 10003:
                                                D(l_2.a(data, DataHolder.CREATOR));
                                                break;
                                            case 10004:
                                                E(l_2.a(data, DataHolder.CREATOR));
                                                break;
                                            case 10005:
                                                b(data.readInt(), l_2.a(data, Bundle.CREATOR));
                                                break;
                                            case 10006:
                                                F(l_2.a(data, DataHolder.CREATOR));
                                                break;
                                            default:
                                                switch (code) {
                                                    case 12003:
                                                        d(data.readInt(), l_2.a(data, Bundle.CREATOR));
                                                        break;
                                                    // 12004 pairs a DataHolder with one drive a_2 value,
                                                    // read in that order.
                                                    case 12004:
                                                        a(l_2.a(data, DataHolder.CREATOR), l_2.a(data, a_2.CREATOR));
                                                        break;
                                                    case 12005:
                                                        H(l_2.a(data, DataHolder.CREATOR));
                                                        break;
                                                    case 12006:
                                                        I(l_2.a(data, DataHolder.CREATOR));
                                                        break;
                                                    case 12007:
                                                        J(l_2.a(data, DataHolder.CREATOR));
                                                        break;
                                                    case 12008:
                                                        M(l_2.a(data, DataHolder.CREATOR));
                                                        break;
                                                    default:
                                                        switch (code) {
                                                            // 12011 goes to b(DataHolder), while 12013, 12014
                                                            // and 12016 reach N, K and L, out of letter order.
                                                            case 12011:
                                                                b(l_2.a(data, DataHolder.CREATOR));
                                                                break;
                                                            case 12012:
                                                                e(data.readInt(), data.readString());
                                                                break;
                                                            case 12013:
                                                                N(l_2.a(data, DataHolder.CREATOR));
                                                                break;
                                                            case 12014:
                                                                K(l_2.a(data, DataHolder.CREATOR));
                                                                break;
                                                            case 12015:
                                                                e(data.readInt(), l_2.a(data, Bundle.CREATOR));
                                                                break;
                                                            case 12016:
                                                                L(l_2.a(data, DataHolder.CREATOR));
                                                                break;
                                                            // 12017 reads five values in sequence: a DataHolder,
                                                            // a String, then three drive a_2 values. Those three
                                                            // land in firstDriveData, secondDriveData and
                                                            // thirdDriveData in the order they were written.
                                                            case 12017:
                                                                a(l_2.a(data, DataHolder.CREATOR), data.readString(), l_2.a(data, a_2.CREATOR), l_2.a(data, a_2.CREATOR), l_2.a(data, a_2.CREATOR));
                                                                break;
                                                            default:
                                                                switch (code) {
                                                                    case 13001:
                                                                        O(l_2.a(data, DataHolder.CREATOR));
                                                                        break;
                                                                    case 13002:
                                                                        c(data.readInt());
                                                                        break;
                                                                    default:
                                                                        switch (code) {
                                                                            // 19001 reads an int followed by a parcelable of the
                                                                            // games i.a_2 type.
                                                                            case 19001:
                                                                                a(data.readInt(), l_2.a(data, com.google.android.gms.games.i.a_2.CREATOR));
                                                                                break;
                                                                            case 19002:
                                                                                a(data.readInt(), l_2.a(data));
                                                                                break;
                                                                            default:
                                                                                switch (code) {
                                                                                    case 19006:
                                                                                        Q(l_2.a(data, DataHolder.CREATOR));
                                                                                        break;
                                                                                    case 19007:
                                                                                        f(data.readInt(), l_2.a(data, Bundle.CREATOR));
                                                                                        break;
                                                                                    case 19008:
                                                                                        e(data.readInt());
                                                                                        break;
                                                                                    case 19009:
                                                                                        f(data.readInt());
                                                                                        break;
                                                                                    case 19010:
                                                                                        g(data.readInt());
                                                                                        break;
                                                                                    default:
                                                                                        switch (code) {
                                                                                            // Codes 20001 to 20009 map one-to-one onto the
                                                                                            // DataHolder callbacks R through Z.
                                                                                            case 20001:
                                                                                                R(l_2.a(data, DataHolder.CREATOR));
                                                                                                break;
                                                                                            case 20002:
                                                                                                S(l_2.a(data, DataHolder.CREATOR));
                                                                                                break;
                                                                                            case 20003:
                                                                                                T(l_2.a(data, DataHolder.CREATOR));
                                                                                                break;
                                                                                            case 20004:
                                                                                                U(l_2.a(data, DataHolder.CREATOR));
                                                                                                break;
                                                                                            case 20005:
                                                                                                V(l_2.a(data, DataHolder.CREATOR));
                                                                                                break;
                                                                                            case 20006:
                                                                                                W(l_2.a(data, DataHolder.CREATOR));
                                                                                                break;
                                                                                            case 20007:
                                                                                                X(l_2.a(data, DataHolder.CREATOR));
                                                                                                break;
                                                                                            case 20008:
                                                                                                Y(l_2.a(data, DataHolder.CREATOR));
                                                                                                break;
                                                                                            case 20009:
                                                                                                Z(l_2.a(data, DataHolder.CREATOR));
                                                                                                break;
                                                                                            default:
                                                                                                switch (code) {
                                                                                                    // 20019 and 20020 form their own band after
                                                                                                    // 20001–20009, reading an int alone or an int
                                                                                                    // followed by a Bundle.
                                                                                                    case 20019:
                                                                                                        h(data.readInt());
                                                                                                        break;
                                                                                                    case 20020:
                                                                                                        g(data.readInt(), l_2.a(data, Bundle.CREATOR));
                                                                                                        break;
                                                                                                    default:
                                                                                                        // The innermost switch collects codes that sit
                                                                                                        // alone, such as 9001, 14001 and 20012. It is the
                                                                                                        // last chance for a match before the method returns
                                                                                                        // false.
                                                                                                        switch (code) {
                                                                                                            case 9001:
                                                                                                                j(l_2.a(data, DataHolder.CREATOR));
                                                                                                                break;
                                                                                                            case 11001:
                                                                                                                c(data.readInt(), l_2.a(data, Bundle.CREATOR));
                                                                                                                break;
                                                                                                            case 12001:
                                                                                                                G(l_2.a(data, DataHolder.CREATOR));
                                                                                                                break;
                                                                                                            // 14001 is the only case that delivers several
                                                                                                            // DataHolders as one array rather than as separate
                                                                                                            // parameters.
                                                                                                            case 14001:
                                                                                                                a(data.createTypedArray(DataHolder.CREATOR));
                                                                                                                break;
                                                                                                            case 15001:
                                                                                                                P(l_2.a(data, DataHolder.CREATOR));
                                                                                                                break;
                                                                                                            case 17002:
                                                                                                                d(data.readInt());
                                                                                                                break;
                                                                                                            // 20012 reads a Status through Status.CREATOR and is
                                                                                                            // the only case that carries that type.
                                                                                                            case 20012:
                                                                                                                a(l_2.a(data, Status.CREATOR));
                                                                                                                break;
                                                                                                            // Returning false here skips writeNoException, so an
                                                                                                            // unknown code leaves the reply untouched and is
                                                                                                            // reported as unhandled to whatever invoked this
                                                                                                            // method.
                                                                                                            default:
                                                                                                                return false;
                                                                                                        }
                                                                                                }
                                                                                        }
                                                                                }
                                                                        }
                                                                }
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }
        // Reached after any matched case. The header is written only after the callback returns,
        // so a callback that throws leaves the reply without it.
        reply.writeNoException();
        // Returns true to mark the code as handled, even though nothing follows the header in the
        // reply.
        return true;
    }
}
