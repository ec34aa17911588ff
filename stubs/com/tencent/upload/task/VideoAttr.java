// Stand-in for the Tencent upload service (not to be had): a video's title and whether it is to be checked.
package com.tencent.upload.task;

public class VideoAttr {
    public boolean isCheck;
    public String title;
}
