/*
 * Dialog that shows one MallProduct before an exchange and offers OK and close buttons. The
 * constructor sets up the window, fills the name text from the product's description, and loads
 * the image from the product's name field. It then attaches ExchangeDialogClickListener to the OK
 * button and ExchangeDialogCloseListener to the close button. ExchangeDialogClickListener reads
 * the listener set through setOnConfirmListener, runs it, then dismisses the dialog.
 */
package com.uu.gsd.sdk.ui.mall;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.data.MallProduct;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import obfuse.NPStringFog;

public final class ExchangeConfirmDialog extends Dialog {

	private View closeButton;
    View.OnClickListener confirmListener;
    private Context context;
    private MallProduct product;
    private TextView nameText;
    private GsdNetworkImageView imageView;
    private View okButton;
    
    
    public ExchangeConfirmDialog(Context context,MallProduct product) {
        super(context, MR.getIdByStyle(context, NPStringFog.decode("")));
        
        // Requested before setContentView because Android rejects window features requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        this.context = context;
        this.product = product;
        View view = LayoutInflater.from(this.context).inflate(MR.getIdByLayoutName(this.context, NPStringFog.decode("")), null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 90% of screen width, truncated to int; for example, a 720 px screen gives 648 px.
        getWindow().setLayout((int)(0.9D * SdkSession.getInstance().getScreenWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
        
       	nameText=(TextView)view.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
       	imageView=(GsdNetworkImageView)MR.getViewByIdName(context, view, NPStringFog.decode(""));
        okButton = view.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        closeButton = view.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        
        nameText.setText(product.description);
    	imageView.setTopicListImageUrl(product.name);
    	okButton.setOnClickListener(new ExchangeDialogClickListener(this));
    	closeButton.setOnClickListener(new ExchangeDialogCloseListener(this));
    }
          
	/**
	 * Can be set after construction, because the OK handler reads this field only at click time;
	 * if it stays null, an OK click just dismisses the dialog.
	 */
	public final void setOnConfirmListener(View.OnClickListener confirmListener) {
		 this.confirmListener = confirmListener;
	}
}
