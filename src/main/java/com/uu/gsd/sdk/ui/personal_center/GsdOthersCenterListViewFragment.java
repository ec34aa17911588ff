/*
 * Shows another player's profile: a photo grid as the list header, a profile item list, follow and
 * chat actions, and a popup menu for the IM black list. onCreateView inflates and binds the views.
 * onActivityCreated reads the player id, installs the profile adapter on a new item list, starts
 * loadInfo and wires the click listeners, each of which holds this fragment. Request listeners and
 * IM callbacks call the static helpers, which update the shared user, following and blacklisted
 * fields and the buttons. The follow, unfollow and black-list helpers act only once user is set,
 * and blackListButton exists only after ensureLoadingHelper has built the popup.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.TIMFriendshipManager;
import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.adapter.GsdUserProfileAdapter;
import com.uu.gsd.sdk.adapter.PlayerPhotoAdapter;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.GsdPlayerPhoto;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdOthersCenterListViewFragment extends BaseFragment
{
  static {
      GsdOthersCenterListViewFragment.class.getSimpleName();
  }
  
  /**
   * Set by the opener through setListener after goToPlayerInfoCenter returns; it stays null if no
   * listener is given.
   */
  OnTabSwitchListener listener;
  List photos;
  PlayerPhotoAdapter photoAdapter;
  GridView photoGrid;
  private View headerView;
  View emptyView;
  private String playerId;
  List items;
  /**
   * Profile of the shown player. While it is null, the follow, unfollow and black-list helpers
   * send no request and updatePhotos changes no photos.
   */
  GsdUser user;
  RefreshListView listView;
  GsdUserProfileAdapter infoAdapter;
  private View actionView;
  /**
   * Written only by updateRelation.
   */
  boolean following;
  /**
   * Reset to false in onActivityCreated and afterwards changed only by updateBlackListButton.
   */
  boolean blacklisted;
  TextView followButton;
  TextView blackListButton;
  private PopupWindow menuPopup;
  private ImageView moreButton;
  private View menuItemView;


  public final void setListener(OnTabSwitchListener paramOnTabSwitchListener) {
      this.listener = paramOnTabSwitchListener;
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    contentView = paramLayoutInflater.inflate(MR.getIdByLayoutName(context,
            NPStringFog.decode("")), paramViewGroup, false);
    ((TextView)findView(NPStringFog.decode(""))).setText(MR.getStringByName(context, NPStringFog.decode("")));
    headerView = this.findView(NPStringFog.decode(""));
    listView = ((RefreshListView)findView(NPStringFog.decode("")));
    // The photo list is created before PlayerPhotoAdapter, which is built on this list.
    photos = new ArrayList();
    photoGrid = ((GridView)LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null));

    // Making the grid a header lets the photos scroll together with the profile items.
    listView.addHeaderView(photoGrid);
    photoAdapter = new PlayerPhotoAdapter(context, photos, 1);
    photoGrid.setAdapter(photoAdapter);
    actionView = findView(NPStringFog.decode(""));
    emptyView = this.findView(NPStringFog.decode(""));
    followButton = ((TextView)findView(NPStringFog.decode("")));
    listView.setOnRefreshListener(new OthersCenterRefreshListener(this));
    moreButton = (ImageView)this.findView(NPStringFog.decode("")); 
    moreButton.setVisibility(View.VISIBLE);
    this.moreButton.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
    this.moreButton.setOnClickListener(new OthersCenterChatClickListener(this));
    return contentView;
  }

  public void onActivityCreated(Bundle paramBundle) {
    super.onActivityCreated(paramBundle);
    if (getArguments() != null) {
      this.playerId = getArguments().getString(NPStringFog.decode(""));
    }
    // The profile adapter and its item list are created here rather than in onCreateView, so
    // infoAdapter is null until onActivityCreated runs.
    this.infoAdapter = new GsdUserProfileAdapter(this.context);
    this.listView.setAdapter(this.infoAdapter);
    this.items = new ArrayList();
    this.infoAdapter.setItems(this.items);
    this.blacklisted = false;

    this.showLoading();
    // The profile request starts before the listeners below are set; those listeners react only to
    // user input.
    this.loadInfo();
    this.photoGrid.setOnItemClickListener(new OthersCenterItemClickListener(this));
    this.headerView.setOnClickListener(new OthersCenterHeaderClickListener(this));
    this.emptyView.setOnClickListener(new OthersCenterClickListener(this));
    this.listView.setOnItemClickListener(new OthersCenterTopicItemClickListener(this));
    this.actionView.setOnClickListener(new ChatClickListener(this));
    this.infoAdapter.setOnHeaderClickListener(new OthersCenterFansClickListener(this));
    this.infoAdapter.setOnAvatarClickListener(new OthersCenterFollowingClickListener(this));
    this.infoAdapter.setOnMoreClickListener(new OthersCenterAchieveClickListener(this));
    this.infoAdapter.setOnEditClickListener(new OthersCenterTopicClickListener(this));
  }

  final void loadInfo() {
	  // The listener holds this fragment. playerId is null if no arguments were given.
	  SocialApiClient.getInstance(context).getProfile(this,
				new OthersCenterInfoRequestListener(this, context),
				playerId);
  }

  private void updateFollowButton(boolean paramBoolean) {
    Drawable localDrawable;
    String str;
    if (paramBoolean) {
      localDrawable = MR.getDrawableByName(context, NPStringFog.decode(""));
      str = MR.getStringByName(context, NPStringFog.decode(""));
    } else {
      localDrawable = MR.getDrawableByName(context, NPStringFog.decode(""));
      str = MR.getStringByName(context, NPStringFog.decode(""));
    }

    // Bounds are taken from the drawable's minimum size because setCompoundDrawables, unlike its
    // WithIntrinsicBounds variant, uses whatever bounds the drawable already has.
    localDrawable.setBounds(0, 0, localDrawable.getMinimumWidth(), localDrawable.getMinimumHeight());
    this.followButton.setText(str);
    this.followButton.setCompoundDrawables(localDrawable, null, null, null);
  }

	/**
	 * On the first call, this builds a focusable 120 by 60 dp popup with a transparent background,
	 * binds its menu item and black-list button, and starts a black-list query. Every call after
	 * that toggles the popup: if it is showing it is dismissed, otherwise it drops down under
	 * moreButton.
	 */
	public final void ensureLoadingHelper() {
		if (this.menuPopup == null) {
			View localView = LayoutInflater.from(this.context).inflate(
					MR.getIdByLayoutName(this.context, NPStringFog.decode("")), null);
			this.menuPopup = new PopupWindow(localView,
					DisplayUtil.dip2px(this.context, 120.0F), DisplayUtil.dip2px(
							this.context, 60.0F));
			this.menuPopup.setFocusable(true);
			this.menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			this.menuItemView = localView.findViewById(MR.getIdByIdName(
					this.context, NPStringFog.decode("")));
			this.blackListButton = ((TextView) localView.findViewById(MR
					.getIdByIdName(this.context, NPStringFog.decode(""))));

			this.menuItemView.setOnClickListener(new OthersCenterCollapseClickListener(this));
	        // The black-list query runs only when the popup is first built, and its callback
	        // receives this fragment.
	        TIMFriendshipManager.getInstance().getBlackList(
					new OthersCenterFollowCheckCallback(this));
		}
		if (this.menuPopup.isShowing()) {
			this.menuPopup.dismiss();
			return;
		}
		 // In landscape, the popup is shifted 55 dp to the left of the more button's left edge. In
		 // portrait it is aligned with that edge.
		 if (SdkSession.getInstance().isLandscape()) {
			this.menuPopup.showAsDropDown(this.moreButton, -DisplayUtil.dip2px(this.context, 55.0F), 0);
		} else {
			this.menuPopup.showAsDropDown(this.moreButton);
		}
	
	}

  static void requestUnfollow(GsdOthersCenterListViewFragment fragment) {
    // With no user loaded yet, neither the loading indicator nor the request happens.
    if (fragment.user != null) {
      fragment.showLoading();
      SocialApiClient.getInstance(fragment.context).deleteFriend(fragment, fragment.user.uid,
              new OthersCenterUnfollowRequestListener(fragment, fragment.context));
    }
  }

  static void requestFollow(GsdOthersCenterListViewFragment fragment) {
    if (fragment.user != null) {
      fragment.showLoading();
      // Here the follow call uses user.uid, while the list fragments pass friend.name to the same
      // followUser method.
      SocialApiClient.getInstance(fragment.context).followUser(fragment, fragment.user.uid,
              new OthersCenterFollowRequestListener(fragment, fragment.context));
    }
  }

  static void openAttentionList(GsdOthersCenterListViewFragment fragment, String uid, int tabType) {
    GsdOtherAttentionAndFunsFragment attentionFragment = new GsdOtherAttentionAndFunsFragment();
    Bundle bundle = new Bundle();
    // These two values are what GsdOtherAttentionAndFunsFragment reads in onCreateView, so the
    // keys must match on both sides.
    bundle.putInt(NPStringFog.decode(""), tabType);
    bundle.putString(NPStringFog.decode(""), uid);
    attentionFragment.setArguments(bundle);
    fragment.addFragment(attentionFragment);
  }

  // Adds the user to or removes the user from the IM black list
  static void changeBlackList(GsdOthersCenterListViewFragment fragment, boolean add) {
    if (fragment.user != null) {
      // The black-list calls take a list, so this wraps the user's IM identifier in a list of one
      // element.
      List<String> list = new ArrayList<>();
      list.add(fragment.user.imIdentifier);
      // When add is true, addBlackList is called; otherwise delBlackList is called. Both paths
      // show loading first and give the callback this fragment.
      if (add) {
        if (list.size() > 0) {
          fragment.showLoading();
          TIMFriendshipManager.getInstance().addBlackList(list, new AddBlackListCallback(fragment));
          return;
        }
      } else if (list.size() > 0) {
        fragment.showLoading();
        TIMFriendshipManager.getInstance().delBlackList(list, new DelBlackListCallback(fragment));
      }
    }
  }

  static void updateBlackListButton(GsdOthersCenterListViewFragment fragment, boolean inBlackList) {
    Drawable drawable;
    if (inBlackList) {
      drawable = MR.getDrawableByName(fragment.context,
              NPStringFog.decode(""));
      fragment.blackListButton.setText(MR.getStringByName(fragment.context,
              NPStringFog.decode("")));
      // The button state and the blacklisted flag are updated together, so blacklisted reflects
      // what the button shows.
      fragment.blacklisted = true;
    } else {
      drawable = MR.getDrawableByName(fragment.context,
              NPStringFog.decode(""));
      fragment.blackListButton.setText(MR.getStringByName(fragment.context,
              NPStringFog.decode("")));
      fragment.blacklisted = false;
    }
    // As in updateFollowButton, the drawable needs bounds before setCompoundDrawables can show it.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    fragment.blackListButton.setCompoundDrawables(drawable, null, null, null);
  }

  // Falls back to the user's avatar when there are no photos
  static void updatePhotos(GsdOthersCenterListViewFragment fragment) {
    if (fragment.user != null) {
      List list = fragment.user.getPhotos();
      // A non-empty photo list replaces the grid content and re-sets the adapter. A null or empty
      // list leaves a single entry that uses avatarUrl as the thumbnail and bigAvatarUrl as the
      // full image.
      if (list != null && list.size() > 0) {
        fragment.photos.clear();
        fragment.photos.addAll(list);
        fragment.photoGrid.setAdapter(fragment.photoAdapter);
      } else {
        fragment.photos.clear();
        GsdPlayerPhoto photo = new GsdPlayerPhoto();
        photo.setThumbnailUrl(fragment.user.avatarUrl);
        photo.setImageUrl(fragment.user.bigAvatarUrl);
        fragment.photos.add(photo);
      }
    }
    // This runs even when user is null, in which case the grid is redrawn with the photos it
    // already had.
    fragment.photoAdapter.notifyDataSetChanged();
  }

  // Relation 2 or 3 means the player is already followed
  static void updateRelation(GsdOthersCenterListViewFragment fragment, int relation) {
    // The follow area is made visible for every relation. For example, relation 3 sets the
    // followed state with following true, and relation 1 sets the follow state with following
    // false.
    fragment.emptyView.setVisibility(View.VISIBLE);
    if (relation != 3 && relation != 2) {
      fragment.updateFollowButton(false);
      fragment.following = false;
      return;
    }
    fragment.followButton.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));
    fragment.updateFollowButton(true);
    fragment.following = true;
  }

  static void showBlackListDialog(GsdOthersCenterListViewFragment fragment, boolean add) {
    // The add flag chooses between the message for adding to the black list and the message for
    // removing from it, and the confirm listener receives the same flag.
    String message = add ? MR.getStringByName(fragment.context, NPStringFog.decode(""))
            : MR.getStringByName(fragment.context,
            NPStringFog.decode(""));
    MessageDialog dialog = new MessageDialog(message, fragment.context);
    dialog.setButtonListener(new BlackListConfirmListener(fragment, add));
    dialog.show();
  }

  /**
   * Returns 1 whatever page is passed and changes no state.
   */
  static int firstPage(GsdOthersCenterListViewFragment fragment, int page) {
    return 1;
  }

  /**
   * The callback handed in through setListener; the int passed to onTabSwitch is chosen by whoever
   * calls it.
   */
  public static abstract interface OnTabSwitchListener
  {
    public abstract void onTabSwitch(int paramInt);
  }
}
