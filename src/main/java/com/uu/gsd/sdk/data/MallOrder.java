/*
 * Order record that parses itself from JSON through parseItem, which overrides BaseItem. Each call
 * builds a fresh MallOrder with a nested MallProduct and its detail strings, then appends the
 * order to the caller's list.
 */
package com.uu.gsd.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class MallOrder extends BaseItem implements Serializable {
	
	public String remark;
	public String buyerName;
	public String payTime;
	public String orderId;
	private List details;
	public int status;
	public MallProduct product;
	
	public final List getDetails() {
		return details;
	}

	/**
	 * details is left unchanged when the array is missing. Otherwise it is replaced by a new list
	 * with one string per object element, and non-object elements are skipped.
	 */
	public final void loadDetails(JSONObject json) {
		JSONArray details = json.optJSONArray(NPStringFog.decode(""));
		if (details != null) {
			this.details = new ArrayList();
			for (int i = 0; i < details.length(); i++) {
				JSONObject obj = details.optJSONObject(i);
				if (obj != null) {
					this.details.add(obj.optString(NPStringFog.decode("")));
				}
			}
		}
	}

	
	@Override
	public final void parseItem(List list, JSONObject obj) {
		MallOrder order = new MallOrder();
		if (obj != null) {
			MallProduct pro = MallProduct.parse(obj);
			order.status = obj.optInt(NPStringFog.decode(""));
			order.buyerName = obj.optString(NPStringFog.decode(""));
			obj.optInt(NPStringFog.decode(""));
			order.payTime = obj.optString(NPStringFog.decode(""));
			order.orderId = obj.optString(NPStringFog.decode(""));
			order.remark = obj.optString(NPStringFog.decode(""));
			order.product = pro;
			order.loadDetails(obj);
		}
		list.add(order);
	}

}
