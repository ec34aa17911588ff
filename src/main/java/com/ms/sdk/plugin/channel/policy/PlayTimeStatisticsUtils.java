/*
 * Tracks per-day play sessions and payment amounts per player, storing each player's days as a
 * JSON list in a named SharedPreferences store. Every public method first calls setPlayerID, which
 * loads that player's days into a cache on first use and points CurrentPlayTimeMap at them; the
 * private helpers work only on that current map. Day records are created on demand by date string
 * and written back only by playEnd and setPayAmount, trimmed to the 31 newest dates. Queries read
 * the same trimmed list and sum the entries whose parsed date falls inside a range.
 */
package com.ms.sdk.plugin.channel.policy;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ms.sdk.base.log.MSLog;
import com.blankj.utilcode.util.SPUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import obfuse.NPStringFog;

public class PlayTimeStatisticsUtils {
    private static final String TAG = "";
    /**
     * Created on the first getInstance call, then shared by all callers.
     */
    private static PlayTimeStatisticsUtils instance;
    private PlayTimeStatisticsUtils loginUnderAgeConfig = null;
    /**
     * Maps a player id to that player's date-keyed records; once an id is loaded, it is never read
     * from storage again by this instance.
     */
    private HashMap<String, HashMap<String, PlaytimeEveryday>> PlayTimeMap = new HashMap<String, HashMap<String, PlaytimeEveryday>>();
    /**
     * Map of the player last passed to setPlayerID; null until the first such call, so the helpers
     * depend on it having run.
     */
    private HashMap<String, PlaytimeEveryday> CurrentPlayTimeMap;
    private String playerID;

    public static PlayTimeStatisticsUtils getInstance() {
        if (instance == null) {
            instance = new PlayTimeStatisticsUtils();
        }
        return instance;
    }

    /**
     * 读数据
     */
    private void loadDate(String playerID) {
        try {
            // An absent entry, which Gson turns into a null list, or any parse failure ends in the
            // catch below.
            String jsonStr = SPUtils.getInstance(NPStringFog.decode("")).getString(playerID);
            List<PlaytimeEveryday> PlayTimeList = new Gson().fromJson(jsonStr, new TypeToken<List<PlaytimeEveryday>>() {
            }.getType());
            HashMap<String, PlaytimeEveryday> map = new HashMap<String, PlaytimeEveryday>();
            for (PlaytimeEveryday p : PlayTimeList) {
                map.put(p.getDate(), p);
            }
            PlayTimeMap.put(playerID, map);
        } catch (Exception e) {
            // Caching an empty map keeps setPlayerID from retrying the load for this id.
            PlayTimeMap.put(playerID, new HashMap<String, PlaytimeEveryday>());
        }

    }

    /**
     * 写数据
     */
    private void saveDate(String playerID) {
        // Saves only what getPlayTimeList returns, so days beyond the 31 newest drop out of
        // storage but remain in memory until a reload.
        List<PlaytimeEveryday> PlayTimeList = getPlayTimeList();
        String jsonStr = new Gson().toJson(PlayTimeList);
        SPUtils.getInstance(NPStringFog.decode("")).put(playerID, jsonStr);
    }

    /**
     * 若不存在这个id的数据，从本地存储读数据
     */
    public void setPlayerID(String playerID) {
        if (!PlayTimeMap.containsKey(playerID)) {
            loadDate(playerID);
        }
        this.CurrentPlayTimeMap = PlayTimeMap.get(playerID);
    }


