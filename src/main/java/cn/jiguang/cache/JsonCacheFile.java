/*
 * Wraps one JSON cache file whose array, under a decoded key, holds entries, and tracks its byte
 * size and whether it must be rewritten. Instances come from load or loadWithJson. Both parse
 * through readJson and delete the file when it yields no usable array. mergeInto then does one of
 * two things: it absorbs a small neighbour's entries into this object's array, or it flushes this
 * object to a target directory, first applying any pending extra-JSON merge.
 */
package cn.jiguang.cache;

import android.text.TextUtils;

import java.io.File;
import java.util.Set;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.jiguang.util2.FileUtils;
import cn.jiguang.util2.JsonMerger;

public class JsonCacheFile {
   private File file;
   public JSONObject extraJson;
    /**
     * Starts as the file's length on disk and grows by each absorbed file's size. It is the value
     * checked against the 40960-byte cap.
     */
    public long size;
   private JSONObject json;
   /**
    * Both flags start equal to the constructor flag. dirty is also set when entries are absorbed,
    * and it forces a rewrite on flush.
    */
   private boolean needsMerge = false;
   private boolean dirty = false;

    private JsonCacheFile(File file, JSONObject json, JSONObject assist, boolean flag) {
        this.file = file;
        this.json = json;
        this.extraJson = assist;
        this.size = file.length();
        this.needsMerge = flag;
        this.dirty = flag;
    }

    public static JsonCacheFile load(File file, Set<String> stringSet) {
        JSONObject json = readJson(file);
        if (json != null) {
            // The extra JSON is pulled out of the parsed content by the given key set. The flag is
            // false, so the file is not rewritten unless entries are added later.
            return new JsonCacheFile(file, json, JsonMerger.extract(json, stringSet), false);
        }
        FileUtils.deleteFile(file);
        return null;
    }

    public static JsonCacheFile loadWithJson(File file, JSONObject json) {
        JSONObject json2 = readJson(file);
        if (json2 != null) {
            // The flag is true, so the caller's JSON is merged in and the file rewritten on the
            // next flush.
            return new JsonCacheFile(file, json2, json, true);
        }
        FileUtils.deleteFile(file);
        return null;
    }

    public static JSONObject readJson(File file) {
        try {
            String fileContent = FileUtils.readString(file);
            if (!TextUtils.isEmpty(fileContent)) {
                JSONObject json = new JSONObject(fileContent);
                JSONArray jsonArray = json.optJSONArray(NPStringFog.decode(""));
                // A file is usable only if it parses and its array is present and non-empty. Any
                // read or parse error also yields null.
                if (jsonArray != null && jsonArray.length()>0) {
                    return json;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public boolean mergeInto(JsonCacheFile cacheFile, File dir) {
        try {
            // merge the other file's entries while the combined size stays within 40 KB
            if (cacheFile != null && this.size + cacheFile.size <= 40960L) {
                JSONArray entries = this.json.getJSONArray(NPStringFog.decode(""));
                JSONArray otherEntries = cacheFile.json.getJSONArray(NPStringFog.decode(""));
                for (int i = 0; i < otherEntries.length(); i++) {
                    // Entries are appended as the same objects. The other file is then deleted, so
                    // that instance must not be flushed afterwards.
                    entries.put(otherEntries.getJSONObject(i));
                }
                this.size += cacheFile.size;
                this.dirty = true;
                FileUtils.deleteFile(cacheFile.file);
                return true;
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File target = new File(dir, this.file.getName());
            if (this.needsMerge) {
                JsonMerger.merge(this.json, this.extraJson);
            }
            // Compares file paths. For example, a file in dir a flushed to dir b is written to b
            // even if unchanged, and then the file in a is deleted.
            boolean moved = !this.file.equals(target);
            if (this.dirty || moved) {
                FileUtils.writeString(target, this.json.toString());
            }
            if (moved) {
                FileUtils.deleteFile(this.file);
            }
        } catch (Throwable th) {
        }
        // False is returned after a flush and on any error as well. True only means that entries
        // were absorbed.
        return false;
    }
}
