/*
 * Form for adding or editing a delivery address. onCreateView binds the inputs and buttons and
 * reads mode from the arguments. In mode 1 it prefills the fields from the address given through
 * setAddress; any other mode starts blank with the save button hidden. saveAddress validates the
 * inputs, copies them into address and submits it, and deleteAddress sends a delete for an address
 * id; both show loading and leave the outcome to their response listeners. Province, city and
 * district are never read from inputs here, so they must already be set on address before saving.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.ApiRequests;
import com.uu.gsd.sdk.data.GsdAddress;
import com.uu.gsd.sdk.listener.GsdAddressListener;
import com.uu.gsd.sdk.ui.mall.AddressSelectFragment;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

public class AddressAddAndModifyFragment extends BaseFragment {
    /**
     * Address being edited; setAddress supplies it, otherwise onCreateView creates an empty one.
     */
    GsdAddress address;
    EditText nameInput, phoneInput, streetInput, detailInput;
    TextView addressText;
	GsdAddressListener addressListener;
    AddressSelectFragment regionSelector;
    /**
     * 1 means edit; any other value, including the default 0, is treated as adding a new address.
     */
    int mode = 0;
    private View deleteButton;
    private TextView saveButton;
	/**
	 * Set by saveAddress: true when the session has no address yet, false otherwise.
	 */
	boolean localOnly = false;
	private boolean saving = false;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        contentView = layoutInflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), viewGroup, false);
        nameInput = (EditText) findView(NPStringFog.decode(""));
        phoneInput = (EditText) findView(NPStringFog.decode(""));
        addressText = (TextView)findView(NPStringFog.decode(""));
        streetInput = (EditText) findView(NPStringFog.decode(""));
        detailInput = (EditText) findView(NPStringFog.decode(""));
        deleteButton = findView(NPStringFog.decode(""));
        saveButton = (TextView) findView(NPStringFog.decode(""));
        saveButton.setText(MR.getStringByName(context, NPStringFog.decode("")));

        findView(NPStringFog.decode("")).setOnClickListener(new AddressSelectClickListener(this));
        findView(NPStringFog.decode("")).setOnClickListener(new AddressEditHolder(this));
        saveButton.setOnClickListener(new AddressSaveClickListener(this));
        deleteButton.setOnClickListener(new AddressDeleteClickListener(this));
        Bundle arguments = getArguments();
        if (arguments != null) {
            mode = arguments.getInt(NPStringFog.decode(""), 0);
        }
        // A caller that never called setAddress gets an empty address, so saveAddress always has
        // an object to write into.
        if (address == null) {
            address = new GsdAddress();
        }
        // Mode 1 shows the save button and sets one title string; other modes hide the button and
        // set a different title.
        if (mode == 1) {
            saveButton.setVisibility(View.VISIBLE);
            ((TextView)findView(NPStringFog.decode(""))).setText(MR.getStringByName(context, NPStringFog.decode("")));
        } else {
            saveButton.setVisibility(View.GONE);
            ((TextView)findView(NPStringFog.decode(""))).setText(MR.getStringByName(context, NPStringFog.decode("")));
        }

        // Prefills the form only when editing; the region line comes from getFullAddress, not from
        // separate fields.
        if (mode == 1 && address != null) {
            nameInput.setText(address.receiverName);
            phoneInput.setText(address.phone);
            addressText.setText(address.getFullAddress());
            streetInput.setText(address.street);
            detailInput.setText(address.detail);
        }

        return contentView;
    }

	public final void setAddressListener(GsdAddressListener gsdAddressListener) {
		addressListener = gsdAddressListener;
	}

	/**
	 * Must be called before the view is created, because onCreateView prefills the form from it.
	 */
	public final void setAddress(GsdAddress gsdAddress) {
		address = gsdAddress;
	}

	/**
	 * Asks for confirmation with yes/no buttons; DeleteConfirmListener and DeleteCancelListener
	 * handle the answer.
	 */
	static void showDeleteDialog(AddressAddAndModifyFragment fragment) {
		new AlertDialog.Builder(fragment.context)
				.setMessage(MR.getStringByName(fragment.context, NPStringFog.decode("")))
				.setPositiveButton(android.R.string.yes, new DeleteConfirmListener(fragment))
				.setNegativeButton(android.R.string.no, new DeleteCancelListener(fragment)).show();
	}

	/**
	 * Reads and trims the inputs, then validates and submits them. The phone length is checked
	 * first, before any field on address is changed. For example, "13800000000" passes, while a
	 * 10-character entry shows the error toast and returns. Only the trimmed length is counted.
	 */
	static void saveAddress(AddressAddAndModifyFragment fragment) {
		String name = fragment.nameInput.getText().toString().trim();
		String phone = fragment.phoneInput.getText().toString().trim();
		// a phone number must have exactly 11 digits
		if (phone.length() != 11) {
			ToastUtil.ToastLong(fragment.context,
					MR.getStringByName(fragment.context, NPStringFog.decode("")));
			return;
		}
		String street = fragment.streetInput.getText().toString().trim();
		String detail = fragment.detailInput.getText().toString().trim();
		// The trimmed values are written into address before the completeness check, so a save
		// rejected below still leaves them on the object.
		fragment.address.receiverName = name;
		fragment.address.phone = phone;
		fragment.address.street = street;
		fragment.address.detail = detail;
		// Name, province, city, district and street must all be non-empty; detail may be empty,
		// and the phone was already checked.
		if (!TextUtils.isEmpty(fragment.address.receiverName) && !TextUtils.isEmpty(fragment.address.province)
				&& !TextUtils.isEmpty(fragment.address.city) && !TextUtils.isEmpty(fragment.address.district)
				&& !TextUtils.isEmpty(street)) {
			// Whether the session already holds an address decides the zip code value and
			// localOnly.
			if (SdkSession.getInstance().getAddress() == null) {
				fragment.address.zipCode = NPStringFog.decode("");
				fragment.localOnly = true;
			} else {
				fragment.address.zipCode = NPStringFog.decode("");
				fragment.localOnly = false;
			}
			// AddressSaveResponseListener receives the result and is expected to end the loading
			// shown here.
			fragment.showLoading();
			ApiRequests.getInstance(fragment.context).submitAddress(
					fragment.address, new AddressSaveResponseListener(fragment, fragment.context));
			return;
		}
		// Reached only when a required field is empty; shows an error toast and submits nothing.
		ToastUtil.ToastLong(fragment.context,
				MR.getStringByName(fragment.context, NPStringFog.decode("")));
	}

	/**
	 * Sends a delete for the given address id; AddressDeleteListener handles the reply.
	 */
	static void deleteAddress(AddressAddAndModifyFragment fragment, GsdAddress gsdAddress) {
		fragment.showLoading();
		ApiRequests.getInstance(fragment.context).deleteAddress(
				gsdAddress.addressId, new AddressDeleteListener(fragment, fragment.context));
	}
}
