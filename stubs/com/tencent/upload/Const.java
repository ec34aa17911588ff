// Stand-in for the Tencent upload service (not to be had): the kinds of file it takes.
package com.tencent.upload;

public class Const {
    public enum FileType {
        File, Photo, Video
    }
}
