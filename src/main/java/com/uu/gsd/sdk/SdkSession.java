/*
 * Holds, in one process-wide object, the signed-in user's data and the screen sizes that the
 * community's pages read. Callers store values through setters and read them back; nothing here
 * computes or checks them. Several methods are second names for the same field: getFullScreenWidth
 * and getFullScreenHeight read the display size, setContentWidth and setContentHeight write the
 * window size, and updateGsdam stores the same value as setGsdam2.
 */
package com.uu.gsd.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.uu.gsd.sdk.data.GsdAddress;
import com.uu.gsd.sdk.data.GsdMemberInfor;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.data.MsgUnReadInfo;

/**
 * The community session: the signed-in user and token, and the sizes of the screen and its windows.
 */
public final class SdkSession {
	/**
	 * Created on the first getInstance call and kept for the life of the process; there is no
	 * reset.
	 */
	private static SdkSession instance;

	public String accountName;
	private String gsdam;
	private GsdUser user;
	private GsdMemberInfor memberInfo;
	private GsdAddress address;
	/**
	 * Starts non-null so that setMsgCount can write a count before any info has been set.
	 */
	private MsgUnReadInfo unreadMessageInfo = new MsgUnReadInfo();
	/**
	 * -1 marks the points as not yet loaded, so 0 is a real balance.
	 */
	private int balance = -1;
	private int orientation;
	private int displayWidth;
	private int displayHeight;
	private int screenWidth;
	private int screenHeight;
	private int containerWidth;
	private int containerHeight;
	private int playerWidth;
	private int playerHeight;

	public static SdkSession getInstance() {
		if (instance == null) {
			instance = new SdkSession();
		}
		return instance;
	}

	public String getGsdam2() {
		return gsdam;
	}

	public void setGsdam2(String gsdam) {
		this.gsdam = gsdam;
	}

	/**
	 * The context is not used; the call only stores the value.
	 */
	public void updateGsdam(Context context, String gsdam) {
		setGsdam2(gsdam);
	}

	public GsdUser getUser() {
		return user;
	}

	public void setUser(GsdUser user) {
		this.user = user;
	}

	/**
	 * Null when no user is set, so callers need not check getUser first.
	 */
	public String getUserName() {
		return user == null ? null : user.userName;
	}

	public GsdMemberInfor getMemberInfo() {
		return memberInfo;
	}

	public void setMemberInfo(GsdMemberInfor memberInfo) {
		this.memberInfo = memberInfo;
	}

	public GsdAddress getAddress() {
		return address;
	}

	public void setAddress(GsdAddress address) {
		this.address = address;
	}

	public MsgUnReadInfo getUnreadMessageInfo() {
		return unreadMessageInfo;
	}

	public void setUnreadMessageInfo(MsgUnReadInfo info) {
		// setMsgCount writes into whatever object is set here, so it must not be null when a count
		// is set.
		this.unreadMessageInfo = info;
	}

	public void setMsgCount(int count) {
		// Changes the count on the shared info object in place, so anyone holding that object from
		// getUnreadMessageInfo sees the new count.
		unreadMessageInfo.unreadCount = count;
	}

	/** The user's points; -1 while unknown. */
	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	/** The orientation the community runs in (Configuration.ORIENTATION_*). */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/** Whether the community runs in landscape. */
	public boolean isLandscape() {
		// Any other value, including the initial 0 before setOrientation runs, reads as not
		// landscape.
		return orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** Width of the display. */
	public int getDisplayWidth() {
		return displayWidth;
	}

	public void setDisplayWidth(int width) {
		this.displayWidth = width;
	}

	/** Height of the display. */
	public int getDisplayHeight() {
		return displayHeight;
	}

	public void setDisplayHeight(int height) {
		this.displayHeight = height;
	}

	public int getFullScreenWidth() {
		return displayWidth;
	}

	public int getFullScreenHeight() {
		return displayHeight;
	}

	/** Width of the community's window. */
	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int width) {
		this.screenWidth = width;
	}

	public void setScreenHeight(int height) {
		this.screenHeight = height;
	}

	public void setContentWidth(int width) {
		setScreenWidth(width);
	}

	public void setContentHeight(int height) {
		setScreenHeight(height);
	}

	public void setContainerWidth(int width) {
		this.containerWidth = width;
	}

	public void setContainerHeight(int height) {
		this.containerHeight = height;
	}

	/** Width of the page container, saved before full screen. */
	public int getContainerWidth() {
		return containerWidth;
	}

	/** Height of the page container, saved before full screen. */
	public int getContainerHeight() {
		return containerHeight;
	}

	public int getPlayerWidth() {
		return playerWidth;
	}

	public void setPlayerWidth(int width) {
		this.playerWidth = width;
	}

	public int getPlayerHeight() {
		return playerHeight;
	}

	public void setPlayerHeight(int height) {
		this.playerHeight = height;
	}
}
