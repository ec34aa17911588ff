/*
 * Asks a remote service, through a raw IBinder transaction, for an identity string for the calling
 * app. getDeviceIdentity gathers the app's package name and a hex digest of its first signing
 * certificate, which getSignatureHash computes once and caches. transactString then writes these
 * with appKey into a Parcel after the interface token and returns the string the service sends
 * back. Failures at each step are logged and end in a default string rather than an exception.
 */
package cn.jiguang.binder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;

import cn.jiguang.util2.StringUtils2;
import cn.jiguang.log.Logger;

import java.security.MessageDigest;

import obfuse.NPStringFog;

public class SignatureIdProxy implements IInterface {

    private IBinder binder;

    private String appKey;
    private String secret;
    private String channel;

    private String signatureHash;

    private String descriptor;


    /**
     * The values derived here through StringUtils2.hashString stay fixed for the proxy's lifetime
     * and are reused by every transaction.
     */
    public SignatureIdProxy(IBinder iBinder) {
        binder = iBinder;
        appKey = StringUtils2.hashString(NPStringFog.decode(""));
        secret = StringUtils2.hashString(NPStringFog.decode(""));
        channel = StringUtils2.hashString(NPStringFog.decode(""));
        descriptor = StringUtils2.hashString(NPStringFog.decode(""));
    }

    private String transactString(String packageName, String signatureHash, String appKey) {
        Parcel localParcel = Parcel.obtain();
        Parcel localParcel_reply = Parcel.obtain();
        String result = NPStringFog.decode("");
        try {
            localParcel.writeInterfaceToken(descriptor);
            localParcel.writeString(packageName);
            localParcel.writeString(signatureHash);
            localParcel.writeString(appKey);
            // Transaction code 1 with flags 0 is a synchronous call, so the thread waits for the
            // reply. readException rethrows any exception the service reported, so a remote error
            // also lands in the catch and leaves result at its default.
            binder.transact(1, localParcel, localParcel_reply, 0);
            localParcel_reply.readException();
            result = localParcel_reply.readString();
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        } finally {
            // Both parcels are recycled on every path, whether the transaction succeeded or
            // failed.
            localParcel_reply.recycle();
            localParcel.recycle();
        }
        return result;
    }

    private String getSignatureHash(Context mContext) {
        String packageName = mContext.getPackageName();
        // The digest is cached in the field, and while it is still empty each call tries again,
        // for example after a failed package lookup.
        if (TextUtils.isEmpty(signatureHash)) {
            Signature[] signatures = null;
            try {
                signatures = mContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + packageName + NPStringFog.decode("") + e.getMessage());
            }

            if (null != signatures && signatures.length > 0) {
                byte[] sigBytes = signatures[0].toByteArray();
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance(NPStringFog.decode(""));
                    if (null != messageDigest) {
                        byte[] digestBytes = messageDigest.digest(sigBytes);
                        StringBuilder sb = new StringBuilder();
                        for (byte digestByte : digestBytes) {
                            // OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps
                            // a zero-padded pair: byte 0x0A gives 0x10A, then "10a", then "0a",
                            // and byte -1 gives 0x1FF, then "1ff", then "ff".
                            sb.append(Integer.toHexString((digestByte & 0xFF) | 0x100).substring(1, 3));
                        }
                        signatureHash = sb.toString();
                    }
                } catch (Throwable e) {
                    Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                }
            }
        }
        return signatureHash;
    }


    public String getDeviceIdentity(Context context) {
        if (context == null) {
            return NPStringFog.decode("");
        }
        return transactString(context.getPackageName(), getSignatureHash(context), appKey);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
