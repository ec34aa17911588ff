/*
 * Holds one photo of a player: three addresses, a picture in memory, a local path, an id and a
 * selected flag, all reached through final getters and setters. Several accessors use other names
 * than their fields: getUrl reads name, getOriginalUrl reads avatar, getThumbUrl reads frame and
 * getLocalPath reads text. An instance can also be filled from a JSON object.
 */
package com.uu.gsd.sdk.data;

import android.graphics.Bitmap;

import java.io.Serializable;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class GsdPlayerPhoto implements Serializable {

    private String name;
    private String avatar;
    private Bitmap bitmap;
    private String frame;
    private boolean selected;
    private String text;
    private String imageUrl;
    private String photoId;

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final String getLocalPath() {
		return text;
	}

	public final void setLocalPath(String text) {
		this.text = text;
	}

	/**
	 * The three address fields start with a value, while imageUrl, photoId and the local path stay
	 * null until they are set.
	 */
	public GsdPlayerPhoto() {
        super();
        name = NPStringFog.decode("");
        avatar = NPStringFog.decode("");
        frame = NPStringFog.decode("");
    }

	/**
	 * Writes the same flag that isAvatar reads and that the JSON constructor fills.
	 */
	public final void setAvatar(boolean selected) {
		this.selected = selected;
	}

	public final boolean isAvatar() {
		return selected;
	}
    
    /**
     * json must not be null. The selected flag is true only when the number read is exactly 1, so
     * a missing value reads as 0 and gives false. imageUrl, photoId, the bitmap and the local path
     * are left unset.
     */
    public GsdPlayerPhoto(JSONObject json) {
    	name = json.optString(NPStringFog.decode(""));
    	avatar = json.optString(NPStringFog.decode(""));
    	frame = json.optString(NPStringFog.decode(""));
    	int select = json.optInt(NPStringFog.decode(""));
    	selected = (select == 1);
    }

	public final String getUrl() {
		return name;
	}

	public final void setUrl(String name) {
		this.name = name;
	}

	public final String getOriginalUrl() {
		return avatar;
	}

	public final void setOriginalUrl(String avatar) {
		this.avatar = avatar;
	}

	public final String getThumbUrl() {
		return frame;
	}

	public final void setThumbUrl(String frame) {
		this.frame = frame;
	}

	/**
	 * Another name for setThumbUrl; both write the field that getThumbUrl reads.
	 */
	public final void setThumbnailUrl(String url) {
		setThumbUrl(url);
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/** The address shown when the photo has no image address of its own. */
	public final String getDefaultUrl() {
		return name;
	}

	public final String getPhotoId() {
		return photoId;
	}

	public final void setPhotoId(String photoId) {
		this.photoId = photoId;
	}
}
