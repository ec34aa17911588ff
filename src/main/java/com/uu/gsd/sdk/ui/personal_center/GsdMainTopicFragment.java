/*
 * Lists discussion threads in a pull-to-refresh list, filtered by a string taken from the
 * arguments and passed to getThreadList. onCreateView inflates the layout and wires the adapter
 * and list listeners. onActivityCreated then reads the argument, shows loading and loads the
 * current page.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdMainTopicFragment extends BaseTabFragment {
    RefreshListView listView;
    ViewStub emptyStub;
    TopicListAdapter adapter;
    List items = new ArrayList<>();
    /**
     * Set only by setLoaded, which always stores true no matter what argument it is given.
     */
    boolean loaded;
	private String tag2;

    int page = 1;

    // Always resets the page index to the first page
    static int resetPage(GsdMainTopicFragment fragment, int page) {
        fragment.page = 1;
        return 1;
    }

    static boolean setLoaded(GsdMainTopicFragment fragment, boolean loaded) {
        fragment.loaded = true;
        return true;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(MR.getIdByLayoutName(context,
				NPStringFog.decode("")), container, false);

		listView = (RefreshListView) findView(NPStringFog.decode(""));
		adapter = new TopicListAdapter(items, context);
		listView.setAdapter(adapter);
		listView.setOnFooterLoadListener(new TopicFooterLoadListener(this));
		listView.setOnRefreshListener(new TopicRefreshListener(this));
		listView.setOnItemClickListener(new TopicItemClickListener(this));
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle b = getArguments();
		if (b != null) {
			// Without arguments, tag2 stays null and that null is passed to getThreadList.
			tag2 = b.getString(NPStringFog.decode(""));
		}
		showLoading();
		loadTopics();
	}

	final void loadTopics() {
		// Only a request for page 1 empties items, so a load after page has been reset starts from
		// an empty list, while other pages keep the entries already there.
		if (page == 1) {
			items.clear();
		}
		SocialApiClient.getInstance(context).getThreadList(this, tag2, page,
				new TopicListRequestListener(this, context));
	}

}
