// Stand-in for Tencent IM (not to be had): log levels of the IM service.
package com.tencent;

public enum TIMLogLevel {
    OFF, DEBUG
}
