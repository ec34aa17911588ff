/*
 * Confirmation dialog with four clickable views, asking the user to accept an agreement and a
 * policy. onClick routes two of them to methods that report an event through the
 * NormalReportAspectJ aspect. The other two go to a caller-supplied ClickCallBack, which receives
 * this dialog so it can decide whether to dismiss it. Join-point descriptors are built once in the
 * static initializer and reused each time a reporting method runs.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReportAspectJ;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PrivacyDialog extends Dialog implements View.OnClickListener {

    /**
     * Static join-point descriptors for the two reporting methods, filled in by ajc$preClinit when
     * the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private Context context;
    private ClickCallBack callBack;

    static {
        // Runs at class load, so both descriptors exist before any instance can call a reporting
        // method.
        ajc$preClinit();
    }

    public PrivacyDialog(@NonNull Context context) {
        super(context, ResourceToolsUtils.getStyle(NPStringFog.decode("")));
        this.context = context;
        // Back key and outside taps do nothing, so the dialog closes only through whatever the
        // callback does.
        setCancelable(false);
        initView();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int userId = ResourceToolsUtils.getid(NPStringFog.decode(""));
        int privateId = ResourceToolsUtils.getid(NPStringFog.decode(""));
        int noId = ResourceToolsUtils.getid(NPStringFog.decode(""));
        int yesId = ResourceToolsUtils.getid(NPStringFog.decode(""));
        if (v.getId() == userId) {
            showUserAgreementDialog();
        } else if (v.getId() == privateId) {
            showPrivateAgreementDialog();
        } else if (v.getId() == noId) {
            // Without a callback set, the no and yes buttons do nothing.
            if (this.callBack != null) {
                this.callBack.clickNo(this);
            }
        } else if (v.getId() == yesId && this.callBack != null) {
            this.callBack.clickYes(this);
        }
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface ClickCallBack {
        void clickNo(PrivacyDialog dialog);

        void clickYes(PrivacyDialog dialog);
    }

    public void setClickListener(ClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Body for the user-agreement action, which only shows the loading bar. It is static, with the
     * dialog passed in as a parameter.
     */
    static final void showUserAgreementDialog_aroundBody0(PrivacyDialog dialog, JoinPoint joinPoint) {
        dialog.showLoadingBar();
    }

    @NormalReport(eventId = "File_show", eventParam = "Protocol")
    public void showUserAgreementDialog() {
        try {
            // Builds a join point for this call from the static descriptor, then hands a closure
            // over this dialog and the join point to the report aspect. Whether and when the
            // closure body runs is up to that aspect.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            NormalReportAspectJ aspectOf = NormalReportAspectJ.aspectOf();
            Object[] objArr = {this, joinPoint};
            aspectOf.report(new PrivacyDialog$AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Any throwable, checked or not, leaves this method unchanged by way of sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    static final void showPrivateAgreementDialog_aroundBody2(PrivacyDialog dialog, JoinPoint joinPoint) {
        dialog.showLoadingBar();
    }

    @NormalReport(eventId = "File_show", eventParam = "Policy")
    public void showPrivateAgreementDialog() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            NormalReportAspectJ aspectOf = NormalReportAspectJ.aspectOf();
            Object[] objArr = {this, joinPoint};
            aspectOf.report(new PrivacyDialog$AjcClosure3(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public void showLoadingBar() {
        // Shown against this dialog's context. closeLoadingBar is a separate call, and nothing in
        // this class makes it.
        LoadingDialogUtil.getInstance().showLoadingBar(this.context);
    }

    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    public void showTips(String msg) {
        Toast.makeText(this.context, msg, Toast.LENGTH_LONG).show();
    }

    // Rethrows any throwable unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked at runtime, so the original throwable propagates
        // as is. The RuntimeException return type only lets callers write throw in front of the
        // call.
        throw (T) thrown;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory(NPStringFog.decode(""), PrivacyDialog.class);
        ajc$tjp_0 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("1", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 73);
        ajc$tjp_1 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("1", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 96);
    }
}
