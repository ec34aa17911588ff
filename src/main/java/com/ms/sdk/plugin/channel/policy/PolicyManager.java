/*
 * Enforces play-time, payment and notice rules for two groups of players as a lazily created
 * singleton: guests when certificationInfo is 1, and under-age players when it is 2. init fetches
 * a compliance bean through SDKRouter, builds GuestConfig and UnderAgeConfig from it and creates
 * the scheduler, so it must run before any start monitor method, since those schedule on that
 * executor. onStart, onStop and setPayAmount feed PlayTimeStatisticsUtils, and each monitor tick
 * reads the totals back and posts an MsldMessage when a limit is reached. Each notice is throttled
 * per player by a timestamp kept in SPUtils storage, so it is posted at most once per configured
 * number of hours.
 */
package com.ms.sdk.plugin.channel.policy;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.plugin.channel.policy.guest.GuestConfig;
import com.ms.sdk.plugin.channel.policy.underagelimit.UnderAgeConfig;
import com.ms.sdk.plugin.onlineconfig.bean.MsComplianceBean;
import com.blankj.utilcode.util.SPUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

public class PolicyManager {
    private static final String TAG = "";
    /**
     * Written inside the synchronized block but read outside it in getInstance; volatile makes the
     * unlocked first check see a fully constructed instance.
     */
    private volatile static PolicyManager instance;
    /**
     * Empty array used only as the monitor object for creating the singleton.
     */
    private static byte[] lock = new byte[]{};
    private GuestConfig guestConfig;
    private UnderAgeConfig underAgeConfig;

    private static String GUEST_NOTICE_TIME_LIMIT = "";
    private static String GUEST_NOTICE_PAY_LIMIT = "";
    private static String UNDER_AGE_NOTICE_TIME_LIMIT = "";
    private static String UNDER_AGE_NOTICE_PAY_LIMIT = "";
    private static String UNDER_AGE_NOTICE_CURFEW_LIMIT = "";
    /**
     * Period between guest and curfew monitor ticks, 60,000 ms (one minute); the under-age monitor
     * takes its period from the caller instead.
     */
    private static final int HEARTBEAT_TIME_1 = 60 * 1000;
    /**
     * Every monitor first runs 10,000 ms after it is started.
     */
    private static final int HEARTBEAT_TIME_DELAY = 10000;
    /**
     * Set in init from the compliance bean or a default. Guest checks and the guest monitor act
     * only while it differs from the fixed decoded value they compare against, and it is sent as
     * the extra of guest notices.
     */
    private String guestLimit = NPStringFog.decode("");
    /**
     * Same role as guestLimit for the under-age checks, the curfew monitor and the under-age
     * monitor.
     */
    private String underAgeLimit = NPStringFog.decode("");


    /**
     * Null until init runs; its non-null state is also what marks init as done.
     */
    private ScheduledExecutorService executor = null;
    /**
     * Each runnable stays set once its monitor starts, so a later start call for the same monitor
     * is ignored together with its callback.
     */
    private Runnable guestPlayTimeRunable = null;
    private Runnable curfewPlayTimeRunable = null;
    private Runnable underAgePlayTimeRunable = null;

