/*
 * A compound input view: an EditText above tabbed panels for emoji, image, GIF and video. The
 * constructor inflates its layout into itself and feeds DisplayRules.getEmojis() into a paged
 * adapter; selections go through EmojiInputHandler into the EditText, and EmojiPageChangeListener
 * moves the page indicator. Tab clicks close the shown panels, then open the clicked tab's panel.
 * The back icon, delete icon and grid are looked up only by initSubViews.
 */
package com.uu.gsd.sdk.view.emojiKeyboard;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.utils.InputUtil;
import com.uu.gsd.sdk.view.AutoScrollViewPager;
import com.uu.gsd.sdk.view.NoneScrollGridView;
import com.uu.gsd.sdk.view.PageIndicatorView;

import obfuse.NPStringFog;

public class EmojiKeyboard extends LinearLayout
  implements View.OnClickListener
{
  private Context context;
  private EditText editText;
  private View rootView;
  private AutoScrollViewPager pager;
  private View imagePanel;
  private View emojiPanel;
  private View gifPanel;
  private View videoPanel;
  private View imageTab;
  private View emojiTab;
  private View gifTab;
  private View videoTab;
  private View videoButtonContainer;
  private ImageView backIcon;
  private ImageView deleteIcon;
  private NoneScrollGridView gridView;
  /**
   * When true, hidePanels leaves the video button container visible; otherwise it is hidden.
   */
  private boolean hasVideo;
  /**
   * 0 and any other value select different event ids reported when the emoji tab opens.
   */
  private int fragmentType;
  private int maxEmojiCount;
  private int maxImageCount;
  PageIndicatorView pageIndicator;
  private View toolbar;

  public EmojiKeyboard(Context context)
  {
    this(context, null);
  }
  public EmojiKeyboard(Context context, AttributeSet attrs) {
    super(context, attrs);
    // In a layout editor preview nothing is inflated and the view fields stay null.
    if (isInEditMode()) {
      return;
    }
    this.context = context;

    // With attachToRoot true, inflate returns this view, so rootView is the keyboard itself and
    // the lookups below search the inflated children.
    this.rootView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(this.context, NPStringFog.decode("")), this, true);
    this.editText = ((EditText)MR.getViewByIdName(this.context, this.rootView, NPStringFog.decode("")));
    this.emojiTab = MR.getViewByIdName(this.context, this.rootView, NPStringFog.decode(""));
    this.imageTab = MR.getViewByIdName(this.context, this.rootView, NPStringFog.decode(""));
    this.gifTab = MR.getViewByIdName(this.context, this.rootView, NPStringFog.decode(""));
    this.videoTab = MR.getViewByIdName(this.context, this.rootView, NPStringFog.decode(""));
    this.videoButtonContainer = MR.getViewByIdName(this.context, this.rootView, NPStringFog.decode(""));

    this.imagePanel = MR.getViewByIdName(this.context, this.rootView, NPStringFog.decode(""));
    this.emojiPanel = MR.getViewByIdName(this.context, this.rootView, NPStringFog.decode(""));
    this.gifPanel = MR.getViewByIdName(this.context, this.rootView, NPStringFog.decode(""));
    this.videoPanel = MR.getViewByIdName(this.context, this.rootView, NPStringFog.decode(""));
    this.pager = ((AutoScrollViewPager)MR.getViewByIdName(this.context, this.rootView, NPStringFog.decode("")));
    this.pageIndicator = ((PageIndicatorView)MR.getViewByIdName(this.context, this.rootView, NPStringFog.decode("")));
    this.toolbar = this.rootView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));

    this.emojiTab.setOnClickListener(this);
    this.imageTab.setOnClickListener(this);
    this.gifTab.setOnClickListener(this);
    this.videoTab.setOnClickListener(this);
    EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(this.context, DisplayRules.getEmojis());
    this.pager.setAdapter(emojiPagerAdapter);
    emojiPagerAdapter.setListener(new EmojiInputHandler(this));
    emojiPagerAdapter.notifyDataSetChanged();
    // The indicator's total is the adapter's page count at 21 emojis per page, and it starts at
    // page 0 to match the pager's first page.
    this.pageIndicator.setTotalPage(emojiPagerAdapter.getCount());
    this.pageIndicator.setCurrentPage(0);
    this.pageIndicator.invalidate();
    // The pager and a page-change listener are handed to HashUtil.bindPageListener; that listener
    // moves the indicator to each selected page.
    HashUtil.bindPageListener(this.pager, new EmojiPageChangeListener(this));
  }

  public void setHasVideo(boolean hasShow) {
    this.hasVideo = hasShow;
  }

  public void setFragmentType(int type) {
    this.fragmentType = type;
  }

  /**
   * Replaces any filters the EditText had with a single length limit, which also applies to emoji
   * text appended by EmojiInputHandler; with a limit of 140, an insert keeps only the characters
   * that fit within 140.
   */
  public final void setMaxTextLength(int length) {
    this.editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
  }

  public final void setMaxEmojiCount(int count) {
    this.maxEmojiCount = count;
  }

  public final void setMaxImageCount(int count) {
    this.maxImageCount = count;
  }

  public final View getToolbar() {
    return this.toolbar;
  }

  public final EditText getEditText() {
    return this.editText;
  }

  /**
   * Only panels currently shown are deselected and hidden, so a tab whose panel is already gone
   * keeps its selected state.
   */
  private void hidePanels() {
    if (this.imagePanel.isShown()) {
      this.imageTab.setSelected(false);
      this.imagePanel.setVisibility(View.GONE);
    }
    if (this.emojiPanel.isShown()) {
      this.emojiTab.setSelected(false);
      this.emojiPanel.setVisibility(View.GONE);
    }
    if (this.gifPanel.isShown()) {
      this.gifTab.setSelected(false);
      this.gifPanel.setVisibility(View.GONE);
    }
    if (this.videoPanel.isShown()) {
      this.videoTab.setSelected(false);
      this.videoPanel.setVisibility(View.GONE);
    }
    // 0 is VISIBLE and 8 is GONE, so the video button container follows hasVideo after every panel
    // switch.
    this.videoButtonContainer.setVisibility(this.hasVideo ? 0 : 8);
    InputUtil.hideKeyboardFromActivity(this.context);
  }

  /**
   * Hides the image, video and GIF tabs, then shows and selects the one matching type: 100 image,
   * 101 video, 102 GIF; any other value leaves all three hidden. Panels of the other tabs are not
   * closed here.
   */
  public final void showTab(int type)
  {
    this.imageTab.setVisibility(View.GONE);
    this.videoTab.setVisibility(View.GONE);
    this.gifTab.setVisibility(View.GONE);
    if (type == 100) {
      this.imageTab.setVisibility(View.VISIBLE);
      this.imageTab.setSelected(true);
      this.imagePanel.setVisibility(View.VISIBLE);
    } else if (type == 102) {
      this.gifTab.setVisibility(View.VISIBLE);
      this.gifTab.setSelected(true);
      this.gifPanel.setVisibility(View.VISIBLE);
    } else if (type == 101) {
      this.videoTab.setVisibility(View.VISIBLE);
      this.videoTab.setSelected(true);
      this.videoPanel.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Needs initSubViews first, since backIcon, deleteIcon and gridView are null until then. Type 1
   * shows the back icon and hides the grid; type 0 hides both icons and shows the grid; other
   * values only reset the tabs.
   */
  public final void showSubPanel(int type)
  {
    this.imageTab.setVisibility(View.VISIBLE);
    this.videoTab.setVisibility(View.GONE);
    this.gifTab.setVisibility(View.GONE);
    if (type == 1) {
      this.backIcon.setVisibility(View.VISIBLE);
      this.gridView.setVisibility(View.GONE);
    } else if (type == 0) {
      this.backIcon.setVisibility(View.GONE);
      this.deleteIcon.setVisibility(View.GONE);
      this.gridView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Each tab calls hidePanels first, so the previously shown panels close before the clicked one
   * opens; clicks on other views do nothing.
   */
  public void onClick(View v)
  {
    if (v == this.emojiTab) {
      hidePanels();
      this.emojiTab.setSelected(true);
      this.emojiPanel.setVisibility(View.VISIBLE);
      // The reported event id depends on fragmentType: 47 when it is 0, 53 otherwise.
      if (this.fragmentType != 0)
        GsdSdkHelper.reportCustomEvent(53, null);
      else
        GsdSdkHelper.reportCustomEvent(47, null);
    }
    else if (v == this.imageTab) {
      hidePanels();
      this.imageTab.setSelected(true);
      this.imagePanel.setVisibility(View.VISIBLE);
    } else if (v == this.gifTab) {
      hidePanels();
      // hidePanels may just have made the video button container visible when hasVideo is set; the
      // GIF panel hides it again.
      if (this.videoButtonContainer.isShown()) {
        this.videoButtonContainer.setVisibility(View.GONE);
      }
      this.gifTab.setSelected(true);
      this.gifPanel.setVisibility(View.VISIBLE);
    } else if (v == this.videoTab) {
      hidePanels();
      this.videoTab.setSelected(true);
      this.videoPanel.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Looks up the back icon, delete icon and grid in the inflated layout; until this runs,
   * showSubPanel and the three getters below see null.
   */
  public final void initSubViews(int parentHeight)
  {
    this.backIcon = ((ImageView)MR.getViewByIdName(this.context, this.rootView, NPStringFog.decode("")));
    this.deleteIcon = ((ImageView)MR.getViewByIdName(this.context, this.rootView, NPStringFog.decode("")));
    this.gridView = ((NoneScrollGridView)MR.getViewByIdName(this.context, this.rootView, NPStringFog.decode("")));
  }

  public final NoneScrollGridView getGridView()
  {
    return this.gridView;
  }

  public final ImageView getImageView() {
    return this.backIcon;
  }

  public final ImageView getImageDeleteView() {
    return this.deleteIcon;
  }
}
