package com.uu.gsd.sdk.data;

public class GsdAchievement {
	public String id;
}
