// Stand-in for the Play-services binder base (receiving side): checks the interface token and hands each call to a().
package com.google.android.gms.internal.h;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class f_2 extends Binder implements IInterface {
    protected f_2(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return a(code, data, reply, flags);
    }

    // Handles one call; false when the code is not known.
    protected abstract boolean a(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}
