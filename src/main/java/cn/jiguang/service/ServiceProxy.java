/*
 * Makes one binder call to a remote service and reads a single string reply, writing an interface
 * token derived from a hashed name.
 */
package cn.jiguang.service;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import cn.jiguang.util2.StringUtils2;
import cn.jiguang.log.Logger;

import obfuse.NPStringFog;

public class ServiceProxy implements IInterface {
    private IBinder binder;
    private String interfaceToken;

    public ServiceProxy(IBinder iBinder) {
        this.binder = iBinder;
        this.interfaceToken = StringUtils2.hashString(NPStringFog.decode(""));
    }

    @Override
    public IBinder asBinder() {
        // Returns null rather than the wrapped binder.
        return null;
    }

    public String fetchValue(Context context) {
        if (context == null) {
            return NPStringFog.decode("");
        }
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        String decode = NPStringFog.decode("");
        try {
            obtain.writeInterfaceToken(this.interfaceToken);
            // Flags 0 make this a synchronous call. readException rethrows a remote failure into
            // the catch, which leaves the default string as the result.
            this.binder.transact(1, obtain, obtain2, 0);
            obtain2.readException();
            decode = obtain2.readString();
        } catch (Throwable th) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
        } finally {
            // Both parcels come from the shared Parcel pool and are recycled on every path,
            // including failures.
            obtain2.recycle();
            obtain.recycle();
        }
        return decode;
    }
}
