/*
 * Sends task, sign-in, calendar and red-pack requests for the current session through ApiClient2,
 * with one fresh form map per call. Every method adds the session value from
 * SdkSession.getGsdam2() at call time and posts to ServerUrls.bbsFullUrlAlt. The first four
 * methods take a tag and use postForm; the red-pack methods take none and use the untagged post.
 * The instance is a lazily created singleton that keeps the application context from its first
 * creation.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.util.ServerUrls;

import java.util.HashMap;

import obfuse.NPStringFog;

public final class TaskClient {
    private static TaskClient instance;
    /**
     * Holds whatever context the constructor gets; getInstance always passes the application
     * context.
     */
    private Context appContext;

    static {
        new StringBuilder().append(ServerUrls.bbsApiUrl)
                .append(NPStringFog.decode(""));
        new StringBuilder().append(ServerUrls.bbsApiUrl)
                .append(NPStringFog.decode(""));
    }

    private TaskClient(Context context) {
        this.appContext = context;
    }

    /**
     * Creates the instance on the first call only; the contexts passed to any later calls are
     * ignored.
     */
    public static TaskClient getInstance(Context context) {
        if (instance == null) {
            instance = new TaskClient(context.getApplicationContext());
        }
        return instance;
    }

    public void getPointsTaskList(Object tag, ApiCallback callback) {
        HashMap<String, String> server_params = new HashMap<String, String>();
        server_params.put(NPStringFog.decode(""), "task");
        server_params.put(NPStringFog.decode(""), "getPointsTaskList");
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        String url = ServerUrls.bbsFullUrlAlt;
        ApiClient2.postForm(tag, appContext, url, server_params, callback);
    }

    /**
     * Sends taskid with the getTaskReward action; the answer goes to callback through postForm.
     */
    public void submitTask(Object tag, String taskid, ApiCallback callback) {
        HashMap<String, String> server_params = new HashMap<String, String>();
        server_params.put(NPStringFog.decode(""), "task");
        server_params.put(NPStringFog.decode(""), "getTaskReward");
        server_params.put(NPStringFog.decode(""), taskid);
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        String url = ServerUrls.bbsFullUrlAlt;
        ApiClient2.postForm(tag, appContext, url, server_params, callback);
    }

    /**
     * year and month go as given, with no range check or padding here.
     */
    public void getCalendar(Object tag, String year, String month, ApiCallback callback) {
        HashMap<String, String> server_params = new HashMap<String, String>();
        server_params.put(NPStringFog.decode(""), "task");
        server_params.put(NPStringFog.decode(""), "calendar");
        server_params.put(NPStringFog.decode(""), year);
        server_params.put(NPStringFog.decode(""), month);
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        String url = ServerUrls.bbsFullUrlAlt;
        ApiClient2.postForm(tag, appContext, url, server_params, callback);
    }

    public void signIn(Object tag, ApiCallback callback) {
        HashMap<String, String> server_params = new HashMap<String, String>();
        server_params.put(NPStringFog.decode(""), "task");
        server_params.put(NPStringFog.decode(""), "sign");
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        String url = ServerUrls.bbsFullUrlAlt;
        ApiClient2.postForm(tag, appContext, url, server_params, callback);
    }

    /**
     * page is turned into text by concatenation, so 3 becomes "3"; no tag is sent on this untagged
     * post.
     */
    public void getRedPackList(int page, ApiCallback callback) {
        HashMap<String, String> server_params = new HashMap<String, String>();
        server_params.put(NPStringFog.decode(""), "activity");
        server_params.put(NPStringFog.decode(""), "redpacklist");
        server_params.put(NPStringFog.decode(""), page + "");
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        String url = ServerUrls.bbsFullUrlAlt;
        ApiClient2.post(appContext, url, server_params, callback);
    }

    public void viewRedPack(String redpackId, ApiCallback callback) {
        HashMap<String, String> server_params = new HashMap<String, String>();
        // Putting the id before module and action changes nothing, since HashMap does not keep
        // insertion order.
        server_params.put(NPStringFog.decode(""), redpackId);
        server_params.put(NPStringFog.decode(""), "activity");
        server_params.put(NPStringFog.decode(""), "viewredpack");
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        String url = ServerUrls.bbsFullUrlAlt;
        ApiClient2.post(appContext, url, server_params, callback);
    }

    public void openRedPack(String redpackId, ApiCallback callback) {
        HashMap<String, String> server_params = new HashMap<String, String>();
        server_params.put(NPStringFog.decode(""), redpackId);
        server_params.put(NPStringFog.decode(""), "activity");
        server_params.put(NPStringFog.decode(""), "openredpack");
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        String url = ServerUrls.bbsFullUrlAlt;
        ApiClient2.post(appContext, url, server_params, callback);
    }

    /**
     * Same shape as viewRedPack and openRedPack, with the getdefinitetimeredpack action; unlike
     * ForumClient.getDefiniteTimeRedPack it sends an id and takes no tag.
     */
    public void getDefiniteTimeRedPack(String id, ApiCallback callback) {
        HashMap<String, String> server_params = new HashMap<String, String>();
        server_params.put(NPStringFog.decode(""), id);
        server_params.put(NPStringFog.decode(""), "activity");
        server_params.put(NPStringFog.decode(""), "getdefinitetimeredpack");
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        String url = ServerUrls.bbsFullUrlAlt;
        ApiClient2.post(appContext, url, server_params, callback);
    }
}
