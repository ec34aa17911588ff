/*
 * Each method fills a fresh HashMap of form fields. Two fixed values, such as "space" and
 * "profile", select the server operation. The method adds the caller's arguments and the value of
 * SdkSession.getGsdam2(), then sends the map to ServerUrls.bbsFullUrlAlt through ApiClient2. The
 * shared instance holds only the application context, and requester and apiCallback are passed
 * through unchanged. Only uploadAlbumPhoto uses sendRequest; every other method uses postForm.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.util.Base64ImageEncoder;
import com.uu.gsd.sdk.util.ServerUrls;

import obfuse.NPStringFog;

/**
 * 论坛api调用客户端
 */
public final class SocialApiClient {
    private static SocialApiClient instance;
    private Context mContext;

    private SocialApiClient(Context context) {
        this.mContext = context;
    }

    /**
     * The instance is created on the first call and never reset here. Later calls ignore their
     * context argument. The first call needs a non-null context, because getApplicationContext is
     * called on it.
     */
    public static SocialApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new SocialApiClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Sends the "istourist" operation with no caller data, only the SdkSession value. The server's
     * answer reaches apiCallback.
     */
    public final void getTourist(Object requester, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "istourist");
        // The SdkSession value is read at call time in every method, so a session change applies
        // to the next request.
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * playerId is added only when non-null. Passing null therefore sends exactly the same fields
     * as getProfileDefault.
     */
    public final void getProfile(Object requester, ApiCallback apiCallback, String playerId) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "profile");
        if (playerId != null) {
            hashMap.put(NPStringFog.decode(""), playerId);
        }
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * Sends the profile operation with only the two fixed values and the SdkSession value.
     */
    public final void getProfileDefault(Object requester, ApiCallback apiCallback, String playerId) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "profile");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * The gender string is put into the map as given, with no check, so null or empty values go
     * through unchanged.
     */
    public final void updateGender(Object requester, String gender, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "updategender");
        hashMap.put(NPStringFog.decode(""), gender);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * The nickname is sent unchecked under the "updateusername" action, alongside the SdkSession
     * value.
     */
    public final void updateUsername(Object requester, String nickname, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "updateusername");
        hashMap.put(NPStringFog.decode(""), nickname);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * No escaping or length check happens here; the signature text is put into the map exactly as
     * given.
     */
    public final void updateSignature(Object requester, String signature, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "updatesightml");
        hashMap.put(NPStringFog.decode(""), signature);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * Province and city are sent together in a single profileUpdate call, and both are put in even
     * when null.
     */
    public final void updateProfile(Object requester, String province, String city, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "profileUpdate");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        hashMap.put(NPStringFog.decode(""), province);
        hashMap.put(NPStringFog.decode(""), city);
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * Uses the same profileUpdate operation as updateProfile, but sends one caller value instead
     * of two.
     */
    public final void updateProfileField(Object requester, String value, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "profileUpdate");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        hashMap.put(NPStringFog.decode(""), value);
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * uid is sent under the "addfriendrequest" action and is not checked for null or empty here.
     */
    public final void followUser(Object requester, String uid, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "addfriendrequest");
        hashMap.put(NPStringFog.decode(""), uid);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * Sends uid under the "deletefriend" action with the SdkSession value; the result arrives
     * through apiCallback.
     */
    public final void deleteFriend(Object requester, String uid, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "deletefriend");
        hashMap.put(NPStringFog.decode(""), uid);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * Sends uid under the "operationfriendrequest" action together with an extra fixed field.
     */
    public final void acceptFriendRequest(Object requester, String uid, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "operationfriendrequest");
        hashMap.put(NPStringFog.decode(""), "");
        hashMap.put(NPStringFog.decode(""), uid);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * Builds its map with the same "operationfriendrequest" action and the same fields as
     * acceptFriendRequest.
     */
    public final void rejectFriendRequest(Object requester, String uid, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "operationfriendrequest");
        hashMap.put(NPStringFog.decode(""), "");
        hashMap.put(NPStringFog.decode(""), uid);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * page is already a String, so "" + page only matters for null: a null page is sent as the
     * text "null".
     */
    public final void getPmList(Object requester, String page, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "pmlist");
        hashMap.put(NPStringFog.decode(""), "" + page);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * peerId is put as given. As in getPmList, a null page becomes the text "null".
     */
    public final void getPrivateMessage(Object requester, String peerId, String page, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "");
        hashMap.put(NPStringFog.decode(""), peerId);
        hashMap.put(NPStringFog.decode(""), "" + page);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * Takes no caller data; besides the two fixed values, only the SdkSession value is sent.
     */
    public final void getActiveUser(Object requester, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "activeuser");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * photoId is put first, but HashMap does not keep insertion order, so the order of puts here
     * has no effect.
     */
    public final void deleteAlbum(Object requester, String photoId, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), photoId);
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "deletealbum");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * photoId is sent under the "updateavatarbyalbumid" action, unchecked for null or empty.
     */
    public final void updateAlbumPhoto(Object requester, String photoId, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), photoId);
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "updateavatarbyalbumid");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void uploadAlbumPhoto(Object requester, String imagePath, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "addalbum");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        File file = new File(imagePath);
        // A missing or zero-length file does not stop the request: it is still sent, with an empty
        // image value instead of failing locally.
        if (!file.exists() || file.length() <= 0) {
            hashMap.put(NPStringFog.decode(""), "");
        } else {
            try {
                hashMap.put(NPStringFog.decode(""), Base64ImageEncoder.encodeFileToBase64(imagePath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The callback is wrapped in ApiCallbackAdapter, so success data reaches onDataFinish as a
        // JSONObject.
        ApiClient2.sendRequest(requester, ServerUrls.bbsFullUrlAlt, this.mContext, new ApiCallbackAdapter(this, apiCallback), hashMap);
    }

    /**
     * page is an int converted to text, so 3 becomes "3". str is added only when non-null, so null
     * leaves that field out.
     */
    public final void getThreadList(Object requester, String str, int page, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "thread");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        hashMap.put(NPStringFog.decode(""), "");
        hashMap.put(NPStringFog.decode(""), "" + page);
        if (str != null) {
            hashMap.put(NPStringFog.decode(""), str);
        }
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * userId is optional and its field is omitted when null. page is converted to text, so 1 is
     * sent as "1".
     */
    public final void getUserPosts(Object requester, String userId, int page, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "userPost");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        hashMap.put(NPStringFog.decode(""), "" + page);
        if (userId != null) {
            hashMap.put(NPStringFog.decode(""), userId);
        }
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * receiverId and content are put in unchecked, so empty content is still sent.
     */
    public final void sendPrivateMessage(Object requester, String receiverId, String content, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), receiverId);
        hashMap.put(NPStringFog.decode(""), content);
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "sendpm");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * str is added only when TextUtils.isEmpty reports it non-empty, so both null and "" drop the
     * field. type is sent as text, so 2 becomes "2".
     */
    public final void getFriendList(Object requester, String str, String page, int type, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "friend");
        hashMap.put(NPStringFog.decode(""), page);
        hashMap.put(NPStringFog.decode(""), "" + type);
        if (!TextUtils.isEmpty(str)) {
            hashMap.put(NPStringFog.decode(""), str);
        }
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * uid and page are put as given, and type is converted to text like in getFriendList.
     */
    public final void getOtherFriendList(Object requester, String uid, String str2, String page, int type, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), uid);
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "otherFriend");
        hashMap.put(NPStringFog.decode(""), page);
        hashMap.put(NPStringFog.decode(""), "" + type);
        if (!TextUtils.isEmpty(null)) {
            hashMap.put(NPStringFog.decode(""), null);
        }
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * page is put as given, so a null page is stored as null, not as the text "null" that
     * getPmList produces.
     */
    public final void getFriendRequestList(Object requester, String page, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "friendrequestlist");
        hashMap.put(NPStringFog.decode(""), page);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * Uses the "card" module rather than space or spacecp; only the SdkSession value accompanies
     * it.
     */
    public final void getMemberInfo(Object requester, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "card");
        hashMap.put(NPStringFog.decode(""), "getmemberinfo");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * Requests the "getPendantList" action with no caller data.
     */
    public final void getPendantList(Object requester, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "getPendantList");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * pendantId is converted to text, so 12 becomes "12". clearPendant sends the same action with
     * a fixed value in place of an id.
     */
    public final void setPendant(Object requester, int pendantId, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "setPendant");
        hashMap.put(NPStringFog.decode(""), "" + pendantId);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * Reuses the "setPendant" action with a fixed value instead of a caller-supplied id.
     */
    public final void clearPendant(Object requester, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "setPendant");
        hashMap.put(NPStringFog.decode(""), "");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * The medal calls all use the "medal" module, and this one sends no id.
     */
    public final void getMedalList(Object requester, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "medal");
        hashMap.put(NPStringFog.decode(""), "getMedalList");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * medalId is sent as text, so 7 becomes "7". cancelWearMedal and getMedal build the same map
     * shape with a different action.
     */
    public final void wearMedal(Object requester, int medalId, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "medal");
        hashMap.put(NPStringFog.decode(""), "wearMedal");
        hashMap.put(NPStringFog.decode(""), "" + medalId);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * Mirrors wearMedal, with the "cancelWearMedal" action and the same id conversion.
     */
    public final void cancelWearMedal(Object requester, int medalId, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "medal");
        hashMap.put(NPStringFog.decode(""), "cancelWearMedal");
        hashMap.put(NPStringFog.decode(""), "" + medalId);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * Sends the "getMedal" action with medalId as text; the result arrives through apiCallback.
     */
    public final void getMedal(Object requester, int medalId, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "medal");
        hashMap.put(NPStringFog.decode(""), "getMedal");
        hashMap.put(NPStringFog.decode(""), "" + medalId);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(requester, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * i is converted to text the same way as setPendant's id, and sent with the
     * "exchangePendantByPoint" action.
     */
    public final void exchangePendantByPoint(Object obj, int i, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "exchangePendantByPoint");
        hashMap.put(NPStringFog.decode(""), "" + i);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * str and str2 are put under separate fields without any check, together with the fixed module
     * and "payOrder" values.
     */
    public final void payOrder(Object obj, String str, String str2, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "migu");
        hashMap.put(NPStringFog.decode(""), "payOrder");
        hashMap.put(NPStringFog.decode(""), str2);
        hashMap.put(NPStringFog.decode(""), str);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    /**
     * str and str2 are sent unchanged under the "callbackForSuccess" action of the "certificates"
     * module, and the outcome arrives through apiCallback.
     */
    public final void notifyPaySuccess(Object obj, String str, String str2, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "certificates");
        hashMap.put(NPStringFog.decode(""), "callbackForSuccess");
        hashMap.put(NPStringFog.decode(""), str);
        hashMap.put(NPStringFog.decode(""), str2);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }
}
