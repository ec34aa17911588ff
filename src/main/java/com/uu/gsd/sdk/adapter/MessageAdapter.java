/*
 * Supplies list rows for ChatMessage items, each showing a head image, a name and an optional
 * subtitle. Each row uses one of two layouts, chosen by whether the item's type equals a fixed
 * string. Rows are recycled through a ViewHolder stored as the view's tag. Each bind attaches a
 * long-press listener to the name, which calls showCopyPopup to offer copying that name.
 */
package com.uu.gsd.sdk.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.ChatMessage;
import com.uu.gsd.sdk.view.CircularImage;

import java.util.List;

import obfuse.NPStringFog;

public final class MessageAdapter extends BaseAdapter {

   
   /**
    * Used to inflate rows and the popup, to look up the clipboard service and, through
    * CopyClickListener, to show toasts.
    */
   Context     context;
   /**
    * Held by reference, not copied; MessageLongClickListener reads names from it by position when
    * a long press happens.
    */
   List<ChatMessage> items;

 
   public MessageAdapter(Context context, List<ChatMessage> list) {
      this.context = context;
      this.items = list;
   }

   @Override
   public final int getCount() {
      return this.items.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.items.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // The position doubles as the id, so an id names a slot rather than a particular message.
      return position;
   }

   @Override
   public final int getViewTypeCount() {
      return 2;
   }

   @Override
   public final int getItemViewType(int position) {
      ChatMessage item = this.items.get(position);
      // The result must stay below getViewTypeCount, so it is 0 or 1: 0 for a type matching the
      // fixed string, 1 for anything else.
      if (item.type.equals(NPStringFog.decode(""))) {
         return 0;
      }
      return 1;
   }

   /**
    * Caches the row's three child views, so rebinding a recycled row skips the id lookups.
    */
   class ViewHolder {
      public CircularImage headImage;
      public TextView     nameView;
      public TextView     subtitleView;

      ViewHolder() {
      }
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup container) { 
      ViewHolder holder;
      if (convertView == null) {// 初次加载,没有复用的view
         holder = new ViewHolder();
         switch (getItemViewType(position)) {// 得到view的类型
         case 0:
            convertView = LayoutInflater.from(context).inflate(
              MR.getIdByLayoutName(context, NPStringFog.decode("")),
            null);
            break;
         case 1:
            convertView = LayoutInflater.from(context).inflate(
                MR.getIdByLayoutName(context, NPStringFog.decode("")),
              null);
            break;
         }
         holder.headImage = (CircularImage) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
         holder.nameView = (TextView) MR.getViewByIdName(context,convertView, NPStringFog.decode(""));
         holder.subtitleView = (TextView) MR.getViewByIdName(context,convertView, NPStringFog.decode(""));
         // Storing the holder lets the reuse branch fetch it. A recycled view comes from a row of
         // the same view type, so its layout matches.
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag(); // 复用该view
      }
      
      holder.headImage.setHeadImageUrl(items.get(position).headImage);
      holder.nameView.setText(this.items.get(position).name);
      // A recycled row may have been hidden before, so VISIBLE is set again; GONE keeps a missing
      // subtitle from taking space.
      if (this.items.get(position).subtitle != null) {
         holder.subtitleView.setVisibility(View.VISIBLE);
         holder.subtitleView.setText(this.items.get(position).subtitle);
      } else {
         holder.subtitleView.setVisibility(View.GONE);
      }
      // A new listener is attached on every bind because the row view may now show a different
      // position.
      holder.nameView.setOnLongClickListener(new MessageLongClickListener(this, position));
      return convertView;
   }

   static void showCopyPopup(final MessageAdapter messageAdapter, String text, final View anchorView) {
      View view = LayoutInflater.from(messageAdapter.context).inflate(
          MR.getIdByLayoutName(messageAdapter.context, NPStringFog.decode("")), null);
      TextView textView = (TextView) view.findViewById(MR.getIdByIdName(messageAdapter.context, NPStringFog.decode("")));
      final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true);
      textView.setOnClickListener(new CopyClickListener(messageAdapter, text, popupWindow));

      // A transparent background together with the outside-touchable flag lets the popup receive
      // touches outside its bounds.
      popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      popupWindow.setTouchable(true);
      popupWindow.setOutsideTouchable(true);

      int popupWidth, popupHeight;
      // The popup view is measured first because its size is unknown until measured and is needed
      // to place it.
      view.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
      popupWidth = view.getMeasuredWidth();
      popupHeight = view.getMeasuredHeight();
      int[] location = new int[2];
      // Example: an anchor at window x 100, y 500 and 200 wide, with a popup 80 by 60, gives a
      // top-left of 100+100-40 = 160 and 500-60 = 440.
      anchorView.getLocationInWindow(location);

      // centered horizontally above the anchor view
      popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 
            location[0] + anchorView.getWidth() / 2 - (popupWidth / 2), 
            location[1] - popupHeight);
      popupWindow.update();
   }

   /**
    * Leading and trailing whitespace is trimmed before copying, so "  hi " is stored as "hi".
    */
   public static void copyText(String text, Context context) {
      ClipboardManager cm = (ClipboardManager) context.getSystemService(NPStringFog.decode(""));
      cm.setText(text.trim());
   }

}
