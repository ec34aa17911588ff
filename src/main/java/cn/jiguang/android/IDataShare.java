/*
 * Binder interface whose two calls share one wire layout: interface token, target string, action
 * string, then a presence flag and an optional Bundle. execute returns a Bundle encoded the same
 * way, and onAction returns nothing. asInterface gives a caller either the local Stub or a Proxy
 * that writes the parcel. On the service side, onTransact reads the parcel back and calls the
 * subclass's execute or onAction.
 */
package cn.jiguang.android;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import obfuse.NPStringFog;

/**
 * The binder interface of the core's service: actions for a component of the core's process.
 */
public interface IDataShare extends IInterface {

    Bundle execute(String target, String action, Bundle bundle) throws RemoteException;

    void onAction(String target, String action, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IDataShare {

        static final String DESCRIPTOR = NPStringFog.decode("");
        /**
         * Codes start at FIRST_CALL_TRANSACTION, the first code available for user calls, and both
         * sides must use these exact values.
         */
        static final int TRANSACTION_execute = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onAction = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // attachInterface registers the descriptor so that queryLocalInterface finds this
            // object inside the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDataShare asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Inside the same process the Stub itself is returned and calls skip parceling; any
            // other binder is wrapped in a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDataShare) {
                return (IDataShare) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any other code, including binder's own system transactions, goes to Binder's default
            // handling.
            if (code != TRANSACTION_execute && code != TRANSACTION_onAction) {
                return super.onTransact(code, data, reply, flags);
            }
            // A parcel whose interface token is not DESCRIPTOR is rejected with a
            // SecurityException.
            data.enforceInterface(DESCRIPTOR);
            String target = data.readString();
            String action = data.readString();
            // Reads in the same order Proxy.call writes: target, action, then a flag where 0 means
            // no Bundle follows.
            Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            if (code == TRANSACTION_execute) {
                Bundle result = execute(target, action, bundle);
                // writeNoException must come before the payload because the proxy calls
                // readException before reading the result.
                reply.writeNoException();
                if (result != null) {
                    // Writes 1 followed by the Bundle, or 0 alone for a null result, the same
                    // encoding the request uses.
                    reply.writeInt(1);
                    result.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
            } else {
                onAction(target, action, bundle);
                reply.writeNoException();
            }
            return true;
        }

        private static class Proxy implements IDataShare {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Returns the reply parcel unread; the caller must read and recycle it, while the
             * request parcel is always recycled here.
             */
            private Parcel call(int code, String target, String action, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(target);
                    data.writeString(action);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags of 0 make the call synchronous, so transact returns only after the
                    // reply has been filled.
                    remote.transact(code, data, reply, 0);
                    // Rethrows on this side any exception the service wrote into the reply.
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public Bundle execute(String target, String action, Bundle bundle) throws RemoteException {
                Parcel reply = call(TRANSACTION_execute, target, action, bundle);
                try {
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void onAction(String target, String action, Bundle bundle) throws RemoteException {
                // onAction needs nothing from the reply beyond the exception check in call, so it
                // recycles the parcel at once.
                call(TRANSACTION_onAction, target, action, bundle).recycle();
            }
        }
    }
}
