/*
 * Handles one page of results for SuggestOnAcceptFragment. On success it reads an array from the
 * response. A non-empty array is parsed into ProgramInfo items and appended, after the adapter is
 * cleared when pageType is 1. An empty array on the first load inflates an empty-state stub and
 * marks the fragment loaded. In both cases a short page marks the list as at its last page and the
 * header state is updated; a failure only hides loading and updates the header.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.ProgramInfo;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载数据的结果响应动作
 */
final class SuggestAcceptLoadListener extends OnSimpleJsonRequestListener {
	private SuggestOnAcceptFragment fragment;
	/**
	 * With 1 the adapter is cleared before new items are added; any other value appends to the
	 * items already shown.
	 */
	private int pageType;
	
	SuggestAcceptLoadListener(SuggestOnAcceptFragment fragment, Context context, int pageType) {
		super(context);
		this.fragment = fragment;
		this.pageType = pageType;
	}

	@Override
	public final void onSuccess(JSONObject response) throws JSONException {
		fragment.dismissLoading();
		JSONArray array = response.optJSONArray(NPStringFog.decode(""));
		// 有数据，则加入此数据集，并刷新成功到最新一页
		if (array.length() > 0) {
			if (pageType == 1) {
				fragment.adapter.clearItems();
			}
			List<ProgramInfo> infos = ProgramInfo.parseList(array);
			fragment.adapter.addItems(infos);

			// 在非第一次加载或者在表格有数据的情况下，关闭这个空背景
			if (fragment.loaded && fragment.emptyStub != null) {
				fragment.emptyStub.setVisibility(View.GONE);
			}
		} else {
			// 判断是否为第一次加载
			if (!fragment.loaded) {
				// 装载占位空白页
				fragment.emptyStub = (ViewStub) fragment.findView(NPStringFog.decode(""));
				// The fragment is marked loaded before inflating, so a later empty page does not
				// inflate the stub again.
				SuggestOnAcceptFragment.markLoaded(fragment, true);
				fragment.emptyStub.inflate();
			}
		}

		// 如果已经加载到最后一页，停止刷新
		if (array.length() < 10) {
			fragment.listView.setLoadLastPage();
		}

		// 更新表视图,停止底部刷新
		fragment.listView.updateHeaderState();
	}

	@Override
	public final void onFail(int code, String desc) {
		fragment.dismissLoading();
		fragment.listView.updateHeaderState();
	}
}