    public static PolicyManager getInstance() {
        // Double-checked locking: the unlocked test skips the lock once the instance exists, and
        // the second test stops two racing threads from both creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PolicyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化政策管理器
     *
     * @param activity activity
     */
    public void init(Context activity) {
        // Second and later calls return here, so the compliance config is read only once, even
        // when the first read returned no bean.
        if (executor != null) {
            return;
        }
        // Six pooled threads; the three monitors run on it at fixed rates.
        executor = Executors.newScheduledThreadPool(6);
        // A null router result takes the default branch below instead of building the configs.
        MsComplianceBean msComplianceBean = (MsComplianceBean) SDKRouter.getInstance().syncAction(activity, NPStringFog.decode(""), new HashMap<>(0));
        if (msComplianceBean != null) {
            this.guestLimit = msComplianceBean.getNotRealNameLimit();
            this.underAgeLimit = msComplianceBean.getUnderAgeLimit();
            // A null or empty value from the bean falls back to a fixed default, so the equals
            // checks elsewhere always have a non-null string to call.
            if (TextUtils.isEmpty(this.guestLimit))
                this.guestLimit = NPStringFog.decode("");
            if (TextUtils.isEmpty(this.underAgeLimit))
                this.underAgeLimit = NPStringFog.decode("");
            // The config objects are built only in this branch, from the bean's guest, under-age
            // and under-age pay sections.
            this.guestConfig = new GuestConfig();
            this.guestConfig.init(msComplianceBean.getGuestConfig());
            this.underAgeConfig = new UnderAgeConfig();
            this.underAgeConfig.init(msComplianceBean.getUnderAgeConfig(), msComplianceBean.getUnderAgePayConfig());
        } else {
            // Without a bean both limits take their defaults.
            this.guestLimit = NPStringFog.decode("");
            this.underAgeLimit = NPStringFog.decode("");
        }
    }

    private String playerId = NPStringFog.decode("");
    public void setPlayerId(String playerId){
        this.playerId = playerId;
    }
    /**
     * Selects which rules apply: 1 enables the guest methods, 2 the under-age ones. Any other
     * value makes every notice check return false and isGuestPayEnabled return true.
     */
    private int certificationInfo = 1;

    public void setCertificationInfo(int certificationInfo) {
        this.certificationInfo = certificationInfo;
    }


    /**
     * 记录支付金额
     *
     * @param orderPrice 支付金额
     */
    public void setPayAmount(String playerId, Double orderPrice) {
        // Also replaces the player whose id the monitors and notice keys use.
        this.playerId = playerId;
        PlayTimeStatisticsUtils.getInstance().setPayAmount(System.currentTimeMillis(), playerId, orderPrice);
    }


    /**
     * 开始统计游玩时长
     */
    public void onStart(String playerId) {
        // Clearing isStop lets the monitors resume their own accounting; a monitor given a
        // callback ignores this flag.
        isStop = false;
        this.playerId = playerId;
        PlayTimeStatisticsUtils.getInstance().playBegin(System.currentTimeMillis(), playerId);
    }

    /**
     * 结束统计游玩时长
     */
    public void onStop(String playerId) {
        // While set, the built-in monitor ticks skip both the statistics split and the limit
        // checks.
        isStop = true;
        this.playerId = playerId;
        PlayTimeStatisticsUtils.getInstance().playEnd(System.currentTimeMillis(), playerId);
    }

    public GuestConfig getGuestConfig() {
        return guestConfig;
    }

    public UnderAgeConfig getUnderAgeConfig() {
        return underAgeConfig;
    }

    public String getGuestLimit() {
        return guestLimit;
    }

    public String getUnderAgeLimit() {
        return underAgeLimit;
    }

    public boolean isGuestNoticeTimeEnabled() {
        // With no enabled per-notice setting, the throttle window defaults to 24 hours.
        if (certificationInfo == 1 && !guestLimit.equals(NPStringFog.decode(""))) {
            Double limitHour = 24.0;
            if (guestConfig.getGuestNoticeTimeLimit().isEnabled()) {
                limitHour = guestConfig.getGuestNoticeTimeLimit().getHours();
            }
            // Prefix plus playerId gives each player its own throttle timestamp.
            return isNoticeEnabled(GUEST_NOTICE_TIME_LIMIT + playerId, limitHour);
        }
        return false;
    }

    public boolean isGuestNoticePayEnabled() {
        if (certificationInfo == 1 && !guestLimit.equals(NPStringFog.decode(""))) {
            Double limitHour = 24.0;
            if (guestConfig.getGuestNoticePayLimit().isEnabled()) {
                limitHour = guestConfig.getGuestNoticePayLimit().getHours();
            }
            return isNoticeEnabled(GUEST_NOTICE_PAY_LIMIT + playerId, limitHour);
        }
        return false;
    }

    /**
     * Returns true (payment allowed) unless this is a guest, guestLimit is not the fixed value,
     * payment config is enabled, and either the single-payment cap or the period cap would be
     * exceeded.
     */
    public boolean isGuestPayEnabled(Double myPay) {
        if (certificationInfo == 1 && !guestLimit.equals(NPStringFog.decode(""))) {
            if (guestConfig.getGuestPaymentConfig().isEnabled()) {
                // 单笔上限
                Double upper_limit = guestConfig.getGuestPaymentConfig().getUpper_limit();
                // Single-payment cap: with a cap of 100, a payment of 100 passes and 100.01 is
                // rejected.
                if (myPay > upper_limit)
                    return false;

                // 按统计周期累计的支付上限
                String section_unit = guestConfig.getGuestPaymentConfig().getSection_unit();
                Long nowDate = System.currentTimeMillis();
                String now = DateUtils.getDateAsStr(nowDate);
                String start = now;
                String end = now;
                if (section_unit.equals(NPStringFog.decode(""))) {
                    start = DateUtils.getWeekStart();
                    end = now;
                } else if (section_unit.equals(NPStringFog.decode(""))) {
                    // Keeps the first seven characters of today's date string and appends a fixed
                    // suffix to form the period start.
                    start = now.substring(0, 7) + NPStringFog.decode("");
                    end = now;
                } else if (section_unit.equals(NPStringFog.decode(""))) {
                    // Same idea with the first four characters of today's date string.
                    start = now.substring(0, 4) + NPStringFog.decode("");
                    end = now;
                }
                Double alreadyPay = PlayTimeStatisticsUtils.getInstance().getPayAmount(start, end, playerId);
                // The period cap includes this payment: with a cap of 200 and 170 already paid, 30
                // passes (200 is not above 200) while 31 is rejected.
                Double count = alreadyPay + myPay;
                if (count > guestConfig.getGuestPaymentConfig().getUnit_upper_limit()) {
                    return false;
                }
            }
            // A disabled payment config allows any amount.
            return true;
        }
        return true;
    }

    public boolean isUnderAgeNoticeTimeEnabled() {
        // Under-age notices need certificationInfo 2 and an underAgeLimit that differs from the
        // fixed value, and default to a 24-hour window.
        if (certificationInfo == 2 && !underAgeLimit.equals(NPStringFog.decode(""))) {
            Double limitHour = 24.0;
            if (underAgeConfig.getUnderAgeNoticeTimeLimit().isEnabled()) {
                limitHour = underAgeConfig.getUnderAgeNoticeTimeLimit().getHours();
            }
            return isNoticeEnabled(UNDER_AGE_NOTICE_TIME_LIMIT + playerId, limitHour);
        }
        return false;
    }

    public boolean isUnderAgeNoticePayEnabled() {
        if (certificationInfo == 2 && !underAgeLimit.equals(NPStringFog.decode(""))) {
            Double limitHour = 24.0;
            if (underAgeConfig.getUnderAgeNoticePayLimit().isEnabled()) {
                limitHour = underAgeConfig.getUnderAgeNoticePayLimit().getHours();
            }
            return isNoticeEnabled(UNDER_AGE_NOTICE_PAY_LIMIT + playerId, limitHour);
        }
        return false;
    }

    public boolean isUnderAgeNoticeCurfewEnabled() {
        if (certificationInfo == 2 && !underAgeLimit.equals(NPStringFog.decode(""))) {
            Double limitHour = 24.0;
            if (underAgeConfig.getUnderAgeNoticeCurfewLimit().isEnabled()) {
                limitHour = underAgeConfig.getUnderAgeNoticeCurfewLimit().getHours();
            }

            return isNoticeEnabled(UNDER_AGE_NOTICE_CURFEW_LIMIT + playerId, limitHour);
        }
        return false;
    }

    /**
     * Returns true, and records now as the last notice time, only when more than limitHour hours
     * have passed. A limitHour of 24 gives 86,400,000 ms, and a key never stored reads as 0, so
     * the first call for a player always passes.
     */
    private boolean isNoticeEnabled(String key, Double limitHour) {
        long lastTime = SPUtils.getInstance(NPStringFog.decode("")).getLong(key, 0);
        long limit = (long) (60 * 60 * 1000 * limitHour);
        if ((System.currentTimeMillis() - lastTime) > limit) {
            // A true result consumes the window, so any caller that checks also restarts the
            // throttle.
            SPUtils.getInstance(NPStringFog.decode("")).put(key, System.currentTimeMillis());
        } else {
            return false;
        }
        return true;

    }

    /**
     * Shared between the caller's thread, which sets it in onStart and onStop, and the executor
     * threads that read it each tick.
     */
    private boolean isStop = false;

    /**
     * 游玩限制定时轮询
     */
    public void startGuestPlayMonitor(MonitorCallBack callBack) {
        // Schedules the guest monitor once. When callBack is non-null, every tick only runs the
        // callback and skips the built-in accounting and checks.
        if (guestPlayTimeRunable == null && !guestLimit.equals(NPStringFog.decode(""))) {
            guestPlayTimeRunable = new Runnable() {
                @Override
                public void run() {
                    //定时增加统计

                    if (callBack != null) {
                        callBack.run();
                        return;
                    }
                    // The built-in check runs only while play is not stopped and the player is
                    // still a guest.
                    if (!isStop && certificationInfo == 1) {
                        // Ending and immediately restarting the segment at the same moment splits
                        // the session at each tick, and the play time is read after the split.
                        PlayTimeStatisticsUtils.getInstance().playEnd(System.currentTimeMillis(), playerId);
                        PlayTimeStatisticsUtils.getInstance().playBegin(System.currentTimeMillis(), playerId);
                        if (guestConfig.getGuestLoginConfig().isEnabled()) {
                            //查询游游玩时长
                            long playTime = PlayTimeStatisticsUtils.getInstance().getPlayTime(guestConfig.getGuestLoginConfig().getDate(), playerId);
                            // Milliseconds to whole minutes, rounded down: 5,400,000 ms gives 90.
                            long alreadyMins = playTime / (1000 * 60);
                            // The configured limit is in hours, so a limit of 1 becomes 60 minutes
                            // and 90 played minutes reach it.
                            if (alreadyMins >= guestConfig.getGuestLoginConfig().getUpper_limit() * 60) {
                                // Once the limit is reached it stays reached for the rest of the
                                // period, so this throttle is what keeps the notice from posting
                                // every minute.
                                if (isGuestNoticeTimeEnabled()) {
                                    Map extendMap = new HashMap();
                                    extendMap.put(NPStringFog.decode(""), guestLimit);
                                    MsldNotifyUpdata.get().post(new MsldMessage(5, NPStringFog.decode(""), extendMap));
                                } else {
                                    MSLog.i(NPStringFog.decode(""), "");
                                }
                            }
                            // Logs the configured period, limit and minutes played on every tick
                            // while the login config is enabled.
                            MSLog.i(NPStringFog.decode(""), guestConfig.getGuestLoginConfig().getDate() + NPStringFog.decode("") + guestConfig.getGuestLoginConfig().getUpper_limit() + NPStringFog.decode("") + alreadyMins + NPStringFog.decode(""));
                        }
                    }
                }
            };
            // First tick after 10 s, then every 60 s at a fixed rate.
            executor.scheduleAtFixedRate(guestPlayTimeRunable, HEARTBEAT_TIME_DELAY, HEARTBEAT_TIME_1,
                    TimeUnit.MILLISECONDS);
        }

    }

    public void startCurfewMonitor(MonitorCallBack callBack) {
        MSLog.i(NPStringFog.decode(""), "");
        // Schedules the curfew monitor once, under the same callback rule as the guest monitor.
        if (curfewPlayTimeRunable == null && !underAgeLimit.equals(NPStringFog.decode(""))) {
            curfewPlayTimeRunable = new Runnable() {
                @Override
                public void run() {
                    //定时增加统计
                    if (callBack != null) {
                        callBack.run();
                        return;
                    }
                    // Runs only while play is not stopped and the player is under-age.
                    if (!isStop && certificationInfo == 2) {
                        PlayTimeStatisticsUtils.getInstance().playEnd(System.currentTimeMillis(), playerId);
                        PlayTimeStatisticsUtils.getInstance().playBegin(System.currentTimeMillis(), playerId);
                        Calendar calendar = Calendar.getInstance();
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        // The OR lets the curfew window wrap past midnight: with time_lower 22 and
                        // time_upper 8, hours 23 and 7 match while 12 does not.
                        if (underAgeConfig.getUnderAgeLoginLimit().isEnabled() &&//开启宵禁
                                (hour >= underAgeConfig.getUnderAgeLoginLimit().getTime_lower() //>开始时间
                                        || hour < underAgeConfig.getUnderAgeLoginLimit().getTime_upper())) { //<结束时间
                            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + underAgeConfig.getUnderAgeLoginLimit().getTime_lower() + NPStringFog.decode("") + underAgeConfig.getUnderAgeLoginLimit().getTime_upper());
                            // Posts the curfew notice only when its per-player throttle window has
                            // passed.
                            if (isUnderAgeNoticeCurfewEnabled()) {
                                Map<String, String> extendMap = new HashMap<>();
                                extendMap.put(NPStringFog.decode(""), underAgeLimit);
                                MsldNotifyUpdata.get().post(new MsldMessage(11, NPStringFog.decode(""), extendMap));
                            } else {
                                MSLog.i(NPStringFog.decode(""), "");
                            }
                        }
                    }
                }
            };
            executor.scheduleAtFixedRate(curfewPlayTimeRunable, HEARTBEAT_TIME_DELAY, HEARTBEAT_TIME_1,
                    TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 未成年游玩限制定时轮询
     */
    public void startUnderAgeMonitor(int intervalTime, MonitorCallBack callBack) {
        // Schedules the under-age daily limit monitor once, ticking every intervalTime ms; a
        // non-null callBack replaces the built-in check.
        if (underAgePlayTimeRunable == null && !underAgeLimit.equals(NPStringFog.decode(""))) {
            underAgePlayTimeRunable = new Runnable() {
                @Override
                public void run() {
                    //定时增加统计
                    if (callBack != null) {
                        callBack.run();
                        return;
                    }
                    if (!isStop && certificationInfo == 2) {
                        PlayTimeStatisticsUtils.getInstance().playEnd(System.currentTimeMillis(), playerId);
                        PlayTimeStatisticsUtils.getInstance().playBegin(System.currentTimeMillis(), playerId);
                        Calendar calendar = Calendar.getInstance();

                        //判断节假日

                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        // Default daily limit of 1,440 minutes (24 hours), used when neither
                        // holiday nor non-holiday limits apply.
                        Long upperLimit = 23 * 60 + 60L;//默认
                        if (underAgeConfig.getUnderAgeHolidayLimit().isEnabled()) {
                            SimpleDateFormat sdf = new SimpleDateFormat(NPStringFog.decode(""));
                            String today = sdf.format(calendar.getTime());
                            // Holiday date list entries 0 and 1 are the range start and end, each
                            // stripped with replaceAll before parsing.
                            String start = underAgeConfig.getUnderAgeHolidayLimit().getDate().get(0).replaceAll(NPStringFog.decode(""), "");
                            String end = underAgeConfig.getUnderAgeHolidayLimit().getDate().get(1).replaceAll(NPStringFog.decode(""), "");

                            try {
                                Date dateStart = sdf.parse(start);
                                Date dateEnd = sdf.parse(end);
                                // Today is formatted and parsed with the same pattern, so all
                                // three dates have the same precision before they are compared.
                                Date dateToday = sdf.parse(today);

                                // The holiday range includes both ends; a holiday limit of 3 hours
                                // gives 180 minutes.
                                if (dateToday.getTime() >= dateStart.getTime() && dateToday.getTime() <= dateEnd.getTime()) {
                                    //假期
                                    upperLimit = (long) (underAgeConfig.getUnderAgeHolidayLimit().getUpper_limit() * 60);
                                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + upperLimit);
                                } else {
                                    // Outside the holiday range the non-holiday limit applies if
                                    // enabled; otherwise the 1,440-minute default stays.
                                    if (underAgeConfig.getUnderAgeNonHolidayLimit().isEnabled()) {
                                        upperLimit = (long) (underAgeConfig.getUnderAgeNonHolidayLimit().getUpper_limit() * 60);
                                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + upperLimit);
                                    } else {
                                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + "");
                                    }
                                }
                            } catch (ParseException e) {
                                // An unparseable holiday date falls back to a 90-minute limit.
                                upperLimit = 90L;
                            }
                        } else {
                            // With holiday limits disabled, only the non-holiday limit can replace
                            // the default.
                            if (underAgeConfig.getUnderAgeNonHolidayLimit().isEnabled()) {
                                upperLimit = (long) (underAgeConfig.getUnderAgeNonHolidayLimit().getUpper_limit() * 60);
                                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + upperLimit);
                            } else {
                                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + "");
                            }
                        }
                        //查询游游玩时长
                        long playTime = PlayTimeStatisticsUtils.getInstance().getPlayTime(1, playerId);
                        long alreadyMins = playTime / (1000 * 60);
                        // Reached when minutes played are at least the limit: with a 180-minute
                        // limit, 179 does not trigger and 180 does.
                        if (alreadyMins >= upperLimit) {
                            if (isUnderAgeNoticeTimeEnabled()) {
                                Map extendMap = new HashMap();
                                extendMap.put(NPStringFog.decode(""), underAgeLimit);
                                MsldNotifyUpdata.get().post(new MsldMessage(4, NPStringFog.decode(""), extendMap));
                                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + alreadyMins);
                            } else {
                                MSLog.i(NPStringFog.decode(""), "");
                            }
                        }
                    }
                }
            };
            // First tick after 10 s, then every intervalTime ms.
            executor.scheduleAtFixedRate(underAgePlayTimeRunable, HEARTBEAT_TIME_DELAY, intervalTime,
                    TimeUnit.MILLISECONDS);
        }
    }
}
