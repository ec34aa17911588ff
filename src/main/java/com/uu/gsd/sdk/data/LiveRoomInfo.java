package com.uu.gsd.sdk.data;

public class LiveRoomInfo {
}
