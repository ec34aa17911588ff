/*
 * Receives a province and city from the region selector and shows them, joined by a fixed
 * separator, in the profile form. It then sends them to the server, with an AddressSaveListener
 * for the reply.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.ui.mall.AddressSelectFragment;

import obfuse.NPStringFog;

final class AddressPickedListener implements
        AddressSelectFragment.OnAddressSelectListener {

    final ModifyProfileFragment fragment;

    AddressPickedListener(ModifyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddressSelected(String province, String city,
            String district, String code) {
        // Only province and city are shown and saved; district and code go unused.
        fragment.signatureText.setText(province
                + NPStringFog.decode("") + city);

        // 更新所在地
        fragment.showLoading();
        SocialApiClient.getInstance(fragment.context)
                .updateProfile(this, province, city,
                        new AddressSaveListener(this, fragment.context));
    }
}
