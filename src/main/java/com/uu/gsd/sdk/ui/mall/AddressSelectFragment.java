/*
 * A three-level province, city and district picker backed by an XML asset. loadAddressData parses
 * the asset with XmlConfigHandler into maps from province to city names, city to district names
 * and district name to code, and the wheels read those maps. Turning the province wheel rebuilds
 * the city wheel, which rebuilds the district wheel, and each step rewrites the selected fields
 * that confirmSelection hands to the listener before it pops the back stack.
 */
package com.uu.gsd.sdk.ui.mall;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.KeyValue;
import com.uu.gsd.sdk.data.ListHolder;
import com.uu.gsd.sdk.data.ResultHolder;
import com.uu.gsd.sdk.utils.XmlConfigHandler;
import com.uu.gsd.sdk.view.widget.OnWheelChangedListener;
import com.uu.gsd.sdk.view.widget.WheelView;
import com.uu.gsd.sdk.view.widget.adapter.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import obfuse.NPStringFog;

public class AddressSelectFragment extends BaseFragment implements OnWheelChangedListener {

	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;

	/**
	 * Receives the chosen names and code in confirmSelection; when it is null nothing is reported.
	 */
	OnAddressSelectListener listener;

	private String[] provinceNames;
	/**
	 * Keyed by province name; each value is a String[] of city names in XML order.
	 */
	private Map cityNamesByProvince = new HashMap();
	/**
	 * Keyed by city name alone, so two cities with the same name in different provinces share one
	 * entry and the one parsed last wins.
	 */
	private Map districtNamesByCity = new HashMap();
	/**
	 * District name to code across all cities; a repeated district name keeps the code parsed
	 * last.
	 */
	private Map districtCodesByName = new HashMap();

	/**
	 * Current selection: loadAddressData seeds it with the first entry of each level, and the
	 * update methods and onChanged overwrite it.
	 */
	String selectedProvince;
	String selectedCity;
	String selectedDistrict = NPStringFog.decode("");
	String selectedDistrictCode = NPStringFog.decode("");

