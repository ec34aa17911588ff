/*
 * Shows the medal pavilion as a two-row list built from the medals and otherMedals lists, loaded
 * once the content is ready. The fragment owns both lists, and the section and grid adapters read
 * those same list objects. The reply callbacks refill the lists in place through setMedals and
 * setOtherMedals. Grid clicks go to SectionClickHandler, which opens the shared dialog, and
 * DialogActionHandler turns the dialog's actions into requests.
 */
package com.uu.gsd.sdk.ui.personal_center.medal_pavilion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.SocialApiClient;

import java.util.LinkedList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;

public class GsdMedalPavilionFragment extends BaseFragment
{
    private MedalSectionAdapter sectionAdapter = null;//section适配器
    /**
     * The same instance is handed to MedalSectionAdapter, so it is cleared and refilled, never
     * reassigned, for the adapter to see new data.
     */
    List medals = new LinkedList();
    List otherMedals = new LinkedList();
    private ListView listView = null;
    /**
     * Created lazily by SectionClickHandler on the first click and reused afterwards.
     */
    MedalDialog dialog = null;
    MedalDialog.DialogListener dialogListener = new DialogActionHandler(this);
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
       
        contentView = inflater.inflate(MR.getIdByLayoutName(this.context,
        		NPStringFog.decode("")), container, false);
        findView(NPStringFog.decode("")).setOnClickListener(new ConfigManager(this));

        ((TextView) this.findView(NPStringFog.decode(""))).setText(MR
                .getStringByName(this.context,
                		NPStringFog.decode("")));

        // Must exist before setMedals or setOtherMedals run, since both call notifyDataSetChanged
        // on it.
        sectionAdapter = new MedalSectionAdapter(this.context, medals, otherMedals);
        listView = (ListView) this.findView(NPStringFog.decode(""));
        listView.setAdapter(sectionAdapter);
        sectionAdapter.setSectionListener(new SectionClickHandler(this));


        return contentView;
    }

    public final void setMedals(JSONArray medalArray) throws Exception
    {
        // A null array leaves the current list and the view untouched.
        if (medalArray == null)
        {
            return;
        }
        
        medals.clear();
        for (int i = 0; i < medalArray.length(); i++)
        {
            MedalItem medal = new MedalItem();
            // A non-object element makes getJSONObject throw after the list was cleared; the
            // exception leaves this method and the callers' catch blocks only print it.
            medal.parse(medalArray.getJSONObject(i));
            // Forces state 0 on every first-section medal, so MedalGridAdapter hides the badge for
            // all of them whatever the server sent.
            medal.state = 0;
            medals.add(medal);
        }

        sectionAdapter.notifyDataSetChanged();
    }

    public final void setOtherMedals(JSONArray medalArray) throws Exception
    {
        if (medalArray == null)
        {
            return;
        }
        
        otherMedals.clear();
        for (int i = 0; i < medalArray.length(); i++)
        {
            MedalItem medal = new MedalItem();
            medal.parse(medalArray.getJSONObject(i));
            otherMedals.add(medal);
        }

        sectionAdapter.notifyDataSetChanged();
    }

    @Override
    protected final void onContentReady()
    {
        // The loading indicator stays up until LoadCallback dismisses it on success or error.
        this.showLoading();
        SocialApiClient.getInstance(this.context).getMedalList(this, new LoadCallback(this));
    }
}
