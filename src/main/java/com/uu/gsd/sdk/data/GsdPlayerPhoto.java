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

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public GsdPlayerPhoto() {
        super();
        name = NPStringFog.decode("");
        avatar = NPStringFog.decode("");
        frame = NPStringFog.decode("");
    }

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final boolean isSelected() {
		return selected;
	}
    
    public GsdPlayerPhoto(JSONObject json) {
    	name = json.optString(NPStringFog.decode(""));
    	avatar = json.optString(NPStringFog.decode(""));
    	frame = json.optString(NPStringFog.decode(""));
    	int select = json.optInt(NPStringFog.decode(""));
    	selected = (select == 1);
    }

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAvatar() {
		return avatar;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final String getFrame() {
		return frame;
	}

	public final void setFrame(String frame) {
		this.frame = frame;
	}

}
