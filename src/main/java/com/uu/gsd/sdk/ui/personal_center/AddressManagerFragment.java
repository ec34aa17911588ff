/*
 * Lists the user's addresses and opens the add/edit form. The list is requested when the view is
 * created and again each time the fragment becomes visible after being hidden. openAddressEditor
 * creates an AddressAddAndModifyFragment in mode 0 for a new address, or in mode 1 with the chosen
 * address, and attaches an AddressChangedListener. saveAddress stores an address in the session
 * and submits it.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.adapter.GsdAddressAdapter;
import com.uu.gsd.sdk.client.ApiRequests;
import com.uu.gsd.sdk.data.GsdAddress;
import com.uu.gsd.sdk.listener.GsdAddressListener;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class AddressManagerFragment extends BaseFragment {
	/**
	 * Backing list handed to GsdAddressAdapter in onCreateView.
	 */
	List addresses = new ArrayList();
    private ListView listView;
	private ImageView addButton;
    GsdAddressAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
		listView = (ListView) findView(NPStringFog.decode(""));
		addButton = (ImageView) findView(NPStringFog.decode(""));
		// Clears the background so that only the image resource set below is drawn.
		addButton.setBackgroundDrawable(null);

		((TextView) findView(NPStringFog.decode(""))).setText(MR.getStringByName(context, NPStringFog.decode("")));
		addButton.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
		addButton.setVisibility(View.VISIBLE);

		adapter = new GsdAddressAdapter(context, addresses);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AddressItemClickListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new AddressSelectConfirmListener(this));
		addButton.setOnClickListener(new AddressAddClickListener(this));
		adapter.setSelectListener(new AddressManagerSelectListener(this));

		ensureLoadingHelper();
		
		return contentView;
	}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the list whenever the fragment is shown again after being hidden.
        if (!hidden) {
            ensureLoadingHelper();
        }
    }

	/**
	 * Shows loading and requests the address data; AddressListLoadListener handles the reply.
	 */
	private void ensureLoadingHelper() {
        showLoading();
        ApiRequests.getInstance(context).requestBase(new AddressListLoadListener(this, context));
    }

	/**
	 * The address is written to SdkSession before the request is sent, so the session holds it
	 * whatever the submit's outcome.
	 */
	public final void saveAddress(final GsdAddress address) {
		showLoading();
		address.zipCode = NPStringFog.decode("");
		SdkSession.getInstance().setAddress(address);
		ApiRequests.getInstance(context).submitAddress(
				address, new AddressOperationToastListener(this, context)
		);
	}

	/**
	 * The int stored in the bundle is the mode that AddressAddAndModifyFragment reads in
	 * onCreateView. setAddress is called before showFragment, so the editor can prefill its form.
	 */
	static void openAddressEditor(AddressManagerFragment fragment, boolean isNew, GsdAddress address) {
		AddressAddAndModifyFragment editor = new AddressAddAndModifyFragment();
		AddressChangedListener listener = new AddressChangedListener(fragment);
		Bundle bundle = new Bundle();
		if (isNew) {
			bundle.putInt(NPStringFog.decode(""), 0);
		} else {
			bundle.putInt(NPStringFog.decode(""), 1);
			editor.setAddress(address);
		}
		editor.setArguments(bundle);
		editor.setAddressListener(listener);
		fragment.showFragment(editor);
	}

	static GsdAddressListener getAddressListener(AddressManagerFragment fragment) {
		return null;
	}
}