    /**
     * 游戏开始游戏
     *
     * @param curTimeMills 当前时间戳
     */
    public void playBegin(long curTimeMills, String currentPlayerID) {
        setPlayerID(currentPlayerID);
        PlaytimeEveryday playTimeEveryday = getPlayTimeEveryday(DateUtils.getDateAsStr(curTimeMills));
        // Only the in-memory record changes here; the begin time reaches storage when playEnd or
        // setPayAmount next saves.
        playTimeEveryday.setPlayBegin(curTimeMills);
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + currentPlayerID + NPStringFog.decode("") + curTimeMills);
    }

    /**
     * 游戏结束游戏
     *
     * @param curTimeMills   当前时间戳
     * @param currentPlayerID 当前账号唯一id
     */
    public void playEnd(long curTimeMills, String currentPlayerID) {
        setPlayerID(currentPlayerID);
        // Looked up by the end time's date, so this is the record playBegin touched only when both
        // times fall on the same day; the logged duration uses whatever begin time this record
        // holds.
        PlaytimeEveryday playTimeEveryday = getPlayTimeEveryday(DateUtils.getDateAsStr(curTimeMills));
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + currentPlayerID + NPStringFog.decode("") + (curTimeMills - playTimeEveryday.getPlayBegin()));
        playTimeEveryday.setPlayEnd(curTimeMills);
        saveDate(currentPlayerID);
    }


    /**
     * 获取近期游戏游玩时间，单位： 毫秒
     *
     * @param offset 天数，包括当天
     * @return 游玩时间，单位： 毫秒
     */
    public long getPlayTime(int offset, String currentPlayerID) {
        setPlayerID(currentPlayerID);
        List<PlaytimeEveryday> everyDayPlayTime = getPlayTimeList();
        SimpleDateFormat sdf = new SimpleDateFormat(NPStringFog.decode(""));
        long currentTime = System.currentTimeMillis();
        // Steps back offset - 1 whole days. For example, offset 3 gives now minus 172,800,000 ms,
        // so the window covers today and the two days before.
        long startDate = currentTime - (offset - 1) * 1000 * 60 * 60 * 24;
        try {
            // Formatting and then parsing trims the start to what the date pattern keeps; on a
            // parse error the untrimmed moment is used.
            startDate = sdf.parse(DateUtils.getDateAsStr(startDate)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long sum = 0;
        for (int x = 0; x < everyDayPlayTime.size(); x++) {
            PlaytimeEveryday playTimeEveryday = everyDayPlayTime.get(x);
            try {
                Date date = sdf.parse(playTimeEveryday.getDate());
                // Records whose date cannot be parsed are skipped, and the upper bound is the
                // current moment.
                if (date.getTime() >= startDate && date.getTime() <= currentTime) {
                    sum += playTimeEveryday.getPlayTime();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + currentPlayerID + NPStringFog.decode("") + sum);
        return sum;
    }

    /**
     * 获取 开始时间日期（包括） 与结束时间日期（包括） 所有充值金额数
     *
     * @param beginDate 开始时间日期，不满足格式或出现异常的话，默认为当天
     * @param endDate   结束时间日期，不满足格式或出现异常的话，默认为当天
     * @return 开始时间与结束时间区间内的总充值金额数
     */
    public Double getPayAmount(String beginDate, String endDate, String currentPlayerID) {
        setPlayerID(currentPlayerID);
        SimpleDateFormat sdf = new SimpleDateFormat(NPStringFog.decode(""));
        Date begin;
        Date end;
        try {
            // Both bounds share one try, so if either string fails to parse, both become the
            // current moment.
            begin = sdf.parse(beginDate);
            end = sdf.parse(endDate);
        } catch (ParseException e) {
            //格式不满足，或出现异常，默认为当天时间
            begin = new Date(System.currentTimeMillis());
            end = new Date(System.currentTimeMillis());
            e.printStackTrace();
        }
        List<PlaytimeEveryday> everyDayPlayTime = getPlayTimeList();
        int length = everyDayPlayTime.size();
        double amount = 0;
        for (int x = 0; x < length; x++) {
            PlaytimeEveryday playTimeEveryday = everyDayPlayTime.get(x);
            try {
                Date date = sdf.parse(playTimeEveryday.getDate());
                // Both ends of the range are inclusive.
                if (date.getTime() >= begin.getTime() && date.getTime() <= end.getTime()) {
                    amount += everyDayPlayTime.get(x).getAmount();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + currentPlayerID + NPStringFog.decode("") + amount);

        return amount;
    }


    /**
     * 充值后，设置当日充值金额
     *
     * @param curTimeMills    当前时间戳
     * @param currentPlayerID 当前账号唯一id
     * @param amount 当次充值金额
     */
    public void setPayAmount(long curTimeMills, String currentPlayerID, Double amount){
        setPlayerID(currentPlayerID);
        PlaytimeEveryday playTimeEveryday = getPlayTimeEveryday(DateUtils.getDateAsStr(curTimeMills));
        // Passes this payment's amount to that day's record and saves right away.
        playTimeEveryday.setAmount(amount);
        saveDate(currentPlayerID);
    }

    /**获取某天的实例，没有则创建一个
     * @param date 日期字符串
     * @return 某个PlaytimeEveryday，没有就创建
     */
    private PlaytimeEveryday getPlayTimeEveryday(String date) {
        // A newly created record lives in the current map, so the next save includes it.
        if (!CurrentPlayTimeMap.containsKey(date)) {
            CurrentPlayTimeMap.put(date, new PlaytimeEveryday(date));
        }
        return CurrentPlayTimeMap.get(date);
    }

    /**将Map中的数据转为按日期倒序的List，最多保留最近31条
     * @return List<PlaytimeEveryday>
     */
    private List<PlaytimeEveryday> getPlayTimeList() {
        List<PlaytimeEveryday> PlayTimeList = new ArrayList<PlaytimeEveryday>();
        //从map取数据，放到list
        for (Map.Entry<String, PlaytimeEveryday> entry : CurrentPlayTimeMap.entrySet()) {
            PlayTimeList.add(entry.getValue());
        }
        // Sorts newest first: compare returns 1 when o2 is later, which places o2 before o1. Dates
        // that fail to parse compare as equal.
        Collections.sort(PlayTimeList, new Comparator<PlaytimeEveryday>() {
            @Override
            public int compare(PlaytimeEveryday o1, PlaytimeEveryday o2) {
                SimpleDateFormat sdf = new SimpleDateFormat(NPStringFog.decode(""));
                try {
                    Date d1 = sdf.parse(o1.getDate());
                    Date d2 = sdf.parse(o2.getDate());
                    return (d2.getTime() - d1.getTime() > 0) ? 1 : -1;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        // Removing from the tail keeps the newest 31; for example, 40 stored days lose the 9
        // oldest.
        while (PlayTimeList.size() > 31) {
            PlayTimeList.remove(PlayTimeList.size() - 1);
        }
        return PlayTimeList;
    }

    /**
     * 测试游玩时长与充值金额的统计和查询
     */
    public void test() {
        Calendar cal = Calendar.getInstance();
        // Setting the time zone does not change the instant that getTimeInMillis returns.
        cal.setTimeZone(TimeZone.getTimeZone(NPStringFog.decode("")));
        int testDate = 31;
        int testPlayer = 1;
        int testPay = 1;
        for (int y = 0; y < testPlayer; y++) {
            long cur = cal.getTimeInMillis();
            //模拟多天的游戏数据，每次间隔两天
            for (int x = 0; x < testDate + 1; x++) {
                //模拟玩游戏和充值
                for (int p = 0; p < testPay; p++) {
                    playBegin(cur, "" + NPStringFog.decode(""));
                    playEnd(cur + 100000, "" + NPStringFog.decode(""));
                    setPayAmount(cur, "" + NPStringFog.decode(""), 10.0);
                }
                cur = cur - 172800000;
            }
            //查询近3日的游戏时长
            long time3d = getPlayTime(3, "" + NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + time3d + NPStringFog.decode("") + "");
            String now = DateUtils.getDateAsStr(System.currentTimeMillis());
            Double payToday = PlayTimeStatisticsUtils.getInstance().getPayAmount(now, now, "" + NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), now + NPStringFog.decode("") + now + NPStringFog.decode("") + payToday);
            // Each query runs from a computed start up to today. The starts are this week's
            // Monday, today's string cut to its first seven characters, and today's string cut to
            // its first four, the last two each with a decoded suffix appended.
            String lastWeekBeginDate = DateUtils.getWeekStart();
            Double payLastWeek = PlayTimeStatisticsUtils.getInstance().getPayAmount(lastWeekBeginDate, now, "" + NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), lastWeekBeginDate + NPStringFog.decode("") + now + NPStringFog.decode("") + payLastWeek);
            String lastMonthBeginDate = now.substring(0,7) + NPStringFog.decode("");
            Double payLastMonth = PlayTimeStatisticsUtils.getInstance().getPayAmount(lastMonthBeginDate, now, "" + NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), lastMonthBeginDate + NPStringFog.decode("") + now + NPStringFog.decode("") + payLastMonth);
            String LastYearBeginDate = now.substring(0,4) + NPStringFog.decode("");
            Double payLastYear = PlayTimeStatisticsUtils.getInstance().getPayAmount(LastYearBeginDate, now, "" + NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), LastYearBeginDate + NPStringFog.decode("") + now + NPStringFog.decode("") + payLastYear);
        }

    }

}
