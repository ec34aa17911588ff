// Stand-in for the Tencent upload service (not to be had): a remote directory entry (type, path, attribute).
package com.tencent.upload.task;

public class Dentry {
    public int type;
    public String path;
    public String attribute;

    public Dentry(int type) {
        this.type = type;
    }

    public Dentry setPath(String path) {
        this.path = path;
        return this;
    }
}
