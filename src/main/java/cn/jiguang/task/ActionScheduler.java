/*
 * Decides, for a tag supplied by the subclass, whether to run that tag's timed work, and records
 * when it ran. The public entry points (dispatchBundle, dispatchJson, scheduleJson, startCheck,
 * startRefresh, tryStart) get the tag from getTag, test the enable and interval hooks, and wrap
 * the follow-up in one of four NamedTask inner classes handed to CoreUtils.runOnWorker. Each
 * task's doWork calls a private handler that ends in saveTimestamp, saveTime or both, which
 * persist the current time through CacheStore, so the next interval check for that tag measures
 * from then. isEnabled, isCheckEnabled and isRefreshEnabled default to true and can be overridden.
 */
package cn.jiguang.task;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.log.Logger;
import cn.jiguang.threadpool.NamedTask;

import obfuse.NPStringFog;

import org.json.JSONObject;

public abstract class ActionScheduler {

    /**
     * Run by BundleAction: it logs the bundle, then writes both times only when isRefreshEnabled
     * allows, with saveTimestamp before saveTime.
     */
    private void handleBundle(Context context, String tag, Bundle bundle) {
        this.logBundle(tag, bundle);
        boolean enabled = this.isRefreshEnabled();
        Logger.debug(NPStringFog.decode(""), tag + NPStringFog.decode("") + enabled);
        if (enabled) {
            this.saveTimestamp(context, tag);
            this.saveTime(context, tag);
        }

    }

    /**
     * Run by JsonAction. optInt yields 0 when the field is missing or not numeric, so a missing
     * field counts as different from 45 and goes on to the isCheckEnabled test, while a value of
     * exactly 45 stores nothing. A null json throws here, and JsonAction.doWork catches it.
     */
    private void handleJson(Context context, String tag, JSONObject json) {
        this.logJson(tag, json);
        if (json.optInt(NPStringFog.decode("")) != 45) {
            boolean enabled = this.isCheckEnabled();
            Logger.debug(NPStringFog.decode(""), tag + NPStringFog.decode("") + enabled);
            if (enabled) {
                this.saveTimestamp(context, tag);
                this.saveTime(context, tag);
            }
        }

    }

    /**
     * Run by CheckAction. The two tests are independent: the interval test gates only
     * saveTimestamp and the isRefreshDue test gates only saveTime, so one, both or neither may be
     * written. startCheck queues this task without an interval test, so on that path this is the
     * only one.
     */
    private void checkAndRun(Context context, String tag) {
        boolean due = this.isIntervalElapsed(context, tag);
        Logger.debug(NPStringFog.decode(""), tag + NPStringFog.decode("") + due);
        if (due) {
            this.saveTimestamp(context, tag);
        }

        due = this.isRefreshDue(context, tag);
        Logger.debug(NPStringFog.decode(""), tag + NPStringFog.decode("") + due);
        if (due) {
            this.saveTime(context, tag);
        }

    }

    /**
     * Run by RefreshAction: it writes both times with no test, because startRefresh checks
     * shouldProcess and the interval before queueing.
     */
    private void runBoth(Context context, String tag) {
        this.saveTimestamp(context, tag);
        this.saveTime(context, tag);
    }

    /**
     * True only when isEnabled, isCheckEnabled and hasPendingCount all hold. All three are
     * evaluated before the test, so each is logged even when an earlier one is false.
     */
    private boolean shouldProcess(Context context, String tag) {
        boolean enabled = this.isEnabled();
        boolean checkEnabled = this.isCheckEnabled();
        boolean hasPending = this.hasPendingCount(context);
        boolean result;
        if (enabled && checkEnabled && hasPending) {
            result = true;
        } else {
            result = false;
        }

        Logger.debug(NPStringFog.decode(""), tag + NPStringFog.decode("") + result
                + NPStringFog.decode("") + enabled
                + NPStringFog.decode("") + checkEnabled
                + NPStringFog.decode("") + hasPending);
        return result;
    }

