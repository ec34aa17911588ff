/*
 * Handles the video detail response. It sets the title, hides loading and builds a VideoDetailData
 * from nested JSON. It then has the fragment show the video and author info, fill tags when
 * needed, and load the current page. Title and description come from the detail object. Author
 * name, avatar and the GsdVideoInfo come from objects nested under the author object.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.data.VideoDetailData;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VideoDetailRequestListener extends OnSimpleJsonRequestListener {

    private GsdVideo314Fragment fragment;
    private String videoTitle;

    VideoDetailRequestListener(GsdVideo314Fragment fragment, Context context, String videoTitle) {
        super(context);
        this.fragment = fragment;
        this.videoTitle = videoTitle;
    }

    @Override
    public void onSuccess(JSONObject result) throws JSONException {
        // The title is set before any parsing, so it updates even when the response has no data
        // object.
        this.fragment.titleText.setText(String.format(MR.getStringByName(fragment.context, NPStringFog.decode("")), videoTitle));
        fragment.dismissLoading();
        JSONObject data = result.optJSONObject(NPStringFog.decode(""));
        if (data != null) {
            // 解析视频基础数据
            VideoDetailData videoDetailData = null;
            JSONObject videoDetail = data.optJSONObject(NPStringFog.decode(""));
            if (videoDetail != null) {
                videoDetailData = new VideoDetailData();
                videoDetailData.title = videoDetail.optString(NPStringFog.decode(""));
                videoDetailData.description = videoDetail.optString(NPStringFog.decode(""));

                JSONObject author = videoDetail.optJSONObject(NPStringFog.decode(""));
                if (author != null) {
                    author.optString(NPStringFog.decode(""));
                    JSONObject authorInfo = author.optJSONObject(NPStringFog.decode(""));
                    if (authorInfo != null) {
                        // A missing name or avatar key gives an empty string rather than null.
                        videoDetailData.authorName = authorInfo.optString(NPStringFog.decode(""), "");
                        videoDetailData.authorAvatar = authorInfo.optString(NPStringFog.decode(""), "");
                    }

                    author.optString(NPStringFog.decode(""));
                    JSONObject video = author.optJSONObject(NPStringFog.decode(""));
                    if (video != null) {
                        videoDetailData.videoInfo = GsdVideoInfo.parse(video);
                    }
                }
            }
            // This is assigned even when null, so a response without a detail object clears any
            // earlier detail. The return that follows then skips display, tags and page loading.
            fragment.videoDetail = videoDetailData;
            if (fragment.videoDetail == null) {
                return;
            }
            GsdVideo314Fragment.showVideoInfo(fragment, fragment.videoDetail);
            GsdVideo314Fragment.showAuthorInfo(fragment);
            // Tags are taken from the response only when neither a topic nor any tags are set yet,
            // so existing ones are kept on repeated loads. Example: a two-entry tag array adds
            // both entries to tagNames, shows them, and makes the first entry the topicId.
            if (fragment.topicId == null && fragment.tagNames.size() == 0) {
                JSONArray tags = data.optJSONArray(NPStringFog.decode(""));
                if (tags != null) {
                    for (int i = 0; i < tags.length(); i++) {
                        String tag = tags.optString(i);
                        fragment.tagNames.add(tag);
                    }
                    GsdVideo314Fragment.showTags(fragment);
                }
                if (fragment.tagNames.size() > 0) {
                    fragment.topicId = (String) fragment.tagNames.get(0);
                }
            }
            // The page load is reached only when a detail was parsed.
            fragment.loadPage(fragment.pageIndex);
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        fragment.dismissLoading();
    }
}
