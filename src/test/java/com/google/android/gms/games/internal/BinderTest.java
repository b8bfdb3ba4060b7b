/*
 * Checks the binder wire format of three classes with Robolectric's Parcel and Binder. The first
 * test wraps a recording Service in z and expects each call to arrive under the games service's
 * interface token, with its code, its one-way flag and its fields in argument order. The second
 * sends parcels straight to a Recorder, a subclass of v whose named methods log themselves, and
 * compares the log with the methods each code is expected to reach. The third expects an anonymous
 * x to answer code 1001 with the no-exception marker before the value. In both receiving tests an
 * unknown code returns false and leaves the reply empty.
 */
package com.google.android.gms.games.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.a_2;
import com.google.android.gms.internal.h.f_2;
import com.google.android.gms.internal.h.l_2;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderTest {

    // A receiving binder standing for the games service: records each call's code, one-way flag and fields.
    private static class Service extends Binder {
        /**
         * One entry per transaction, in arrival order; the test reads entries by index.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws unless the parcel begins with this descriptor, so a call sent under another
            // interface fails instead of being recorded.
            data.enforceInterface("com.google.android.gms.games.internal.IGamesService");
            // 18001 is the only two-way call here: its string and two ints are recorded, then the
            // reply gets the no-exception marker and an Intent whose action the caller returns.
            if (code == 18001) {
                calls.add(code + " " + data.readString() + " " + data.readInt() + " " + data.readInt());
                reply.writeNoException();
                l_2.b(reply, new Intent("shown"));
            } else {
                // Other codes are recorded with whether they came one-way and whether a binder was
                // sent, then the remaining fields in the order they were written; reading them out
                // of order would garble the entry.
                calls.add(code + " oneway=" + (flags == IBinder.FLAG_ONEWAY) + " " + (data.readStrongBinder() != null)
                        + " " + data.readString() + " " + l_2.a(data) + " " + data.readInt());
            }
            // Every code is accepted, so an unexpected code shows up in calls rather than as a
            // failed transact.
            return true;
        }
    }

    @Test
    public void zSendsEachCallWithItsCodeAndFieldsInOrder() throws Exception {
        Service service = new Service();
        z games = new z(service);

        // The returned action proves that z read the reply Service wrote.
        assertEquals("shown", games.a("board", 2, 9).getAction());
        games.a(new Recorder(), "save", true, 3);

        assertEquals("18001 board 2 9", service.calls.get(0));
        // Expected: code 15001, sent one-way, a non-null binder from the Recorder, then "save",
        // true and 3 in argument order.
        assertEquals("15001 oneway=true true save true 3", service.calls.get(1));
    }

    // Sends a call to a receiving binder of the program, its interface token first.
    private static boolean send(f_2 to, int code, Parcel reply, Consumer<Parcel> fields) throws Exception {
        Parcel data = Parcel.obtain();
        // The token comes from the receiver itself, so its interface check passes.
        data.writeInterfaceToken(to.getInterfaceDescriptor());
        fields.accept(data);
        // Flags 0 makes a two-way call; the result tells whether the receiver handled the code.
        return to.transact(code, data, reply, 0);
    }

    private static void deliver(Recorder to, int code, Consumer<Parcel> fields) throws Exception {
        // The reply is discarded; only the recorded calls are checked.
        send(to, code, Parcel.obtain(), fields);
    }

    private static void holder(Parcel p, int status) {
        // One column "c" with one row; the status code is the only part Recorder logs, as dh
        // followed by the number.
        l_2.a(p, new DataHolder(new String[] {"c"}, new Object[][] {{"v"}}, status));
    }

    private static Bundle bundle(String value) {
        Bundle b = new Bundle();
        b.putString("k", value);
        return b;
    }

    @Test
    public void vCallsTheMethodItsCodeNamesWithTheFieldsInOrder() throws Exception {
        Recorder callbacks = new Recorder();
        // Each delivery writes the fields for one code, and every holder status or int is unique,
        // so the log shows which field reached which parameter.
        deliver(callbacks, 5005, p -> { holder(p, 1); holder(p, 2); });
        deliver(callbacks, 5016, p -> { });
        deliver(callbacks, 6001, p -> p.writeString("x"));
        deliver(callbacks, 8002, p -> { p.writeInt(4); l_2.a(p, bundle("b")); });
        deliver(callbacks, 10002, p -> p.writeString("y"));
        deliver(callbacks, 12004, p -> { holder(p, 5); l_2.a(p, new a_2(bundle("d"))); });
        deliver(callbacks, 12017, p -> { holder(p, 6); p.writeString("s");
            for (String d : new String[] {"d1", "d2", "d3"}) l_2.a(p, new a_2(bundle(d))); });
        deliver(callbacks, 13002, p -> p.writeInt(7));
        deliver(callbacks, 19002, p -> { p.writeInt(8); l_2.a(p, true); });
        deliver(callbacks, 19008, p -> p.writeInt(9));
        deliver(callbacks, 20001, p -> holder(p, 10));
        deliver(callbacks, 20020, p -> { p.writeInt(11); l_2.a(p, bundle("e")); });
        // Per the expected log, an int of -1 here makes a(DataHolder[]) receive null, which is
        // logged as "a null".
        deliver(callbacks, 14001, p -> p.writeInt(-1));

        // One entry per delivery, in order: 5005 reaches a with two holders (dh1 dh2), 5016 the
        // no-argument a, 6001 d with x, and so on; only methods that call r appear.
        assertEquals("[a dh1 dh2, a, d x, a 4 b, b y, a dh5 d, a dh6 s d1 d2 d3, c 7, a 8 true, e 9, R dh10, g 11 e, a null]",
                callbacks.calls.toString());

        Parcel reply = Parcel.obtain();
        // 5016 carries no fields yet returns true, with a reply of four bytes, one int 0, the
        // no-exception marker.
        assertTrue(send(callbacks, 5016, reply, p -> { }));
        assertEquals(4, reply.dataSize());
        assertEquals(0, reply.readInt());
        Parcel none = Parcel.obtain();
        // 5012 reaches no method; transact returns false and nothing is written to the reply.
        assertFalse(send(callbacks, 5012, none, p -> { }));
        assertEquals(0, none.dataSize());
        // Thirteen deliveries plus the 5016 sent above make 14 entries; the unknown 5012 added
        // none.
        assertEquals(14, callbacks.calls.size());
    }

    @Test
    public void xAnswers1001WithTheNoExceptionMarkerBeforeTheValue() throws Exception {
        // Only a() is overridden; its value is what the 1001 reply must carry.
        x client = new x() {
            @Override
            public b_2 a() {
                return new b_2(bundle("client"));
            }
        };
        Parcel reply = Parcel.obtain();
        assertTrue(send(client, 1001, reply, p -> { }));
        // The reply opens with 0, the no-exception marker, and only then the parcelled value.
        assertEquals(0, reply.readInt());
        assertEquals("client", l_2.a(reply, b_2.CREATOR).getData().getString("k"));

        Parcel none = Parcel.obtain();
        assertFalse(send(client, 1002, none, p -> { }));
        assertEquals(0, none.dataSize());
    }
}

// Callbacks that record each call as the method's name and its fields. Only the methods the test's codes name
// record: a call that reaches any other leaves no entry, and the test fails.
class Recorder extends v {
    final List<String> calls = new ArrayList<>();

    /**
     * Builds the entry from the name and each field: a DataHolder as dh plus its status code, a
     * Bundle or an a_2 as its "k" string, and anything else through string concatenation, so null
     * prints as "null".
     */
    private void r(String name, Object... fields) {
        StringBuilder call = new StringBuilder(name);
        for (Object f : fields) {
            call.append(' ').append(f instanceof DataHolder ? "dh" + ((DataHolder) f).getStatusCode()
                    : f instanceof Bundle ? ((Bundle) f).getString("k")
                    : f instanceof a_2 ? ((a_2) f).getData().getString("k") : f);
        }
        calls.add(call.toString());
    }

    public void A(DataHolder p) { } public void B(DataHolder p) { } public void C(DataHolder p) { }
    public void D(DataHolder p) { } public void E(DataHolder p) { } public void F(DataHolder p) { }
    public void G(DataHolder p) { } public void H(DataHolder p) { } public void I(DataHolder p) { }
    public void J(DataHolder p) { } public void K(DataHolder p) { } public void L(DataHolder p) { }
    public void M(DataHolder p) { } public void N(DataHolder p) { } public void O(DataHolder p) { }
    public void P(DataHolder p) { } public void Q(DataHolder p) { }
    public void R(DataHolder p) { r("R", p); }
    public void S(DataHolder p) { } public void T(DataHolder p) { } public void U(DataHolder p) { }
    public void V(DataHolder p) { } public void W(DataHolder p) { } public void X(DataHolder p) { }
    public void Y(DataHolder p) { } public void Z(DataHolder p) { }
    public void a() { r("a"); }
    public void a(int p) { } public void a(int p, int q, String r) { }
    public void a(int p, Bundle q) { r("a", p, q); }
    public void a(int p, com.google.android.gms.games.i.a_2 q) { } public void a(int p, String q) { } public void a(int p, String q, boolean r) { }
    public void a(int p, boolean q) { r("a", p, q); }
    public void a(Status p) { } public void a(DataHolder p) { }
    public void a(DataHolder p, DataHolder q) { r("a", p, q); }
    public void a(DataHolder p, a_2 q) { r("a", p, q); }
    public void a(DataHolder p, String q, a_2 r, a_2 s, a_2 t) { r("a", p, q, r, s, t); }
    public void a(DataHolder p, String[] q) { } public void a(com.google.android.gms.games.d.a.a_2 p) { } public void a(String p) { }
    /**
     * Cast to Object so the array reaches r as one field instead of being spread into its varargs.
     */
    public void a(DataHolder[] p) { r("a", (Object) p); }
    public void b(int p) { } public void b(int p, Bundle q) { } public void b(int p, String q) { }
    public void b(DataHolder p) { } public void b(DataHolder p, String[] q) { }
    public void b(String p) { r("b", p); }
    public void c(int p) { r("c", p); }
    public void c(int p, Bundle q) { } public void c(int p, String q) { } public void c(DataHolder p) { }
    public void c(DataHolder p, String[] q) { } public void c(String p) { } public void d(int p) { }
    public void d(int p, Bundle q) { } public void d(int p, String q) { } public void d(DataHolder p) { }
    public void d(DataHolder p, String[] q) { }
    public void d(String p) { r("d", p); }
    public void e(int p) { r("e", p); }
    public void e(int p, Bundle q) { } public void e(int p, String q) { } public void e(DataHolder p) { }
    public void e(DataHolder p, String[] q) { } public void e(String p) { } public void f(int p) { }
    public void f(int p, Bundle q) { } public void f(DataHolder p) { } public void f(DataHolder p, String[] q) { }
    public void g(int p) { }
    public void g(int p, Bundle q) { r("g", p, q); }
    public void g(DataHolder p) { } public void h(int p) { } public void h(DataHolder p) { }
    public void i(DataHolder p) { } public void j(DataHolder p) { } public void k(DataHolder p) { }
    public void l(DataHolder p) { } public void m(DataHolder p) { } public void n(DataHolder p) { }
    public void o(DataHolder p) { } public void p(DataHolder p) { } public void q(DataHolder p) { }
    public void r(DataHolder p) { } public void s(DataHolder p) { } public void t(DataHolder p) { }
    public void u(DataHolder p) { } public void v(DataHolder p) { } public void w(DataHolder p) { }
    public void x(DataHolder p) { } public void y(DataHolder p) { } public void z(DataHolder p) { }
}
