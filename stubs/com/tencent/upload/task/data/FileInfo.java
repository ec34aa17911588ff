// Stand-in for the Tencent upload service (not to be had): the uploaded file; url is where it can be had.
package com.tencent.upload.task.data;

public class FileInfo {
    public String url;

    public FileInfo(String url) {
        this.url = url;
    }
}
