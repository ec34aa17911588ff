/*
 * Parses the settings for an entrance dialog from JSON and decides, through tryShowEntrance,
 * whether it may be shown now. The decision reads and writes daily enter and show counters kept in
 * Setting. It then asks CounterStore whether the limit for this type and range is reached. A true
 * result has already recorded today's date and raised the show count, so each true result counts
 * as one show.
 */
package com.uu.gsd.sdk.data;

import android.content.Context;
import android.text.format.DateUtils;

import com.uu.gsd.sdk.cache.CounterStore;
import com.uu.gsd.sdk.util.Setting;
import com.uu.gsd.sdk.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class EntranceDialogInfo implements Serializable {
    private static final String TAG = "";
    private boolean enabled;
    private int maxEnterNum;
    private int maxShowNum;
    private int rangeMin;
    private int rangeMax;
    public String title;
    public String content;
    public String link;
    private List<String> tags;
    public List<String> labels;
    public String imageUrl;
    public int type;

    public final List getTags() {
        return this.tags;
    }

    /**
     * A null object yields an instance with enabled false, so tryShowEntrance rejects it; without
     * the nested object, title, content, link, labels and tags stay null and the range fields stay
     * 0.
     */
    public static EntranceDialogInfo parse(JSONObject jo) {
        EntranceDialogInfo info = new EntranceDialogInfo();
        if (jo != null) {
            info.enabled = jo.optInt(NPStringFog.decode("")) == 1;
            info.maxEnterNum = jo.optInt(NPStringFog.decode(""));
            info.maxShowNum = jo.optInt(NPStringFog.decode(""));

            JSONObject briefJo = jo.optJSONObject(NPStringFog.decode(""));
            if (briefJo != null) {
                briefJo.optString(NPStringFog.decode(""));
                info.title = briefJo.optString(NPStringFog.decode(""));
                info.imageUrl = briefJo.optString(NPStringFog.decode(""));
                briefJo.optString(NPStringFog.decode(""));
                // Only object entries of the label array are kept, each reduced to one string; tag
                // entries are taken with optString whatever their type.
                JSONArray labelsArr = briefJo.optJSONArray(NPStringFog.decode(""));
                if (labelsArr != null) {
                    info.labels = new ArrayList();
                    for (int i = 0; i < labelsArr.length(); i++) {
                        JSONObject labelJo = labelsArr.optJSONObject(i);
                        if (labelJo != null) {
                            info.labels.add(labelJo.optString(NPStringFog.decode("")));
                        }
                    }
                }
                info.content = briefJo.optString(NPStringFog.decode(""));
                info.link = briefJo.optString(NPStringFog.decode(""));
                info.type = briefJo.optInt(NPStringFog.decode(""));
                info.rangeMin = briefJo.optInt(NPStringFog.decode(""));
                info.rangeMax = briefJo.optInt(NPStringFog.decode(""));
                JSONArray tagsArr = briefJo.optJSONArray(NPStringFog.decode(""));
                if (tagsArr != null) {
                    info.tags = new ArrayList();
                    for (int i = 0; i < tagsArr.length(); i++) {
                        info.tags.add(tagsArr.optString(i));
                    }
                }
            }
        }
        return info;
    }

    public final boolean tryShowEntrance(Context context) {
        if (!enabled) {
            LogUtil.i(TAG, NPStringFog.decode(""));
            return false;
        }
        Setting perService = Setting.getInstance(context);
        long entranceEnterDate = perService.getEntranceEnterDate();
        int entranceEnterNum = 0;
        // The stored enter count applies only if the last enter was today; otherwise it starts
        // again at 0.
        boolean isToday = DateUtils.isToday(entranceEnterDate);
        if (isToday) {
            entranceEnterNum = perService.getEntranceEnterNum();
            if (entranceEnterNum > maxEnterNum) {
                LogUtil.i(TAG, NPStringFog.decode(""));
                return false;
            }
        }
        // The enter date and count are written before the show checks, even when those checks then
        // reject, and the count is stored back unchanged, so this method never raises it.
        perService.setEntranceEnterDate(System.currentTimeMillis());
        perService.setEntranceEnterNum(entranceEnterNum);

        boolean isShowToday;
        int entranceShowNum = 0;
        long entranceShowDate = perService.getEntranceShowDate();
        isShowToday = DateUtils.isToday(entranceShowDate);
        if (isShowToday) {
            entranceShowNum = perService.getEntranceShowNum();
            // The check is strict: with maxShowNum 3, counts 0 through 3 still pass, which allows
            // four shows a day.
            if (entranceShowNum > maxShowNum) {
                LogUtil.i(TAG, NPStringFog.decode(""));
                return false;
            }
        }
        CounterStore limitData = new CounterStore(context);
        if (limitData.isLimitReached(type, rangeMin, rangeMax)) {
            return false;
        }
        // The show date and count are recorded only after every check passes.
        perService.setEntranceShowDate(System.currentTimeMillis());
        entranceShowNum++;
        perService.setEntranceShowNum(entranceShowNum);
        return true;
    }
}
