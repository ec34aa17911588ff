/*
 * Wraps a remote binder and asks it for one string identifier in a single Parcel transaction,
 * using the interface token set up in the constructor. Any failure is logged and the method
 * returns its default string.
 */
package cn.jiguang.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import cn.jiguang.util2.StringUtils2;
import cn.jiguang.log.Logger;

import obfuse.NPStringFog;

public class ServiceProxy implements IInterface {

    private String descriptor;
    private IBinder remote;

    public ServiceProxy(IBinder paramIBinder) {
        this.remote = paramIBinder;
        this.descriptor = StringUtils2.hashString(NPStringFog.decode(""));
    }

    public String fetchId() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String id = NPStringFog.decode("");
        try {
            data.writeInterfaceToken(this.descriptor);
            // Transaction code 1 with flags 0 is a synchronous call. readException rethrows an
            // error raised by the remote side, so it lands in the catch instead of a bad reply
            // being read.
            remote.transact(1, data, reply, 0);
            reply.readException();
            id = reply.readString();
        } catch (Exception e) {
            Logger.warn(NPStringFog.decode(""),
                    NPStringFog.decode("") + e.getMessage());
        } finally {
            // Both parcels are recycled on every path, including after an exception.
            reply.recycle();
            data.recycle();
        }
        return id;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
