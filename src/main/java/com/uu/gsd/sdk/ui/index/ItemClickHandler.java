/*
 * Opens the target of a tapped promo row in the index list. A row whose adapter view type is 2 is
 * read as a PromoItem and dispatched on item.type. Type 1 opens a topic detail, 2 an article
 * detail, 3 a video player, 4 a chat-live session through ReflectProxy and 5 a web page. Type 7
 * starts an activity for an intent built from the item's tag. Other types and other row kinds do
 * nothing, and MenuActionHandler repeats this dispatch for clicks raised by the adapter.
 */
package com.uu.gsd.sdk.ui.index;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.PromoItem;
import com.uu.gsd.sdk.data.VideoPlayParams;
import com.uu.gsd.sdk.ui.bbs.GsdTopicDetailFragment;
import com.uu.gsd.sdk.ui.GsdWebViewFragment;
import com.uu.gsd.sdk.ui.special.SpecArticleDetailFragment;
import com.uu.gsd.sdk.ui.video.GsdVideoPlayActivity;
import com.uu.gsd.sdk.ui.video.GsdVideoPlayerFragment;
import com.uu.gsd.sdk.ui.video.ReflectProxy;

import obfuse.NPStringFog;

final class ItemClickHandler implements android.widget.AdapterView.OnItemClickListener {

    private IndexFragment fragment;

    ItemClickHandler(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView,
                            View view,
                            int position, long id) {
        // Event 13 is reported for every tap, before the row kind is checked.
        GsdSdkHelper.reportCustomEvent(13,
            null);
        // 列表带下拉头部，位置需减一
        if (fragment.adapter.getItemViewType(position - 1) == 2) {
            // The cast relies on view type 2 always meaning a PromoItem row.
            PromoItem item = (PromoItem) fragment.adapter.getItem(position - 1);
            switch (item.type) {

                case 1: {
                    GsdTopicDetailFragment topicFragment = new GsdTopicDetailFragment();
                    Bundle bundle = new Bundle();
                    // For topics the title field, not a link field, is what the detail page
                    // receives.
                    bundle.putString(NPStringFog.decode(""), item.title);
                    topicFragment.setArguments(bundle);
                    fragment.addFragment(topicFragment);
                    break;
                }
                case 2: {
                    SpecArticleDetailFragment articleFragment = new SpecArticleDetailFragment();
                    Bundle bundle = new Bundle();
                    // title must hold a decimal integer here; text such as "12a" makes parseInt
                    // throw NumberFormatException out of the click.
                    bundle.putInt(NPStringFog.decode(""), Integer.parseInt(item.title));
                    articleFragment.setArguments(bundle);
                    fragment.addFragment(articleFragment);
                    break;
                }
                case 3: {
                    String videoId = item.title;
                    // Orientation is read from the system resources rather than this activity.
                    // Portrait pushes an in-app player fragment, landscape starts
                    // GsdVideoPlayActivity, and any other value opens nothing.
                    int orientation = android.content.res.Resources.getSystem().getConfiguration().orientation;
                    if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                        GsdVideoPlayerFragment playerFragment = new GsdVideoPlayerFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString(NPStringFog.decode(""), videoId);
                        playerFragment.setArguments(bundle);
                        fragment.addFragment(playerFragment);
                    } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                        Intent intent = new Intent(fragment.context, GsdVideoPlayActivity.class);
                        intent.putExtra(NPStringFog.decode(""), videoId);
                        fragment.startActivity(intent);
                    }
                    break;
                }
                case 4: {
                    String channelType = item.linkTitle;
                    String channelTitle = item.linkUrl;
                    String channelDesc = item.linkDesc;

                    // Skipped while a loading indicator shows, so repeated taps do not open a
                    // second session; ChatLiveCallback hides the indicator on either outcome.
                    if (!fragment.isLoading()
                        && !TextUtils.isEmpty(channelType)) {
                        // Shown before the call because only the callback hides it again.
                        fragment.showLoading();

                        VideoPlayParams params = new VideoPlayParams();
                        Integer.parseInt(channelType);
                        ReflectProxy.getInstance().submitData(params);

                        ReflectProxy.getInstance().openChatLive(fragment.context,
                            new ChatLiveCallback(fragment));
                    }
                    break;
                }
                case 5: {
                    // The web page URL comes from the tag field, while the title is a fixed string
                    // resource.
                    String linkUrl = item.tag;
                    GsdWebViewFragment.Builder argBuilder = new GsdWebViewFragment.Builder();
                    String title = MR.getStringByName(fragment.context, NPStringFog.decode(""));
                    argBuilder.setUrl(linkUrl).setTitle(title);
                    GsdWebViewFragment fragment = argBuilder.build();
                    // The local fragment shadows the field, so the index fragment is reached
                    // through this.
                    this.fragment.addFragment(fragment);
                    break;
                }
                case 7: {
                    // Uri.parse does not check the tag; if no activity matches the intent,
                    // startActivity throws ActivityNotFoundException.
                    Uri uri = Uri.parse(item.tag);
                    Intent it = new Intent(NPStringFog.decode(""), uri);
                    fragment.startActivity(it);
                }
            }
        }
    }

}
