/*
 * Serializable album entry holding an id, a name, a cover path and a list of photo paths that
 * addPhoto appends to. The constructor creates the empty list, so photos starts non-null.
 */
package com.uu.gsd.sdk.ui.gallery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 专辑
public class PhotoDirectory implements Serializable {


    public String id;
    public String coverPath;
    public String name;
    // 专辑里面的照片
    public List photos;


    public PhotoDirectory() {
        this.photos = new ArrayList<>();
    }

    /**
     * Equality uses only id and name, and both must be non-null or this and hashCode throw
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PhotoDirectory)) {
            return false;
        }

        PhotoDirectory that = (PhotoDirectory) o;

        return this.id.equals(that.id)
                && this.name.equals(that.name);
    }

    @Override
    public int hashCode() {
        int result = this.id.hashCode();
        result = 31 * result + this.name.hashCode();
        return result;
    }

    /**
     * Paths keep insertion order, and duplicates are kept.
     */
    public final void addPhoto(String path) {
        this.photos.add(path);
    }
}
