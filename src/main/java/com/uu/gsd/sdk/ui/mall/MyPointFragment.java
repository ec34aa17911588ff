/*
 * Points screen showing a points total and a paged list of point records bound through
 * ColoredTextBinder. The view is built once, and that first build shows loading and requests the
 * current page. PointRecordCallback fills the total and the list, and the refresh and footer-load
 * listeners drive further requests.
 */
package com.uu.gsd.sdk.ui.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.ColoredTextBinder;
import com.uu.gsd.sdk.client.ApiRequests;
import com.uu.gsd.sdk.view.RefreshListView;

import obfuse.NPStringFog;

public class MyPointFragment extends BaseFragment {

	ColoredTextBinder adapter;
	int page = 1;
	TextView pointsView;
	RefreshListView listView;

	/**
	 * Always sets page to 1 and returns 1, whatever page value is passed in.
	 */
	static int resetPage(MyPointFragment fragment, int page) {
		fragment.page = 1;
		return 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater.inflate(MR.getIdByLayoutName(context,
					NPStringFog.decode("")), container, false);
			((TextView)findView(NPStringFog.decode(""))).setText(MR.getStringByName(context, NPStringFog.decode("")));
			findView(NPStringFog.decode("")).setOnClickListener(new MyPointBackClickListener(this));
			pointsView = (TextView) findView(NPStringFog.decode(""));
			listView = (RefreshListView) findView(NPStringFog.decode(""));
			adapter = new ColoredTextBinder(context, MR.getIdByLayoutName(context, NPStringFog.decode("")));			
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(new MyPointRefreshListener(this));
			listView.setOnFooterLoadListener( new MyPointFooterLoadListener(this));
			showLoading();
			// Runs only on first inflation, so a reused contentView does not trigger a second
			// load.
			loadPoints(page);
		}
		return contentView;
	}

	
	 final void loadPoints(int page){
		// The page number is also passed as the callback's type, which decides whether the total
		// and the list are reset.
		ApiRequests.getInstance(context).requestWithStatus(this, page, 20, new PointRecordCallback(this, context, page));
	}

}
