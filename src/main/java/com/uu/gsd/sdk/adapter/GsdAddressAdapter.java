/*
 * Shows GsdAddress entries, each with a radio icon, a check icon, the receiver name, the phone
 * number and the full address. Every bind derives isDefault from zipCode and uses it for both
 * icons. The radio icon gets an AddressItemClickListener, which reaches back into the
 * package-visible addresses and listener fields. It rewrites the zipCodes, reports the chosen
 * address and calls notifyDataSetChanged, so getView recomputes every row.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdAddress;

import java.util.List;

import obfuse.NPStringFog;

public final class GsdAddressAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Package-visible so AddressItemClickListener can change each address in place. getCount
	 * treats null as empty, but getItem needs the list to be non-null.
	 */
	List addresses;

	/**
	 * Optional, because the click listener checks it for null before calling it.
	 */
	OnAddressSelectedListener listener;

	public GsdAddressAdapter(Context context, List addresses) {
		this.context = context;
		this.addresses = addresses;
	}

	public void setSelectListener(OnAddressSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return addresses == null ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder;
		// Child views are inflated and looked up only for a new row, while reused rows take their
		// holder from the tag.
		if (convertView == null) {
			holder = new AddressViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					MR.getIdByLayoutName(context,
							NPStringFog.decode("")), null);

			holder.radioIcon = (ImageView) convertView.findViewById(MR
					.getIdByIdName(context, NPStringFog.decode("")));
			holder.nameView = (TextView) convertView.findViewById(MR
					.getIdByIdName(context, NPStringFog.decode("")));
			holder.detailView = (TextView) convertView.findViewById(MR
					.getIdByIdName(context, NPStringFog.decode("")));
			holder.checkIcon = (ImageView) convertView.findViewById(MR
					.getIdByIdName(context, NPStringFog.decode("")));
			holder.areaView = (TextView) convertView.findViewById(MR
					.getIdByIdName(context, NPStringFog.decode("")));
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		GsdAddress gsdAddress = (GsdAddress) getItem(position);

		// isDefault is recomputed from zipCode on every bind and overwrites any value set
		// elsewhere. zipCode must be non-null because equals is called on it.
		if (gsdAddress.zipCode.equals(NPStringFog.decode(""))) {
			gsdAddress.isDefault = true;
		} else {
			gsdAddress.isDefault = false;
		}
		holder.radioIcon.setSelected(gsdAddress.isDefault);
		holder.nameView.setText(gsdAddress.receiverName);
		// The check icon follows the radio icon's selected state set just above, so both icons
		// show the same choice.
		if (holder.radioIcon.isSelected()) {
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.checkIcon.setVisibility(View.GONE);
		}

		holder.detailView.setText(gsdAddress.phone);
		holder.areaView.setText(gsdAddress.getFullAddress());
		// Each bind creates a new listener that captures this row's position.
		holder.radioIcon
				.setOnClickListener(new AddressItemClickListener(this, position));
		return convertView;
	}

	final class AddressViewHolder {
		ImageView radioIcon;

		ImageView checkIcon;

		TextView nameView;

		TextView detailView;

		TextView areaView;
	}

	/**
	 * Callback that receives the address chosen by tapping a row's radio icon.
	 */
	public interface OnAddressSelectedListener {

		void onAddressSelected(GsdAddress gsdAddress);
	}

}
