/*
 * Builds form-parameter requests for forum, space, activity and profile actions and sends them
 * through ApiClient2 or, for image attachments, straight onto the shared Volley request queue.
 * Each public request method fills a fresh HashMap with its own arguments and the session value
 * from SdkSession.getGsdam2(), read at call time, and most also add a module value and an action
 * value. Most target ServerUrls.bbsFullUrlAlt; getGateComments uses bbsSignPath and
 * postWithEndpoint a URL the caller supplies. Answers reach the caller's ApiCallback either
 * directly through postForm and post, or through a per-request wrapper object passed to
 * sendRequest. OnNoticeListener parses the notice-count answer and caches the unread counts in
 * SdkSession.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.data.MsgUnReadInfo;
import com.uu.gsd.sdk.util.Base64ImageEncoder;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.util.ServerUrls;
import com.uu.gsd.sdk.utils.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class ForumClient {
    /**
     * Application context taken in the constructor; holding it rather than the caller's context
     * keeps this process-wide singleton from pinning an Activity.
     */
    private Context appContext;

    static {
        ForumClient.class.getSimpleName();
    }

    private ForumClient(Context context) {
        this.appContext = context.getApplicationContext();
    }

    private static ForumClient instance;


    /**
     * Creates the instance on the first call only; the context passed to any later call is
     * ignored, so every request uses the first caller's application context.
     */
    public static ForumClient getInstance(Context context) {
        if (instance == null) {
            instance = new ForumClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 点赞
     */
    public void praise(Object tag, String pid, ApiCallback callback) {
        // Sends the post id with the forum/praise action; the answer goes straight to callback
        // through postForm, tagged with tag.
        HashMap<String, String> server_params = new HashMap<String, String>();
        server_params.put(NPStringFog.decode(""), "forum");
        server_params.put(NPStringFog.decode(""), "praise");
        server_params.put(NPStringFog.decode(""), pid);
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(tag, appContext, ServerUrls.bbsFullUrlAlt, server_params, callback);
    }

    /**
     * 获取点赞列表
     */
    public void getPraisedList(Object tag, String pid, final String lastPid,
                               ApiCallback callback) {
        HashMap<String, String> server_params = new HashMap<String, String>();
        server_params.put(NPStringFog.decode(""), "forum");
        server_params.put(NPStringFog.decode(""), "praisedList");
        server_params.put(NPStringFog.decode(""), pid);
        // lastPid is put as given, null included, since HashMap accepts null values.
        server_params.put(NPStringFog.decode(""), lastPid);
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(tag, appContext, ServerUrls.bbsFullUrlAlt, server_params, callback);

    }

    public void submitVote(Object tag, String threadid, List<String> options,
                         ApiCallback callback) {
        HashMap<String, String> server_params = new HashMap<String, String>();
        server_params.put(NPStringFog.decode(""), "forum");
        server_params.put(NPStringFog.decode(""), "votepoll");
        server_params.put(NPStringFog.decode(""), threadid);
        // One entry per chosen option, its key built from a fixed prefix, the index and a suffix;
        // options ["a","b"] give two entries with indices 0 and 1. A null list throws
        // NullPointerException before anything is sent.
        for (int i = 0; i < options.size(); i++) {
            server_params.put(NPStringFog.decode("") + String.valueOf(i) + NPStringFog.decode(""), options.get(i));
        }
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());

        ApiClient2.postForm(tag, appContext, ServerUrls.bbsFullUrlAlt, server_params, callback);

    }

    public void getNoticeBox(Object tag, String uid, String page, ApiCallback callback) {
        HashMap<String, String> server_params = new HashMap<String, String>();
        server_params.put(NPStringFog.decode(""), "space");
        server_params.put(NPStringFog.decode(""), "noticebox");

        // uid is left out entirely when null or empty rather than sent blank; page is always put.
        if (!TextUtils.isEmpty(uid)) {
            server_params.put(NPStringFog.decode(""), uid);
        }
        server_params.put(NPStringFog.decode(""), page);
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());

        ApiClient2.postForm(tag, appContext, ServerUrls.bbsFullUrlAlt, server_params, callback);

    }

    /**
     * 获取版本列表
     *
     * @param fid   版本id
     * @param page  分页页码
     */
    public void getForumList(Object tag, String fid, String page,
                             ApiCallback callback) {
        HashMap<String, String> server_params = new HashMap<String, String>();
        server_params.put(NPStringFog.decode(""), "forum");
        server_params.put(NPStringFog.decode(""), "forumlist");
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        server_params.put(NPStringFog.decode(""), fid);
        // page is optional here; a null or empty page adds no entry, while fid is always put.
        if (!TextUtils.isEmpty(page)) {
            server_params.put(NPStringFog.decode(""), page);
        }

        ApiClient2.postForm(tag, appContext, ServerUrls.bbsFullUrlAlt, server_params, callback);
    }

    /**
     * 帖子内容
     */
    public void viewThread(Object tag, boolean isLogin, String threadid, String page, String redirect_type,
                           ApiCallback callback) {
        HashMap<String, String> server_params = new HashMap<String, String>();
        // Only logged-in callers get this extra entry; the remaining entries are the same either
        // way.
        if (isLogin) {
            server_params.put(NPStringFog.decode(""), "");
        }
        server_params.put(NPStringFog.decode(""), "forum");
        server_params.put(NPStringFog.decode(""), "viewthread");

        server_params.put(NPStringFog.decode(""), threadid);
        server_params.put(NPStringFog.decode(""), page);

        server_params.put(NPStringFog.decode(""), redirect_type);
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());

        ApiClient2.postForm(tag, appContext, ServerUrls.bbsFullUrlAlt, server_params, callback);
    }

    /**
     * 回复
     *
     * @param threadid  帖子id
     * @param message   回复内容
     * @param isComment 是否是评论类型
     */
    public void reply(Object tag, String threadid, String message, String isComment, String postId,
                      ApiCallback callback) {
        HashMap<String, String> server_params = new HashMap<String, String>();
        server_params.put(NPStringFog.decode(""), "forum");
        server_params.put(NPStringFog.decode(""), "reply");
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        server_params.put(NPStringFog.decode(""), threadid);
        server_params.put(NPStringFog.decode(""), isComment);
        // postId is included only when non-null and message only when non-empty, while isComment
        // is always put, null or not.
        if (postId != null) {
            server_params.put(NPStringFog.decode(""), postId);
        }
        if (!TextUtils.isEmpty(message)) {
            server_params.put(NPStringFog.decode(""), message);
        }

        // Unlike the postForm path, sendRequest gets the callback wrapped in an ApiClient2
        // instance built around this client.
        ApiClient2.sendRequest(tag, ServerUrls.bbsFullUrlAlt, appContext, new ApiClient2(this, callback), server_params);
    }

    /** A reply to a thread, its arguments in the order the video page gives them. */
    public void replyThread(Object tag, String threadid, String postId, String message, String isComment,
                            ApiCallback callback) {
        // Only reorders arguments: postId and message swap places to match reply's parameter
        // order.
        reply(tag, threadid, message, isComment, postId, callback);
    }

    /**
     * 发表新帖
     *
     * @param fid      版块ID
     * @param subject  文章标题
     * @param message  文章内容
     */
    public void newThread(Object tag, String fid, String subject, String message,
                          String tag2, ApiCallback callback) {
        HashMap<String, String> server_params = new HashMap<String, String>();
        // fid is sent only when non-null and tag2 only when non-empty; subject and message are
        // always put.
        if (fid != null) {
            server_params.put(NPStringFog.decode(""), fid);
        }
        server_params.put(NPStringFog.decode(""), "forum");
        server_params.put(NPStringFog.decode(""), "newthread");
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        server_params.put(NPStringFog.decode(""), subject);
        server_params.put(NPStringFog.decode(""), message);
        if (!TextUtils.isEmpty(tag2)) {
            server_params.put(NPStringFog.decode(""), tag2);
        }
        // The callback is wrapped in a DialogActionHandler before sendRequest.
        ApiClient2.sendRequest(tag, ServerUrls.bbsFullUrlAlt, appContext, new DialogActionHandler(this, callback), server_params);
    }

    /**
     * 获取用户空间信息：个人资料，用户组，用户所在版块
     */
    public void getSpaceInfo(Object tag, int uid, ApiCallback callback) {
        HashMap<String, String> server_params = new HashMap<String, String>();
        server_params.put(NPStringFog.decode(""), "space");
        server_params.put(NPStringFog.decode(""), "");
        // The numeric uid is sent as its decimal string, so 42 becomes "42".
        server_params.put(NPStringFog.decode(""), Integer.toString(uid));
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());

        ApiClient2.postForm(tag, appContext, ServerUrls.bbsFullUrlAlt, server_params, callback);
    }

    /**
     * 删除帖子
     */
    public void deleteThread(Object tag, String tid, ApiCallback api) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Uses the forumcp module rather than forum; deleteThread names the target by tid alone.
        map.put(NPStringFog.decode(""), "forumcp");
        map.put(NPStringFog.decode(""), "delthread");
        map.put(NPStringFog.decode(""), tid);
        map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(tag, appContext, ServerUrls.bbsFullUrlAlt, map, api);
    }

    /**
     * 删除回帖
     */
    public void deleteReply(Object tag, String tid, String pid, ApiCallback api) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Same forumcp module as deleteThread, with the delpost action and both tid and pid.
        map.put(NPStringFog.decode(""), "forumcp");
        map.put(NPStringFog.decode(""), "delpost");
        map.put(NPStringFog.decode(""), tid);
        map.put(NPStringFog.decode(""), pid);
        map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(tag, appContext, ServerUrls.bbsFullUrlAlt, map, api);
    }

    /**
     * 限时红包列表拉取接口
     */
    public void getDefiniteTimeRedPack(Object tag, ApiCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Needs no argument besides the session value.
        map.put(NPStringFog.decode(""), "activity");
        map.put(NPStringFog.decode(""), "definitetimeredpack");
        map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(tag, this.appContext, ServerUrls.bbsFullUrlAlt, map, callback);
    }

    /**
     * 拉取红包弹幕
     */
    public void getRedPackBarrage(Object tag, long postId, ApiCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(NPStringFog.decode(""), "activity");
        map.put(NPStringFog.decode(""), "getRedpackBarrage");
        map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        // The long id is sent as its decimal string via String.valueOf.
        map.put(NPStringFog.decode(""), String.valueOf(postId));
        ApiClient2.postForm(tag, this.appContext, ServerUrls.bbsFullUrlAlt, map, callback);
    }

    /**
     * 前哨站消息的入口
     */
    public void getEntranceNoticeCount(ApiCallback callback) {
        HashMap<String, String> server_params = new HashMap<String, String>();
        server_params.put(NPStringFog.decode(""), "forum");
        server_params.put(NPStringFog.decode(""), "entranceNoticeCount");
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        // No tag is passed: post is the untagged path, also used by close, postWithEndpoint,
        // reportData and getEntrancePopup.
        ApiClient2.post(appContext, ServerUrls.bbsFullUrlAlt, server_params, callback);
    }

    /**
     * 通知论坛用户已经退出
     */
    public void close() {
        HashMap<String, String> server_params = new HashMap<String, String>();
        server_params.put(NPStringFog.decode(""), "forum");
        server_params.put(NPStringFog.decode(""), "close");
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        // A null callback is passed, so the outcome of this notification is reported to no one
        // here.
        ApiClient2.post(appContext, ServerUrls.bbsFullUrlAlt, server_params, null);
    }

    /**
     * 拿到关卡的评论
     */
    public void getGateComments(Object tag, int postId, ApiCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(NPStringFog.decode(""), "forum");
        map.put(NPStringFog.decode(""), "threadIdMap");
        map.put(NPStringFog.decode(""), "gate_comment");
        map.put(NPStringFog.decode(""), String.valueOf(postId));
        map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        // The only method here that targets ServerUrls.bbsSignPath instead of bbsFullUrlAlt; it
        // also carries a fixed third value, gate_comment, next to module and action.
        ApiClient2.postForm(tag, appContext, ServerUrls.bbsSignPath, map, callback);
    }

    /**
     * 通过配置endpoint来转发请求
     */
    public void postWithEndpoint(HashMap<String, String> server_params, ApiCallback callback) {
        // The target URL travels inside server_params; when it is missing or empty the method
        // returns without sending and without calling callback.
        String url = server_params.get(NPStringFog.decode(""));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // Removing the URL entry mutates the caller's map, so server_params no longer holds it
        // after this call; the copy into a new map then adds the session value without touching
        // the caller's map further.
        server_params.remove(NPStringFog.decode(""));
        map.putAll(server_params);
        map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.post(appContext, url, map, callback);
    }

    /**
     * 信箱
     */
    public void getNotice(Object tag, ApiCallback callback) {
        // Same module and action as getNoticeBox, but with no uid or page entries.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(NPStringFog.decode(""), "space");
        map.put(NPStringFog.decode(""), "noticebox");
        map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(tag, this.appContext, ServerUrls.bbsFullUrlAlt, map, callback);
    }

    /**
     * 论坛等级排行榜
     */
    public void getSwordLeaderBoards(Object tag, int page, ApiCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(NPStringFog.decode(""), "space");
        map.put(NPStringFog.decode(""), "swordLeaderBoards");
        // The int page is sent as a decimal string, so 2 becomes "2".
        map.put(NPStringFog.decode(""), String.valueOf(page));
        map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(tag, this.appContext, ServerUrls.bbsFullUrlAlt, map, callback);
    }

    /**
     * 论坛首页
     */
    public void getForumHome(Object tag, ApiCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(NPStringFog.decode(""), "forum");
        map.put(NPStringFog.decode(""), "home");
        map.put(NPStringFog.decode(""), "");
        map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(tag, this.appContext, ServerUrls.bbsFullUrlAlt, map, callback);
    }

    /**
     * 二次分享
     */
    public void getTopShareReward(Object tag, String tcid, ApiCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(NPStringFog.decode(""), "activity");
        map.put(NPStringFog.decode(""), "getTopShareReward");
        map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        // tcid is sent as given, null included.
        map.put(NPStringFog.decode(""), tcid);
        ApiClient2.postForm(tag, this.appContext, ServerUrls.bbsFullUrlAlt, map, callback);
    }

    /**
     * 上报数据
     */
    public void reportData(String data, ApiCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(NPStringFog.decode(""), "init");
        map.put(NPStringFog.decode(""), "reportData");
        map.put(NPStringFog.decode(""), data);
        map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        //计算key
        StringBuilder sb = new StringBuilder().append(data)
                .append(SdkSession.getInstance().getGsdam2())
                .append(GsdSdkPlatform.FORUM_ID);
        // The key joins data, the session value and FORUM_ID in that order, hashes the bytes
        // (platform default charset) and keeps characters 4 through 19, giving 16 characters,
        // upper-cased. HashUtil.hash must return at least 20 characters or substring throws
        // StringIndexOutOfBoundsException.
        String key = HashUtil.hash(sb.toString().getBytes()).substring(4, 20).toUpperCase();
        // Logs only the key's length, which the substring fixes at 16.
        LogUtil.i(NPStringFog.decode(""), NPStringFog.decode("") + key.length());
        map.put(NPStringFog.decode(""), key);

        ApiClient2.post(appContext, ServerUrls.bbsFullUrlAlt, map, callback);
    }

    /**
     * 获取入口弹窗信息
     */
    public void getEntrancePopup(ApiCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(NPStringFog.decode(""), "forum");
        map.put(NPStringFog.decode(""), "entrancePopup");
        map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        // Alone among these requests it also sends GsdSdkPlatform.GSD_SDK_VERSION.
        map.put(NPStringFog.decode(""), GsdSdkPlatform.GSD_SDK_VERSION);
        ApiClient2.post(appContext, ServerUrls.bbsFullUrlAlt, map, callback);
    }

    /**
     * 设置用户信息： 上传头像，更改用户名
     */
    public void uploadUserInfo(Object tag, String filepath, String nick, ApiCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(NPStringFog.decode(""), "spacecp");
        // nick is sent only when non-empty, so the name and the avatar can be updated
        // independently.
        if (!TextUtils.isEmpty(nick)) {
            map.put(NPStringFog.decode(""), nick);
        }
        map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        map.put(NPStringFog.decode(""), "initialUserInfo");
        //设置头像
        if (!TextUtils.isEmpty(filepath)) {
            File file = new File(filepath);
            if (file.exists() && file.length() > 0) {
                try {
                    map.put(NPStringFog.decode(""), Base64ImageEncoder.encodeFileToBase64(filepath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                map.put(NPStringFog.decode(""), "");
            }
        }
        // The callback is wrapped in an ExchangeCallback before sendRequest.
        ApiClient2.sendRequest(tag, ServerUrls.bbsFullUrlAlt, appContext, new ExchangeCallback(this, callback), map);

    }

    /**
     * 上传附件
     */
    public void uploadImageAttach(File imagefile, ApiCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(NPStringFog.decode(""), "forum");
        map.put(NPStringFog.decode(""), "uploadImageAttach");
        map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        map.put(NPStringFog.decode(""), "");
        String url = ServerUrls.bbsFullUrlAlt;
        // Part name passed to MultipartRequest alongside imagefile and map.
        final String filePartName = NPStringFog.decode("");
        Context context = appContext;
        RedeemCallback redeemCallback = new RedeemCallback(this, callback);
        // Bypasses ApiClient2: the success and error listeners are both built around the same
        // RedeemCallback, which wraps callback.
        MultipartRequest multipartRequest = new MultipartRequest(url, new ApiResponseListener(redeemCallback), new ErrorCallbackAdapter(
                redeemCallback), filePartName, imagefile, map);
        // Timeout of 20 seconds (20000 ms), zero retries and backoff multiplier 1.0, so an upload
        // gets a single attempt and fails if no response comes within 20 s.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, 1.0f));
        // A fixed tag, shared by every attachment upload, since this method takes no tag
        // parameter.
        multipartRequest.setTag(NPStringFog.decode(""));
        // Adding to the RequestQueue starts the request asynchronously; the method returns at once
        // and the answer arrives through RedeemCallback.
        RequestManager.getInstance(context).getRequestQueue().add(multipartRequest);
    }

    // 带图片发帖
    public void newThreadWithImages(Object tag, String fid, String subject, List<String> aids, ApiCallback api) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Each attachment id gets its own indexed entry, so two ids give keys with indices 0 and
        // 1; a null or empty list adds none.
        if (aids != null && aids.size() > 0) {
            for (int i = 0; i < aids.size(); i++) {
                map.put(NPStringFog.decode("") + String.valueOf(i) + NPStringFog.decode(""), aids.get(i));
            }
        }
        map.put(NPStringFog.decode(""), "forum");
        map.put(NPStringFog.decode(""), "newthread");
        map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        map.put(NPStringFog.decode(""), fid);
        map.put(NPStringFog.decode(""), subject);
        // The callback is wrapped in a UseCallback before sendRequest.
        ApiClient2.sendRequest(tag, ServerUrls.bbsFullUrlAlt, appContext, new UseCallback(this, api), map);

    }

    /**
     * 新建帖子 单独接口
     *
     * @param fid      版块ID
     * @param subject  文章标题
     */
    public void createThread(Object tag, String fid, String subject, ApiCallback callback) {
        // Same module and action as newThread, but sends no message or tag entry and wraps the
        // callback in a LoadCallback.
        HashMap<String, String> server_params = new HashMap<String, String>();

        server_params.put(NPStringFog.decode(""), "forum");
        server_params.put(NPStringFog.decode(""), "newthread");
        server_params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        server_params.put(NPStringFog.decode(""), fid);
        server_params.put(NPStringFog.decode(""), subject);

        ApiClient2.sendRequest(tag, ServerUrls.bbsFullUrlAlt, appContext, new LoadCallback(this, callback), server_params);
    }

    /** The answer of the notice count: the unread counts are kept in the session, their total handed on. */
    public abstract static class OnNoticeListener extends OnSimpleJsonRequestListener {

        public OnNoticeListener(Context context, boolean showError) {
            super(context, showError);
        }

        /**
         * Receives the total unread count, or 0 when MsgUnReadInfo.parse gives null.
         */
        protected abstract void onSuccess(int count);

        @Override
        public void onSuccess(JSONObject json) {
            // When parse returns null, subclasses get 0 and the session's cached unread info is
            // left unchanged.
            MsgUnReadInfo info = MsgUnReadInfo.parse(json.optJSONObject(NPStringFog.decode("")));
            if (info == null) {
                onSuccess(0);
                return;
            }
            // The session is updated before onSuccess(int) runs, so the subclass can read the full
            // info from SdkSession.
            SdkSession.getInstance().setUnreadMessageInfo(info);
            onSuccess(info.unreadCount);
        }

        /**
         * Failures are dropped here, so subclasses hear only of successes unless they override
         * onFail.
         */
        @Override
        public void onFail(int code, String message) {
        }
    }
}