	private View confirmButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")),
				container, false);

		provinceWheel = (WheelView) findView(NPStringFog.decode(""));
		cityWheel = (WheelView) findView(NPStringFog.decode(""));
		districtWheel = (WheelView) findView(NPStringFog.decode(""));
		confirmButton = findView(NPStringFog.decode(""));

		// All three wheels report to onChanged, which tells them apart by reference.
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);

		confirmButton.setOnClickListener(new AddressSelectClickListener(this));

		loadAddressData();

		loadAddressData();

		// provinceNames is filled by loadAddressData; the wheel setup below relies on it being
		// set.
		provinceWheel.setViewAdapter(new ArrayWheelAdapter(context, provinceNames));
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		// updateCityWheel already cascades to the district wheel, so afterwards both lower wheels
		// show the first entries under the current province.
		updateCityWheel();
		updateDistrictWheel();

		return contentView;
	}

	public final void setOnAddressSelectListener(OnAddressSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Any exception from opening, parsing or walking the lists is caught and printed, leaving the
	 * maps filled only up to the failing entry.
	 */
	private void loadAddressData() {
		InputStream input = null;
		AssetManager am = context.getAssets();
		try {
			input = am.open(NPStringFog.decode(""));

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();

			XmlConfigHandler handler = new XmlConfigHandler();
			parser.parse(input, handler);
			input.close();

			List<ResultHolder> cityNames2 = handler.getItems();
			if (cityNames2 != null && !cityNames2.isEmpty()) {
				selectedProvince = cityNames2.get(0).title;// 获取xml中存储的第一个值，也就是第一个省名称。
				List<ListHolder> cityNames3 = cityNames2.get(0).getItems();
				if (cityNames3 != null && !cityNames3.isEmpty()) {
					selectedCity = cityNames3.get(0).getName(); // 获取xml中存储的第一个值，也就是第一个市相应的名称。
					List<KeyValue> cityNames4 = cityNames3.get(0).getItems();
					// Assumes the first city has at least one district; an empty list throws here
					// and the catch ends the load.
					selectedDistrict = cityNames4.get(0).key;
					selectedDistrictCode = cityNames4.get(0).value;
				}
			}

			// Wheel index i maps to provinceNames[i], and the city and district arrays keep XML
			// order too, so wheel positions index these arrays directly.
			provinceNames = new String[cityNames2.size()];
			for (int i = 0; i < cityNames2.size(); i++) {
				provinceNames[i] = cityNames2.get(i).title;
				List<ListHolder> cityNames3 = cityNames2.get(i).getItems();

				String[] cityNames = new String[cityNames3.size()];
				for (int j = 0; j < cityNames3.size(); j++) {
					cityNames[j] = cityNames3.get(j).getName();
					List<KeyValue> districts = cityNames3.get(j).getItems();

					String[] districtNames = new String[districts.size()];
					KeyValue[] districts2 = new KeyValue[districts.size()];
					for (int k = 0; k < districts.size(); k++) {
						KeyValue city = new KeyValue(districts.get(k).key, districts.get(k).value);
						// Key is the district name, value its code.
						districtCodesByName.put(districts.get(k).key, districts.get(k).value);
						districts2[k] = city;
						districtNames[k] = city.key;
					}
					districtNamesByCity.put(cityNames[j], districtNames);
				}
				cityNamesByProvince.put(cityNames2.get(i).title, cityNames);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the province at the wheel's current index, swaps in its city list (a one-entry
	 * fallback when none is mapped), resets the city wheel to 0 and cascades to the district
	 * wheel.
	 */
	private void updateCityWheel() {
		int pCurrent = provinceWheel.getCurrentItem();
		selectedProvince = provinceNames[pCurrent];
		String[] cities = (String[]) cityNamesByProvince.get(selectedProvince);
		if (cities == null) {
			cities = new String[] { NPStringFog.decode("") };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter(context, cities));
		cityWheel.setCurrentItem(0);
		updateDistrictWheel();
	}

	/**
	 * Picks the city name at the current index from selectedProvince's array, shows its districts
	 * and preselects the first. Example: cities [A, B] with the wheel at 1 give selectedCity B and
	 * selectedDistrictCode set to the code of B's first district.
	 */
	private void updateDistrictWheel() {
		int cCurrent = cityWheel.getCurrentItem();
		selectedCity = ((String[]) cityNamesByProvince.get(selectedProvince))[cCurrent]; // 市名
		String[] districts = (String[]) districtNamesByCity.get(selectedCity);
		if (districts == null) {
			districts = new String[] { NPStringFog.decode("") };
		}
		districtWheel.setViewAdapter(new ArrayWheelAdapter(context, districts));
		districtWheel.setCurrentItem(0);
		selectedDistrict = ((String[]) districtNamesByCity.get(selectedCity))[0];
		selectedDistrictCode = (String) districtCodesByName.get(selectedDistrict);
	}

	/**
	 * A province change cascades to both lower wheels and a city change only to districts; a
	 * district change looks up the name at newValue in the current city's list, then its code.
	 */
	@Override
	public final void onChanged(WheelView wheel, int newValue) {
		if (wheel == provinceWheel) {
			updateCityWheel();
		} else if (wheel == cityWheel) {
			updateDistrictWheel();

		} else if (wheel == districtWheel) {
			selectedDistrict = ((String[]) districtNamesByCity.get(selectedCity))[newValue];
			selectedDistrictCode = (String) districtCodesByName.get(selectedDistrict);
		}
	}

	// 将选中的地址交给监听者并关闭页面
	static void confirmSelection(AddressSelectFragment fragment) {
		// The fields are passed as they stand after the last wheel event; the page is popped even
		// when no listener is set.
		if (fragment.listener != null) {
			fragment.listener.onAddressSelected(fragment.selectedProvince, fragment.selectedCity,
					fragment.selectedDistrict, fragment.selectedDistrictCode);
		}
		fragment.getFragmentManager().popBackStack();
	}

	/**
	 * Callback receiving the province, city and district names plus the district code read from
	 * the asset.
	 */
	public static interface OnAddressSelectListener {

		void onAddressSelected(String province, String city, String district, String districtCode);

	}

}
