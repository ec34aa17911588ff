/*
 * Popup with two linked wheels for choosing a province and then a city within it. The constructor
 * loads province and city names from an XML asset parsed with SAX into the provinces array and the
 * citiesByProvince map, then fills the province wheel and the first city list. The city wheel is
 * rebuilt through onChanged whenever the province wheel moves. The confirm and cancel listeners
 * read the package-private wheels, arrays and listener directly to report the choice or close the
 * popup.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.ListHolder;
import com.uu.gsd.sdk.data.ResultHolder;
import com.uu.gsd.sdk.ui.mall.AddressSelectFragment;
import com.uu.gsd.sdk.utils.XmlConfigHandler;
import com.uu.gsd.sdk.view.BasePopupWindow;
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

/**
 * 类描述：所在地选择
 */
public final class AddressPickerPopup extends BasePopupWindow implements OnWheelChangedListener {

    /**
     * Province titles in file order; the province wheel position indexes into this array.
     */
    protected String[] provinces;

    WheelView provinceWheel;

    WheelView cityWheel;

    private View confirmView;

    private View cancelView;

    /**
     * Maps each province title to its array of city names; if two provinces share a title, only
     * the last city list is kept.
     */
    protected Map citiesByProvince = new HashMap();

    /**
     * Receives the chosen province and city on confirm; when null, confirm only dismisses.
     */
    AddressSelectFragment.OnAddressSelectListener listener;

    /**
     * Instantiates a new address picker popup.
     * 
     * @param width
     *            the width
     * @param height
     *            the height
     * @param context
     *            the context
     */
    public AddressPickerPopup(Context context, int width, int height,
            AddressSelectFragment.OnAddressSelectListener listener) {
        // createView assigns the wheels and buttons used below, so they must be non-null by the
        // time this call returns.
        super(context, null);
        this.listener = listener;

        // The width argument is applied; the height argument is not used, and the popup wraps its
        // content instead.
        setWidth(width);
        setHeight(LayoutParams.WRAP_CONTENT);

        // 解析地址数据
        loadAddressData();
        // Must follow loadAddressData, because the adapter needs the provinces array.
        provinceWheel.setViewAdapter(new ArrayWheelAdapter(this.context,
                provinces));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);

        // Fills the city wheel for the initial province before the change listeners are attached,
        // so this first fill does not go through onChanged.
        updateCityWheel();

        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);

        confirmView.setOnClickListener(new AddressPickerConfirmClickListener(this));
        cancelView.setOnClickListener(new AddressPickerCancelClickListener(this));
    }

    /**
     * Each top-level item from the handler becomes a province with its title, and the names of its
     * child items become that province's cities. Any failure, such as a missing asset or malformed
     * XML, is caught and only printed, so the fields keep whatever was filled before it.
     */
    private void loadAddressData() {
        AssetManager _AssetManager = context.getAssets();/* 定义一个AssetManager */
        InputStream inputStream = null;
        try {
            inputStream = _AssetManager.open(NPStringFog.decode(""));

            // 创建SAX解析器
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XmlConfigHandler parseHandler = new XmlConfigHandler();
            parser.parse(inputStream, parseHandler);
            inputStream.close();
            List<ResultHolder> list = parseHandler.getItems();
            if (list != null && !list.isEmpty()) {
                List<ListHolder> subList = list.get(0).getItems();
                if (subList != null && !subList.isEmpty()) {

                }
            }

            // Example: two provinces with three and one cities give a provinces array of length 2
            // and two map entries holding arrays of length 3 and 1.
            provinces = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                provinces[i] = list.get(i).title;
                List<ListHolder> cities = list.get(i).getItems();
                String[] cityNames = new String[cities.size()];
                for (int j = 0; j < cities.size(); j++) {
                    cityNames[j] = cities.get(j).getName();
                    cities.get(j);
                }
                citiesByProvince.put(list.get(i).title, cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int newValue) {
        // Only province moves rebuild the city list; moves of the city wheel need no reaction.
        if (wheel == provinceWheel) {
            updateCityWheel();
        }
    }

    /**
     * Updates the city wheel for the selected province.
     */
    private void updateCityWheel() {
        // Looks up the cities for the title at the province wheel's position; when there is no
        // entry, a single placeholder item is shown so the wheel is never empty.
        String[] cities = (String[]) citiesByProvince
                .get(provinces[provinceWheel.getCurrentItem()]);
        if (cities == null) {
            cities = new String[] { NPStringFog.decode("") };
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter(context, cities));
        // Resets to the first city so the old index cannot point past a shorter list; for example,
        // index 5 from a province with 8 cities would overflow one with 3.
        cityWheel.setCurrentItem(0);
    }

    @Override
    protected View createView(Object info) {
        // The layout, animation style and view ids are looked up by name at run time through MR;
        // the found views are cached for the constructor and the click listeners.
        View view = LayoutInflater.from(context).inflate(
                MR.getIdByLayoutName(context,
                        NPStringFog.decode("")),
                null);

        setAnimationStyle(MR.getIdByStyle(context,
                NPStringFog.decode("")));

        // Touches outside do not close the popup, so it is closed through the cancel or confirm
        // views instead.
        setOutsideTouchable(false);

        provinceWheel = (WheelView) view.findViewById(MR
                .getIdByIdName(context, NPStringFog.decode("")));
        cityWheel = (WheelView) view.findViewById(MR.getIdByIdName(context,
                NPStringFog.decode("")));

        confirmView = view.findViewById(MR.getIdByIdName(context,
                NPStringFog.decode("")));
        cancelView = view.findViewById(MR.getIdByIdName(context,
                NPStringFog.decode("")));

        return view;
    }

}
