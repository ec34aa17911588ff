/*
 * Full-screen dialog that cannot be cancelled and shows an agreement text in a WebView. beginTask
 * picks the title from the task code, inflates the layout and shows the dialog, then starts an
 * AgreementPresenter. The presenter calls back into showLoadingBar, closeLoadingBar and
 * setAgreement. The close control rewrites the task code to 4098 and hands the task to the
 * assembler before dismissing.
 */
package com.ms.sdk.plugin.protocol.dialog.single;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.protocol.dialog.base.BaseDialog;
import com.ms.sdk.plugin.protocol.dialog.base.NormalTask;

import obfuse.NPStringFog;

public class AgreementDialog extends BaseDialog<NormalTask> implements IAgreementContract.AgreementView, View.OnClickListener {

	private static final String TAG = "";
    private Context context;
    private NormalTask mTask;
    private WebView webView;
    private TextView textViewTitle;
    private int titleId;

	public AgreementDialog(@NonNull Context context) {
		super(context);
		this.context = context;
		setCancelable(false);
	}


    @Override
    public void beginTask(@NonNull NormalTask task) {
    	mTask = task;
    	titleId = ResourceToolsUtils.getStringId(NPStringFog.decode(""));
    	// Code 8 selects the alternate title; the presenter maps that same code to protocol type
    	// 2.
    	if (8 == task.getCode()) {
    		titleId = ResourceToolsUtils.getStringId(NPStringFog.decode(""));
		}
    	
    	// initView must run before the presenter starts, because setAgreement writes into the
    	// WebView that initView looks up.
    	initView();
    	show();
    	new AgreementPresenter(this, task.getCode()).start();
    	
    }


	@Override
	public void setPresenter(IAgreementContract.AgreementPresenter presenter) {

	}

	@Override
	public void setAgreement(String agreement) {
		// The agreement arrives as markup text, so it is loaded as data with no base URL rather
		// than fetched from an address.
		webView.loadDataWithBaseURL(null, agreement, NPStringFog.decode(""), "", null);
	}
	
	
	private void initView() {
		setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
		findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
		textViewTitle = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
		webView = (WebView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
		// A wide view port combined with overview mode scales the page to fit the dialog width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		
		textViewTitle.setText(titleId);
		
	}
	

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
			// Overwriting the code with 4098 is what makes the assembler's finish report a result;
			// the original task code is lost from this point.
			mTask.setCode(4098);
			assembler.finish(mTask);
			dismiss();
		}
	}
	
	@Override
	public void show() {
		super.show();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getDecorView().setBottom(90);
		getWindow().getDecorView().setTop(90);
		getWindow().getDecorView().setLeft(90);
		getWindow().getDecorView().setRight(90);
		getWindow().setAttributes(params);
	}


	@Override
	public void showLoadingBar() {
		LoadingDialogUtil.getInstance().showLoadingBar(context);
	}


	@Override
	public void closeLoadingBar() {
		LoadingDialogUtil.getInstance().closeLoadingBar();
	}


	@Override
	public void showTips(String info) {
		Toast.makeText(context, info, Toast.LENGTH_LONG).show();
	}

}
