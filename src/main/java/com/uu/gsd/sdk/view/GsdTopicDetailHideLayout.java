/*
 * Builds a topic or article body as a vertical stack of child views: text lines, images loaded by
 * URL, and padded boxed sections inserted where a line contains a marker. setTopicData and
 * setDetailData each clear the layout, then walk the lines array and place images by index after
 * the lines. Text goes through addTextView, which can turn marked spans into clickable
 * TopicLinkSpans that report to linkListener. imageOffset is shared state: addDetailSection sets
 * it to the article's index, which shifts the image picked after later lines, and each setter
 * resets it to zero after its line loop.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.data.GsdArticle.Slot;
import com.uu.gsd.sdk.data.TopicInfo;
import com.uu.gsd.sdk.listener.GsdTopicLinkListener;
import com.uu.gsd.sdk.util.DisplayUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import obfuse.NPStringFog;

public class GsdTopicDetailHideLayout extends LinearLayout {
	Context context;

	public GsdTopicDetailHideLayout(Context context) {
		this(context, null);
	}

	private GsdTopicLinkListener linkListener = null;

	public GsdTopicDetailHideLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

	}

	/**
	 * A clickable span that holds the raw link text. On click it passes the part after the first
	 * occurrence of the marker to the listener, and it does nothing while no listener is set.
	 */
	final class TopicLinkSpan extends ClickableSpan {
		private String topicText;

		public TopicLinkSpan(String topicText) {
			this.topicText = topicText;
		}

		@Override
		public void onClick(View widget) {
			if (linkListener == null) {
				return;
			}
			String mark = NPStringFog.decode("");
			int loc = topicText.indexOf(mark);
			String t = topicText.substring(loc + mark.length());
			linkListener.onTopicClicked(t);
		}

	}

	public void setGsdTopicLinkListener(GsdTopicLinkListener listener) {
		linkListener = listener;
	}

	public GsdTopicDetailHideLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private int imageOffset = 0;
	private TopicInfo topicData;

	/**
	 * Rebuilds the view from a TopicInfo. A line with no marker becomes one text view. With the
	 * marker at the start, the line gives a section box followed by the first split piece. With
	 * the marker before the last 6 characters, it gives piece 0, a box, then piece 1. Otherwise it
	 * gives piece 0, then a box. For a 20-character line, a marker at 10 takes the middle case and
	 * a marker at 15 takes the last case.
	 */
	public final void setTopicData(TopicInfo topicData) {
		this.topicData = topicData;
		removeAllViews();
		// A null lines array leaves the layout empty even when images exist; only an empty array
		// takes the images-only path below.
		if (topicData.lines == null) {
			return;
		}
		if (topicData.lines.length > 0) {
			for (int i = 0; i < topicData.lines.length; i++) {
				String text = topicData.lines[i];
				TopicInfo realTopicData = this.topicData;
				if (!text.contains(NPStringFog.decode(""))) {
					addTextView(this, text);
				} else {
					int loc = text.indexOf(NPStringFog.decode(""));
					if (loc == 0) {
						addTopicSection(false, realTopicData);
						String[] ss = text.split(NPStringFog.decode(""));
						if (ss != null && ss.length > 0) {
							addTextView(this, ss[0]);
						}

					} else if (loc < text.length() - 6) {
						String[] ss = text.split(NPStringFog.decode(""));
						addTextView(this, ss[0]);
						addTopicSection(false, realTopicData);
						addTextView(this, ss[1]);
					} else {
						String[] ss = text.split(NPStringFog.decode(""));
						if (ss != null && ss.length > 0) {
							addTextView(this, ss[0]);
						}
						addTopicSection(false, realTopicData);
					}

				}
				// Line i is followed by image i + imageOffset when that index exists. With 3
				// lines, 5 images and offset 0, only images 0 to 2 are shown.
				if (topicData.images != null) {
					if (i + imageOffset < topicData.images.length) {
						addImageView(this, topicData.images[i + imageOffset],null);
					}
				}
			}
			// Reset so that the next render starts indexing images from 0.
			imageOffset = 0;
		} else {
			if (topicData.images != null) {
				for (int i = 0; i < topicData.images.length; i++) {
					addImageView(this, topicData.images[i],null);
				}
			}
		}
	}

	private GsdArticle detailData;

	/**
	 * Rebuilds the view from an article. When the content has the marker and there are lines, each
	 * line goes through addDetailContent. In free articles, every line except the last is followed
	 * by tag image i + imageOffset. Then the tag images from lines.length - 1 onward are appended.
	 * Otherwise only the first line is shown, followed by all tag images in free articles.
	 */
	public final void setDetailData(GsdArticle detailData) {
		this.detailData = detailData;
		removeAllViews();
		if (detailData.lines == null) {
			return;
		}
		if (detailData.content.contains(NPStringFog.decode("")) && detailData.lines.length > 0) {
			for (int i = 0; i < detailData.lines.length; i++) {
				addDetailContent(detailData.lines[i], this.detailData);
				if (i < detailData.lines.length - 1) {
					if (detailData.isFree) {
						if (detailData.tagNames != null) {
							int index = i + imageOffset;
							if (index < detailData.tagNames.length) {
								addDetailItem(this, detailData, index);
							}
						}
					}
				}
			}
			imageOffset = 0;
			// Example: with 3 lines and 5 tag names, lastI is 2 and the loop appends images 2, 3
			// and 4. Here items needs an entry for every tag index.
			int lastI = detailData.lines.length - 1;
			if (detailData.tagNames != null) {
				int tagCnt = detailData.tagNames.length;
				if (tagCnt > lastI) {
					for (int i = 0; i < tagCnt - lastI; i++) {
						addImageView(this, detailData.tagNames[lastI + i],
								(Slot) detailData.items.get(lastI + i));
					}
				}
			}
			
		} else {
			if (detailData.isFree) {
				addDetailContent(detailData.lines[0], this.detailData);
				if (detailData.tagNames != null) {
					for (int i = 0; i < detailData.tagNames.length; i++) {
						addImageView(this, detailData.tagNames[i],
								(Slot) detailData.items.get(i));
					}
				}
			}  else {
				addDetailContent(detailData.lines[0], this.detailData);
			}
		}
	}

	/**
	 * Adds a vertical box with 10 dp padding, 5 dp top and bottom margins and a named background.
	 * This class calls it only with hasFirst false, so the box always holds one centred 16 sp
	 * label.
	 */
	private void addTopicSection(boolean hasFirst, TopicInfo realTopicData) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.setMargins(0, DisplayUtil.dip2px(context, 5),
				0, DisplayUtil.dip2px(context, 5));
		linearLayout
				.setPadding(DisplayUtil.dip2px(context, 10),
						DisplayUtil.dip2px(context, 10),
						DisplayUtil.dip2px(context, 10),
						DisplayUtil.dip2px(context, 10));
		linearLayout.setLayoutParams(params);
		// setBackground exists from API 16; older versions use setBackgroundDrawable.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			linearLayout.setBackground(MR.getDrawableByName(context,
					NPStringFog.decode("")));
		} else {
			linearLayout.setBackgroundDrawable(MR.getDrawableByName(context,
					NPStringFog.decode("")));
		}
		if (!hasFirst) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			param.gravity = Gravity.CENTER;
			TextView textView = new TextView(context);
			textView.setLayoutParams(param);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textView.setTextColor(MR.getColorByName(context,
					NPStringFog.decode("")));
			textView.setText(NPStringFog.decode(""));
			linearLayout.addView(textView);
		} else {
			imageOffset = 0;
		}
		addView(linearLayout);
	}

	/**
	 * Same box as addTopicSection. Without hasFirst, the box holds the label. With hasFirst,
	 * imageOffset becomes article.index, and each keyword is added as text, followed by tag image
	 * index + i while i < article.count. Example: index 2, count 1 and keywords [a, b] give text
	 * a, image 2, then text b.
	 */
	private void addDetailSection(boolean hasFirst, GsdArticle article) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.setMargins(0, DisplayUtil.dip2px(context, 5),
				0, DisplayUtil.dip2px(context, 5));
		linearLayout
				.setPadding(DisplayUtil.dip2px(context, 10),
						DisplayUtil.dip2px(context, 10),
						DisplayUtil.dip2px(context, 10),
						DisplayUtil.dip2px(context, 10));
		linearLayout.setLayoutParams(params);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			linearLayout.setBackground(MR.getDrawableByName(context,
					NPStringFog.decode("")));
		} else {
			linearLayout.setBackgroundDrawable(MR.getDrawableByName(context,
					NPStringFog.decode("")));
		}
		if (!hasFirst) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			param.gravity = Gravity.CENTER;
			TextView textView = new TextView(context);
			textView.setLayoutParams(param);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textView.setTextColor(MR.getColorByName(context,
					NPStringFog.decode("")));
			textView.setText(NPStringFog.decode(""));
			linearLayout.addView(textView);
		} else {
			imageOffset = article.index;
			int tagCnt = article.count;
			if (article.keywords != null && article.keywords.length > 0) {
				for (int i = 0; i < article.keywords.length; i++) {
					addTextView(linearLayout, article.keywords[i]);
					if (tagCnt - i > 0) {
						addDetailItem(linearLayout, article, article.index + i);
					}
				}
			}
		}
		addView(linearLayout);
	}

	/**
	 * Adds tag image current with its Slot when items has that index. Without a slot, the image is
	 * sized from the loaded bitmap.
	 */
	private void addDetailItem(LinearLayout parent, GsdArticle article,
			int current) {

		if (article.items == null || article.items.size() <= current) {
			addImageView(parent, article.tagNames[current],null);
			return;
		}
		Slot slot = (Slot) article.items.get(current);
		addImageView(parent, article.tagNames[current],slot);
	}

	/**
	 * Text containing both markers is turned from HTML into plain text and then linkified; any
	 * other text is shown as HTML and made selectable.
	 */
	private void addTextView(LinearLayout linearLayout, String text) {
		TextView tv = new TextView(context);
		tv.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setTextColor(MR.getColorByName(context, NPStringFog.decode("")));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
				.getDimension(MR.getIdByDimenName(context, NPStringFog.decode(""))));

		if (text.contains(NPStringFog.decode("")) && text.contains(NPStringFog.decode(""))) {
			linkifyText(
					tv,
					Pattern.compile(NPStringFog.decode(""),
							Pattern.CASE_INSENSITIVE), Html.fromHtml(text).toString());
		} else {
			tv.setText(Html.fromHtml(text));
			tv.setTextIsSelectable(true);
		}
		linearLayout.addView(tv);
	}
	

	/**
	 * Rebuilds the text with each match replaced by its inner part, cutting 9 characters from the
	 * front and 10 from the back. A 30-character match keeps its characters 9 to 19. Each part
	 * gets a TopicLinkSpan carrying the next entry of getRawItems(), taken in order, so there must
	 * be at least as many raw items as matches. The text after the last match is appended at the
	 * end.
	 */
	private boolean linkifyText(TextView view, Pattern pattern, String origin) {
		boolean hasFound = false;
		String resultText = NPStringFog.decode("");
		SpannableStringBuilder builder = new SpannableStringBuilder();
		Matcher matcher = pattern.matcher(origin);
		int start = 0;
		int ind = 0;
		String[] arr = detailData.getRawItems();
		while (matcher.find()) {
			builder.append(origin.substring(start, matcher.start()));
			String topic = origin.substring(
					matcher.start() + 9,
					matcher.end() - 9 - 1);
			builder.append(topic);
			start = matcher.end();
			String raw = arr[ind];
			ind++;
			TopicLinkSpan spn = new TopicLinkSpan(raw);
			builder.setSpan(spn,
					builder.length() - topic.length(), builder.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			hasFound = true;
			resultText = origin.substring(matcher.end());
		}

		builder.append(resultText);

		view.setText(builder);
		// Spans respond to taps only with a LinkMovementMethod, so one is installed unless it is
		// already set or links are not clickable.
		final MovementMethod mMethod = view.getMovementMethod();
		if (mMethod == null || !(mMethod instanceof LinkMovementMethod)) {
			if ((view.getLinksClickable())) {
				view.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
		return hasFound;

	}

	/**
	 * The view is added at once to keep its place among siblings. Sizing needs the parent width,
	 * which is 0 before layout, so in that case binding is posted to the parent's queue and reads
	 * the width then.
	 */
	private void addImageView(LinearLayout linearLayout, String url,Slot slot) {
		GsdNetworkImageView imageView = new GsdNetworkImageView(context);
		linearLayout.addView(imageView);
		if (linearLayout.getWidth() == 0) {
			linearLayout.post(new ImageSizeRunnable(imageView, linearLayout,
					url,slot));
		} else {
			bindImage(imageView, linearLayout.getWidth(), url,slot);
		}
	}

	/**
	 * A missing slot gives a size of 0, so the params stay at match-parent width and wrap height
	 * until the bitmap loads. The listener can resize the params afterwards.
	 */
	private void bindImage(GsdNetworkImageView imageView, int maxWidth,
			String url,Slot slot) {
		int w = 0;
		int h = 0;
		if(slot==null){
			 w = 0;
			 h = 0;
		} else {
			w = slot.width;
			h = slot.height;
		}
		LinearLayout.LayoutParams layoutParams = buildImageLayoutParams(null,
				maxWidth, w, h);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageLoaderListener(new  ImageSizeLoadListener(imageView,layoutParams,maxWidth,slot));
		imageView.setTopicDetailImageUrl(url);
		imageView.setOnClickListener(new TopicImageClickListener(url));
	}

	class ImageSizeRunnable implements Runnable {
		private GsdNetworkImageView imageView;
		private LinearLayout linearLayout;
		private String url;
		private Slot slot;

		public ImageSizeRunnable(GsdNetworkImageView imageView,
				LinearLayout linearLayout, String url,Slot slot) {
			super();
			this.imageView = imageView;
			this.linearLayout = linearLayout;
			this.url = url;
			this.slot=slot;
		}

		@Override
		public void run() {
			bindImage(imageView, linearLayout.getWidth(), url,slot);
		}

	}

	/**
	 * Creates match-parent and wrap params with a vertical margin only when lp is null; otherwise
	 * it updates lp in place. If any of the three sizes is 0, the params are returned as they are.
	 * An image wider than the parent after dp-to-px conversion is scaled to the parent width: at
	 * density 2, with iw 400, ih 200 and parent 600, the width is 800 px and the height becomes
	 * 400*600/800 = 300. A narrower image keeps iw by ih unconverted.
	 */
	private LinearLayout.LayoutParams buildImageLayoutParams(LayoutParams lp,
			int parentWidth, int iw, int ih) {
		if (lp == null) {
			lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			int offset = 0;
			offset = (int) context.getResources().getDimension(MR.getIdByDimenName(context,NPStringFog.decode("")));
			lp.setMargins(0, offset, 0, offset);
		}
		if(parentWidth==0||iw==0||ih==0){
			return lp;
		}
		int newWidth = DisplayUtil.dip2px(context, iw);
		if (newWidth > parentWidth) {
			// 按父布局宽度等比缩放
			int newHeight =  DisplayUtil.dip2px(context, ih);
			float floatHeight = newHeight * ((float) parentWidth / newWidth);
			lp.width = parentWidth;
			lp.height = (int) floatHeight;
		} else {
			lp.width = iw;
			lp.height = ih;
			lp.gravity = 0;
		}
		return lp;
	}
	/**
	 * Volley callback for images bound without a slot. When a bitmap arrives, its pixel size is
	 * written into the same params object the view was given.
	 */
	class ImageSizeLoadListener implements ImageLoader.ImageListener {

		GsdNetworkImageView imageView;
		LinearLayout.LayoutParams layoutParams;
		int maxWidth;
		Slot slot;
		public ImageSizeLoadListener(GsdNetworkImageView imageView,
				LayoutParams layoutParams,int maxWidth,Slot slot) {
			super();
			this.imageView = imageView;
			this.layoutParams = layoutParams;
			this.maxWidth=maxWidth;
			this.slot=slot;
		}

		@Override
		public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
			Bitmap bitmap = response.getBitmap();
			// Volley can deliver an immediate response with no bitmap before the load finishes,
			// hence the null check.
			if(slot==null && bitmap != null){
				//全局用的图片无大小信息，需要获取
				buildImageLayoutParams(layoutParams, maxWidth, bitmap.getWidth(), bitmap.getHeight());
			}
			
		}

		@Override
		public void onErrorResponse(VolleyError volleyError) {
			
		}

	}

	/**
	 * Same marker-position branching as in setTopicData, but each section uses the article's
	 * hasFirst, so a section can hold keywords and images.
	 */
	private void addDetailContent(String text, GsdArticle detailData) {

		if (!text.contains(NPStringFog.decode(""))) {
			addTextView(this, text);

		} else {
			int loc = text.indexOf(NPStringFog.decode(""));
			if (loc == 0) {
				addDetailSection(detailData.hasFirst, detailData);
				String[] ss = text.split(NPStringFog.decode(""));
				if (ss != null && ss.length > 0) {
					addTextView(this, ss[0]);
				}

			} else if (loc < text.length() - 6) {
				String[] ss = text.split(NPStringFog.decode(""));
				addTextView(this, ss[0]);
				addDetailSection(detailData.hasFirst, detailData);
				addTextView(this, ss[1]);
			} else {
				String[] ss = text.split(NPStringFog.decode(""));
				if (ss != null && ss.length > 0) {
					addTextView(this, ss[0]);
				}
				addDetailSection(detailData.hasFirst, detailData);
			}

		}
	}

	/**
	 * Holds the image URL of the view that bindImage attaches it to.
	 */
	class TopicImageClickListener implements OnClickListener {
		String url;

		public TopicImageClickListener(String url) {
			this.url = url;
		}

		public void onClick(View v) {

		}

	}
}
