package com.ms.sdk.plugin.login.ledou.data.remote;

public class RequestHelper {
}
