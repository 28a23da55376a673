/*
 * Builds a settings screen whose rows come from one of several item lists held by
 * SettingItemRegistry, chosen by the subclass through getSettingType, and shows them in a
 * SettingListView placed in the window's content container. The constructor calls both abstract
 * methods while the superclass is still being constructed, so subclass overrides run before the
 * subclass's own field initializers. Option rows open the shared ComboMenu through selectItem; the
 * chosen index comes back through onIndexChanged and is written to the host with putValue, while
 * refresh reads stored values back with getValue. The field selectedItem links these three calls,
 * and onValueChanged reports where a changed row sits on screen to the host through performAction.
 */
package com.uc.browser.ac.settings2;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.language.LanguageInfo;
import com.uc.browser.language.LanguageManager;
import com.uc.browser.ac.setting.SettingItemRegistry;
import com.uc.browser.webwindow.RatingPrompt;
import com.uc.framework.DefaultWindow;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemUtil;
import com.uc.widget.toolbar.ToolbarItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Passed as listener both to the adapter in the constructor and to ComboMenu in selectItem, so row
 * and menu events come back to the listener methods below; toolbar events arrive in the two
 * toolbar methods.
 */
public abstract class AbstractSettingsWindow extends DefaultWindow implements SettingEventListener, ToolbarListener {
    /**
     * Row whose option menu was opened last; set only by selectItem and never cleared here, so it
     * stays null until the first option row is selected, and onIndexChanged and onReset do nothing
     * before then.
     */
    protected SettingItemView selectedItem;

    /**
     * Host used for value storage (getValue, putValue), actions (performAction) and window exit;
     * the same object is handed to the superclass and to the adapter.
     */
    protected SettingHost listener;
    /**
     * Adapter that feeds rows to contentView; created in the constructor inside the contentView
     * check, with this window set as its listener.
     */
    protected com.uc.browser.ac.setting.SettingItemAdapter presenter;

    /**
     * List view holding the rows; created once in the constructor, re-themed in onThemeChange and
     * searched by the find methods and onValueChanged.
     */
    SettingListView contentView;
    /**
     * Set from getSettingKey during construction through setWindowTitle.
     */
    String windowTitle;

