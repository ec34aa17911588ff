/*
 * Shows an account-protection screen in one of two states: a result panel with the session account
 * and a token taken from the fragment arguments, or a form where the user picks a question from a
 * drop-down and types two answers. onContentReady reads the token and passes the choice to
 * updateState, which either fills the result panel or shows the form and requests the question
 * list through CardRequests. The drop-down is a PopupWindow wrapping optionList, shown under
 * anchorLayout, and is fed by parseOptions and bindOptions. The static helpers take the fragment
 * as an argument and work on its package-visible fields.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.adapter.ContextListAdapter;
import com.uu.gsd.sdk.client.CardRequests;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsdLandProtectFragment extends BaseFragment {
    private ImageView backButton;
    private Button submitButton;
    private TextView titleText;
    EditText nameInput;
    EditText idInput;
    TextView nameText;
    private TextView accountText;
    private TextView tokenText;
    private TextView statusText;
    private LinearLayout resultLayout;
    private LinearLayout formLayout;

    ListView optionList;
    PopupWindow optionPopup;
    LinearLayout anchorLayout;

    /**
     * Read from the arguments in onContentReady; a non-empty value selects the result panel and is
     * shown in tokenText.
     */
    String token;
    /**
     * Null until parseOptions first runs; after that the same list object is cleared and refilled
     * on each parse.
     */
    List options = null;
    /**
     * Records which state was chosen when content became ready.
     */
    private boolean hasToken = false;

    /**
     * Keeps the row's TextView in the view tag so a recycled row skips the lookup by name.
     */
    static final class ViewHolder {
        public TextView text;
    }

    /**
     * Renders each option string as a numbered row.
     */
    public static final class ItemAdapter extends ContextListAdapter {
        public ItemAdapter(Context context, List data) {
            super(context, data);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            String text = (String) getItem(position);
            View view = null;
            ViewHolder holder = null;
            // A null convertView means a new row is inflated and given a holder; otherwise the
            // holder stored by setTag is reused with the old view.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
                holder.text = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            // Numbering is one-based: position 0 shows as 1, then a fixed separator, then the
            // option text.
            holder.text.setText((position + 1) + NPStringFog.decode("") + text);
            return view;
        }
    }

    /**
     * Shows the result panel, filled from the current token and the session account.
     */
    static void showResultState(GsdLandProtectFragment fragment, boolean success) {
        fragment.updateState(true);
    }

    @Override
        public View onCreateView(LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState) {
            // The layout and every view below are resolved by name through MR rather than by
            // generated ids.
            contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);

            backButton = (ImageView) findView(NPStringFog.decode(""));
            nameText = (TextView) findView(NPStringFog.decode(""));
            nameInput = (EditText) findView(NPStringFog.decode(""));
            idInput = (EditText) findView(NPStringFog.decode(""));
            titleText = (TextView) findView(NPStringFog.decode(""));
            tokenText = (TextView) findView(NPStringFog.decode(""));
            accountText = (TextView) findView(NPStringFog.decode(""));
            statusText = (TextView) findView(NPStringFog.decode(""));
            submitButton = (Button) findView(NPStringFog.decode(""));

            formLayout = (LinearLayout) findView(NPStringFog.decode(""));
            resultLayout = (LinearLayout) findView(NPStringFog.decode(""));
            anchorLayout = (LinearLayout) findView(NPStringFog.decode(""));
            // The option list is built in code, not taken from the layout; it becomes the content
            // of the popup made in showOptionPopup.
            optionList = new ListView(context);
            optionList.setDivider(null);

            titleText.setText(MR.getStringByName(context, NPStringFog.decode("")));
            // Only the selector view gets a listener; the view itself is not kept in a field.
            findView(NPStringFog.decode("")).setOnClickListener(new ProtectSelectClickListener(this));
            submitButton.setOnClickListener(new ProtectSubmitClickListener(this));
            backButton.setOnClickListener(new ProtectBackClickListener(this));
            optionList.setOnItemClickListener(new ProtectItemClickListener(this));

            return contentView;
        }

    /**
     * true fills and shows the result panel; false shows the form and starts the question request
     * behind a loading indicator.
     */
    private void updateState(final boolean result) {
        if (result) {
            resultLayout.setVisibility(View.VISIBLE);
            formLayout.setVisibility(View.GONE);

            // Reads the logged-in user from the SdkSession singleton, so a user must be present
            // whenever the result panel is shown.
            accountText.setText(SdkSession.getInstance().getUser().account);
            tokenText.setText(token);
            statusText.setText(NPStringFog.decode(""));
        } else {
            resultLayout.setVisibility(View.GONE);
            formLayout.setVisibility(View.VISIBLE);
            showLoading();
            // The reply goes to ProtectInfoListener, which gets this fragment and its context.
            CardRequests.getInstance(context).getMbQuestion(this, new ProtectInfoListener(this, context));
        }
    }

    @Override
    protected final void onContentReady() {
        // Arguments may be absent; then token stays null and the form is shown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            token = bundle.getString(NPStringFog.decode(""));
        }
        // TextUtils.isEmpty counts both null and a zero-length token as no token.
        hasToken = !TextUtils.isEmpty(token);
        updateState(hasToken);
    }

    /**
     * Checks run in order: question text, first answer, ID answer. The first empty one shows its
     * own toast and returns, so at most one toast appears per tap.
     */
    static void submitAnswers(GsdLandProtectFragment fragment) {
        // The question is read back from the text shown in nameText, not from the options list.
        String name = fragment.nameText.getText().toString().trim();
        String nameValue = fragment.nameInput.getText().toString().trim();
        String idValue = fragment.idInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.ToastShort(fragment.context,
                    MR.getStringByName(fragment.context,
                    NPStringFog.decode("")));
            return;
        }
        if (TextUtils.isEmpty(nameValue)) {
            ToastUtil.ToastShort(fragment.context,
                    MR.getStringByName(fragment.context,
                    NPStringFog.decode("")));
            return;
        }
        if (TextUtils.isEmpty(idValue)) {
            ToastUtil.ToastShort(fragment.context,
                    MR.getStringByName(fragment.context,
                    NPStringFog.decode("")));
            return;
        }
        // Loading shows only after all three checks pass; ProtectSubmitCallback also receives the
        // question text.
        fragment.showLoading();
        CardRequests.getInstance(fragment.context).verifyMbAnswer(fragment, name, nameValue, idValue,
                new ProtectSubmitCallback(fragment, fragment.context, name));
    }

    /**
     * The popup is created once, sized to the anchor's width at that moment and 185 dp high, then
     * reused on later taps; a later change in the anchor's width is not applied.
     */
    static void showOptionPopup(GsdLandProtectFragment fragment) {
        if (fragment.optionPopup == null) {
            fragment.optionPopup = new PopupWindow(fragment.optionList, fragment.anchorLayout.getWidth(),
                    DisplayUtil.dipToPx(fragment.context, 185.0F), true);
            fragment.optionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        fragment.optionPopup.showAsDropDown(fragment.anchorLayout);
    }

    /**
     * Reads an array of strings nested inside an object of the reply. The list is emptied first,
     * so if the object or array is absent the resulting exception is caught and printed and the
     * list stays empty or partly filled.
     */
    static void parseOptions(GsdLandProtectFragment fragment, JSONObject object) {
        if (fragment.options == null) {
            fragment.options = new ArrayList<>();
        } else {
            fragment.options.clear();
        }
        try {
            JSONArray array = object.optJSONObject(NPStringFog.decode(""))
                    .optJSONArray(NPStringFog.decode(""));
            // For an array of three strings, indexes 0 to 2 are appended in order, and ItemAdapter
            // numbers them 1 to 3.
            for (int i = 0; i < array.length(); i++) {
                fragment.options.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new adapter is made on each call over the current options list, so call it after
     * parseOptions for the rows to show the parsed strings.
     */
    static void bindOptions(GsdLandProtectFragment fragment) {
        fragment.optionList.setAdapter(new ItemAdapter(fragment.context, fragment.options));
    }
}
