package com.uu.gsd.sdk.data;

public class HotQuestion {
	public String questionId;
}
