/*
 * Feeds a list view with a video home page: an optional first row of top entries, then rows of two
 * live streams each, then rows of two videos each, with a header on the first row of each section.
 * setData counts the rows and records where each section starts in static fields, which
 * getItemViewType and the row holders then read to map a list position to indexes in the live or
 * video lists. getView picks a layout by view type and by device orientation: a horizontal strip
 * of entries in landscape, an auto-scrolling banner in portrait, and a two-cell row otherwise.
 * setData must run before the list shows anything, since getCount stays zero until it does.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.data.GsdVideoLiveInfo;
import com.uu.gsd.sdk.data.VideoContentItem;
import com.uu.gsd.sdk.data.VideoListData;
import com.uu.gsd.sdk.listener.GsdHomePageAdapterListener;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.view.AutoScrollViewPager;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.PageIndicatorView;
import com.uu.gsd.sdk.view.XCRoundRectImageView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public final class VideoHomeAdapter extends BaseAdapter {
    /**
     * Rows the list shows in total, rebuilt by setData; static, so every adapter instance shares
     * it and the last setData call wins.
     */
    private static int itemCount;
    /**
     * Rows of live items, two per row, at most three; set to 0 when there is no live list.
     */
    private static int liveRowCount;
    /**
     * Rows of videos, two per row, rounded up.
     */
    private static int videoRowCount;
    /**
     * Position of the first live row: 1 when a banner row comes first, else 0.
     */
    private static int liveHeaderIndex;
    /**
     * Position of the first video row, which also carries the video header and the two sort
     * buttons.
     */
    private static int videoHeaderIndex;
    /**
     * Selected state shown on selectButton each time the video header is bound; set to true the
     * first time it is bound.
     */
    static boolean expanded;
    /**
     * Selected state shown on editButton each time the video header is bound.
     */
    public static boolean selected;
    private VideoListData data;
    /**
     * Entries for the first row; kept null rather than empty so a null test alone decides whether
     * that row exists.
     */
    private ArrayList topEntries;
    /**
     * Videos laid out two per row after the live rows; null when empty.
     */
    private ArrayList videoItems;
    /**
     * Live items; only the first six are given rows, but the full size decides whether the more
     * button shows.
     */
    private ArrayList liveItems;
    private Context context;
    /**
     * False until the video header is first bound, which then sets the initial sort button state
     * once per adapter.
     */
    private boolean initialized;
    /**
     * Set through setListener; null until then.
     */
    GsdHomePageAdapterListener listener;

    /**
     * Binds one list row of two cells, either two live items or two videos, plus the section
     * header, more button and sort buttons when the row starts a section. Every view is set
     * visible or hidden on every bind, because a recycled row may last have been used by the other
     * section.
     */
    final class SortHeaderHolder {
        // Outer adapter, reached by the click listeners
        final VideoHomeAdapter owner = VideoHomeAdapter.this;
        private TextView authorText;
        private TextView liveViewText;
        private TextView titleText;
        private TextView headerText;
        private TextView viewCountText;
        private XCRoundRectImageView coverImage;
        private TextView liveMoreButton;
        private TextView authorText2;
        private TextView liveViewText2;
        private TextView viewCountText2;
        private TextView titleText2;
        private XCRoundRectImageView coverImage2;
        private View secondRow;
        private View sectionDivider;
        private View sectionFooter;
        TextView selectButton;
        TextView editButton;
        private int position = 0;

        /**
         * Resolves each view id by name through MR; run once per inflated row, after which the
         * holder is kept as the view's tag.
         */
        public final void findViews(View view) {
            headerText = (TextView) view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
            coverImage = (XCRoundRectImageView) view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
            liveViewText = (TextView) view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
            titleText = (TextView) view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
            viewCountText = (TextView) view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
            authorText = (TextView) view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
            liveMoreButton = (TextView) view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));

            coverImage2 = (XCRoundRectImageView) view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
            liveViewText2 = (TextView) view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
            titleText2 = (TextView) view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
            viewCountText2 = (TextView) view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
            authorText2 = (TextView) view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
            secondRow = view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
            selectButton = (TextView) view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
            editButton = (TextView) view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
            sectionDivider = view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
            sectionFooter = view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
        }

        /**
         * Picks the section for a row: positions inside the live rows go to bindLive, the rest to
         * bindVideo. With 1 banner row and 3 live rows, positions 1 to 3 are live and 4 onward are
         * video.
         */
        public final void bind(int position) {
            this.position = position;

            // Position 0 here means there is no banner row, so the live rows start at 0 and the
            // bound is liveRowCount alone.
            if (this.position == 0) {
                if (VideoHomeAdapter.this.liveItems != null && position < VideoHomeAdapter.liveRowCount) {
                    bindLive(position);
                } else if (VideoHomeAdapter.this.videoItems != null) {
                    bindVideo(position);
                }
            } else if ((VideoHomeAdapter.this.liveItems != null) && (position < VideoHomeAdapter.liveHeaderIndex + VideoHomeAdapter.liveRowCount)) {
                bindLive(position);
            } else if (VideoHomeAdapter.this.videoItems != null) {
                bindVideo(position);
            }
        }

        private void bindLive(int position) {
            int indexOffset = position;
            // Removes the icon bindVideo puts on the video header, in case this row was last used
            // there.
            headerText.setCompoundDrawables(null, null, null, null);
            sectionFooter.setVisibility(View.GONE);
            selectButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            // Only the first live row shows the header and more button; later rows hide both with
            // GONE so they take no space.
            if (position == VideoHomeAdapter.liveHeaderIndex) {
                headerText.setText(MR.getIdByStringName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
                headerText.setVisibility(View.VISIBLE);

                // The more button appears only with more than six live items, the most that
                // setData gives rows to.
                if (6 < VideoHomeAdapter.this.liveItems.size()) {
                    liveMoreButton.setVisibility(View.VISIBLE);
                    liveMoreButton.setOnClickListener(new LiveMoreClickListener(this));
                } else {
                    // Without further items the divider and button are INVISIBLE, so they keep
                    // their space in the layout.
                    sectionDivider.setVisibility(View.INVISIBLE);
                    liveMoreButton.setVisibility(View.INVISIBLE);
                }
            } else {
                headerText.setVisibility(View.GONE);
                liveMoreButton.setVisibility(View.GONE);
            }
            int liveIndex;

            // With a banner row the live rows start at position 1, so a row's first item is
            // (position - 1) * 2: position 3 maps to items 4 and 5. Without one they start at 0
            // and position 2 maps to items 4 and 5.
            if (VideoHomeAdapter.this.topEntries == null) {
                if (indexOffset != 0) {
                    liveIndex = indexOffset * 2;
                } else {
                    liveIndex = 0;
                }
            } else {
                if (indexOffset != 0) {
                    liveIndex = (indexOffset - 1) * 2;
                } else {
                    liveIndex = 0;
                }
            }

            GsdVideoLiveInfo videoLiveInfo = (GsdVideoLiveInfo) VideoHomeAdapter.this.liveItems.get(liveIndex);

            coverImage.setTopicListImageUrl(videoLiveInfo.coverUrl);
            // The listener gets the item's index in liveItems, not the list position.
            coverImage.setOnClickListener(new LiveItemClickListener(this, liveIndex));

            // The viewer count is formatted into a string resource found by name.
            String liveViewText = String.format(MR.getStringByName(VideoHomeAdapter.this.context, NPStringFog.decode("")), videoLiveInfo.viewerCount);
            this.liveViewText.setText(liveViewText);
            this.liveViewText.setVisibility(View.VISIBLE);

            titleText.setText(videoLiveInfo.title);

            viewCountText.setVisibility(View.GONE);
            authorText.setVisibility(View.GONE);

            // The second cell shows the next item; with an odd count the last row has only one,
            // and the empty cell is hidden with INVISIBLE so it still holds its space.
            if (++liveIndex < VideoHomeAdapter.this.liveItems.size()) {
                secondRow.setVisibility(View.VISIBLE);

                videoLiveInfo = (GsdVideoLiveInfo) VideoHomeAdapter.this.liveItems.get(liveIndex);
                coverImage2.setTopicListImageUrl(videoLiveInfo.coverUrl);
                coverImage2.setOnClickListener(new VideoLiveItemClick(this, liveIndex));

                liveViewText = String.format(MR.getStringByName(VideoHomeAdapter.this.context, NPStringFog.decode("")), videoLiveInfo.viewerCount);
                liveViewText2.setText(liveViewText);
                liveViewText2.setVisibility(View.VISIBLE);
                titleText2.setText(videoLiveInfo.title);

                viewCountText2.setVisibility(View.GONE);
                authorText2.setVisibility(View.GONE);
            } else {
                secondRow.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Fills a video row: the header with its icon and the two sort buttons on the first video
         * row only, then two videos with play count and author.
         */
        private void bindVideo(int position) {
            int videoIndex;

            if (position == VideoHomeAdapter.videoHeaderIndex) {
                headerText.setText(MR.getIdByStringName(VideoHomeAdapter.this.context, NPStringFog.decode("")));

                Drawable drawable = MR.getDrawableByName(VideoHomeAdapter.this.context, NPStringFog.decode(""));
                // setCompoundDrawables draws nothing without bounds, so the drawable is first
                // sized to its own minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                headerText.setCompoundDrawables(drawable, null, null, null);
                headerText.setVisibility(View.VISIBLE);
                liveMoreButton.setVisibility(View.GONE);

                sectionDivider.setVisibility(View.VISIBLE);
                sectionFooter.setVisibility(View.VISIBLE);
                selectButton.setVisibility(View.VISIBLE);

                // The first time the header is bound for this adapter, selectButton starts
                // selected and expanded is set to match.
                if (!VideoHomeAdapter.this.initialized) {
                    selectButton.setSelected(true);
                    expanded = true;
                    VideoHomeAdapter.this.initialized = true;
                }

                // Both buttons show the shared static state, so a recycled header row shows the
                // latest choice.
                editButton.setSelected(VideoHomeAdapter.selected);
                selectButton.setSelected(VideoHomeAdapter.expanded);

                selectButton.setOnClickListener(new DescendingSortClick(this));
                editButton.setVisibility(View.VISIBLE);
                editButton.setOnClickListener(new AscendingSortClick(this));
            } else {
                // Non-header video rows hide every header part, including any a live header row
                // may have shown.
                headerText.setVisibility(View.GONE);
                sectionDivider.setVisibility(View.GONE);
                sectionFooter.setVisibility(View.GONE);
                liveMoreButton.setVisibility(View.GONE);
                selectButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
            }

            // Rows before the video section are the banner row, if any, plus liveRowCount: with a
            // banner and 3 live rows, position 4 maps to videos 0 and 1 and position 6 to videos 4
            // and 5. Position 0 reaches here only when there are no live rows, and maps to video
            // 0.
            if (position != 0) {
                if (VideoHomeAdapter.this.topEntries == null) {
                    videoIndex = (position - VideoHomeAdapter.liveRowCount) * 2;
                } else {
                    videoIndex = (position - VideoHomeAdapter.liveRowCount - 1) * 2;
                }
            } else {
                videoIndex = 0;
            }

            GsdVideoInfo videoInfo = (GsdVideoInfo) VideoHomeAdapter.this.videoItems.get(videoIndex);

            coverImage.setTopicListImageUrl(videoInfo.coverUrl);
            // The listener gets the video's index in videoItems.
            coverImage.setOnClickListener(new StaticItemClick(this, videoIndex));
            viewCountText.setText(GsdVideoInfo.formatCount(videoInfo.playCount));
            viewCountText.setVisibility(View.VISIBLE);
            titleText.setText(videoInfo.title);
            liveViewText.setVisibility(View.GONE);
            authorText.setVisibility(View.VISIBLE);
            authorText.setText(videoInfo.author);

            // Same pairing as the live rows: an odd video count leaves the second cell INVISIBLE
            // on the last row.
            if (++videoIndex < VideoHomeAdapter.this.videoItems.size()) {
                secondRow.setVisibility(View.VISIBLE);

                videoInfo = (GsdVideoInfo) VideoHomeAdapter.this.videoItems.get(videoIndex);
                coverImage2.setTopicListImageUrl(videoInfo.coverUrl);
                coverImage2.setOnClickListener(new StaticItemClick(this, videoIndex));
                viewCountText2.setText(GsdVideoInfo.formatCount(videoInfo.playCount));
                viewCountText2.setVisibility(View.VISIBLE);
                titleText2.setText(videoInfo.title);
                liveViewText2.setVisibility(View.GONE);
                authorText2.setVisibility(View.VISIBLE);
                authorText2.setText(videoInfo.author);
                return;
            } else {
                secondRow.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }

    /**
     * Views of the landscape strip of top entries: a horizontal scroll view, the row that cards
     * are added to, and an inflater for the cards.
     */
    final class TopEntriesHolder {
        // Outer adapter, reached by the click listeners
        final VideoHomeAdapter owner = VideoHomeAdapter.this;
        Context context;
        LayoutInflater inflater;
        HorizontalScrollView scrollView;
        LinearLayout container;

        public TopEntriesHolder(Context context, View view) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.scrollView = (HorizontalScrollView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
            this.container = (LinearLayout) MR.getViewByIdName(context, view, NPStringFog.decode(""));
        }
    }

    /**
     * Views of the portrait banner: an auto-scrolling pager and its page indicator.
     */
    final class BannerHolder {
        // Outer adapter, reached by the click listeners
        final VideoHomeAdapter owner = VideoHomeAdapter.this;
        public PageIndicatorView indicator;
        private AutoScrollViewPager pager = null;
        private GsdVideoBannerAdapter bannerAdapter = null;

        /**
         * Run once when the banner row is inflated; auto-scroll starts here, before any adapter is
         * set, and a page change listener is attached through HashUtil.
         */
        public final void bindViews(View view) {
            this.pager = (AutoScrollViewPager) view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
            // 5000 ms between automatic page turns.
            this.pager.setInterval(5000L);
            this.pager.startAutoScroll();
            HashUtil.attachListener(this.pager, new TopPageChangeListener(this));
            this.indicator = (PageIndicatorView) view.findViewById(MR.getIdByIdName(VideoHomeAdapter.this.context, NPStringFog.decode("")));
        }

        /**
         * Builds a new banner adapter from topEntries on every bind and resets the indicator to
         * page 0; does nothing when there are no top entries.
         */
        public final void bind() {
            if (VideoHomeAdapter.this.topEntries != null) {
                this.bannerAdapter = new GsdVideoBannerAdapter(VideoHomeAdapter.this.context, VideoHomeAdapter.this.topEntries);
                this.bannerAdapter.setOnItemClickListener(new TopPageItemClick(this));

                // The indicator is made 10 dp wide per page less 4 dp, both converted by
                // DisplayUtil: if 10 dp is 20 px and 4 dp is 8 px, 3 pages give 60 - 8 = 52 px.
                int selectedWidth = VideoHomeAdapter.this.topEntries.size() * DisplayUtil.dipToPx(VideoHomeAdapter.this.context, 10.0F);
                int circlePadding = DisplayUtil.dipToPx(VideoHomeAdapter.this.context, 4.0F);
                int indicatorEm = selectedWidth - circlePadding;

                ViewGroup.LayoutParams layoutParams = this.indicator.getLayoutParams();
                layoutParams.width = indicatorEm;
                this.indicator.setLayoutParams(layoutParams);

                this.pager.setAdapter(this.bannerAdapter);
                this.indicator.setTotalPage(VideoHomeAdapter.this.topEntries.size());
                this.indicator.setCurrentPage(0);
                this.indicator.invalidate();
            }
        }
    }

    /**
     * Counts rows from the lists in the data. With 3 top entries, 5 live items and 7 videos, the
     * banner is row 0, live rows are 1 to 3, video rows are 4 to 7, and itemCount ends at 8.
     */
    public final void setData(VideoListData videoListData) {
        // A null argument is ignored and the previous rows stay.
        if (videoListData == null) {
            return;
        }

        // Counting starts from zero; each section then adds its rows and records where it starts.
        itemCount = 0;

        topEntries = videoListData.items;
        // An empty list is stored as null, so the banner row exists only for at least one entry.
        if (topEntries != null && topEntries.size() > 0) {
            itemCount++;
        } else {
            topEntries = null;
        }

        liveItems = videoListData.liveInfos;
        if (liveItems != null) {
            // Live items go two per row and are capped at six: 5 items give 5 / 2 + 5 % 2 = 3
            // rows, and 9 items are cut to 6 and also give 3 rows.
            int itemsCount = liveItems.size();
            if (itemsCount > 6) {
                itemsCount = 6;
            }

            // 1 when the banner row was counted, else 0.
            liveHeaderIndex = itemCount;
            liveRowCount = (itemsCount / 2) + (itemsCount % 2);
            itemCount += liveRowCount;
        } else {
            // Reset so bindVideo subtracts no live rows left over from earlier data when this data
            // has no live list.
            liveRowCount = 0;
        }

        videoItems = videoListData.videoInfos;
        if (videoItems != null && videoItems.size() > 0) {
            // 7 videos give 3 + 1 = 4 rows.
            videoRowCount = (videoItems.size() / 2) + (videoItems.size() % 2);

            videoHeaderIndex = itemCount;
            itemCount += videoRowCount;
        } else {
            videoItems = null;
        }

        // data is assigned last; getCount reports 0 while it is null, so rows appear only after
        // the first setData.
        data = videoListData;
    }

    public final int getCount() {
        return data == null ? 0 : itemCount;
    }

    /**
     * Every position returns the whole data object, not one item of it.
     */
    public final Object getItem(int i) {
        return data;
    }

    public final long getItemId(int i) {
        return i;
    }

    /**
     * Two row types: 0 for the first row when top entries exist, 1 for every two-cell row; the
     * landscape strip and the portrait banner are both type 0.
     */
    public final int getViewTypeCount() {
        return 2;
    }

    /**
     * Only position 0 with top entries is type 0.
     */
    public final int getItemViewType(int arg1) {
        if (arg1 == 0) {
            if (topEntries == null) {
                return 1;
            }
            return 0;
        }
        return 1;
    }

    /**
     * Reuses the given view when there is one and rebinds it through the holder in its tag;
     * otherwise inflates the layout for the row type and orientation.
     */
    public final View getView(int position, View view, ViewGroup viewGroup) {
        View inflatedView;
        switch (getItemViewType(position)) {
            case 0:
                // The orientation comes from the system resources, not from the list's context.
                int orientation = Resources.getSystem().getConfiguration().orientation;
                BannerHolder bannerHolder;
                SortHeaderHolder sortHeaderHolder;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Context context = viewGroup.getContext();

                    TopEntriesHolder topEntriesHolder;
                    // A new strip row needs its own holder; a recycled one already carries it as
                    // its tag.
                    if (view == null) {
                        inflatedView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), viewGroup, false);
                        topEntriesHolder = new TopEntriesHolder(context, inflatedView);
                        inflatedView.setTag(topEntriesHolder);
                    } else {
                        inflatedView = view;
                        topEntriesHolder = (TopEntriesHolder) inflatedView.getTag();
                    }

                    VideoListData videoListData = data;
                    if (videoListData != null) {
                        List<VideoContentItem> videoEntryList = videoListData.items;
                        if (videoEntryList != null && videoEntryList.size() != 0) {
                            // Cards are removed and rebuilt on every bind, so the strip always
                            // matches the current items.
                            topEntriesHolder.container.removeAllViews();
                            int entriesSize = videoEntryList.size();
                            int gap = DisplayUtil.dipToPx(topEntriesHolder.context, 10.0F);
                            // Each card is half the screen width left after six gaps (gap << 2 is
                            // four gaps, plus two more): at 1080 px wide with a 30 px gap, (1080 -
                            // 120 - 60) / 2 = 450 px wide and 225 px tall.
                            int itemWidth = (SdkSession.getInstance().getScreenWidth() - (gap << 2) - gap * 2) / 2;
                            for (int i = 0; i < entriesSize; i++) {
                                View topEntryView = topEntriesHolder.inflater.inflate(MR.getIdByLayoutName(topEntriesHolder.context, NPStringFog.decode("")), topEntriesHolder.container, false);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topEntryView.getLayoutParams();
                                // Every card but the last gets the gap on its right, so nothing
                                // trails the last card.
                                if (i != entriesSize - 1) {
                                    layoutParams.rightMargin = gap;
                                }
                                layoutParams.width = itemWidth;
                                layoutParams.height = itemWidth / 2;

                                GsdNetworkImageView coverImage = (GsdNetworkImageView) topEntryView.findViewById(MR.getIdByIdName(topEntriesHolder.context, NPStringFog.decode("")));
                                GsdNetworkImageView liveIcon = (GsdNetworkImageView) topEntryView.findViewById(MR.getIdByIdName(topEntriesHolder.context, NPStringFog.decode("")));

                                TextView textView = (TextView) topEntryView.findViewById(MR.getIdByIdName(topEntriesHolder.context, NPStringFog.decode("")));
                                TextView infoText = (TextView) topEntryView.findViewById(MR.getIdByIdName(topEntriesHolder.context, NPStringFog.decode("")));

                                VideoContentItem entry = videoEntryList.get(i);
                                int entryType = entry.type;
                                coverImage.setTopicListImageUrl(entry.imageUrl);

                                // Type 2 entries carry live data and show the live icon with
                                // anchor and viewer count; any other type is read as a video.
                                if (2 == entryType) {
                                    liveIcon.setVisibility(View.VISIBLE);
                                    liveIcon.setImageResource(MR.getIdByDrawableName(topEntriesHolder.context, NPStringFog.decode("")));

                                    GsdVideoLiveInfo liveInfo = (GsdVideoLiveInfo) entry.getData();

                                    textView.setText(liveInfo.anchor);
                                    infoText.setText(liveInfo.viewerCount);
                                } else {
                                    liveIcon.setVisibility(View.GONE);
                                    infoText.setVisibility(View.VISIBLE);

                                    GsdVideoInfo videoInfo = (GsdVideoInfo) entry.getData();

                                    textView.setText(videoInfo.author);
                                    infoText.setText(GsdVideoInfo.formatCount(videoInfo.playCount));
                                }

                                // The listener gets the card's index in the entry list.
                                topEntryView.setOnClickListener(new VideoTopItemClickListener(topEntriesHolder, i));
                                topEntriesHolder.container.addView(topEntryView, layoutParams);
                            }

                            // Only with more than two cards is a ScrollOffsetRunnable posted, with
                            // the card width and gap, to run from the scroll view's queue rather
                            // than right away.
                            if (entriesSize > 2) {
                                topEntriesHolder.scrollView.post(new ScrollOffsetRunnable(topEntriesHolder, itemWidth, gap));
                            }
                        }
                    }
                    return inflatedView;
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (view == null) {
                        // The banner row is inflated without a parent, and its pager starts
                        // scrolling in bindViews.
                        inflatedView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
                        bannerHolder = new BannerHolder();
                        bannerHolder.bindViews(inflatedView);
                        inflatedView.setTag(bannerHolder);
                    } else {
                        inflatedView = view;
                        bannerHolder = (BannerHolder) inflatedView.getTag();
                    }
                    // Rebound on every call, so a new banner adapter replaces the old one each
                    // time.
                    bannerHolder.bind();
                    return inflatedView;
                }
                // Any other orientation falls through to the grid row
            case 1:
                // Two-cell rows keep a SortHeaderHolder as their tag and are rebound by position.
                if (view == null) {
                    sortHeaderHolder = new SortHeaderHolder();
                    inflatedView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
                    sortHeaderHolder.findViews(inflatedView);
                    inflatedView.setTag(sortHeaderHolder);
                } else {
                    inflatedView = view;
                    sortHeaderHolder = (SortHeaderHolder) inflatedView.getTag();
                }
                sortHeaderHolder.bind(position);
                return inflatedView;
        }
        return view;
    }

    /**
     * Only the context is kept; all data fields stay empty until setData.
     */
    public VideoHomeAdapter(Context context) {
        this.data = null;
        this.topEntries = null;
        this.videoItems = null;
        this.liveItems = null;
        this.context = null;
        this.initialized = false;
        this.listener = null;
        this.context = context;
    }

    public final void setListener(GsdHomePageAdapterListener gsdHomePageAdapterListener) {
        this.listener = gsdHomePageAdapterListener;
    }
}
