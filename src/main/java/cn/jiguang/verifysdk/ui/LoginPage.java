/*
 * Builds the login page's view tree from the UI config looked up by configId and lays it over an
 * activity's content, shrinking the window when the config asks for dialog mode. attach builds a
 * fresh tree every time and keeps its root and login button, so show, hide and setLoginEnabled act
 * only after a successful attach. The app's custom views are moved from any earlier parent into
 * the page, and their clicks go to the ViewClickHandler given through setListener. Back and login
 * clicks go to the clickListener passed at construction; checkbox changes go first to
 * PageEventDispatcher and then to checkListener.
 */
package cn.jiguang.verifysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.config.ClickEvent;
import cn.jiguang.verifysdk.config.ViewClickHandler;
import cn.jiguang.verifysdk.crypto2.DeviceInfo;
import cn.jiguang.verifysdk.login.VerifyManager;
import cn.jiguang.verifysdk.setting.holder.VerifyManagerHolder;

import obfuse.NPStringFog;

/**
 * The login page the SDK lays over the carrier's auth activity, drawn from the app's JVerifyUIConfig: background,
 * back button (id 1001), logo, login button (id 1007), privacy checkbox and clauses, and the app's own views.
 */
public class LoginPage {
    public enum PageType {
        ACTIVITY
    }

    /**
     * attach refuses to build when this is not ACTIVITY, which includes the case where it is null.
     */
    private final PageType type;
    /**
     * Text of the fallback toast that showPrivacyTip shows when the config supplies no toast of
     * its own.
     */
    private final String privacyText;
    /**
     * Initial state of the privacy checkbox, applied again on every build.
     */
    private final boolean checked;
    /**
     * Key passed to VerifyManager.getUIConfig. The config is looked up again on every call rather
     * than cached, so later config changes show on the next attach.
     */
    private final int configId;
    /**
     * When true, the login button starts disabled on every build; setLoginEnabled can change this
     * afterwards.
     */
    private final boolean loginDisabled;
    /**
     * Shared by the back button and the login button, which carry the ids 1001 and 1007 so the
     * listener can tell them apart.
     */
    private final View.OnClickListener clickListener;
    private final CompoundButton.OnCheckedChangeListener checkListener;
    /**
     * Read at click time by the custom view listeners. While it is null, before setListener or
     * after release, custom view clicks are dropped.
     */
    private ViewClickHandler viewClickHandler;
    /**
     * Root of the last built page. It is null before the first attach and after release.
     */
    private RelativeLayout root;
    private View loginButton;

    public LoginPage(PageType type, String privacyText, boolean checked, int configId, boolean loginDisabled,
                     View.OnClickListener clickListener, CompoundButton.OnCheckedChangeListener checkListener) {
        this.type = type;
        this.privacyText = privacyText;
        this.checked = checked;
        this.configId = configId;
        this.loginDisabled = loginDisabled;
        this.clickListener = clickListener;
        this.checkListener = checkListener;
    }

    public void setListener(ViewClickHandler handler) {
        this.viewClickHandler = handler;
    }

    /**
     * Returns null when no VerifyManager has been set yet, so every caller must cope with a
     * missing config.
     */
    public JVerifyUIConfig getUIConfig() {
        VerifyManager manager = VerifyManagerHolder.get();
        return manager == null ? null : manager.getUIConfig(configId);
    }

