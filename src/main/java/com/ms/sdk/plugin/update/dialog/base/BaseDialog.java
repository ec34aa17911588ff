/*
 * Base for SDK dialogs whose width scales with the screen. The constructor applies a style,
 * removes the title, pins the font scale to 1, inflates the subclass layout and calls initViews.
 * Width is set after the content view is laid out, scaling with screen width up to a cap of 1260
 * pixels. Subclasses supply layout() and initViews(), and both are called from this constructor
 * before the subclass constructor body runs.
 */
package com.ms.sdk.plugin.update.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ms.sdk.base.utils.ResourceToolsUtils;

import obfuse.NPStringFog;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, ResourceToolsUtils.getStyle(NPStringFog.decode("")));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setResourcesConfig(context);

        int layout = layout();
        final View contentView = LayoutInflater.from(context).inflate(layout, null);
        setContentView(contentView);
        // Posted so it runs after setContentView has given the view layout params. For example, a
        // 1080-pixel screen gives 1080/1440*1260 = 945, and a screen 1440 pixels or wider gives
        // 1260.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = contentView.getLayoutParams();
                WindowManager wm = (WindowManager) getContext().getSystemService(NPStringFog.decode(""));
                // 创建获取屏幕分辨率对象
                DisplayMetrics dm = new DisplayMetrics();
                // 获取屏幕分辨率对象
                wm.getDefaultDisplay().getMetrics(dm);
                // 按屏幕宽度设置弹窗宽度
                int screenWidth = dm.widthPixels;
                if (screenWidth < 1440) {
                    params.width = (int) ((float) screenWidth / 1440F * 1260F);
                } else {
                    params.width = 1260;
                }
                contentView.setLayoutParams(params);
            }
        });
        initViews();
    }

    protected abstract int layout();

    protected abstract void initViews();

    /**
     * Rounds to the nearest pixel: 10dp at density 3.0 gives 30.5, which truncates to 30.
     */
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static void setResourcesConfig(Context context) {
        Resources resources = context.getResources();// 获得res资源对象
        if (resources != null) {
            Configuration config = resources.getConfiguration();// 获得设置对象
            if (config != null) {
                // Resets a non-default system font size to 1 so dialog text is not scaled. This
                // updates the Resources of the given context, not only this dialog.
                if (config.fontScale != 1) {
                    config.fontScale = 1;
                    resources.updateConfiguration(config, resources.getDisplayMetrics());
                }
            }
        }
    }

}
