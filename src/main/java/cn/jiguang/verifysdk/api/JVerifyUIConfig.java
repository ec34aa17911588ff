/*
 * Holds the appearance settings of the login page. It is filled only through the nested Builder,
 * which writes straight into one config instance and returns that instance from build(). Fields
 * left unset keep the values given at their declarations: black size-18 number, grey slogan and
 * privacy base text, blue clause links, 12-size privacy text, start and close animations on, and
 * title marks on. Getters expose the values; createTime is the only field with a public setter.
 * The privacy page status bar, bold title and return button getters return fixed values.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import cn.jiguang.verifysdk.config.ClickEvent;

import java.util.ArrayList;
import java.util.List;

public class JVerifyUIConfig {
    /**
     * The only value that can change after build, through setCreateTime; the Builder never sets
     * it.
     */
    private long createTime;

    /**
     * Set to true only by setDialogTheme, together with the five dialog values below; no builder
     * call sets it back to false.
     */
    private boolean dialogMode;
    private int dialogWidth;
    private int dialogHeight;
    private int dialogOffsetX;
    private int dialogOffsetY;
    private boolean dialogBottom;
    private String authBGImgPath;
    private boolean navHidden;
    private boolean navTransparent;
    private String logoImgPath;
    private int logoOffsetY;
    private int logoWidth;
    private int logoHeight;
    private int numFieldOffsetX;
    private int numFieldOffsetY;
    /**
     * Colors are Android ARGB ints: 0xff000000 is opaque black, 0xff999999 is opaque grey.
     */
    private int numberColor = 0xff000000;
    private int numberSize = 18;
    private String logBtnText;
    private String logBtnImgPath;
    private int logBtnOffsetY;
    private int logBtnWidth;
    private int sloganOffsetX;
    private int sloganOffsetY;
    private int sloganTextColor = 0xff999999;
    private int privacyTopOffsetY;
    private int privacyOffsetX;
    private int privacyBaseColor = 0xff999999;
    /**
     * Default color of the clause links, opaque blue, drawn against privacyBaseColor for the
     * surrounding text.
     */
    private int privacyClauseColor = 0xff3593ff;
    private String privacyOneName;
    private String privacyOneUrl;
    private String privacyTwoName;
    private String privacyTwoUrl;
    /**
     * Four slots: the text before the first clause, after the first clause, after the second
     * clause, and at the end. It starts as four nulls until setPrivacyText replaces the whole
     * array.
     */
    private String[] privacyText = new String[4];
    private int privacyTextSize = 12;
    private boolean privacyTextCenterGravity;
    /**
     * Initial state of the privacy checkbox; CtLoginActivity starts its own checked flag from this
     * value.
     */
    private boolean privacyState;
    /**
     * On by default, unlike most boolean fields here, which start false.
     */
    private boolean privacyWithBookTitleMark = true;
    private int privacyTextWidth;
    private String checkedImgPath;
    private String uncheckedImgPath;
    private int privacyCheckboxSize;
    private boolean privacyCheckboxInCenter;
    private boolean hintToastEnabled;
    /**
     * Kept alongside hintToastEnabled; enableHintToast always writes both together.
     */
    private Toast hintToast;
    /**
     * Both animations are on unless changed; CtLoginActivity's getToken skips the close animation
     * when asked to.
     */
    private boolean needStartAnim = true;
    private boolean needCloseAnim = true;
    private int privacyNavColor = 0xffffffff;
    private int privacyNavTitleTextColor = 0xff000000;
    private int privacyNavTitleTextSize = 18;
    /**
     * Each addCustomView appends one ClickEvent, so views keep the order in which they were added.
     */
    private List<ClickEvent> customViews = new ArrayList<>();

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Unlike the other values, createTime can be written after the config is built.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isDialogMode() {
        return dialogMode;
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public int getDialogOffsetX() {
        return dialogOffsetX;
    }

    public int getDialogOffsetY() {
        return dialogOffsetY;
    }

    public boolean isDialogBottom() {
        return dialogBottom;
    }

    public String getAuthBGImgPath() {
        return authBGImgPath;
    }

    public boolean isNavHidden() {
        return navHidden;
    }

    public boolean isNavTransparent() {
        return navTransparent;
    }

    public String getLogoImgPath() {
        return logoImgPath;
    }

    public int getLogoOffsetY() {
        return logoOffsetY;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }





    public String getLogBtnText() {
        return logBtnText;
    }

    public String getLogBtnImgPath() {
        return logBtnImgPath;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public int getLogBtnWidth() {
        return logBtnWidth;
    }




    public int getPrivacyTopOffsetY() {
        return privacyTopOffsetY;
    }

    public int getPrivacyOffsetX() {
        return privacyOffsetX;
    }

    public int getPrivacyBaseColor() {
        return privacyBaseColor;
    }

    public int getPrivacyClauseColor() {
        return privacyClauseColor;
    }

    public String getPrivacyOneName() {
        return privacyOneName;
    }

    public String getPrivacyOneUrl() {
        return privacyOneUrl;
    }

    public String getPrivacyTwoName() {
        return privacyTwoName;
    }

    public String getPrivacyTwoUrl() {
        return privacyTwoUrl;
    }

    /**
     * Returns the array itself, so writing into it changes this config.
     */
    public String[] getPrivacyText() {
        return privacyText;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public boolean isPrivacyTextCenterGravity() {
        return privacyTextCenterGravity;
    }

    /**
     * Read by CtLoginActivity to decide whether login may proceed without the user ticking the
     * box.
     */
    public boolean privacyState() {
        return privacyState;
    }

    public boolean isPrivacyWithBookTitleMark() {
        return privacyWithBookTitleMark;
    }

    public int getPrivacyTextWidth() {
        return privacyTextWidth;
    }

    public String getCheckedImgPath() {
        return checkedImgPath;
    }

    public String getUncheckedImgPath() {
        return uncheckedImgPath;
    }

    public int getPrivacyCheckboxSize() {
        return privacyCheckboxSize;
    }

    public boolean isPrivacyCheckboxInCenter() {
        return privacyCheckboxInCenter;
    }

    public boolean isHintToastEnabled() {
        return hintToastEnabled;
    }

    public Toast getHintToast() {
        return hintToast;
    }

    public boolean isNeedStartAnim() {
        return needStartAnim;
    }

    public boolean isNeedCloseAnim() {
        return needCloseAnim;
    }

    public int getPrivacyNavColor() {
        return privacyNavColor;
    }

    public int getPrivacyNavTitleTextColor() {
        return privacyNavTitleTextColor;
    }

    public int getPrivacyNavTitleTextSize() {
        return privacyNavTitleTextSize;
    }

    /**
     * This getter and the five privacy page getters after it have no backing field or builder
     * method and always return their fixed value.
     */
    public boolean isPrivacyNavTitleTextBold() {
        return false;
    }

    public View getPrivacyNavReturnBtn() {
        return null;
    }

    public boolean isPrivacyStatusBarHidden() {
        return false;
    }

    public boolean isPrivacyStatusBarTransparent() {
        return false;
    }

    public boolean isPrivacyStatusBarColorWithNav() {
        return false;
    }

    public boolean isPrivacyStatusBarDarkMode() {
        return false;
    }

    public boolean isPrivacyVirtualButtonTransparent() {
        return false;
    }

    /**
     * Returns the live list, so adding to it after build also changes the config.
     */
    public List<ClickEvent> getCustomViews() {
        return customViews;
    }

    public static class Builder {
        /**
         * The config is created together with the Builder, and build() returns that same object.
         * Setters called after build() therefore still change the built config, and two build()
         * calls give the same instance.
         */
        private JVerifyUIConfig config = new JVerifyUIConfig();

        /**
         * Switches dialog mode on and stores the size, offsets and bottom flag exactly as given,
         * without checks.
         */
        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean isBottom) {
            config.dialogMode = true;
            config.dialogWidth = width;
            config.dialogHeight = height;
            config.dialogOffsetX = offsetX;
            config.dialogOffsetY = offsetY;
            config.dialogBottom = isBottom;
            return this;
        }

        public Builder setAuthBGImgPath(String path) {
            config.authBGImgPath = path;
            return this;
        }

        public Builder setNavHidden(boolean hidden) {
            config.navHidden = hidden;
            return this;
        }

        public Builder setLogoImgPath(String path) {
            config.logoImgPath = path;
            return this;
        }

        public Builder setLogoOffsetY(int offsetY) {
            config.logoOffsetY = offsetY;
            return this;
        }

        public Builder setLogoHeight(int height) {
            config.logoHeight = height;
            return this;
        }

        public Builder setLogoWidth(int width) {
            config.logoWidth = width;
            return this;
        }

        public Builder setNumFieldOffsetX(int offsetX) {
            config.numFieldOffsetX = offsetX;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            config.numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setNumberColor(int color) {
            config.numberColor = color;
            return this;
        }

        public Builder setNumberSize(int size) {
            config.numberSize = size;
            return this;
        }

        public Builder setLogBtnText(String text) {
            config.logBtnText = text;
            return this;
        }

        public Builder setLogBtnImgPath(String path) {
            config.logBtnImgPath = path;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            config.logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            config.logBtnWidth = width;
            return this;
        }

        public Builder setSloganOffsetX(int offsetX) {
            config.sloganOffsetX = offsetX;
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            config.sloganOffsetY = offsetY;
            return this;
        }

        public Builder setSloganTextColor(int color) {
            config.sloganTextColor = color;
            return this;
        }

        public Builder setPrivacyTopOffsetY(int offsetY) {
            config.privacyTopOffsetY = offsetY;
            return this;
        }

        public Builder setPrivacyOffsetX(int offsetX) {
            config.privacyOffsetX = offsetX;
            return this;
        }

        /**
         * Base and clause colors are always set together.
         */
        public Builder setAppPrivacyColor(int baseColor, int clauseColor) {
            config.privacyBaseColor = baseColor;
            config.privacyClauseColor = clauseColor;
            return this;
        }

        /**
         * The name and url of each clause are stored as a pair; setAppPrivacyTwo does the same for
         * the second clause.
         */
        public Builder setAppPrivacyOne(String name, String url) {
            config.privacyOneName = name;
            config.privacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            config.privacyTwoName = name;
            config.privacyTwoUrl = url;
            return this;
        }

        public Builder setPrivacyText(String beforeText, String afterOneText, String afterTwoText, String afterText) {
            // A new four-element array replaces the old one, so earlier texts are dropped even
            // where null is passed.
            config.privacyText = new String[]{beforeText, afterOneText, afterTwoText, afterText};
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            config.privacyTextSize = size;
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean center) {
            config.privacyTextCenterGravity = center;
            return this;
        }

        /**
         * true starts the checkbox ticked, which lets CtLoginActivity allow login without a tap on
         * it.
         */
        public Builder setPrivacyState(boolean checked) {
            config.privacyState = checked;
            return this;
        }

        public Builder setPrivacyWithBookTitleMark(boolean withMark) {
            config.privacyWithBookTitleMark = withMark;
            return this;
        }

        public Builder setPrivacyTextWidth(int width) {
            config.privacyTextWidth = width;
            return this;
        }

        public Builder setCheckedImgPath(String path) {
            config.checkedImgPath = path;
            return this;
        }

        public Builder setUncheckedImgPath(String path) {
            config.uncheckedImgPath = path;
            return this;
        }

        public Builder setPrivacyCheckboxSize(int size) {
            config.privacyCheckboxSize = size;
            return this;
        }

        public Builder setPrivacyCheckboxInCenter(boolean inCenter) {
            config.privacyCheckboxInCenter = inCenter;
            return this;
        }

        /**
         * The flag and the toast are stored as given; nothing ties them, so enable can be true
         * with a null toast.
         */
        public Builder enableHintToast(boolean enable, Toast toast) {
            config.hintToastEnabled = enable;
            config.hintToast = toast;
            return this;
        }

        /**
         * Each call appends to the list. With closeOnClick true, CtLoginActivity runs the callback
         * and then handles the click as back, which reports 6002.
         */
        public Builder addCustomView(View view, boolean closeOnClick, JVerifyUIClickCallback callback) {
            config.customViews.add(new ClickEvent(view, closeOnClick, callback));
            return this;
        }

        /**
         * No validation happens here; the returned object is the one the Builder keeps writing
         * into.
         */
        public JVerifyUIConfig build() {
            return config;
        }
    }
}
