/*
 * Base for chained dialogs that pass one task along. Each dialog receives the task in beginTask,
 * and when it is done it hands the task to its previous or next dialog through safeLast or
 * safeNext. If there is no neighbour, the task goes to the assembler's finish instead. Both
 * constructors turn on hardware acceleration, drop the title bar and pin the font scale before any
 * content is set. The assembler must be set before safeLast or safeNext runs, since either may
 * call finish on it.
 */
package com.ms.sdk.plugin.protocol.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

import com.ms.sdk.base.utils.ResourceToolsUtils;

import obfuse.NPStringFog;

public abstract class BaseDialog<T extends BaseTask> extends Dialog {

    protected BaseAssembler assembler;
    protected BaseDialog lastDialog;
    protected BaseDialog nextDialog;

    public BaseDialog(@NonNull Context context) {
        super(context, ResourceToolsUtils.getStyle(NPStringFog.decode("")));
        getWindow().setFlags(
        		WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Android requires the title feature to be requested before content is added, so this
        // stays in the constructor, ahead of any setContentView a subclass makes.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setResourcesConfig(context);

    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        getWindow().setFlags(
        		WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setResourcesConfig(context);
    }


    public void setNextDialog(BaseDialog nextDialog) {
        this.nextDialog = nextDialog;
    }

    public void setLastDialog(BaseDialog lastDialog) {
        this.lastDialog = lastDialog;
    }

    public void setAssembler(BaseAssembler assembler) {
        this.assembler = assembler;
    }

    /**
     * 开始执行任务
     * @param task
     */
    public abstract void beginTask(T task);


    /**
     * 以上一个dialog开始执行，如果上一个dialog为空，则结束执行
     * @param task
     */
    public void safeLast(T task) {
        // With no previous dialog the chain ends here, so going back from the first dialog
        // finishes the task instead of failing.
        if (lastDialog == null) {
            assembler.finish(task);
        } else {
            lastDialog.beginTask(task);
        }
    }

    /**
     * 以下一个dialog开始执行，为下一个dialog为空，则结束执行
     * @param task
     */
    public void safeNext(T task) {
        // Likewise, the last dialog in the chain hands the task to the assembler rather than to a
        // null neighbour.
        if (nextDialog == null) {
            assembler.finish(task);
        } else {
            nextDialog.beginTask(task);
        }
    }

    /**
     * Resets the font scale on the context's own Resources so system font size settings do not
     * resize the dialog text. For example, a fontScale of 1.3 becomes 1.0 and is pushed through
     * updateConfiguration, while a scale already at 1.0 leaves the resources untouched.
     */
    public static  void setResourcesConfig(Context context) {

        Resources res = context.getResources();
        if (res != null) {
            Configuration configuration = res.getConfiguration();
            if (configuration != null && configuration.fontScale != 1.0f) {
                configuration.fontScale = 1.0f;
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }

        }


    }

}
