/*
 * Declares the service calls that z implements as a proxy, each method mapping to one transaction
 * code. Most of the methods take a u callbacks object as their first argument. Only the methods
 * that return an Intent or a Bundle declare RemoteException.
 */
package com.google.android.gms.games.internal;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.drive.a_2;
import com.google.android.gms.games.g.n;

public interface y extends IInterface {
    Intent a(String value, int first, int second) throws RemoteException;

    Bundle a() throws RemoteException;

    void a(long value);

    void a(IBinder binder, Bundle bundle);

    void a(u callbacks);

    void a(u callbacks, String name, long value, String extra);

    void a(u callbacks, String name, n gamesData, a_2 driveData);

    void a(u callbacks, String name, String extra, n gamesData, a_2 driveData);

    void a(u callbacks, String name, boolean flag, int count);

    void a(u callbacks, boolean flag);

    void a(w client, long value);

    void b();
}
