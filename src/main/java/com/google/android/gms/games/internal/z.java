/*
 * Client-side proxy for y. Each method starts from the Parcel returned by c(), writes its
 * arguments in parameter order, and hands the parcel with a fixed numeric code to a or b inherited
 * from a_2. The two methods that return a value use a(code, data), read the Intent or Bundle from
 * the returned parcel and then recycle it. The void methods use b(code, data) and read nothing
 * back. The receiving side must read the fields in the same order under the same code.
 */
package com.google.android.gms.games.internal;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.games.g.n;
import com.google.android.gms.internal.h.a_2;
import com.google.android.gms.internal.h.l_2;

public final class z extends a_2 implements y {
    /**
     * The constructor is package-private, so instances are made only inside this package from a
     * binder passed in; the IGamesService string goes to a_2.
     */
    z(IBinder binder) {
        super(binder, "com.google.android.gms.games.internal.IGamesService");
    }

    @Override
    public final Intent a(String value, int first, int second) throws RemoteException {
        Parcel data = c();
        data.writeString(value);
        data.writeInt(first);
        data.writeInt(second);
        // Code 18001 carries the String first and then the two ints, so first and second must be
        // read back in that order.
        Parcel reply = a(18001, data);
        Intent intent = l_2.a(reply, Intent.CREATOR);
        // The reply is recycled only after the Intent has been read, because a recycled Parcel
        // must not be read again.
        reply.recycle();
        return intent;
    }

    @Override
    public final Bundle a() throws RemoteException {
        Parcel reply = a(5004, c());
        Bundle bundle = l_2.a(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final void a(long value) {
        Parcel data = c();
        data.writeLong(value);
        b(5001, data);
    }

    @Override
    public final void a(IBinder binder, Bundle bundle) {
        Parcel data = c();
        data.writeStrongBinder(binder);
        l_2.a(data, bundle);
        b(5005, data);
    }

    @Override
    public final void a(u callbacks) {
        Parcel data = c();
        l_2.a(data, callbacks);
        b(5002, data);
    }

    @Override
    public final void a(u callbacks, String name, long value, String extra) {
        Parcel data = c();
        l_2.a(data, callbacks);
        data.writeString(name);
        data.writeLong(value);
        data.writeString(extra);
        b(7002, data);
    }

    @Override
    public final void a(u callbacks, String name, n gamesData, com.google.android.gms.drive.a_2 driveData) {
        Parcel data = c();
        l_2.a(data, callbacks);
        data.writeString(name);
        l_2.a(data, gamesData);
        l_2.a(data, driveData);
        b(12007, data);
    }

    @Override
    public final void a(u callbacks, String name, String extra, n gamesData, com.google.android.gms.drive.a_2 driveData) {
        Parcel data = c();
        l_2.a(data, callbacks);
        data.writeString(name);
        data.writeString(extra);
        l_2.a(data, gamesData);
        l_2.a(data, driveData);
        b(12033, data);
    }

    @Override
    public final void a(u callbacks, String name, boolean flag, int count) {
        Parcel data = c();
        l_2.a(data, callbacks);
        data.writeString(name);
        l_2.a(data, flag);
        data.writeInt(count);
        b(15001, data);
    }

    @Override
    public final void a(u callbacks, boolean flag) {
        Parcel data = c();
        l_2.a(data, callbacks);
        l_2.a(data, flag);
        b(12002, data);
    }

    @Override
    public final void a(w client, long value) {
        Parcel data = c();
        l_2.a(data, client);
        data.writeLong(value);
        b(15501, data);
    }

    @Override
    public final void b() {
        b(5006, c());
    }
}
