/*
 * Supplies rows to an AdapterView from one VideoPageData: row 0 is a header, row 1 a pair of topic
 * tags, and every later row binds one entry of the category list. SdkSession's landscape flag
 * picks the header layout, either a horizontally scrolling row of recommend items with action
 * views, or a portrait block made of an auto-scrolling banner, a button row and a live section.
 * Each row's views are looked up once into a holder kept in the view's tag and rebound on every
 * getView call. The holders and the listener classes reach back to this adapter for its data and
 * its OnTopicActionListener, so a tap acts on whatever listener is set at that moment.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.GsdConfig;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.data.GsdVideoLiveInfo;
import com.uu.gsd.sdk.data.PromoItem;
import com.uu.gsd.sdk.data.VideoPageData;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.view.AutoScrollViewPager;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.PageIndicatorView;

import java.util.List;

import obfuse.NPStringFog;

public class VideoListAdapter extends BaseAdapter {

	private static final String TAG = "";

	private Context context;
	/**
	 * Page data shared with the holders and listeners through their adapter field; when it is
	 * null, the two fixed rows are inflated but left unbound.
	 */
	VideoPageData data;
	
	/**
	 * This context inflates the topic rows and formats strings, while the header row inflates with
	 * the parent's context.
	 */
	public VideoListAdapter(Context context,VideoPageData data) {
		this.context = context;
		this.data=data;
	}

	/**
	 * The four numbered callbacks come from the landscape header's action views and section
	 * header; onItemClick receives banner, landscape item, tag and live-card items.
	 */
	public interface OnTopicActionListener{
		
		public void onHeaderClick();
		public void onSecondClick();
		public void onThirdClick();
		public void onFourthClick();
		
		public void onItemClick(PromoItem tag);
	}
	
	/**
	 * Null until setListener is called; the click listeners check it for null before calling, so
	 * with no listener a tap goes no further than its event report.
	 */
	OnTopicActionListener listener;
	public final void setListener(OnTopicActionListener l){
		this.listener=l;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Rows 0 and 1 are their own view types: the header and the tag pair.
		if(position<2){
			return position;
		}
		int count,pos;
		
		// Positions from 2 on map to the category list, so position 5 is category index 3; whether
		// inside or past the count, they are type 2.
		if(data!=null){
			pos=position-2;
			count=data.getCategoryCount();
			if(count>0&&pos<count){
				return 2;
			}
		}
		
		return 2;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must stay greater than the largest value getItemViewType returns (2), because
		// AdapterView recycling keeps one scrap list per type.
		return 3;
	}

	@Override
	public int getCount() {
		
		// Two fixed rows plus the page's total count; for example, a total of 5 gives 7 rows.
		return data!=null?(2+data.getTotalCount()):2;
	}

	@Override
	public Object getItem(int position) {
		if(data==null){
			return null;
		}
		// Row 0 returns the whole page and row 1 its tag list; later rows return a category entry
		// or null.
		if(position==0){
			return data;
		}
		if(position==1){
			return data.getTagList();
		}
		
		List<PromoItem> topics;
		int count;
		
		topics = data.getCategoryList();
		
		if(topics!=null){
			count=topics.size();
			// Position 2 maps to category index 0, and a position past the list returns null.
			if(count>0&&position-2<count){
				return topics.get(position-2);
			}
		}
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The type selects both the layout and the holder class kept in the tag; a recycled
		// convertView comes from the same type, so its tag holds that holder.
		int type=getItemViewType(position);
		View view=convertView;
		Context context;
		LogUtil.i(TAG, new StringBuilder(NPStringFog.decode("")).append(position) .append(NPStringFog.decode("")) .append(type) .toString());
		switch(type){
		case 0:
			context=parent.getContext();
			
			Object h;
			// Landscape uses the horizontal list layout with HorizontalListHolder and portrait
			// uses ItemHolder; both share type 0, so the tag cast relies on a recycled view having
			// been made under the same orientation.
			if(SdkSession.getInstance().isLandscape()){
				// A view is inflated and its holder stored as the tag only once; later binds reuse
				// that holder.
				if(view==null){
					view = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context,NPStringFog.decode("")), parent,false);
					h=new HorizontalListHolder(context, view);
					view.setTag(h);
				}else{
					h=(HorizontalListHolder) view.getTag();
				}
				
				((HorizontalListHolder)h).bindData(data);
			}else{
				
				if(view==null){
					view = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context,NPStringFog.decode("")), parent,false);
					h=new ItemHolder(context, view);
					view.setTag(h);
				}else{
					h=(ItemHolder) view.getTag();
				}
				
				VideoPageData pageData=data;
				if(pageData!=null){
					ItemHolder itemHolder=(ItemHolder)h;
					ButtonRowHolder buttons=itemHolder.buttons;
					// The fourth button shows only when the page reports hasMore; buttons.adapter
					// is this adapter, so this reads the same data.
					buttons.fourthButton.setVisibility(buttons.adapter.data.hasMore?View.VISIBLE:View.GONE);
					// The banner rebuilds its pager only when the recommend list differs from the
					// one it already shows.
					itemHolder.banner.setItems(pageData.getRecommendList());
					
					LiveSectionHolder liveSection=itemHolder.liveSection;
					List<GsdVideoLiveInfo> lives=pageData.getLiveList();
					String liveTitle=pageData.liveTitle;
					// At most two live cards are shown: no entries hides the section, one hides
					// the second card and its container, and two or more bind the first two
					// entries.
					if(lives!=null&&lives.size()!=0){
						liveSection.sectionTitle.setText(liveTitle);
						liveSection.sectionDivider.setVisibility(View.VISIBLE);
						liveSection.sectionContainer.setVisibility(View.VISIBLE);
						if(lives.size()==1){
							liveSection.secondaryCard.root.setVisibility(View.GONE);
							liveSection.secondaryContainer.setVisibility(View.GONE);
							liveSection.primaryCard.bind(lives.get(0));
						}else{
							liveSection.secondaryCard.root.setVisibility(View.VISIBLE);
							liveSection.secondaryContainer.setVisibility(View.VISIBLE);
							liveSection.primaryCard.bind(lives.get(0));
							liveSection.secondaryCard.bind(lives.get(1));
						}
					}else{
						liveSection.sectionDivider.setVisibility(View.GONE);
						liveSection.sectionContainer.setVisibility(View.GONE);
					}
				}
			}
			
			return view;
		case 1:
			if(view==null){
				view = LayoutInflater.from(this.context).inflate(MR.getIdByLayoutName(this.context,NPStringFog.decode("")), parent,false);
				h=new TopicPairHolder(this.context, view);
				view.setTag(h);
			}else{
				h=(TopicPairHolder) view.getTag();
			}
			// Without data the view is returned unbound.
			if(data==null){
				return view;
			}
			List<PromoItem> topics = data.getTagList();
			String title=data.summary;
			String imgUrl=data.cover;
			
			// The title container shows only when the category list has entries; its right title
			// then takes the value read into imgUrl, data.cover, when that is not empty.
			if(((TopicPairHolder)h).adapter.data.getCategoryList()==null||((TopicPairHolder)h).adapter.data.getCategoryList().size()==0){
				((TopicPairHolder)h).titleContainer.setVisibility(View.GONE);
			}else{
				((TopicPairHolder)h).titleContainer.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(imgUrl)){
					((TopicPairHolder)h).rightTitle.setText(imgUrl);
				}
			}

			// With no tags the pair block hides; one tag fills the left image and hides the right
			// one, and two or more fill both from the first two tags' subtitle fields.
			if(topics!=null&&topics.size()!=0){
				((TopicPairHolder)h).singleContainer.setVisibility(View.VISIBLE);
				// The left title takes data.summary only when it has text.
				if(!TextUtils.isEmpty(title)){
					((TopicPairHolder)h).leftTitle.setText(title);
				}
				if(topics.size()==1){
					((TopicPairHolder)h).leftImage.setTopicListImageUrl(topics.get(0).subtitle);
					((TopicPairHolder)h).rightImage.setVisibility(View.GONE);

				}else{
					((TopicPairHolder)h).leftImage.setTopicListImageUrl(topics.get(0).subtitle);
					((TopicPairHolder)h).rightImage.setTopicListImageUrl(topics.get(1).subtitle);
					((TopicPairHolder)h).rightImage.setVisibility(View.VISIBLE);
				}
			}else {
				((TopicPairHolder)h).singleContainer.setVisibility(View.GONE);
			}
			
			return view;
		case 2:
			

			if(view==null){
				view = LayoutInflater.from(this.context).inflate(MR.getIdByLayoutName(this.context,NPStringFog.decode("")), parent,false);
				h=new TopicItemHolder(this.context, view);
				view.setTag(h);
			}else{
				h=(TopicItemHolder) view.getTag();
			}
			
			// getItem returns null past the category list, and a null item skips binding.
			PromoItem topic=(PromoItem)getItem(position);
			if(topic!=null){
				((TopicItemHolder)h).image.setTopicListImageUrl(topic.subtitle);
				((TopicItemHolder)h).title.setText(topic.imageUrl);
				((TopicItemHolder)h).subtitle.setText(topic.description);
				
				String buttonText=topic.buttonText;
				// The extra line shows only for a non-empty button text that differs from a fixed
				// string; that text is formatted into a string resource, and in every other case
				// the line hides.
				if(!TextUtils.isEmpty(buttonText)&&!NPStringFog.decode("").equals(buttonText)){
					((TopicItemHolder)h).extra.setVisibility(View.VISIBLE);
					if(TextUtils.isEmpty(topic.buttonText)){
						topic.buttonText=NPStringFog.decode("");
					}
					((TopicItemHolder)h).extra.setText(String.format(MR.getStringByName(((TopicItemHolder)h).adapter.context,NPStringFog.decode("")),topic.buttonText));
				}else{
					((TopicItemHolder)h).extra.setVisibility(View.GONE);
				}
			}
			
			return view;
		default:
			return view;
		}
	}

    /**
     * Holds the landscape header: a scrolling row of recommend items built in bindData, plus three
     * action views and a section header that get new listeners on each bind.
     */
    final class HorizontalListHolder {

    	// owning adapter, read by the click listeners
    	final VideoListAdapter adapter = VideoListAdapter.this;
    	private View promoView;
        private View firstActionView;
        private View secondActionView;
        private View thirdActionView;
        private View sectionHeader;
        private Context context;
        private LayoutInflater inflater;
        private LinearLayout itemContainer;
        /**
         * Package-visible so ScrollToCenterRunnable can scroll it.
         */
        HorizontalScrollView scrollView;
        
		public HorizontalListHolder(Context context,View rootView) {
			super();
			
			this.context=context;
			this.inflater=LayoutInflater.from(context);
			
			scrollView=(HorizontalScrollView) MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
			itemContainer=(LinearLayout)MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
			promoView=MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
			firstActionView=MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
			secondActionView=MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
			thirdActionView=MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
			sectionHeader=MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
			
			// For base package builds the promo view is hidden once, when the holder is created.
			if (GsdConfig.getInstance(context).isBasePackageType()) {
			    promoView.setVisibility(View.GONE);
			}
			
			
		}
		
		public final void bindData(VideoPageData data){
			
			if(data==null){
				return;
			}
			
			// Visibility follows hasMore of the adapter's own data rather than the parameter;
			// getView passes that same object.
			sectionHeader.setVisibility(VideoListAdapter.this.data.hasMore?View.VISIBLE:View.GONE);
			
			if(data.getRecommendList()==null||data.getRecommendList().size()==0){
				
			} else {
				LinearLayout.LayoutParams params;
				int count = data.getRecommendList().size();
				// Each item is half of the screen width left after six margins; for example, a
				// 1080px screen and a 30px margin give (1080 - 120 - 60) / 2 = 450px wide and
				// 225px high.
				int margin = DisplayUtil.dip2px(context, 10.0F);
				int width = (SdkSession.getInstance().getScreenWidth() - margin * 4 - margin * 2) / 2;
			
				// Old children are removed first, so rebinding a recycled header does not append a
				// second copy of the items.
				itemContainer.removeAllViews();
				View view;
				
				GsdNetworkImageView iv;
				GsdNetworkImageView ivLogo;
				TextView tv;
				PromoItem topic;
				
				
				for (int i = 0; i < count; i++) {
					view=inflater.inflate(MR.getIdByLayoutName(context,NPStringFog.decode("")), itemContainer,false);

					
					params=(LinearLayout.LayoutParams)view.getLayoutParams();
					// Every item except the last gets a right margin, so spacing appears only
					// between items.
					if(i!=count-1){
						params.rightMargin=margin;
					}
					
					params.width=width;
					params.height=width/2;
					
					iv=(GsdNetworkImageView)view.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
					ivLogo=(GsdNetworkImageView)view.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
					tv=(TextView)view.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
					
					topic=data.getRecommendList().get(i);
					// The item image loads from the subtitle field, and the caption below takes
					// the imageUrl field.
					iv.setTopicListImageUrl(topic.subtitle);
					
					// The logo shows only when the item has an icon URL.
					if(!TextUtils.isEmpty(topic.iconUrl)){
						ivLogo.setVisibility(View.VISIBLE);
						ivLogo.setTopicListImageUrl(topic.iconUrl);
					}else{
						ivLogo.setVisibility(View.GONE);
					}
					
					tv.setText(topic.imageUrl);
					
					// Each card's listener captures its own PromoItem, so a tap reports that
					// card's item and not a position.
					view.setOnClickListener(new TopicItemClickListener(this,topic));
					
					itemContainer.addView(view,params);
				}
				
				// With more than two items, the scroll is posted so it runs after layout, when the
				// row has measured children for scrollTo to act on.
				if(count>2){
					scrollView.post(new ScrollToCenterRunnable(this,width,margin));
				}
			}
			
			// Listeners are replaced on every bind; they read the adapter's listener at tap time,
			// so a later setListener call still takes effect.
			firstActionView.setOnClickListener(new FirstActionClickListener(this));
			secondActionView.setOnClickListener(new SecondActionClickListener(this));
			thirdActionView.setOnClickListener(new ThirdActionClickListener(this));
			sectionHeader.setOnClickListener(new FourthActionClickListener(this));
			
		}
		
    }
    
	/**
	 * Groups the three parts of the portrait header, each finding its views in the same root;
	 * building the banner part starts its auto-scroll at once.
	 */
	final class ItemHolder {
    	
        BannerHolder banner;
        ButtonRowHolder buttons;
        LiveSectionHolder liveSection;
        
		public ItemHolder(Context context,View rootView){
        	super();
        	
        	banner=new BannerHolder(rootView);
        	buttons=new ButtonRowHolder(context,rootView);
        	liveSection=new LiveSectionHolder(context,rootView);
        }
		
    }
    
    /**
     * 轮播控件
     *
     */
    final class BannerHolder {
    	// owning adapter, read by the click listener
    	final VideoListAdapter adapter = VideoListAdapter.this;
    	/**
         * banner轮转图
         */
        private AutoScrollViewPager pager = null;
        /**
         * Made on the first non-empty setItems call and replaced whenever a different list
         * arrives.
         */
        private BannerAdapter pagerAdapter;
        /**
         * banner下方小点点控制
         */
        public PageIndicatorView indicator;
        
        private View rootView;
        
        /**
         * False until the first non-empty setItems call; after that, an equal list only refreshes
         * the current pager adapter.
         */
        private boolean started=false;
        
        public BannerHolder(View rootView){
        	// The indicator and pager are found by view tag, and the pager begins cycling every
        	// 5000 ms before any items are set.
        	indicator =(PageIndicatorView) rootView.findViewWithTag(NPStringFog.decode(""));
 	        pager= (AutoScrollViewPager) rootView.findViewWithTag(NPStringFog.decode(""));
 	        pager.setInterval(5000L);
 	        pager.startAutoScroll();
 	        
 	        this.rootView=rootView;
        }
        
         public final void setItems(final List<PromoItem> items){
        	// A null or empty list leaves the banner as it was.
        	if(items==null||items.size()==0){
        		return;
        	}
        	if(started){
        		boolean same;
        		List<PromoItem> oldItems=pagerAdapter.getItems();
        		
        		// Lists match when their sizes are equal and each pair compares to 0 in order; any
        		// difference rebuilds the whole banner.
        		if(oldItems==null||items==null||oldItems.size()!=items.size()){
        			same=false;
        		}else{
        			same=true;
        			for(int i=0,n=oldItems.size();i<n;i++){
        				if(oldItems.get(i).compareTo(items.get(i))!=0){
        					same=false;
        					break;
        				}
        			}
        		}
        		
        		if(same){
        			pagerAdapter.notifyDataSetChanged();
        			return;
        		}
        	}
        	
        	started=true;
        	
         	int count=items.size();
         	// The context here is the adapter's, since this holder keeps none; if 10dp converts to
         	// 20px and 4dp to 8px, three items give an indicator width of 3 × 20 − 8 = 52px.
         	int width=DisplayUtil.dip2px(context, 10.0F)*count-DisplayUtil.dip2px(context, 4.0F);
         	
         	ViewGroup.LayoutParams params=indicator.getLayoutParams();
         	params.width=width;
         	indicator.setLayoutParams(params);
         	
 	        indicator.setTotalPage(count);
 	        indicator.setCurrentPage(0);
 	        indicator.invalidate();
 	        
 	        // A new pager adapter is built for each changed list; the item-click and page-change
 	        // listeners are then attached to it and to the pager.
 	        pagerAdapter = new BannerAdapter(rootView.getContext(), items);
 	        pager.setAdapter(pagerAdapter);
 	        pagerAdapter.notifyDataSetChanged();
 	        indicator.setCurrentPage(0);
 	        
 	        pagerAdapter.setOnItemClickListener(new BannerItemClickListener(this));
 	        
 	        HashUtil.setOnPageChangeListener(pager, new BannerPageChangeListener(this));
 	        
         }
    }
    
    /**
     * Finds the four portrait header buttons and attaches their listeners once, in the
     * constructor; only fourthButton is package-visible because getView toggles it.
     */
    final class ButtonRowHolder {
    	// owning adapter, read when binding the row
    	final VideoListAdapter adapter = VideoListAdapter.this;
    	View fourthButton;
    	private View firstButton;
    	private View secondButton;
    	private View thirdButton;
    	
        public ButtonRowHolder(Context context,View rootView){
        	super();
        	
 	        firstButton=MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	secondButton=MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	thirdButton=MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	fourthButton = MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	
        	firstButton.setOnClickListener(new PrimaryActionClickListener(this, VideoListAdapter.this));
			secondButton.setOnClickListener(new SecondaryActionClickListener(this, VideoListAdapter.this));
			thirdButton.setOnClickListener(new TertiaryActionClickListener(this, VideoListAdapter.this));
			fourthButton.setOnClickListener(new QuaternaryActionClickListener(this, VideoListAdapter.this));
        }
        
    }
    
    /**
     * Holds the portrait live section: two card holders built from two sub-views of the root, plus
     * the container, divider and title that getView shows or hides according to the number of live
     * entries.
     */
    final class LiveSectionHolder{

    	// owning adapter, read by the card click listener
    	final VideoListAdapter adapter = VideoListAdapter.this;
    	LiveCardHolder primaryCard;
    	LiveCardHolder secondaryCard;
        View secondaryContainer;
        View sectionContainer;
        View sectionDivider;
        TextView sectionTitle;
        
        public LiveSectionHolder(Context context,View rootView){
        	
        	this.primaryCard=new LiveCardHolder(context,MR.getViewByIdName(context, rootView, NPStringFog.decode("")));
        	this.secondaryCard=new LiveCardHolder(context,MR.getViewByIdName(context, rootView, NPStringFog.decode("")));
        	this.secondaryContainer = MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	
        	this.sectionContainer = MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	this.sectionDivider = MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	this.sectionTitle= (TextView) MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	
        }
        
        /**
         * One live card; bind fills it from a GsdVideoLiveInfo and sets a new click listener on
         * its cover image each time.
         */
        final class LiveCardHolder{
        	    	
        	// enclosing section, read by the click listener
        	final LiveSectionHolder section = LiveSectionHolder.this;
        	/**
        	 * Package-visible so getView can hide the whole second card.
        	 */
        	View root;
        	private TextView titleView;
        	private GsdNetworkImageView coverImage;
        	private TextView subtitleView;
        	
        	public LiveCardHolder(Context context,View rootView){
        		
        		this.root=rootView;
        		this.titleView=(TextView) MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        		this.subtitleView=(TextView) MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        		this.coverImage=(GsdNetworkImageView) MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	}
        	
        	public final void bind(GsdVideoLiveInfo info){
        	
        		// The cover uses thumbnailUrl and falls back to coverUrl when that is empty.
        		if (!TextUtils.isEmpty(info.thumbnailUrl)) {
        			coverImage.setTopicListImageUrl(info.thumbnailUrl);
        		} else {
        			coverImage.setTopicListImageUrl(info.coverUrl);
        		}
        		// The title line shows only when extraInfo has text, which is formatted into a
        		// string resource using the adapter's context.
        		if (TextUtils.isEmpty(info.extraInfo)) {
        			this.titleView.setVisibility(View.GONE);
        		} else {
        			this.titleView.setVisibility(View.VISIBLE);
        			this.titleView.setText(String.format(MR.getStringByName(VideoListAdapter.this.context, NPStringFog.decode("")), info.extraInfo));
        		}
        		this.subtitleView.setText(info.title);
            	coverImage.setOnClickListener(new LiveCardClickListener(this,info));
        	}
        }
    }
    
    /**
     * Views of one category row, looked up once and filled by getView for type 2.
     */
    final class TopicItemHolder{
    	
    	// owning adapter, read when binding the item
    	final VideoListAdapter adapter = VideoListAdapter.this;
    	GsdNetworkImageView image;
        TextView title;
        TextView subtitle;
        TextView extra;
        
        public TopicItemHolder(Context context,View rootView){
        	super();
        	
        	image=(GsdNetworkImageView)MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	title=(TextView) MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	subtitle=(TextView) MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	extra=(TextView)MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        }
    }
    
    /**
     * Views of the tag pair row; the two image listeners are attached once here and read the
     * adapter's tag list at tap time.
     */
    final class TopicPairHolder{
    	
    	// owning adapter, read by the click listeners and when binding
    	final VideoListAdapter adapter = VideoListAdapter.this;
    	GsdNetworkImageView leftImage;
        GsdNetworkImageView rightImage;
        View singleContainer;
        View titleContainer;
        TextView leftTitle;
        TextView rightTitle;
        
        public TopicPairHolder(Context context,View rootView){
        	super();
        	
        	leftImage=(GsdNetworkImageView) MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	rightImage=(GsdNetworkImageView) MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	
        	singleContainer=MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	leftTitle=(TextView) MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	rightTitle=(TextView) MR.getViewByIdName(context, rootView, NPStringFog.decode(""));
        	
        	leftImage.setOnClickListener(new FirstTopicClickListener(this, VideoListAdapter.this));
        	rightImage.setOnClickListener(new SecondTopicClickListener(this, VideoListAdapter.this));
        	
        	titleContainer=MR.getViewByIdName(VideoListAdapter.this.context, rootView, NPStringFog.decode(""));
        }
    }
}
