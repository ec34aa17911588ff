/*
 * Product model with two levels of parsing. parse reads the id, image, name and description and
 * seeds images; parseDetailed adds price, sales, unit, discount, tags and counts; parseList
 * applies parseDetailed to each array element. updateFrom overlays detail fields on an existing
 * product and replaces its images. online and recommended are set only by updateFrom and are read
 * through isExchangeable and isRecommended.
 */
package com.uu.gsd.sdk.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class MallProduct implements Serializable {
	
	public String description;
	public String imageUrl;
	private List tags;
	public float price;
	public int sales;
	public String unit;
	public String name;
	public int productId;
	public int discount;
	public int quantity;
	public int minCount;
	private List images;
	private boolean recommended;
	private boolean online;
	
	public int maxExchangeCount;
	public int limitCount;
	public int limitType;
	public String detailHtml;
	public int sortOrder;
	public int categoryId;
	public String limitNote;

	/**
	 * Returns online, which stays false until updateFrom reads a 1.
	 */
	public final boolean isExchangeable() {
		return online;
	}

	public final boolean isRecommended() {
		return recommended;
	}

	/**
	 * Never returns null; a null obj gives an empty product whose images list is null. Otherwise
	 * images gets at most one entry: imageUrl if it is not empty, else name if it is not empty,
	 * else nothing.
	 */
	public static MallProduct parse(JSONObject obj) {
		MallProduct p = new MallProduct();
		if (obj != null) {
			p.productId = obj.optInt(NPStringFog.decode(""));
			p.imageUrl = obj.optString(NPStringFog.decode(""));
			p.name = obj.optString(NPStringFog.decode(""));
			p.description = obj.optString(NPStringFog.decode(""));
			p.images = new ArrayList();
			if (!TextUtils.isEmpty(p.imageUrl)) {
				p.images.add(p.imageUrl);
			} else if (!TextUtils.isEmpty(p.name)) {
				p.images.add(p.name);
			}
			obj.optString(NPStringFog.decode(""));
			obj.optString(NPStringFog.decode(""));
		}
		return p;
	}

	/**
	 * json must not be null. images is reset in both branches, reusing the existing list when
	 * there is one. For example, an array of three objects gives three URLs, while a missing or
	 * empty array gives exactly one entry read from a string key, possibly empty.
	 */
	public final void updateFrom(JSONObject json) {
		this.detailHtml = json.optString(NPStringFog.decode(""));
		this.online = json.optInt(NPStringFog.decode("")) == 1;
		this.recommended = json.optInt(NPStringFog.decode("")) == 1;
		this.limitType = json.optInt(NPStringFog.decode(""));
		JSONArray imageArray = json.optJSONArray(NPStringFog.decode(""));
		this.maxExchangeCount = json.optInt(NPStringFog.decode(""));
		this.limitCount = json.optInt(NPStringFog.decode(""));
		this.sortOrder = json.optInt(NPStringFog.decode(""));
		this.categoryId = json.optInt(NPStringFog.decode(""));
		this.limitNote = json.optString(NPStringFog.decode(""));
		if (imageArray != null && imageArray.length() > 0) {
			List urls = this.images;
			if (urls == null) {
				urls = new ArrayList();
				this.images = urls;
			} else {
				urls.clear();
			}
			for (int i = 0, n = imageArray.length(); i < n; i ++) {
				JSONObject image = imageArray.optJSONObject(i);
				if (image != null) {
					urls.add(image.optString(NPStringFog.decode("")));
				}
			}
		} else {
			List urls = this.images;
			if (urls == null) {
				urls = new ArrayList();
				this.images = urls;
			} else {
				urls.clear();
			}
			urls.add(json.optString(NPStringFog.decode("")));
		}
	}


	/**
	 * A null obj skips the detailed fields and returns the empty product from parse. price falls
	 * back to 0 when the value is missing or not numeric.
	 */
	private static MallProduct parseDetailed(JSONObject obj) {
		MallProduct pro = parse(obj);
		if (obj != null) {
			obj.optDouble(NPStringFog.decode(""));
			pro.price = (float) obj.optDouble(NPStringFog.decode(""), 0);
			pro.sales = obj.optInt(NPStringFog.decode(""));
			pro.unit = obj.optString(NPStringFog.decode(""));
			pro.discount = obj.optInt(NPStringFog.decode(""));
			JSONArray tagz = obj.optJSONArray(NPStringFog.decode(""));
			if (tagz != null) {
				// tags is created on first use, then receives each array element as a string in
				// order.
				if (pro.tags == null) {
					pro.tags = new ArrayList();
				}
				for (int i = 0; i < tagz.length(); ++i) {
				    String s = tagz.optString(i);
					pro.tags.add(s);
				}
			}
			pro.minCount = obj.optInt(NPStringFog.decode(""));
			pro.quantity = obj.optInt(NPStringFog.decode(""));
			pro.maxExchangeCount = obj.optInt(NPStringFog.decode(""));
			pro.sortOrder = obj.optInt(NPStringFog.decode(""));
			pro.categoryId = obj.optInt(NPStringFog.decode(""));
		}
		return pro;
	}

	/**
	 * A null array gives an empty list. Non-object elements still yield a product with default
	 * fields, so the list size equals the array length.
	 */
	public static List parseList(JSONArray array) {
		List products = new ArrayList();
		if (array != null) {
			for (int i = 0, n = array.length(); i < n; i ++) {
				JSONObject obj = array.optJSONObject(i);
				products.add(parseDetailed(obj));
			}
		}
		return products;
	}

}
