/*
 * List adapter that renders article rows and reuses them through a ViewHolder kept in each row's
 * tag. In portrait, the constructor computes an image height from the screen width once, and
 * getView applies it to each newly inflated row. Text and visibility are set again on every bind
 * because rows are recycled between positions.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.List;

import obfuse.NPStringFog;

public final class TopicListAdapter extends BaseAdapter
{
	/**
	 * Raw list expected to hold GsdArticle entries. getView casts each item it binds.
	 */
	private List list;
	private Context context;
	/**
	 * Stays 0 in landscape, where it is never applied.
	 */
	private int imageHeight = 0;
	private int contentWidth;
	
	public TopicListAdapter(List list, Context context)
	{
		this.list = list;
		this.context = context;
		
		// For example, if 40 dp is 120 px on a 1080 px wide display, contentWidth is 960 and
		// imageHeight is 480.
		if(!SdkSession.getInstance().isLandscape()){
			// the image area is half as high as the content is wide
			contentWidth = SdkSession.getInstance().getDisplayWidth() - DisplayUtil.dip2px(context, 40.0F);
			imageHeight = (int)(contentWidth / 2f);
		}
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Positions serve as ids, so an id follows the position rather than the article.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh;
		if (convertView == null)
		{
			vh = new ViewHolder();
			// Inflated with no parent, so the inflater does not apply layout params from a parent
			// to the row's root.
			convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
                        vh.extraText = (TextView) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
			// Most child views are found by tag rather than by id.
			vh.avatarView = (HeadImageView)convertView.findViewWithTag(NPStringFog.decode(""));
			vh.title = (TextView)convertView.findViewWithTag(NPStringFog.decode(""));
			vh.summary = (TextView)convertView.findViewWithTag(NPStringFog.decode(""));
			vh.imageView = (GsdNetworkImageView)convertView.findViewWithTag(NPStringFog.decode(""));
			vh.timeView = (TextView)convertView.findViewWithTag(NPStringFog.decode(""));
			vh.nameView = (TextView)convertView.findViewWithTag(NPStringFog.decode(""));
			vh.dateView = (TextView)convertView.findViewWithTag(NPStringFog.decode(""));
			vh.imageContainer = MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
			vh.footerView = MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
			
			// The height is set only on new rows, since recycled rows already carry it.
			if(!SdkSession.getInstance().isLandscape()){
				ViewGroup.LayoutParams params = vh.imageContainer.getLayoutParams();
				params.height = imageHeight;
				vh.imageContainer.setLayoutParams(params);
			}
			// The holder is stored on the row so the reuse branch can skip the view lookups.
			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder)convertView.getTag();
		}
		GsdArticle article = (GsdArticle)getItem(position);
		GsdUser user = SdkSession.getInstance().getUser();
		// When no user is logged in, a constant string is passed in place of the user's avatar
		// URL.
		vh.avatarView.setHeadAndPendant(article.authorAvatar, user == null ? NPStringFog.decode("") : user.avatarUrl, true, 5, true);
		vh.title.setText(article.title);
                // Extra text is shown or hidden on every bind so a recycled row does not keep the
                // previous visibility.
                if (!TextUtils.isEmpty(article.extraInfo)) {
                    vh.extraText.setVisibility(View.VISIBLE);
                    vh.extraText.setText(article.extraInfo);
                } else {
                    vh.extraText.setVisibility(View.GONE);
                }
		vh.summary.setText(article.summary);
		// The cover takes priority and is shown with the footer. Otherwise a non-empty imageUrl is
		// shown without the footer. With neither, the image container is hidden and the footer's
		// visibility is left as it was.
		if(article.useCover){
			vh.imageView.setTopicListImageUrl(article.coverUrl);
			vh.imageContainer.setVisibility(View.VISIBLE);
			vh.footerView.setVisibility(View.VISIBLE);
		}else{
			if(!TextUtils.isEmpty(article.imageUrl)){
				vh.imageView.setTopicListImageUrl(article.imageUrl);
				vh.imageContainer.setVisibility(View.VISIBLE);
				vh.footerView.setVisibility(View.GONE);
			}else{
				vh.imageContainer.setVisibility(View.GONE);
			}
		}
		vh.timeView.setText(article.timeText);
		vh.nameView.setText(article.nameText);
		vh.dateView.setText(article.dateText);

		return convertView;
	}

	public final class ViewHolder
	{
            HeadImageView avatarView;
            TextView title, summary, timeView, nameView, dateView, extraText;
            GsdNetworkImageView imageView;
            View imageContainer;
            View footerView;
        }
}
