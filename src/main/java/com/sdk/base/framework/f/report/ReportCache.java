/*
 * Gathers report data in one static ApiResult and turns it into a JSON string for a given action
 * code. The recorder methods add IDs, hosts, URL entries and a detail string to store.getData().
 * Each recorder swallows every Throwable, so an uncreated store or null list just drops the event.
 * initStore or getStore must run before recording. buildPayload reads the same store, and for the
 * known action codes it needs the store to exist.
 */
package com.sdk.base.framework.f.report;

import android.net.Uri;

import com.sdk.base.framework.model.ApiResult;
import com.sdk.base.framework.model.FileEntry;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.util.crypto.ParamDecoder;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCache {

    private static final String TAG = ReportCache.class.getSimpleName();

    /**
     * 数据缓存
     */
    private static ApiResult store;

    /**
     * 构建上报数据
     *
     * @param action
     * @return
     * @throws JSONException
     */
    public static String buildPayload(int action) throws JSONException {
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        // 302001 sends the recorded IDs, 302002 the hosts, 101005 the URL entries, and 302003 the
        // saved detail string. Any other code skips building, and the method returns the fallback
        // string below.
        switch (action) {
            case 302001:
                jsonObject = buildIdJson();
                break;
            case 302002:
                jsonObject = buildHostJson();
                break;
            case 101005:
                jsonObject = new JSONObject();
                jsonObject.put(NPStringFog.decode(""), store.getCode());
                jsonObject.put(NPStringFog.decode(""), 1);

                JSONObject extendObj = new JSONObject();
                extendObj.put(NPStringFog.decode(""), 2);
                extendObj.put(NPStringFog.decode(""), 3);

                jsonObject.put(NPStringFog.decode(""), extendObj);

                jsonArray = new JSONArray();
                // Each recorded URL becomes one object holding its name and length, kept in the
                // order it was recorded.
                List<FileEntry> entries = store.getData().getEntries();
                for (FileEntry entry : entries) {
                    JSONObject object = new JSONObject();
                    object.put(NPStringFog.decode(""), entry.getName());
                    object.put(NPStringFog.decode(""), entry.getSize());
                    jsonArray.put(object);
                }
                jsonObject.put(NPStringFog.decode(""), jsonArray);
                break;
            case 302003:
                jsonObject = new JSONObject();
                jsonObject.put(NPStringFog.decode(""), store.getCode());
                jsonObject.put(NPStringFog.decode(""), 2);
                jsonArray = new JSONArray();
                // Only the latest detail passed to saveEntry is sent, as a single-element array.
                jsonArray.put(store.getData().getDetail());
                jsonObject.put(NPStringFog.decode(""), jsonArray);
                break;
            default:
                break;
        }
        // An unmatched action code gives the fallback string rather than null.
        return (jsonObject != null) ? jsonObject.toString() : NPStringFog.decode("");
    }

    /**
     * 初始化数据存储容器
     */
    public static void initStore() {
        // Replaces any existing store, so all data recorded so far is thrown away.
        store = new ApiResult();
    }

    /**
     * 记录服务ID
     *
     * @param id
     */
    public static void addId(String id) {
        try {
            List<String> ids = store.getData().getIds();
            // The list is read, appended to and set back, and duplicates are kept. If store or its
            // list is null, the exception is swallowed and the ID is lost.
            ids.add(id);
            store.getData().setIds(ids);
        } catch (Throwable t) {
            // no-op, just drop this event
        }
    }

    /**
     * 记录URl
     *
     * @param url
     * @param length
     */
    public static void recordUrl(String url, long length) {
        try {
            // 尚未记录标识时，从 URL 参数中取出
            if (Log2.isNotEmpty(url) && Log2.isEmpty(store.getMessage())) {
                Uri destUri = Uri.parse(url);
                String id = destUri.getQueryParameter(NPStringFog.decode(""));
                String p = destUri.getQueryParameter(NPStringFog.decode(""));
                // When the wrapping parameter is present, its value is decoded by ParamDecoder and
                // parsed as a URI of its own. Its query parameter then replaces the ID read from
                // the outer URL.
                if (Log2.isNotEmpty(p)) {
                    id = Uri.parse(ParamDecoder.decode(p)).getQueryParameter(NPStringFog.decode(""));
                }
                store.setMessage(id);
            }
            List<FileEntry> entries = store.getData().getEntries();
            FileEntry entry = new FileEntry();
            entry.setName(url);
            entry.setSize(length);

            // The entry is added even for an empty or null url, because only the identifier step
            // checks the url.
            entries.add(entry);
            store.getData().setEntries(entries);
        } catch (Throwable t) {
            // no-op, just drop this event
        }
    }

    /**
     * 获取数据
     *
     * @return
     */
    public static ApiResult getStore() {
        // Creates the store lazily, so getStore never returns null.
        if (store == null) {
            initStore();
        }
        return store;
    }

    /**
     * 添加地址
     *
     * @param ip
     */
    public static void addHost(String ip) {
        try {
            List<String> hosts = store.getData().getHosts();
            hosts.add(ip);
            store.getData().setHosts(hosts);
        } catch (Throwable t) {
            // no-op, just drop this event
        }
    }

    /**
     * 构建地址数据
     *
     * @return
     * @throws JSONException
     */
    private static JSONObject buildHostJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(NPStringFog.decode(""), store.getCode());
        jsonObject.put(NPStringFog.decode(""), 2);
        JSONArray jsonArray = new JSONArray();
        List<String> list = store.getData().getHosts();
        for (String host : list) {
            jsonArray.put(host);
        }
        jsonObject.put(NPStringFog.decode(""), jsonArray);
        return jsonObject;
    }

    /**
     * 存储数据
     *
     * @param ids
     */
    public static void saveEntry(String ids) {
        try {
            // Overwrites any earlier detail instead of adding to it.
            store.getData().setDetail(ids);
        } catch (Throwable t) {
            // no-op, just drop this event
        }
    }

    /**
     * 构建服务ID数据
     *
     * @return
     * @throws JSONException
     */
    private static JSONObject buildIdJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(NPStringFog.decode(""), store.getCode());
        jsonObject.put(NPStringFog.decode(""), 2);
        JSONArray jsonArray = new JSONArray();
        List<String> list = store.getData().getIds();
        // IDs are sent in the order they were recorded, duplicates included.
        for (String ids : list) {
            jsonArray.put(ids);
        }
        jsonObject.put(NPStringFog.decode(""), jsonArray);
        return jsonObject;
    }
}
