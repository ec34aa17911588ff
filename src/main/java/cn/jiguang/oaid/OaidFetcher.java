/*
 * Turns MdidSdkHelper's callback into a blocking return value. fetchIds, which call also reaches
 * so it can run on an executor, starts the SDK with a MittIdSupplier built around this object.
 * onIdsAvailable then puts one string into a one-slot queue: either a JSON object of the non-empty
 * identifiers or the default string. fetchIds takes that string from the queue and returns it.
 */
package cn.jiguang.oaid;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.supp.MittIdSupplier;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class OaidFetcher implements Callable {

    private Context context;
    public final LinkedBlockingQueue<String> idQueue = new LinkedBlockingQueue<>(1);

    public OaidFetcher(Context context) {
        this.context = context;
    }

    public String fetchIds() {
        try {
            int code = MdidSdkHelper.InitSdk(context, false, new MittIdSupplier(this));
            // Only return codes 0 and 1008614 wait for the callback; any other code returns the
            // default string at once. take has no timeout, so this blocks until onIdsAvailable
            // puts a value.
            if (code == 0 || code == 1008614) {
                return idQueue.take();
            } else {
                return NPStringFog.decode("");
            }
        } catch (Throwable t) {
            return NPStringFog.decode("");
        }
    }

    public void onIdsAvailable(boolean success, IdSupplier supplier) {
        try {
            String emptyResult = NPStringFog.decode("");
            if (supplier == null) {
                idQueue.put(emptyResult);
                return;
            }
            JSONObject jsonObject = new JSONObject();
            String oaid = supplier.getOAID();
            String vaid = supplier.getVAID();
            String aaid = supplier.getAAID();
            // A key is added only for a non-empty identifier, so a supplier with none yields "{}".
            if (!TextUtils.isEmpty(oaid)) {
                jsonObject.put(NPStringFog.decode(""), oaid);
            }
            if (!TextUtils.isEmpty(vaid)) {
                jsonObject.put(NPStringFog.decode(""), vaid);
            }
            if (!TextUtils.isEmpty(aaid)) {
                jsonObject.put(NPStringFog.decode(""), aaid);
            }
            String result = jsonObject.toString();
            idQueue.put(result);
        } catch (Throwable t) {
            // Even on failure a value is put, so a thread blocked in fetchIds is released.
            try {
                idQueue.put(NPStringFog.decode(""));
            } catch (Throwable t1) {
                //ignore
            }
        }
    }

    @Override
    public Object call() {
        return fetchIds();
    }
}
