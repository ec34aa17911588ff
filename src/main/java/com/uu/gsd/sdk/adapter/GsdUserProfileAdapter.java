/*
 * Builds the rows of a user profile list. Position 0 is one header row drawn from the stored
 * GsdUser and an optional GsdAdvert, and each later position shows one GsdArticle from the items
 * list, shifted down by one. getView branches on getItemViewType. It inflates layouts by name
 * through MR and keeps the looked-up child views in a holder stored as the row's tag, so a
 * recycled row skips the lookups. Callers fill in user, headerInfo and items through the setters.
 * The four click listeners are read only when a click happens, so they can be set before or after
 * rows are bound.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.uu.gsd.sdk.GsdConfig;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.RequestManager;
import com.uu.gsd.sdk.data.GsdAdvert;
import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.data.GsdGroupInfo;
import com.uu.gsd.sdk.data.GsdMedalInfor;
import com.uu.gsd.sdk.data.GsdMemberInfor;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.HeadImageView;
import com.uu.gsd.sdk.view.NetworkGifView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import obfuse.NPStringFog;

public final class GsdUserProfileAdapter extends BaseAdapter {
    private Context context;
    private GsdUser user;
    /**
     * Row width in pixels, set only in portrait: the display width minus 40dp. In landscape it
     * stays 0.
     */
    private int contentWidth;
    /**
     * Height for a topic row's image container, half of contentWidth. It stays 0 in landscape,
     * where the container keeps its layout height.
     */
    private int imageHeight = 0;
    /**
     * Raw list whose elements getView casts to GsdArticle. The reference is stored as given, and
     * null is treated as empty by getCount and getItem.
     */
    private List items;
    private GsdAdvert headerInfo;
    /**
     * Created lazily on the first header bind that shows the album. After that it is reused and
     * only its data is replaced.
     */
    private AlbumGridAdapter albumAdapter;
    /**
     * The four listeners are not attached to views directly. Wrappers made in getView forward
     * clicks to whatever these fields hold at click time, and a null field makes the click do
     * nothing.
     */
    OnClickListener onHeaderClickListener;
    OnClickListener onAvatarClickListener;
    OnClickListener onEditClickListener;
    OnClickListener onMoreClickListener;

    public GsdUserProfileAdapter(Context context) {
        new ArrayList<>();
        this.context = context;
        // Example: a portrait display 1080px wide at density 3 gives 40dp = 120px, so contentWidth
        // = 960 and imageHeight = 480 (a 2:1 box).
        if (!SdkSession.getInstance().isLandscape()) {
            contentWidth = SdkSession.getInstance().getDisplayWidth() - DisplayUtil.dpToPx(context, 40f);
            imageHeight = (int) (contentWidth / 2f);
        }
    }

    public void setOnEditClickListener(OnClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    public void setOnAvatarClickListener(OnClickListener onAvatarClickListener) {
        this.onAvatarClickListener = onAvatarClickListener;
    }

    public void setOnHeaderClickListener(OnClickListener onHeaderClickListener) {
        this.onHeaderClickListener = onHeaderClickListener;
    }

    public void setOnMoreClickListener(OnClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public void setHeaderInfo(GsdAdvert headerInfo) {
        this.headerInfo = headerInfo;
    }

    public void setUser(GsdUser user) {
        this.user = user;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Header branch for position 0. A recycled convertView here comes from the same view type,
        // so its tag is a HeaderViewHolder.
        if (getItemViewType(position) == 0) {
            HeaderViewHolder holder;
            if (null != convertView) {
                holder = (HeaderViewHolder) convertView.getTag();
            } else {
                // Inflated without a parent, so the root's layout params from XML are not applied.
                int layout_id = MR.getIdByLayoutName(context, NPStringFog.decode(""));
                convertView = LayoutInflater.from(context).inflate(layout_id, null);
                holder = new HeaderViewHolder();
                convertView.setTag(holder);
                holder.nickNameView = (TextView) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.iconView = (ImageView) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.memberIconView = (NetworkImageView) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.descriptionView = (TextView) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.infoView = (TextView) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.medalLayout = (LinearLayout) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.primaryCountView = (TextView) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.secondaryCountView = (TextView) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.avatarEntry = MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.editEntry = MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.moreEntry = MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.headerEntry = MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.imageSection = (LinearLayout) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.imageLayout = (LinearLayout) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.emptyMedalView = MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.emptyImageView = MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.advertIconView = (GsdNetworkImageView) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.advertTitleView = (TextView) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.advertScoreView = (TextView) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.advertLevelView = (TextView) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.advertLayout = MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.totalCountView = (TextView) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.albumLayout = MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                holder.albumGrid = (GridView) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                // The image section is hidden for the base package type only when the header is
                // first created. Nothing below makes it visible again.
                if (GsdConfig.getInstance(context).isBasePackageType()) {
                    holder.imageSection.setVisibility(View.GONE);
                }
            }
            // With no user set, the header keeps its layout defaults or earlier values, but the
            // click wrappers below are still attached.
            if (user != null) {
                holder.nickNameView.setText(user.nickName);

                // The icon drawable is chosen by comparing iconType with one fixed string. Any
                // other value, including null, takes the second drawable.
                String iconType = user.iconType;
                if (NPStringFog.decode("").equals(iconType)) {
                    Drawable iconDrawable = MR.getDrawableByName(context, NPStringFog.decode(""));
                    holder.iconView.setImageDrawable(iconDrawable);
                } else {
                    Drawable iconDrawable = MR.getDrawableByName(context, NPStringFog.decode(""));
                    holder.iconView.setImageDrawable(iconDrawable);
                }

                // Only sets the member image when a member record exists and its status matches a
                // fixed string. The view's visibility is left as the layout sets it.
                if (user.getMemberInfo() != null && user.getMemberInfo().status.equals(NPStringFog.decode(""))) {
                    holder.memberIconView.setImageUrl(user.getMemberInfo().iconUrl, RequestManager.getInstance(context).getImageLoader());
                }
                // Counts are turned into strings first, because TextView.setText(int) would treat
                // the number as a string resource id.
                holder.primaryCountView.setText("" + user.primaryCount);
                holder.secondaryCountView.setText("" + user.secondaryCount);

                // An empty description leaves the view's existing text in place.
                if (!TextUtils.isEmpty(user.description)) {
                    holder.descriptionView.setText(user.description);
                }
                // Shown when either part is non-empty. The two parts are joined with no separator.
                if (!TextUtils.isEmpty(user.infoPrefix) || !TextUtils.isEmpty(user.infoSuffix)) {
                    holder.infoView.setText(user.infoPrefix + user.infoSuffix);
                }

                // A non-empty medal list is redrawn into medalLayout. Otherwise the empty-medal
                // placeholder is shown.
                if (user.getMedalList() != null && user.getMedalList().size() > 0) {
                    renderMedals(user.getMedalList(), holder.medalLayout);
                } else {
                    holder.emptyMedalView.setVisibility(View.VISIBLE);
                }

                // Three cases: a null list hides the whole image section, a non-empty list draws
                // thumbnails, and an empty list shows the empty-image placeholder.
                if (user.imageUrls == null) {
                    holder.imageSection.setVisibility(View.GONE);
                } else if (user.imageUrls != null && user.imageUrls.size() > 0) {
                    renderTopicImages(user.imageUrls, holder.imageLayout);
                } else {
                    holder.emptyImageView.setVisibility(View.VISIBLE);
                }

                // The advert block and the album block are exclusive: the advert shows when
                // headerInfo is set, and the album shows otherwise.
                if (headerInfo != null) {
                    holder.advertLayout.setVisibility(View.VISIBLE);
                    holder.albumLayout.setVisibility(View.GONE);

                    holder.advertIconView.setTopicListImageUrl(headerInfo.iconUrl);
                    holder.advertTitleView.setText(headerInfo.advertTitle);

                    // The score is placed between two fixed fragments and parsed with
                    // Html.fromHtml, so any markup in those fragments styles the score text.
                    StringBuilder sb = new StringBuilder(NPStringFog.decode(""));
                    sb.append(headerInfo.score).append(NPStringFog.decode(""));
                    holder.advertScoreView.setText(Html.fromHtml(sb.toString()));
                    holder.advertLevelView.setText("" + headerInfo.level);
                } else {
                    holder.advertLayout.setVisibility(View.GONE);
                    holder.albumLayout.setVisibility(View.VISIBLE);
                }

                // Reads the visibility set just above, so the album is bound exactly when
                // headerInfo is null.
                if (holder.albumLayout.getVisibility() == View.VISIBLE) {
                    // The grid gets the adapter only on the bind that creates it. Later binds only
                    // pass the user's current album list to it.
                    if (albumAdapter == null) {
                        int item_id = MR.getIdByLayoutName(context, NPStringFog.decode(""));
                        albumAdapter = new AlbumGridAdapter(context, item_id);
                        albumAdapter.setData(user.getAlbumList());
                        holder.albumGrid.setAdapter(albumAdapter);
                    } else {
                        albumAdapter.setData(user.getAlbumList());
                    }
                }

                // Written after the advert and album blocks, and only when user is non-null.
                holder.totalCountView.setText("" + user.totalCount);
            }

            // A new wrapper is set on every bind and replaces the previous one on the recycled
            // view.
            holder.editEntry.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onEditClickListener != null) {
                        onEditClickListener.onClick(v);
                    }
                }
            });

            holder.avatarEntry.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onAvatarClickListener != null) {
                        onAvatarClickListener.onClick(v);
                    }
                }
            });

            holder.moreEntry.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onMoreClickListener != null) {
                        onMoreClickListener.onClick(v);
                    }
                }
            });

            holder.headerEntry.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onHeaderClickListener != null) {
                        onHeaderClickListener.onClick(v);
                    }
                }
            });
        } else {
            // Topic rows, covering every position after the header.
            TopicViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new TopicViewHolder();
                int layoutId = MR.getIdByLayoutName(context, NPStringFog.decode(""));
                convertView = LayoutInflater.from(context).inflate(layoutId, null);

                // Most children are found by their view tag string through findViewWithTag.
                // imageContainer and extraMark are found by id name through MR, and groupView by
                // an id resolved through MR.
                viewHolder.headView = (HeadImageView) convertView.findViewWithTag(NPStringFog.decode(""));
                viewHolder.nameView = (TextView) convertView.findViewWithTag(NPStringFog.decode(""));
                viewHolder.contentView = (TextView) convertView.findViewWithTag(NPStringFog.decode(""));

                viewHolder.singleImageView = (GsdNetworkImageView) convertView.findViewWithTag(NPStringFog.decode(""));
                viewHolder.regionView = (TextView) convertView.findViewWithTag(NPStringFog.decode(""));
                viewHolder.extraView = (TextView) convertView.findViewWithTag(NPStringFog.decode(""));
                viewHolder.sourceView = (TextView) convertView.findViewWithTag(NPStringFog.decode(""));

                viewHolder.imageContainer = MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                viewHolder.extraMark = MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
                viewHolder.medalLayout = (LinearLayout) convertView.findViewWithTag(NPStringFog.decode(""));

                viewHolder.memberIconView = (NetworkImageView) convertView.findViewWithTag(NPStringFog.decode(""));
                viewHolder.groupView = (TextView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));

                // Runs once per inflated row, in portrait only. It fixes the image container to
                // imageHeight, for example 480px when contentWidth is 960.
                if (!SdkSession.getInstance().isLandscape()) {
                    ViewGroup.LayoutParams singlePhotoParams = viewHolder.imageContainer.getLayoutParams();
                    singlePhotoParams.height = imageHeight;
                    viewHolder.imageContainer.setLayoutParams(singlePhotoParams);
                }
                // The tag is set only after the portrait sizing, so a recycled row keeps the
                // height it was given when it was created.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TopicViewHolder) convertView.getTag();
            }
            // getItem removes the header offset: position 3 maps to items.get(2).
            GsdArticle item = (GsdArticle) getItem(position);

            // Nothing is bound without both a user and an article. Every topic row shows the
            // profile user's head image and nickname, not anything stored on the article.
            if (user != null && item != null) {
                NetworkImageView memberIconView = viewHolder.memberIconView;
                GsdMemberInfor memberInfo = item.memberInfo;
                // Unlike the header, this branch both shows and hides the member icon, so a
                // recycled row never keeps a stale icon.
                if (memberInfo != null && memberInfo.status.equals(NPStringFog.decode(""))) {
                    memberIconView.setVisibility(View.VISIBLE);
                    memberIconView.setImageUrl(memberInfo.iconUrl, RequestManager.getInstance(context).getImageLoader());
                } else {
                    memberIconView.setVisibility(View.GONE);
                }
                renderMedalGroup(viewHolder.medalLayout, item.medalList);

                TextView groupView = viewHolder.groupView;
                GsdGroupInfo grouInfo = item.group;
                // Made visible first so a recycled row that hid it earlier can show it again.
                groupView.setVisibility(View.VISIBLE);

                // The group badge gets a rounded background of 2.5dp radius in the group's color.
                // Color.parseColor accepts forms like "#RRGGBB" and throws
                // IllegalArgumentException on a string it cannot parse.
                if (grouInfo != null && !TextUtils.isEmpty(grouInfo.color)) {
                    int bgcolorInt = Color.parseColor(grouInfo.color);
                    int cornerRadius = DisplayUtil.dpToPx(context, 2.5f);
                    GradientDrawable bgDrawable = new GradientDrawable();
                    bgDrawable.setColor(bgcolorInt);
                    bgDrawable.setCornerRadius(cornerRadius);
                    groupView.setBackgroundDrawable(bgDrawable);
                    groupView.setText(grouInfo.gameName);
                } else {
                    groupView.setVisibility(View.GONE);
                }
                viewHolder.headView.setHeadAndPendant(user.headUrl, item.category, true, 6, true);
                viewHolder.nameView.setText(user.nickName);

                viewHolder.contentView.setText(item.content);
                // Image choice by priority. If hasExtra, linkUrl is shown with the extra mark.
                // Otherwise a non-empty label is used as the image URL and the mark is hidden.
                // Otherwise the whole container is hidden.
                if (item.hasExtra) {
                    viewHolder.singleImageView.setTopicListImageUrl(item.linkUrl);
                    viewHolder.imageContainer.setVisibility(View.VISIBLE);
                    viewHolder.extraMark.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(item.label)) {
                    viewHolder.singleImageView.setTopicListImageUrl(item.label);
                    viewHolder.imageContainer.setVisibility(View.VISIBLE);
                    viewHolder.extraMark.setVisibility(View.GONE);
                } else {
                    viewHolder.imageContainer.setVisibility(View.GONE);
                }
                viewHolder.regionView.setText(item.region);
                viewHolder.extraView.setText(item.extra);
                viewHolder.sourceView.setText(item.source);
            }
        }
        return convertView;
    }

    /**
     * 渲染徽章
     */
    private void renderMedals(List medalList, LinearLayout medalsSinglePhotoLayout) {
        // Clears and rebuilds the layout on each call, unlike renderMedalGroup, which reuses
        // existing children.
        medalsSinglePhotoLayout.removeAllViews();
        if (medalList == null) {
            return;
        }
        Iterator iter = medalList.iterator();
        while (iter.hasNext()) {
            GsdMedalInfor medal = (GsdMedalInfor) iter.next();
            NetworkGifView imageView = new NetworkGifView(context);
            imageView.setGifUrl(medal.iconUrl);
            // Each medal is a 14dp square with a 2dp left margin and is added in list order.
            int medalWidth = DisplayUtil.dpToPx(context, 14.0f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(medalWidth, medalWidth);
            params.setMargins(DisplayUtil.dpToPx(context, 2f), 0, 0, 0);
            medalsSinglePhotoLayout.addView(imageView, params);
        }
    }

    /**
     * 渲染徽章
     */
    private void renderMedalGroup(ViewGroup medalListGroup, List medalList) {
        // A null list hides the whole group. A non-null but empty list leaves the group visible
        // and hides every child in the trailing loop.
        if (medalList == null) {
            medalListGroup.setVisibility(View.GONE);
            return;
        } else {
            medalListGroup.setVisibility(View.VISIBLE);
        }
        int i;
        for (i = 0; i < medalList.size(); i++) {
            GsdMedalInfor medal = (GsdMedalInfor) medalList.get(i);

            NetworkGifView medalImageView;
            // Reuses existing children before creating new ones. Example: the group has 3 children
            // and the list has 4 medals, so children 0 to 2 are reused and made visible, and one
            // new view is added.
            if (i < medalListGroup.getChildCount()) {
                medalImageView = (NetworkGifView) medalListGroup.getChildAt(i);
                medalImageView.setVisibility(View.VISIBLE);
            } else {
                medalImageView = new NetworkGifView(context);
                int medalWidth = DisplayUtil.dpToPx(context, 14.0f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(medalWidth, medalWidth);
                params.setMargins(DisplayUtil.dpToPx(context, 2f), 0, 0, 0);
                medalListGroup.addView(medalImageView, params);
            }
            medalImageView.setGifUrl(medal.iconUrl);
        }
        // Hides the leftover children instead of removing them. Example: 3 children and 1 medal
        // leaves child 0 showing and hides children 1 and 2.
        for (; i < medalListGroup.getChildCount(); i++) {
            medalListGroup.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * 渲染秀图
     */
    private void renderTopicImages(List topicImageList, LinearLayout topicPhotoLayout) {
        // Rebuilds every thumbnail on each call. Each one is a 22dp square with a 10dp left
        // margin, and the list elements are read as URL strings.
        topicPhotoLayout.removeAllViews();
        if (topicPhotoLayout == null) {
            return;
        }
        Iterator iter = topicImageList.iterator();
        while (iter.hasNext()) {
            String imageUrl = (String) iter.next();
            GsdNetworkImageView imageView = new GsdNetworkImageView(context);
            imageView.setTopicListImageUrl(imageUrl);
            int medalWidth = DisplayUtil.dpToPx(context, 22.0f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(medalWidth, medalWidth);
            params.setMargins(DisplayUtil.dpToPx(context, 10f), 0, 0, 0);
            topicPhotoLayout.addView(imageView, params);
        }
    }

    /**
     * Adds one for the header, so the header row exists even when items is null or empty. Example:
     * 5 items gives a count of 6.
     */
    public int getCount() {
        int count = items != null ? items.size() : 0;
        return count + 1;
    }

    /**
     * Position 0 is the header and has no item. Later positions are shifted down by one, and an
     * index past the end of the list, or a null list, returns null instead of throwing.
     */
    public Object getItem(int position) {
        if (position == 0) {
            return null;
        }
        --position;
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 0 is the header and type 1 is every topic row. Both values must stay below
     * getViewTypeCount() so that ListView recycling keeps each holder type with its own rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Holds the header's child views. It is created once per inflated header and reached again
     * through the view's tag on every later bind.
     */
    final class HeaderViewHolder {
        TextView nickNameView;
        ImageView iconView;
        NetworkImageView memberIconView;
        TextView descriptionView;
        TextView infoView;
        LinearLayout medalLayout;
        TextView primaryCountView;
        TextView secondaryCountView;
        View avatarEntry;
        View editEntry;
        View moreEntry;
        View headerEntry;
        LinearLayout imageSection;
        LinearLayout imageLayout;
        View emptyMedalView;
        View emptyImageView;
        GsdNetworkImageView advertIconView;
        TextView advertTitleView;
        TextView advertScoreView;
        TextView advertLevelView;
        View advertLayout;
        View albumLayout;
        GridView albumGrid;
        TextView totalCountView;
    }

    /**
     * Holds a topic row's child views. It is created with the row and read back from the view's
     * tag when the row is recycled.
     */
    public final class TopicViewHolder {
        TextView contentView;
        TextView nameView;
        TextView regionView;
        TextView extraView;
        TextView sourceView;
        GsdNetworkImageView singleImageView;
        HeadImageView headView;
        LinearLayout medalLayout;
        NetworkImageView memberIconView;
        TextView groupView;
        View imageContainer;
        View extraMark;
    }
}
