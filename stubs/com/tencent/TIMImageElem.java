// Stand-in for Tencent IM (not to be had): an image element, the local image file and its compression level.
package com.tencent;

public class TIMImageElem extends TIMElem {
    private int level;
    private String path;

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