    /**
     * Order matters: the title is set from getSettingKey first, then the list view and adapter are
     * built, the rows for getSettingType are attached, and the view is added to the content
     * container last.
     */
    public AbstractSettingsWindow(Context context, SettingHost listener) {
        super(context, listener);
        this.listener = listener;
        ResourceManager.getInstance().getTheme();
        // Runs before the getInstance call further down, which supplies the registry whose lists
        // are read and, for type 6, whose manager field is given to the font size page.
        SettingItemRegistry.createInstance(listener);
        setWindowTitle(getSettingKey());

        Context mContext = getContext();
        contentView = new SettingListView(mContext, "");
        // The background is read from the current skin here and read again in onThemeChange when
        // the theme changes.
        contentView.setBackgroundColor(ResourceStrings.getColor("skin_window_background_color"));

        SettingListView settingListView = contentView;
        if (settingListView != null) {
            Context context2 = this.mContext;
            SettingHost settingHost = listener;
            // The adapter is built with the inherited mContext field rather than the constructor's
            // context argument.
            presenter = new com.uc.browser.ac.setting.SettingItemAdapter(context2, settingHost);
            // Routes row callbacks from the adapter back into this window's listener methods.
            presenter.listener = this;

            com.uc.browser.ac.setting.SettingItemAdapter adapter = presenter;
            com.uc.browser.ac.setting.SettingItemRegistry registry = com.uc.browser.ac.setting.SettingItemRegistry.getInstance();
            // Values 1 to 8 each pick one registry list; any other value matches no case, so items
            // stays null and null is what setItems receives below.
            int settingType = getSettingType();
            Context anotherContext = this.mContext;
            List<com.uc.browser.ac.setting.SettingItem> items = null;
            // Shared blank used for empty summaries, placeholder options and the two-argument
            // rows.
            String empty = "";
            switch (settingType) {
                case 1:
                    // Each list is built only while its registry field is null; once filled, later
                    // windows of the same type reuse it, so titles and any device or edition
                    // checks inside a case are read when the list is first built, not each time a
                    // window opens.
                    if (registry.generalItems == null) {
                        if (registry.generalItems == null) {
                            registry.generalItems = new ArrayList();
                        }
                        registry.generalItems.clear();
                        ResourceManager.getInstance().getTheme();
                        String string = ResourceStrings.getString(879);

                        // Rows are appended in the order they are handed to filterVisible; each
                        // carries its own title string, read from resources at this point.
                        com.uc.browser.ac.setting.SettingItem settingItem2 = new com.uc.browser.ac.setting.SettingItem(17, (byte) 7, "UCCustomFontSizeLayout", "UCCustomFontSize", string,empty, null);
                        registry.generalItems.add(settingItem2);
                        String string2 = ResourceStrings.getString(1957);
                        com.uc.browser.ac.setting.SettingItem settingItem3 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 3, "KEY_PAGEMODE", "", string2,empty, null);
                        registry.generalItems.add(settingItem3);
                        String string3 = ResourceStrings.getString(1958);
                        String[] strArr = {ResourceStrings.getString(278), ResourceStrings.getString(279), ResourceStrings.getString(280)};
                        // Rotation offers three options, so the stored index runs from 0 to 2;
                        // picking the third option stores 2.
                        settingItem2 = new com.uc.browser.ac.setting.SettingItem(17, (byte) 2, "KEY_ROTATESCREEN", "KEY_ROTATESCREEN", string3,empty, strArr);
                        registry.generalItems.add(settingItem2);
                        String title = ResourceStrings.getString(1959);
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem(17, (byte) 3, "KEY_BRIGHTNESS", "", title,empty, null);
                        registry.generalItems.add(settingItem3);
                        title = ResourceStrings.getString(881);
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 1, "EnableSwipeForwardOrBackward", "EnableSwipeForwardOrBackward", title,empty, null);
                        registry.generalItems.add(settingItem3);
                        title = ResourceStrings.getString(786);
                        String summary = ResourceStrings.getString(787);
                        // This nine-argument form adds two boolean flags after the options;
                        // several other rows in this list use the seven-argument form without
                        // them.
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 3, "KEY_CLOUDACCELERATE", "", title, summary, null, false, false);
                        registry.generalItems.add(settingItem3);
                        title = ResourceStrings.getString(781);
                        summary = ResourceStrings.getString(782);
                        // The chosen option is stored as its index through setIntValue, so
                        // reordering these strings changes what already saved values mean. The empty
                        // entry holds index 2 and keeps the last option at index 3.
                        strArr = new String[]{ResourceStrings.getString(783), ResourceStrings.getString(784),empty, ResourceStrings.getString(785)};
                        // Same key and option layout as the PrereadOptions row built for type 7,
                        // so both screens write their index under the same key.
                        settingItem2 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 2, "PrereadOptions", "PrereadOptions", title, summary, strArr, true, true);
                        registry.generalItems.add(settingItem2);
                        title = ResourceStrings.getString(865);
                        // EnablePreloadReadMode is also added to the type 7 list with the same
                        // first argument and kind.
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 1, "EnablePreloadReadMode", "EnablePreloadReadMode", title,empty, null);
                        registry.generalItems.add(settingItem3);
                        // Two-argument rows like this one are placed between groups of rows; other
                        // cases store the same form in a variable named header.
                        settingItem2 = new com.uc.browser.ac.setting.SettingItem(16,empty);
                        registry.generalItems.add(settingItem2);
                        title = ResourceStrings.getString(2011);
                        summary = ResourceStrings.getString(2019);
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 7, "nav_to_speed_and_save", "", title, summary, null);
                        registry.generalItems.add(settingItem3);
                        title = ResourceStrings.getString(2010);
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 7, "nav_to_adv_filter", "", title,empty, null);
                        registry.generalItems.add(settingItem3);
                        settingItem2 = new com.uc.browser.ac.setting.SettingItem(1,empty);
                        registry.generalItems.add(settingItem2);
                        title = ResourceStrings.getString(863);
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 1, "KEY_DEFAULTBROWSER", "KEY_DEFAULTBROWSER", title,empty, null);
                        registry.generalItems.add(settingItem3);
                        settingItem2 = new com.uc.browser.ac.setting.SettingItem(0,empty);
                        registry.generalItems.add(settingItem2);
                        title = ResourceStrings.getString(2013);
                        // nav_to_download and MessageManagement are added here with first argument
                        // 16 and again below with 1, so both copies reach filterVisible, which
                        // decides what is kept.
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 7, "nav_to_download", "", title,empty, null);
                        registry.generalItems.add(settingItem3);
                        title = ResourceStrings.getString(869);
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 7, "MessageManagement", "", title,empty, null);
                        registry.generalItems.add(settingItem3);
                        title = ResourceStrings.getString(2012);
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem(17, (byte) 7, "nav_to_browser_setting", "", title,empty, null);
                        registry.generalItems.add(settingItem3);
                        title = ResourceStrings.getString(2013);
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 7, "nav_to_download", "", title,empty, null);
                        registry.generalItems.add(settingItem3);
                        title = ResourceStrings.getString(869);
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 7, "MessageManagement", "", title,empty, null);
                        registry.generalItems.add(settingItem3);
                        // The language row is added only when getLanguages returns more than one
                        // entry; with null or a single language neither the row nor the
                        // two-argument row before it is added.
                        List<LanguageInfo> languages = LanguageManager.getLanguages();
                        if (languages != null && languages.size() > 1) {
                            settingItem3 = new com.uc.browser.ac.setting.SettingItem(1,empty);
                            registry.generalItems.add(settingItem3);
                            String[] strArr2 = new String[languages.size()];
                            int i = 0;
                            // Option i is the display name of the i-th language in getLanguages'
                            // order, so with three languages choosing the second stores index 1;
                            // reordering that list shifts what stored indexes mean.
                            for (LanguageInfo languageInfo : languages) {
                                strArr2[i] = languageInfo.displayName;
                                i++;
                            }
                            string3 = ResourceStrings.getString(861);
                            // Unlike the other rows, this one passes null rather than the blank
                            // string as its summary.
                            settingItem3 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 2, "SystemSettingLang", "SystemSettingLang", string3, null, strArr2);
                            registry.generalItems.add(settingItem3);
                        }
                        settingItem2 = new com.uc.browser.ac.setting.SettingItem(17,empty);
                        registry.generalItems.add(settingItem2);
                        title = ResourceStrings.getString(794);
                        summary = ResourceStrings.getString(795);
                        strArr = new String[]{ResourceStrings.getString(796), ResourceStrings.getString(797), ResourceStrings.getString(798)};
                        settingItem2 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 2, "FormSave", "FormSave", title, summary, strArr);
                        registry.generalItems.add(settingItem2);
                        title = ResourceStrings.getString(799);
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem(17, (byte) 3, "CLEAR_DATA", "", title,empty, null);
                        registry.generalItems.add(settingItem3);
                        settingItem2 = new com.uc.browser.ac.setting.SettingItem(17,empty);
                        registry.generalItems.add(settingItem2);
                        title = ResourceStrings.getString(863);
                        // KEY_DEFAULTBROWSER was already added above with first argument 1; this
                        // second copy uses 16.
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 1, "KEY_DEFAULTBROWSER", "KEY_DEFAULTBROWSER", title,empty, null);
                        registry.generalItems.add(settingItem3);
                        ResourceManager.getInstance().getTheme();
                        title = ResourceStrings.getString(1960);
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 7, "KEY_TRAFFIC", "", title,empty, null);
                        registry.generalItems.add(settingItem3);
                        settingItem2 = new com.uc.browser.ac.setting.SettingItem(1,empty);
                        registry.generalItems.add(settingItem2);
                        title = ResourceStrings.getString(1962);
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem(17, (byte) 7, "KEY_ABOUT_UC", "", title,empty, null);
                        registry.generalItems.add(settingItem3);
                        settingItem2 = new com.uc.browser.ac.setting.SettingItem(17,empty);
                        registry.generalItems.add(settingItem2);
                        title = ResourceStrings.getString(864);
                        // The four-argument form takes the key first and has no leading int or
                        // kind argument.
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem("RESET_SETTING",empty, title,empty);
                        registry.generalItems.add(settingItem3);
                        // The last row's title joins the application name with a fixed suffix, and
                        // selectable is set on the object after construction.
                        title = ResourceStrings.getAppName() + " V9.9.2.467";
                        settingItem3 = new com.uc.browser.ac.setting.SettingItem(17, title, true);
                        settingItem3.selectable = true;
                        registry.generalItems.add(settingItem3);
                    }
                    // filterVisible receives the cached list; what it returns becomes the
                    // adapter's row list.
                    items = SettingItemRegistry.filterVisible(registry.generalItems);
                    break;
                case 2:
                    if (registry.displayItems == null) {
                        if (registry.displayItems == null) {
                            registry.displayItems = new ArrayList();
                        }
                        registry.displayItems.clear();
                        ResourceManager.getInstance().getTheme();
                        // The auto-update row is kept out when shouldHideAutoUpdate returns true;
                        // because the list is cached, the answer at first build stays in effect.
                        boolean hideAutoUpdate = RatingPrompt.shouldHideAutoUpdate();
                        if (!hideAutoUpdate) {
                            String string6 = ResourceStrings.getString(849);
                            // DownloadWifiAutoUpdate is the only row in this list whose presence
                            // depends on a check.
                            com.uc.browser.ac.setting.SettingItem settingItem4 = new com.uc.browser.ac.setting.SettingItem(17, (byte) 1, "DownloadWifiAutoUpdate", "DownloadWifiAutoUpdate", string6,empty, null);
                            registry.displayItems.add(settingItem4);
                        }
                        com.uc.browser.ac.setting.SettingItem header = new com.uc.browser.ac.setting.SettingItem(0,empty);
                        registry.displayItems.add(header);
                        String string7 = ResourceStrings.getString(862);
                        com.uc.browser.ac.setting.SettingItem settingItem6 = new com.uc.browser.ac.setting.SettingItem(17, (byte) 1, "JoinUeImprovement", "JoinUeImprovement", string7,empty, null);
                        registry.displayItems.add(settingItem6);
                        header = new com.uc.browser.ac.setting.SettingItem(0,empty);
                        registry.displayItems.add(header);
                        string7 = ResourceStrings.getString(1964);
                        settingItem6 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 0, "key_help", "", string7,empty, null);
                        registry.displayItems.add(settingItem6);
                    }
                    items = SettingItemRegistry.filterVisible(registry.displayItems);
                    break;
                case 3:
                    // Nothing is built for this type: registry.networkItems is passed as it is,
                    // null included, to filterVisible.
                    items = registry.networkItems;
                    items = SettingItemRegistry.filterVisible(registry.networkItems);
                    break;
                case 4:
                    if (registry.privacyItems == null) {
                        if (registry.privacyItems == null) {
                            registry.privacyItems = new ArrayList();
                        }
                        registry.privacyItems.clear();
                        ResourceManager.getInstance().getTheme();
                        // Several keys in this list are added twice, once with first argument 1
                        // and once with 16, for example EnableForceDefaultVLinkColor,
                        // LinkOpenPolicy, IsShowZoomWidget and AnimationIsOpen; both copies reach
                        // filterVisible.
                        String string8 = ResourceStrings.getString(769);
                        String[] strArr3 = new String[]{ResourceStrings.getString(770), ResourceStrings.getString(771), ResourceStrings.getString(772), ResourceStrings.getString(773)};
                        // Four image quality options, stored as 0 to 3; the type 7 list builds an
                        // ImageQuality row with the same strings, so both write under the same
                        // key.
                        com.uc.browser.ac.setting.SettingItem settingItem7 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 2, "ImageQuality", "ImageQuality", string8,empty, strArr3);
                        registry.privacyItems.add(settingItem7);
                        String title = ResourceStrings.getString(881);
                        settingItem7 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 1, "EnableSwipeForwardOrBackward", "EnableSwipeForwardOrBackward", title,empty, null);
                        registry.privacyItems.add(settingItem7);
                        title = ResourceStrings.getString(780);
                        settingItem7 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 1, "StartupOpenPage", "StartupOpenPage", title,empty, null);
                        registry.privacyItems.add(settingItem7);
                        String string10 = ResourceStrings.getString(794);
                        String string11 = ResourceStrings.getString(795);
                        String[] strArr4 = new String[]{ResourceStrings.getString(796), ResourceStrings.getString(797), ResourceStrings.getString(798)};
                        // FormSave also appears in the type 1 list with first argument 16 and no
                        // trailing flags; here it uses 1 and both flags true. Its three options
                        // store 0 to 2.
                        settingItem7 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 2, "FormSave", "FormSave", string10, string11, strArr4, true, true);
                        registry.privacyItems.add(settingItem7);
                        com.uc.browser.ac.setting.SettingItem header = new com.uc.browser.ac.setting.SettingItem(1,empty);
                        registry.privacyItems.add(header);
                        title = ResourceStrings.getString(820);
                        settingItem7 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 1, "IsShowZoomWidget", "IsShowZoomWidget", title,empty, null);
                        registry.privacyItems.add(settingItem7);
                        title = ResourceStrings.getString(811);
                        settingItem7 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 1, "AnimationIsOpen", "AnimationIsOpen", title,empty, null);
                        registry.privacyItems.add(settingItem7);
                        title = ResourceStrings.getString(812);
                        String string12 = ResourceStrings.getString(813);
                        settingItem7 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 1, "ShowStatusBarOnFullScreen", "ShowStatusBarOnFullScreen", title, string12, null, true, true);
                        registry.privacyItems.add(settingItem7);
                        // The input enhance row is added only when the device check reports
                        // support; the check is made again further down for the second copy.
                        boolean inputEnhanceUnsupported = SystemUtil.isInputEnhanceUnsupported();
                        if (!inputEnhanceUnsupported) {
                            title = ResourceStrings.getString(814);
                            String string13 = ResourceStrings.getString(2034);
                            settingItem7 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 1, "EnableInputEnhance", "EnableInputEnhance", title, string13, null, true, true);
                            registry.privacyItems.add(settingItem7);
                        }
                        title = ResourceStrings.getString(1618);
                        settingItem7 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 1, "EnableForceDefaultVLinkColor", "EnableForceDefaultVLinkColor", title,empty, null);
                        registry.privacyItems.add(settingItem7);
                        title = ResourceStrings.getString(774);
                        String[] strArr = new String[]{ResourceStrings.getString(775), ResourceStrings.getString(776)};
                        // Two options, so LinkOpenPolicy stores 0 or 1.
                        com.uc.browser.ac.setting.SettingItem settingItem2 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 2, "LinkOpenPolicy", "LinkOpenPolicy", title,empty, strArr);
                        registry.privacyItems.add(settingItem2);
                        title = ResourceStrings.getString(1618);
                        settingItem7 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 1, "EnableForceDefaultVLinkColor", "EnableForceDefaultVLinkColor", title,empty, null);
                        registry.privacyItems.add(settingItem7);
                        title = ResourceStrings.getString(774);
                        strArr = new String[]{ResourceStrings.getString(775), ResourceStrings.getString(776)};
                        settingItem2 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 2, "LinkOpenPolicy", "LinkOpenPolicy", title,empty, strArr);
                        registry.privacyItems.add(settingItem2);
                        title = ResourceStrings.getString(819);
                        settingItem7 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 1, "LinkUnderline", "LinkUnderline", title,empty, null);
                        registry.privacyItems.add(settingItem7);
                        title = ResourceStrings.getString(820);
                        settingItem7 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 1, "IsShowZoomWidget", "IsShowZoomWidget", title,empty, null);
                        registry.privacyItems.add(settingItem7);
                        if (!SystemUtil.isInputEnhanceUnsupported()) {
                            title = ResourceStrings.getString(814);
                            settingItem7 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 1, "EnableInputEnhance", "EnableInputEnhance", title,empty, null);
                            registry.privacyItems.add(settingItem7);
                        }
                        title = ResourceStrings.getString(812);
                        settingItem7 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 1, "ShowStatusBarOnFullScreen", "ShowStatusBarOnFullScreen", title,empty, null);
                        registry.privacyItems.add(settingItem7);
                        header = new com.uc.browser.ac.setting.SettingItem(16,empty);
                        registry.privacyItems.add(header);
                        title = ResourceStrings.getString(811);
                        settingItem7 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 1, "AnimationIsOpen", "AnimationIsOpen", title,empty, null);
                        registry.privacyItems.add(settingItem7);
                        title = ResourceStrings.getString(780);
                        settingItem7 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 1, "StartupOpenPage", "StartupOpenPage", title,empty, null);
                        registry.privacyItems.add(settingItem7);
                        header = new com.uc.browser.ac.setting.SettingItem(17,empty);
                        registry.privacyItems.add(header);
                        title = ResourceStrings.getString(790);
                        String string14 = ResourceStrings.getString(791);
                        settingItem7 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 1, "WebAppMode", "WebAppMode", title, string14, null);
                        registry.privacyItems.add(settingItem7);
                        // OpenHWAC is offered only where hardware acceleration is reported as
                        // supported.
                        boolean hardwareAccelerationSupported = SystemUtil.isHardwareAccelerationSupported();
                        if (hardwareAccelerationSupported) {
                            title = ResourceStrings.getString(852);
                            String string15 = ResourceStrings.getString(853);
                            settingItem7 = new com.uc.browser.ac.setting.SettingItem(17, (byte) 1, "OpenHWAC", "OpenHWAC", title, string15, null);
                            registry.privacyItems.add(settingItem7);
                        }
                        com.uc.browser.ac.setting.SettingItem settingItem9 = new com.uc.browser.ac.setting.SettingItem(0,empty);
                        registry.privacyItems.add(settingItem9);
                        // When isInternationalVersion is false the user agent row has five options
                        // stored as 0 to 4; otherwise it has kind 7 and null options, so
                        // selectItem, which needs options, opens no menu for it.
                        boolean isInternationalVersion = SettingModel.isInternationalVersion();
                        if (!isInternationalVersion) {
                            String[] strArr5 = new String[]{ResourceStrings.getString(857), ResourceStrings.getString(858), ResourceStrings.getString(859), ResourceStrings.getString(860), ResourceStrings.getString(1851)};
                            title = ResourceStrings.getString(855);
                            string14 = ResourceStrings.getString(856);
                            settingItem7 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 2, "UserAgentType", "UserAgentType", title, string14, strArr5);
                            registry.privacyItems.add(settingItem7);
                        } else {
                            title = ResourceStrings.getString(855);
                            string14 = ResourceStrings.getString(856);
                            settingItem7 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 7, "UserAgentType", "", title, string14, null, true, true);
                            registry.privacyItems.add(settingItem7);
                        }
                    }
                    items = SettingItemRegistry.filterVisible(registry.privacyItems);
                    break;
                case 5:
                    if (registry.advancedItems == null) {
                        if (registry.advancedItems == null) {
                            registry.advancedItems = new ArrayList();
                        }
                        registry.advancedItems.clear();
                        ResourceManager.getInstance().getTheme();
                        String title = ResourceStrings.getString(834);
                        // SavePath has null options, so selectItem opens no menu for it.
                        com.uc.browser.ac.setting.SettingItem settingItem10 = new com.uc.browser.ac.setting.SettingItem(17, (byte) 7, "SavePath", "SavePath", title,empty, null);
                        registry.advancedItems.add(settingItem10);
                        title = ResourceStrings.getString(835);
                        // The empty entry takes index 0, so the first named option is stored as 1
                        // and the last as 6.
                        String[] strArr6 = new String[]{empty, ResourceStrings.getString(836), ResourceStrings.getString(837), ResourceStrings.getString(838), ResourceStrings.getString(839), ResourceStrings.getString(840), ResourceStrings.getString(841)};
                        settingItem10 = new com.uc.browser.ac.setting.SettingItem(17, (byte) 2, "ConcurrentTaskNum", "ConcurrentTaskNum", title,empty, strArr6);
                        registry.advancedItems.add(settingItem10);
                        title = ResourceStrings.getString(842);
                        // The empty entry holds index 1, so the last option is stored as 2.
                        String[] strArr7 = new String[]{ResourceStrings.getString(843),empty, ResourceStrings.getString(844)};
                        settingItem10 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 2, "TaskCreationNotice", "TaskCreationNotice", title,empty, strArr7);
                        registry.advancedItems.add(settingItem10);
                        com.uc.browser.ac.setting.SettingItem header = new com.uc.browser.ac.setting.SettingItem(17,empty);
                        registry.advancedItems.add(header);
                        title = ResourceStrings.getString(1536);
                        // The remaining rows of this list are kind 1 rows with null options and
                        // the blank summary, except DownloadSmartLimitDownload, which has a
                        // summary.
                        settingItem10 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 1, "TaskWifiOnly", "TaskWifiOnly", title,empty, null);
                        registry.advancedItems.add(settingItem10);
                        title = ResourceStrings.getString(848);
                        settingItem10 = new com.uc.browser.ac.setting.SettingItem(17, (byte) 1, "DownloadAutoRetryAfterError", "DownloadAutoRetryAfterError", title,empty, null);
                        registry.advancedItems.add(settingItem10);
                        title = ResourceStrings.getString(850);
                        settingItem10 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 1, "DownloadWifiAutoDownload", "DownloadWifiAutoDownload", title,empty, null);
                        registry.advancedItems.add(settingItem10);
                        title = ResourceStrings.getString(2090);
                        String string17 = ResourceStrings.getString(2091);
                        settingItem10 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 1, "DownloadSmartLimitDownload", "DownloadSmartLimitDownload", title, string17, null);
                        registry.advancedItems.add(settingItem10);
                    }
                    items = SettingItemRegistry.filterVisible(registry.advancedItems);
                    break;
                case 6:
                    if (registry.securityItems == null) {
                        if (registry.securityItems == null) {
                            registry.securityItems = new ArrayList();
                        }
                        registry.securityItems.clear();
                        ResourceManager.getInstance().getTheme();
                        // Read once and passed as both trailing flags of the three rows, so their
                        // flags follow the edition at the time the list is first built.
                        boolean isInternationalVersion2 = SettingModel.isInternationalVersion();
                        String title = ResourceStrings.getString(2154);
                        String summary = ResourceStrings.getString(2155);
                        com.uc.browser.ac.setting.SettingItem settingItem12 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 1, "AutoFontSize", "AutoFontSize", title, summary, null, isInternationalVersion2, isInternationalVersion2);
                        registry.securityItems.add(settingItem12);
                        title = ResourceStrings.getString(765);
                        summary = ResourceStrings.getString(766);
                        settingItem12 = new com.uc.browser.ac.setting.SettingItem(17, (byte) 1, "PageEnableIntelligentLayout", "PageEnableIntelligentLayout", title, summary, null, isInternationalVersion2, isInternationalVersion2);
                        registry.securityItems.add(settingItem12);
                        title = ResourceStrings.getString(877);
                        summary = ResourceStrings.getString(878);
                        settingItem12 = new com.uc.browser.ac.setting.SettingItem(17, (byte) 1, "PageForceUserScalable", "PageForceUserScalable", title, summary, null, isInternationalVersion2, isInternationalVersion2);
                        registry.securityItems.add(settingItem12);
                    }
                    items = SettingItemRegistry.filterVisible(registry.securityItems);
                    // The font size page and a following divider are inserted at the registry's index
                    SettingHost settingHost2 = registry.manager;
                    // The font size page is created anew for every window of this type and is not
                    // cached with the list; its host comes from the registry's manager field.
                    FontSizeSettingPage fontSizeSettingPage = new FontSizeSettingPage(anotherContext, settingHost2);
                    com.uc.browser.ac.setting.SettingItem settingItem13 = new com.uc.browser.ac.setting.SettingItem(17, fontSizeSettingPage);
                    // Both branches insert the page at index SettingItemRegistry.internationalMode
                    // and a two-argument row right after it; the international branch first hides
                    // the page's top and bottom dividers. With that index at 1 the page becomes
                    // row 1, the new row row 2, and the former row 1 moves to 3. The index must
                    // lie between 0 and the list size, or List.add throws
                    // IndexOutOfBoundsException.
                    if (SettingModel.isInternationalVersion()) {
                        fontSizeSettingPage.topDivider.setVisibility(View.GONE);
                        fontSizeSettingPage.bottomDivider.setVisibility(View.GONE);
                        items.add(SettingItemRegistry.internationalMode, settingItem13);
                        settingItem13 = new com.uc.browser.ac.setting.SettingItem(0,empty);
                        items.add(SettingItemRegistry.internationalMode + 1, settingItem13);
                    } else {
                        items.add(SettingItemRegistry.internationalMode, settingItem13);
                        settingItem13 = new com.uc.browser.ac.setting.SettingItem(0,empty);
                        items.add(SettingItemRegistry.internationalMode + 1, settingItem13);
                    }
                    break;
                case 7:
                    if (registry.shortcutItems == null) {
                        if (registry.shortcutItems == null) {
                            registry.shortcutItems = new ArrayList();
                        }
                        registry.shortcutItems.clear();
                        ResourceManager.getInstance().getTheme();
                        String title = ResourceStrings.getString(786);
                        // Here KEY_CLOUDACCELERATE is an option row with three choices stored as 0
                        // to 2, while the type 1 list builds the same key as a kind 3 row with no
                        // options.
                        String[] strArr8 = new String[]{ResourceStrings.getString(2032), ResourceStrings.getString(788), ResourceStrings.getString(2033)};
                        com.uc.browser.ac.setting.SettingItem settingItem14 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 2, "KEY_CLOUDACCELERATE", "KEY_CLOUDACCELERATE", title,empty, strArr8);
                        registry.shortcutItems.add(settingItem14);
                        title = ResourceStrings.getString(769);
                        String[] strArr6 = new String[]{ResourceStrings.getString(770), ResourceStrings.getString(771), ResourceStrings.getString(772), ResourceStrings.getString(773)};
                        settingItem14 = new com.uc.browser.ac.setting.SettingItem(17, (byte) 2, "ImageQuality", "ImageQuality", title,empty, strArr6);
                        registry.shortcutItems.add(settingItem14);
                        title = ResourceStrings.getString(777);
                        // The empty entry takes index 0, so the two named options are stored as 1
                        // and 2.
                        String[] strArr5 = new String[]{empty, ResourceStrings.getString(778), ResourceStrings.getString(779)};
                        settingItem14 = new com.uc.browser.ac.setting.SettingItem(17, (byte) 2, "LayoutStyle", "LayoutStyle", title,empty, strArr5);
                        registry.shortcutItems.add(settingItem14);
                        com.uc.browser.ac.setting.SettingItem header = new com.uc.browser.ac.setting.SettingItem(17,empty);
                        registry.shortcutItems.add(header);
                        title = ResourceStrings.getString(2042);
                        settingItem14 = new com.uc.browser.ac.setting.SettingItem(16, (byte) 1, "PagePreferSimple", "PagePreferSimple", title,empty, null);
                        registry.shortcutItems.add(settingItem14);
                        title = ResourceStrings.getString(781);
                        String string21 = ResourceStrings.getString(782);
                        // As in the general list, the empty entry holds index 2 and the last option
                        // is stored as 3.
                        String[] strArr3 = new String[]{ResourceStrings.getString(783), ResourceStrings.getString(784),empty, ResourceStrings.getString(785)};
                        settingItem14 = new com.uc.browser.ac.setting.SettingItem(17, (byte) 2, "PrereadOptions", "PrereadOptions", title, string21, strArr3);
                        registry.shortcutItems.add(settingItem14);
                        title = ResourceStrings.getString(865);
                        com.uc.browser.ac.setting.SettingItem settingItem16 = new com.uc.browser.ac.setting.SettingItem(1, (byte) 1, "EnablePreloadReadMode", "EnablePreloadReadMode", title,empty, null);
                        registry.shortcutItems.add(settingItem16);
                    }
                    items = SettingItemRegistry.filterVisible(registry.shortcutItems);
                    // When isInternationalVersion is false a QuickModeEntryView row, created per
                    // window, is put at index 0, ahead of every row returned by filterVisible.
                    if (!SettingModel.isInternationalVersion()) {
                        QuickModeEntryView quickModeEntryView = new QuickModeEntryView(anotherContext);
                        com.uc.browser.ac.setting.SettingItem settingItem17 = new com.uc.browser.ac.setting.SettingItem(16, quickModeEntryView);
                        items.add(0,settingItem17);
                    }
                    break;
                case 8:
                    // This list is created empty and nothing is added to it here, so this type
                    // yields whatever filterVisible returns for an empty list.
                    if (registry.hiddenItems == null) {
                        if (registry.hiddenItems == null) {
                            registry.hiddenItems = new ArrayList();
                        }
                        registry.hiddenItems.clear();
                    }
                    items = SettingItemRegistry.filterVisible(registry.hiddenItems);
                    break;
            }
            // The adapter is given its rows before the list view is bound to it, so setData
            // receives an adapter that already holds them.
            adapter.setItems(items);
            settingListView.setData(presenter);
        }

        // Added outside the null check, with the layout parameters the base window supplies.
        contentContainer.addView(contentView, createContentLayoutParams());
    }

    /**
     * The window has no title bar, so the title is kept as the window's description.
     */
    protected final void setWindowTitle(String title) {
        windowTitle = title;
        setContentDescription(title);
    }

    /**
     * Reads the stored value of every switch and option item again, and refreshes custom views.
     */
    public void refresh() {
        // Returns quietly when the view, its data or its row list is missing, so it can be called
        // before the rows are attached.
        if (contentView == null || contentView.settingData == null || contentView.settingData.items == null) {
            return;
        }
        // Each row is cast to SettingItemView. Rows of type 8 refresh their custom view if they
        // have one; rows of type 1 or 2 with a non-empty key reload their value from the host;
        // every other row is left as it is.
        for (Object obj : contentView.settingData.items) {
            SettingItemView item = (SettingItemView) obj;
            if (item.type == 8) {
                if (item.customView != null) {
                    item.customView.onRefresh();
                }
            } else if ((item.type == 1 || item.type == 2) && item.key != null && !"".equals(item.key)) {
                item.setValue(listener.getValue(item.key));
            }
        }
    }

    /**
     * Hands the host to the list view for its toolbar; does nothing when the view is missing.
     */
    public void bindToolbar() {
        if (contentView != null) {
            contentView.bindToolbar(listener);
        }
    }

    /**
     * Called once from the constructor, before subclass fields are initialised; its value picks
     * the registry list, with 1 to 8 handled.
     */
    protected abstract int getSettingType();

    /**
     * Called once from the constructor, before the list exists; the result becomes windowTitle and
     * the content description.
     */
    protected abstract String getSettingKey();

    /**
     * Scans rows in list order and returns the first whose key equals the argument, or null when
     * none does; rows with a null key are skipped. It does not check settingData as refresh does,
     * so the rows must already be attached.
     */
    protected final SettingItemView findItemByKey(String key) {
        SettingItemView found = null;
        Iterator it = contentView.settingData.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingItemView candidate = (SettingItemView) it.next();
            if (candidate.key != null && candidate.key.equals(key)) {
                found = candidate;
                break;
            }
        }
        return found;
    }

    /**
     * Acts only on rows with options; others are ignored and the previous selection stays. It
     * unmarks the previously selected row, marks this one, and opens the shared ComboMenu with the
     * row's options, its current index and this window as listener. The anchor is the row's right
     * edge at its top in window coordinates: a row at x 0, y 300 and 720 wide gives (720, 300).
     */
    protected final void selectItem(SettingItemView itemView) {
        if (itemView.options != null) {
            if (selectedItem != null) {
                selectedItem.setSelected(false);
            }
            itemView.setSelected(true);
            selectedItem = itemView;
            int[] location = new int[2];
            selectedItem.getLocationInWindow(location);
            location[0] = location[0] + selectedItem.getWidth();
            ComboMenu menu = ComboMenu.getInstance(mContext);
            menu.setItems(itemView.options, itemView.getIntValue(), this);
            menu.setAnchor(location[0], location[1]);
            menu.show();
        }
    }

    /**
     * Same scan as findItemByKey but public: the name is matched against each row's key, not its
     * title, and the first match or null is returned.
     */
    public final SettingItemView findItemByName(String name) {
        SettingItemView found = null;
        Iterator it = contentView.settingData.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingItemView candidate = (SettingItemView) it.next();
            if (candidate.key != null && candidate.key.equals(name)) {
                found = candidate;
                break;
            }
        }
        return found;
    }

    @Override
    public final void onToolbarItemClick(ToolbarItem toolbarItem) {
        // Toolbar id 30002 tells the host to exit the window with true; every other id is ignored.
        switch (toolbarItem.id) {
            case 30002:
                listener.onWindowExitEvent(true);
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemSelected(SettingItemView itemView) {
    }

    @Override
    public final void onValueChanged(String key, int value, int touchY) {
        SettingItem event = new SettingItem(this);
        event.label = key;
        event.mode = value;
        SettingListView settingListView = contentView;
        int top = 0;
        int size = settingListView.sections.size();
        loop0:
        for (int i = 0; i < size; i++) {
            View childAt = (View) settingListView.sections.get(i);
            // Only LinearLayout sections are searched, and inside them only direct SettingItemView
            // children; a row's getTop is relative to its section, so the section's top is added.
            if (childAt instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) childAt;
                for (int i2 = 0; i2 < linearLayout.getChildCount(); i2++) {
                    View childAt2 = linearLayout.getChildAt(i2);
                    if (childAt2 instanceof SettingItemView) {
                        SettingItemView settingItemView = (SettingItemView) childAt2;
                        if (!"".equals(settingItemView.key) && key.equals(settingItemView.key)) {
                            top = settingItemView.getTop() + linearLayout.getTop();
                            // The labelled break leaves both loops at the first matching row.
                            break loop0;
                        }
                    }
                }
            }
        }
        // Bottom edge of the changed item on screen, relative to the touch position
        int top2 = (top - contentView.getScrollY()) + contentView.getTop();
        ResourceManager.getInstance().getTheme();
        // With the row 400 px down the list, a scroll of 100 and the list's top at 50, top2 is
        // 350; with a row height of 60 the bottom is 410, and a touch at 380 gives a flag of 30.
        // The float sum is cast to int, so a fractional height is truncated.
        event.flag = ((int) (ResourceStrings.getDimension(R.dimen.setting_item_height) + ((float) top2))) - touchY;
        listener.performAction(22, event);
    }

    @Override
    public void onIndexChanged(int index) {
        if (selectedItem != null) {
            selectedItem.setIntValue(index);
            listener.putValue(selectedItem.key, selectedItem.value);
        }
    }

    @Override
    public final void onReset() {
        // Only unmarks the row; selectedItem keeps pointing at it, so a later onIndexChanged still
        // writes to that row.
        if (selectedItem != null) {
            selectedItem.setSelected(false);
        }
    }

    @Override
    protected final View createTitleBar() {
        return null;
    }

    @Override
    public final void onThemeChange() {
        if (contentView != null) {
            contentView.refreshTheme();
            SettingListView settingListView = contentView;
            ResourceManager.getInstance().getTheme();
            settingListView.setBackgroundColor(ResourceStrings.getColor("skin_window_background_color"));
        }
        super.onThemeChange();
    }

    /**
     * Same id as onToolbarItemClick, but here the host gets action 24 with no argument instead of
     * an exit; other ids are ignored.
     */
    public final void onToolbarItemSelected(ToolbarItem toolbarItem) {
        switch (toolbarItem.id) {
            case 30002:
                listener.performAction(24, (Object) null);
                return;
            default:
                return;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        drawState = 1;
        super.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        drawState = 1;
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Key events set the flag too, before the base class handles the event and its result is
        // returned.
        drawState = 1;
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        drawState = 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        drawState = 1;
        super.onLayout(changed, l, t, r, b);
    }
}