    /**
     * Returns false without touching the activity when the config or the content view is missing,
     * or when the type is not ACTIVITY. Otherwise it builds a new tree, lays it over the existing
     * content at full size and returns true.
     */
    public boolean attach(Activity activity) {
        JVerifyUIConfig config = getUIConfig();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (config == null || content == null || type != PageType.ACTIVITY) {
            return false;
        }
        root = buildPage(activity, config);
        // The page is added last, so it draws above the content already in the activity, and
        // MATCH_PARENT on both sides covers it fully.
        content.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Dialog mode shrinks the whole window, not just the page. Sizes and offsets are config
        // values in dp; for example, a width of 300 at density 2.0 becomes 600 pixels. The window
        // sits at the bottom or the center as the config says.
        if (config.isDialogMode()) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = dp2px(activity, config.getDialogWidth());
            params.height = dp2px(activity, config.getDialogHeight());
            params.x = dp2px(activity, config.getDialogOffsetX());
            params.y = dp2px(activity, config.getDialogOffsetY());
            params.gravity = config.isDialogBottom() ? Gravity.BOTTOM : Gravity.CENTER;
            window.setAttributes(params);
        }
        return true;
    }

    /**
     * Removes the current tree and builds a new one from the config as it is now. If the second
     * attach fails, root keeps pointing at the old, already detached tree.
     */
    public void reattach(Activity activity) {
        detach(activity);
        attach(activity);
    }

    /**
     * Takes the root out of its parent but keeps the reference; the next attach replaces it with a
     * newly built tree.
     */
    public void detach(Activity activity) {
        if (root != null) {
            detachFromParent(root);
        }
    }

    /**
     * Detaches the app's custom views first so a later page can add them again, since Android
     * refuses to add a view that still has a parent. It then drops the tree, button and handler
     * references; the root itself is not removed from its parent here.
     */
    public void release() {
        JVerifyUIConfig config = getUIConfig();
        if (config != null) {
            for (ClickEvent event : config.getCustomViews()) {
                detachFromParent(event.view);
            }
        }
        root = null;
        loginButton = null;
        viewClickHandler = null;
    }

    public void show() {
        if (root != null) {
            root.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE hides the page but keeps its layout space, unlike GONE.
     */
    public void hide() {
        if (root != null) {
            root.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing before the first attach or after release, when no button exists.
     */
    public void setLoginEnabled(boolean enabled) {
        if (loginButton != null) {
            loginButton.setEnabled(enabled);
        }
    }

    /**
     * Shows nothing unless a config exists and enables the hint toast. The config's own toast is
     * preferred, and a short toast of privacyText is the fallback.
     */
    public void showPrivacyTip(Context context) {
        JVerifyUIConfig config = getUIConfig();
        if (config != null && config.isHintToastEnabled()) {
            Toast toast = config.getHintToast();
            if (toast == null) {
                toast = Toast.makeText(context, privacyText, Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    /**
     * Converts dp to pixels using the display density and rounds half up for positive values. For
     * example, 49 dp at density 2.75 gives 134.75, plus 0.5 makes 135.25, which truncates to 135.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Bar colours need API 21 and are skipped below it. A transparent status bar or navigation bar
     * request wins over colouring the status bar with navColor, and navColor is applied only to
     * the status bar. Existing visibility flags are kept because the new ones are ORed in.
     * darkMode sets the light status bar flag, which asks for dark icons, only on API 23 and
     * above.
     */
    public static void setupSystemBars(Window window, boolean statusBarHidden, boolean statusBarTransparent, boolean navTransparent,
                                       boolean statusBarColorWithNav, boolean layoutFullScreen, boolean darkMode,
                                       boolean virtualButtonTransparent, int navColor) {
        if (statusBarHidden) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusBarTransparent || navTransparent) {
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (statusBarColorWithNav) {
                window.setStatusBarColor(navColor);
            }
            if (virtualButtonTransparent) {
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        }
        int flags = window.getDecorView().getSystemUiVisibility();
        if (layoutFullScreen || statusBarTransparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (darkMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Creates a new tree on every call. Views are added in order: back button, logo, login button,
     * privacy row, custom views; later views draw above earlier ones. The new login button is also
     * stored in loginButton.
     */
    private RelativeLayout buildPage(Context context, JVerifyUIConfig config) {
        RelativeLayout page = new RelativeLayout(context);
        // Falls back to plain white when no background image is configured or the image cannot be
        // loaded.
        Drawable background = loadImage(context, config.getAuthBGImgPath());
        if (background != null) {
            page.setBackground(background);
        } else {
            page.setBackgroundColor(Color.WHITE);
        }
        // A clickable root consumes touches, so taps on empty parts of the page do not reach the
        // activity beneath.
        page.setClickable(true);

        // The back button is 49 dp square at the top left, since its layout params set no rules or
        // margins.
        if (!config.isNavHidden()) {
            ImageView back = new ImageView(context);
            back.setId(1001);
            back.setImageDrawable(loadImage(context, NPStringFog.decode("")));
            back.setOnClickListener(clickListener);
            page.addView(back, new RelativeLayout.LayoutParams(dp2px(context, 49), dp2px(context, 49)));
        }

        ImageView logo = new ImageView(context);
        Drawable logoImage = loadImage(context, config.getLogoImgPath());
        // The app's own icon is shown when no logo is configured or the logo cannot be loaded.
        logo.setImageDrawable(logoImage != null ? logoImage : DeviceInfo.getAppIcon(context));
        // A width or height of 0 or below means wrap content; see size.
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(size(context, config.getLogoWidth()), size(context, config.getLogoHeight()));
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoParams.topMargin = dp2px(context, config.getLogoOffsetY());
        page.addView(logo, logoParams);

        Button login = new Button(context);
        login.setId(1007);
        login.setText(config.getLogBtnText());
        Drawable loginImage = loadImage(context, config.getLogBtnImgPath());
        if (loginImage != null) {
            login.setBackground(loginImage);
        }
        login.setEnabled(!loginDisabled);
        login.setOnClickListener(clickListener);
        RelativeLayout.LayoutParams loginParams = new RelativeLayout.LayoutParams(size(context, config.getLogBtnWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
        loginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginParams.topMargin = dp2px(context, config.getLogBtnOffsetY());
        page.addView(login, loginParams);
        loginButton = login;

        // The privacy row is placed only by top and left margins, so its position is fixed on the
        // page rather than relative to the login button.
        page.addView(buildPrivacy(context, config), privacyParams(context, config));

        for (final ClickEvent event : config.getCustomViews()) {
            // Each custom view is pulled from any previous parent first, because a view can have
            // only one parent; otherwise adding it to a rebuilt page would fail.
            detachFromParent(event.view);
            // Only views with a callback or with closeOnClick set get a listener; other views keep
            // whatever listener they already had.
            if (event.callback != null || event.closeOnClick) {
                event.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewClickHandler != null) {
                            viewClickHandler.onViewClicked(event);
                        }
                    }
                });
            }
            // Added without new layout params, so the params the view already carries decide its
            // position.
            page.addView(event.view);
        }
        return page;
    }

    /**
     * Places the checkbox and the clause text side by side. The config decides whether the
     * checkbox is vertically centred against the text or aligned to its top.
     */
    private LinearLayout buildPrivacy(final Context context, final JVerifyUIConfig config) {
        LinearLayout privacy = new LinearLayout(context);
        privacy.setOrientation(LinearLayout.HORIZONTAL);
        privacy.setGravity(config.isPrivacyCheckboxInCenter() ? Gravity.CENTER_VERTICAL : Gravity.TOP);

        CheckBox checkBox = new CheckBox(context);
        Drawable checkedImage = loadImage(context, config.getCheckedImgPath());
        Drawable uncheckedImage = loadImage(context, config.getUncheckedImgPath());
        // Custom images apply only when both are present; if either is missing, the platform's
        // default checkbox look stays.
        if (checkedImage != null && uncheckedImage != null) {
            android.graphics.drawable.StateListDrawable states = new android.graphics.drawable.StateListDrawable();
            states.addState(new int[]{android.R.attr.state_checked}, checkedImage);
            // The empty state set matches every state, so it must come after the checked entry, or
            // the checked image would never show.
            states.addState(new int[]{}, uncheckedImage);
            checkBox.setButtonDrawable(states);
        }
        // The state is set before the listener is attached, so the initial state fires no events.
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A check sends event 6 and an uncheck sends event 7, and the page's own listener
                // is told afterwards.
                PageEventDispatcher.dispatchEvent(isChecked ? 6 : 7, NPStringFog.decode(""));
                checkListener.onCheckedChanged(buttonView, isChecked);
            }
        });
        // Sizes above 0 are in dp; otherwise the box wraps its content, for both width and height.
        int boxSize = config.getPrivacyCheckboxSize() > 0 ? dp2px(context, config.getPrivacyCheckboxSize()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        privacy.addView(checkBox, new LinearLayout.LayoutParams(boxSize, boxSize));

        // The text is built in this order: part 0, clause one, part 1, clause two, part 2, part 3.
        // Null parts are skipped, but the array must hold at least four entries or this throws.
        String[] texts = config.getPrivacyText();
        SpannableStringBuilder text = new SpannableStringBuilder();
        append(text, texts[0]);
        appendClause(context, config, text, config.getPrivacyOneName(), config.getPrivacyOneUrl());
        append(text, texts[1]);
        appendClause(context, config, text, config.getPrivacyTwoName(), config.getPrivacyTwoUrl());
        append(text, texts[2]);
        append(text, texts[3]);
        TextView clauses = new TextView(context);
        clauses.setText(text);
        clauses.setTextColor(config.getPrivacyBaseColor());
        clauses.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getPrivacyTextSize());
        clauses.setGravity(config.isPrivacyTextCenterGravity() ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        // Without a movement method, a ClickableSpan never receives clicks.
        clauses.setMovementMethod(LinkMovementMethod.getInstance());
        privacy.addView(clauses, new LinearLayout.LayoutParams(size(context, config.getPrivacyTextWidth()), ViewGroup.LayoutParams.WRAP_CONTENT));
        return privacy;
    }

    private RelativeLayout.LayoutParams privacyParams(Context context, JVerifyUIConfig config) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp2px(context, config.getPrivacyTopOffsetY());
        params.leftMargin = dp2px(context, config.getPrivacyOffsetX());
        return params;
    }

    /**
     * Appends one clickable clause. An empty or null name adds nothing, and its url goes unused.
     */
    private void appendClause(final Context context, final JVerifyUIConfig config, SpannableStringBuilder text, final String name, final String url) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // When isPrivacyWithBookTitleMark is true, the name is wrapped in a prefix and suffix, and
        // the span below covers them as well.
        String clause = config.isPrivacyWithBookTitleMark() ? NPStringFog.decode("") + name + NPStringFog.decode("") : name;
        // start is taken before the append so the span covers exactly the clause; for example,
        // after 10 characters of text, a 6 character clause spans 10 to 16.
        int start = text.length();
        text.append(clause);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each click opens a new dialog in a light theme without a title bar, showing the
                // clause's url under its name.
                PrivacyDialog dialog = new PrivacyDialog(context, android.R.style.Theme_Light_NoTitleBar);
                dialog.showWithConfig(config);
                dialog.loadContent(url, name);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // Only the colour is set and super is not called, so the ClickableSpan default
                // underline is not drawn.
                paint.setColor(config.getPrivacyClauseColor());
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void append(SpannableStringBuilder text, String part) {
        if (part != null) {
            text.append(part);
        }
    }

    /**
     * Returns WRAP_CONTENT for 0 or negative values, otherwise pixels; for example, 80 at density
     * 2.0 gives 160.
     */
    private static int size(Context context, int dp) {
        return dp > 0 ? dp2px(context, dp) : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Returns null for an empty name. It tries DeviceInfo.loadLocalDrawable first, then an app
     * resource of that name; a failing resource lookup gives null instead of throwing.
     */
    private static Drawable loadImage(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Drawable drawable = DeviceInfo.loadLocalDrawable(name);
        if (drawable == null) {
            try {
                drawable = context.getResources().getDrawable(DeviceInfo.getResourceIdOrThrow(context, name));
            } catch (Throwable e) {
                drawable = null;
            }
        }
        return drawable;
    }

    /**
     * Does nothing when the view has no parent or its parent is not a ViewGroup.
     */
    private static void detachFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