    /**
     * Supplies the key for every CacheStore read and write this scheduler makes. Each entry point
     * calls it once and passes the result into the task, so the task uses the tag from the moment
     * it was queued.
     */
    protected abstract String getTag(Context context);

    /**
     * Queues a BundleAction only when isEnabled is true. The task keeps the bundle reference and
     * reads it later, when doWork runs.
     */
    public void dispatchBundle(Context context, Bundle bundle) {
        String tag = this.getTag(context);
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + tag + NPStringFog.decode(""));
        boolean enabled = this.isEnabled();
        Logger.debug(NPStringFog.decode(""), tag + NPStringFog.decode("") + enabled);
        if (enabled) {
            CoreUtils.runOnWorker(new ActionScheduler.BundleAction(context, tag, bundle));
        }

    }

    /**
     * Writes the current time through CacheStore.saveTimeIfDue, which skips some keys. Subclasses
     * may override it.
     */
    protected void saveTimestamp(Context context, String tag) {
        CacheStore.saveTimeIfDue(context, tag);
    }

    /**
     * Same gate as dispatchBundle, but it queues a JsonAction.
     */
    public void dispatchJson(Context context, JSONObject json) {
        String tag = this.getTag(context);
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + tag + NPStringFog.decode(""));
        boolean enabled = this.isEnabled();
        Logger.debug(NPStringFog.decode(""), tag + NPStringFog.decode("") + enabled);
        if (enabled) {
            CoreUtils.runOnWorker(new ActionScheduler.JsonAction(context, tag, json));
        }

    }

    /**
     * A null bundle is not logged, and handleBundle still goes on to its enable test.
     */
    protected void logBundle(String tag, Bundle bundle) {
        if (bundle != null) {
            Logger.debug(NPStringFog.decode(""), tag + NPStringFog.decode("") + bundle.toString());
        }

    }

    /**
     * Empty by default, so handleJson logs nothing unless a subclass overrides this.
     */
    protected void logJson(String tag, JSONObject json) {
    }

    /**
     * Uses the same tests as startRefresh but queues a CheckAction, which tests again before
     * writing. Any Throwable from getTag or the hooks is caught and only logged.
     */
    public void tryStart(Context context) {
        try {
            String tag = this.getTag(context);
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + tag + NPStringFog.decode(""));
            boolean process = this.shouldProcess(context, tag);
            boolean elapsed = this.isIntervalElapsed(context, tag);
            Logger.debug(NPStringFog.decode(""), tag + NPStringFog.decode("") + process
                    + NPStringFog.decode("") + elapsed);
            if (process && elapsed) {
                CoreUtils.runOnWorker(new ActionScheduler.CheckAction(context, tag));
            }
        } catch (Throwable e) {
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }

    }

    /**
     * Stores the current time for the tag through CacheStore.saveTime, which writes for every key.
     */
    protected void saveTime(Context context, String tag) {
        CacheStore.saveTime(context, tag);
    }

    /**
     * Follows the same path as dispatchJson.
     */
    public void scheduleJson(Context context, JSONObject json) {
        String tag = this.getTag(context);
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + tag + NPStringFog.decode(""));
        boolean enabled = this.isEnabled();
        Logger.debug(NPStringFog.decode(""), tag + NPStringFog.decode("") + enabled);
        if (enabled) {
            CoreUtils.runOnWorker(new ActionScheduler.JsonAction(context, tag, json));
        }

    }

    protected boolean isEnabled() {
        return true;
    }

    /**
     * Queues a CheckAction on shouldProcess alone; the interval is tested later, inside
     * checkAndRun.
     */
    public void startCheck(Context context) {
        String tag = this.getTag(context);
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + tag + NPStringFog.decode(""));
        if (this.shouldProcess(context, tag)) {
            CoreUtils.runOnWorker(new ActionScheduler.CheckAction(context, tag));
        }

    }

    protected boolean isCheckEnabled() {
        return true;
    }

    /**
     * Compares the current time against the time stored for the tag and its stored or default
     * interval in CacheStore.
     */
    protected boolean isIntervalElapsed(Context context, String tag) {
        return CacheStore.isIntervalElapsed(context, tag);
    }

    /**
     * Both tests must pass before the RefreshAction is queued, because runBoth writes without any
     * check of its own.
     */
    public void startRefresh(Context context) {
        String tag = this.getTag(context);
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + tag + NPStringFog.decode(""));
        boolean process = this.shouldProcess(context, tag);
        boolean elapsed = this.isIntervalElapsed(context, tag);
        Logger.debug(NPStringFog.decode(""), tag + NPStringFog.decode("") + process
                + NPStringFog.decode("") + elapsed);
        if (process && elapsed) {
            CoreUtils.runOnWorker(new ActionScheduler.RefreshAction(context, tag));
        }

    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * By default this is the same CacheStore test as isIntervalElapsed; overriding it gives the
     * saveTime step in checkAndRun its own schedule.
     */
    protected boolean isRefreshDue(Context context, String tag) {
        return CacheStore.isIntervalElapsed(context, tag);
    }

    /**
     * True once a positive last-active time has been recorded; 0 or a negative value makes
     * shouldProcess fail.
     */
    protected boolean hasPendingCount(Context context) {
        return CoreUtils.getLastActiveTime(context) > 0L;
    }

    /**
     * Returns no payload by default.
     */
    public Object getPayload(Context context) {
        return null;
    }

    /**
     * Inner, not static, so doWork can call the enclosing scheduler's private handleBundle; each
     * instance holds a reference to that scheduler and to the Context.
     */
    public class BundleAction extends NamedTask {
        private String tag;
        private Context context;
        private Bundle bundle;

        BundleAction(Context context, String tag, Bundle bundle) {
            this.context = context;
            this.tag = tag;
            this.bundle = bundle;
            // Names the NamedTask with the tag plus a fixed suffix.
            super.tag = tag + NPStringFog.decode("");
        }

        @Override
        public void doWork() {
            // Any Throwable from the handler is logged as a warning with its message and not
            // rethrown.
            try {
                handleBundle(this.context, this.tag, this.bundle);
            } catch (Throwable e) {
                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            }

        }
    }

    /**
     * Queued by startCheck and tryStart; its doWork runs checkAndRun.
     */
    public class CheckAction extends NamedTask {
        private Context context;
        private String tag;

        CheckAction(Context context, String tag) {
            this.context = context;
            this.tag = tag;
            super.tag = tag + NPStringFog.decode("");
        }

        @Override
        public void doWork() {
            try {
                checkAndRun(this.context, this.tag);
            } catch (Throwable e) {
                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            }

        }
    }

    /**
     * Queued by dispatchJson and scheduleJson; its doWork runs handleJson.
     */
    public class JsonAction extends NamedTask {
        private Context context;
        private JSONObject json;
        private String tag;

        JsonAction(Context context, String tag, JSONObject json) {
            this.context = context;
            this.tag = tag;
            this.json = json;
            super.tag = tag + NPStringFog.decode("");
        }

        @Override
        public void doWork() {
            try {
                handleJson(this.context, this.tag, this.json);
            } catch (Throwable e) {
                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            }

        }
    }

    /**
     * Queued by startRefresh; its doWork runs runBoth. Its constructor is public, while the other
     * three task constructors are package-private.
     */
    public class RefreshAction extends NamedTask {
        private Context context;
        private String tag;

        public RefreshAction(Context context, String tag) {
            this.context = context;
            this.tag = tag;
            super.tag = tag + NPStringFog.decode("");
        }

        @Override
        public void doWork() {
            try {
                runBoth(this.context, this.tag);
            } catch (Throwable e) {
                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            }

        }
    }
}
