/*
 * Fetches the device identifiers returned by IdSupplier from the MdidSdkHelper SDK and turns its
 * asynchronous callback into a blocking result. fetchOaid starts the SDK with a MittIdSupplierv2
 * built around this fetcher, then waits on a one-slot queue that onIdsAvailable fills with a JSON
 * string. call() lets the same work run on an executor.
 */
package cn.jiguang.oaid2;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.supp.MittIdSupplierv2;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IdSupplier;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class OaidFetcher implements Callable {

    public final LinkedBlockingQueue<String> resultQueue = new LinkedBlockingQueue<String>(1);
    private Context context;

    public OaidFetcher(Context context) {
        this.context = context;
    }

    public String fetchOaid() {
        try {
            int errCode = MdidSdkHelper.InitSdk(context, false, new MittIdSupplierv2(this));
            // for these init results the ids are handed over through the callback
            if (errCode == 0 || errCode == 1008614) {
                // take() has no timeout, so this blocks until onIdsAvailable puts a value; any
                // other init result returns the default string at once.
                return resultQueue.take();
            }
        } catch (Throwable e) {
        }
        return NPStringFog.decode("");
    }

    public void onIdsAvailable(boolean supported, IdSupplier idSupplier) {

        try {
            String oaidResult = NPStringFog.decode("");
            if (idSupplier != null) {
                // Only non-empty ids become keys, so with none present the result is "{}"; the
                // supported flag is never consulted.
                JSONObject oaidObj = new JSONObject();
                String oaid = idSupplier.getOAID();
                String vaid = idSupplier.getVAID();
                String aaid = idSupplier.getAAID();

                if (!TextUtils.isEmpty(oaid)) {
                    oaidObj.put(NPStringFog.decode(""), oaid);
                }
                if (!TextUtils.isEmpty(vaid)) {
                    oaidObj.put(NPStringFog.decode(""), vaid);
                }
                if (!TextUtils.isEmpty(aaid)) {
                    oaidObj.put(NPStringFog.decode(""), aaid);
                }
                oaidResult = oaidObj.toString();
            }
            resultQueue.put(oaidResult);
        } catch (Throwable e) {
            try {
                // A value is still queued on failure, so the take() waiting in fetchOaid is
                // released.
                resultQueue.put(NPStringFog.decode(""));
            } catch (Throwable ex) {
            }
        }
    }

    @Override
    public Object call() {
        return fetchOaid();
    }
}
