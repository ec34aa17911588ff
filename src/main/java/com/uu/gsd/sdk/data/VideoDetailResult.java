/*
 * Parses a response envelope: a top-level code, then the message, status and an optional video
 * taken from a nested data object. hasVideo tells callers whether getVideo holds a video that has
 * a link.
 */
package com.uu.gsd.sdk.data;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class VideoDetailResult {
    public String code;
    public String message;
    public String status;
    private GsdVideoInfo video;

    /**
     * True only when a video object was parsed and its url field is not null.
     */
    public final boolean hasVideo() {
        return this.video != null && this.video.url != null;
    }

    public final GsdVideoInfo getVideo() {
        return this.video;
    }

    public final VideoDetailResult parse(JSONObject json) {
        if (json != null) {
            this.code = json.optString(NPStringFog.decode(""));
            // When the nested data object is absent, message, status and video keep whatever
            // values they already had.
            JSONObject data = json.optJSONObject(NPStringFog.decode(""));
            if (data != null) {
                data.optString(NPStringFog.decode(""));
                this.message = data.optString(NPStringFog.decode(""));
                this.status = data.optString(NPStringFog.decode(""));
                JSONObject jsonVideo = data.optJSONObject(NPStringFog.decode(""));
                // video is replaced only when its nested object exists; otherwise a video from an
                // earlier parse on the same instance stays.
                if (jsonVideo != null) {
                    this.video = GsdVideoInfo.parse(jsonVideo);
                }
            }
        }
        return this;
    }
}
