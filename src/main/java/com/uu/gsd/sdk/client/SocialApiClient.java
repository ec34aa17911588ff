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

    public static SocialApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new SocialApiClient(context.getApplicationContext());
        }
        return instance;
    }

    public final void getTourist(Object obj, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "istourist");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void getProfile(Object obj, ApiCallback apiCallback, String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "profile");
        if (str != null) {
            hashMap.put(NPStringFog.decode(""), str);
        }
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void getProfileDefault(Object obj, ApiCallback apiCallback, String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "profile");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void updateGender(Object obj, String str, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "updategender");
        hashMap.put(NPStringFog.decode(""), str);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void updateUsername(Object obj, String str, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "updateusername");
        hashMap.put(NPStringFog.decode(""), str);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void updateSignature(Object obj, String str, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "updatesightml");
        hashMap.put(NPStringFog.decode(""), str);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void updateProfile(Object obj, String str, String str2, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "profileUpdate");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        hashMap.put(NPStringFog.decode(""), str);
        hashMap.put(NPStringFog.decode(""), str2);
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void updateProfileField(Object obj, String str, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "profileUpdate");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        hashMap.put(NPStringFog.decode(""), str);
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void followUser(Object obj, String str, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "addfriendrequest");
        hashMap.put(NPStringFog.decode(""), str);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void deleteFriend(Object obj, String str, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "deletefriend");
        hashMap.put(NPStringFog.decode(""), str);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void acceptFriendRequest(Object obj, String str, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "operationfriendrequest");
        hashMap.put(NPStringFog.decode(""), "");
        hashMap.put(NPStringFog.decode(""), str);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void rejectFriendRequest(Object obj, String str, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "operationfriendrequest");
        hashMap.put(NPStringFog.decode(""), "");
        hashMap.put(NPStringFog.decode(""), str);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void getPmList(Object obj, String str, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "pmlist");
        hashMap.put(NPStringFog.decode(""), "" + str);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void getPrivateMessage(Object obj, String str, String str2, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "");
        hashMap.put(NPStringFog.decode(""), str);
        hashMap.put(NPStringFog.decode(""), "" + str2);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void getActiveUser(Object obj, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "activeuser");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void deleteAlbum(Object obj, String str, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), str);
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "deletealbum");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void updateAlbumPhoto(Object obj, String str, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), str);
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "updateavatarbyalbumid");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void uploadAlbumPhoto(Object obj, String str, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "addalbum");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        File file = new File(str);
        if (!file.exists() || file.length() <= 0) {
            hashMap.put(NPStringFog.decode(""), "");
        } else {
            try {
                hashMap.put(NPStringFog.decode(""), Base64ImageEncoder.encodeFileToBase64(str));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ApiClient2.sendRequest(obj, ServerUrls.bbsFullUrlAlt, this.mContext, new ApiCallbackAdapter(this, apiCallback), hashMap);
    }

    public final void getThreadList(Object obj, String str, int i, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "thread");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        hashMap.put(NPStringFog.decode(""), "");
        hashMap.put(NPStringFog.decode(""), "" + i);
        if (str != null) {
            hashMap.put(NPStringFog.decode(""), str);
        }
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void getUserPosts(Object obj, String str, int i, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "userPost");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        hashMap.put(NPStringFog.decode(""), "" + i);
        if (str != null) {
            hashMap.put(NPStringFog.decode(""), str);
        }
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void sendPrivateMessage(Object obj, String str, String str2, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), str);
        hashMap.put(NPStringFog.decode(""), str2);
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "sendpm");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void getFriendList(Object obj, String str, String str2, int i, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "friend");
        hashMap.put(NPStringFog.decode(""), str2);
        hashMap.put(NPStringFog.decode(""), "" + i);
        if (!TextUtils.isEmpty(str)) {
            hashMap.put(NPStringFog.decode(""), str);
        }
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void getOtherFriendList(Object obj, String str, String str2, String str3, int i, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), str);
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "otherFriend");
        hashMap.put(NPStringFog.decode(""), str3);
        hashMap.put(NPStringFog.decode(""), "" + i);
        if (!TextUtils.isEmpty(null)) {
            hashMap.put(NPStringFog.decode(""), null);
        }
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void getFriendRequestList(Object obj, String str, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "space");
        hashMap.put(NPStringFog.decode(""), "friendrequestlist");
        hashMap.put(NPStringFog.decode(""), str);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void getMemberInfo(Object obj, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "card");
        hashMap.put(NPStringFog.decode(""), "getmemberinfo");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void getPendantList(Object obj, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "getPendantList");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void setPendant(Object obj, int i, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "setPendant");
        hashMap.put(NPStringFog.decode(""), "" + i);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void clearPendant(Object obj, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "setPendant");
        hashMap.put(NPStringFog.decode(""), "");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void getMedalList(Object obj, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "medal");
        hashMap.put(NPStringFog.decode(""), "getMedalList");
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void wearMedal(Object obj, int i, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "medal");
        hashMap.put(NPStringFog.decode(""), "wearMedal");
        hashMap.put(NPStringFog.decode(""), "" + i);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void cancelWearMedal(Object obj, int i, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "medal");
        hashMap.put(NPStringFog.decode(""), "cancelWearMedal");
        hashMap.put(NPStringFog.decode(""), "" + i);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void getMedal(Object obj, int i, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "medal");
        hashMap.put(NPStringFog.decode(""), "getMedal");
        hashMap.put(NPStringFog.decode(""), "" + i);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void exchangePendantByPoint(Object obj, int i, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "spacecp");
        hashMap.put(NPStringFog.decode(""), "exchangePendantByPoint");
        hashMap.put(NPStringFog.decode(""), "" + i);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

    public final void payOrder(Object obj, String str, String str2, ApiCallback apiCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(NPStringFog.decode(""), "migu");
        hashMap.put(NPStringFog.decode(""), "payOrder");
        hashMap.put(NPStringFog.decode(""), str2);
        hashMap.put(NPStringFog.decode(""), str);
        hashMap.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
        ApiClient2.postForm(obj, this.mContext, ServerUrls.bbsFullUrlAlt, hashMap, apiCallback);
    }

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
