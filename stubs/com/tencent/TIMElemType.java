// Stand-in for Tencent IM (not to be had): kinds of message element.
package com.tencent;

public enum TIMElemType {
    Text, Image, Sound, File
}
