/*
 * Shows tips on the active web window. On each page-start notification it reads a country code
 * from the saved "UBICpParam" setting. The first time a known code is found and a window is
 * active, it adds a language tip built from resource texts and wired to ClearCacheListener, and
 * tipShown then stops this instance from showing it again. showCountryTip and hideTip add or hide
 * a second tip on whatever window is active at the time of the call.
 */
package com.uc.browser.ac.defaultbrowser;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController2;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.util.system.SystemUtil;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.DialogBuilder;

import java.util.HashMap;

public final class LocaleTipsManager implements Observer {
    /**
     * Menu ids for the two tips, taken from ViewUtils.nextId once when the class loads.
     */
    public static final int countryTipId;
    /**
     * Set only after a tip is actually added, so a page start with no active window or no known
     * country leaves a later page free to show it.
     */
    private boolean tipShown;
    public static final int languageTipId;
    ResourceStrings resources;
    WebWindowController2 webWindow;

    static {
        languageTipId = ViewUtils.nextId();
        countryTipId = ViewUtils.nextId();
    }

    /**
     * Fills the active window's free menu with texts 1612 to 1614 and a CountryTipListener;
     * nothing is added when no window is active or when build returns null.
     */
    static void showCountryTip(LocaleTipsManager manager) {
        WebWindow currentWindow = WebWindowController2.getActiveWindow();
        if(currentWindow != null) {
            DialogBuilder builder = currentWindow.getFreeMenu(countryTipId);
            builder.title = manager.resources.getString(1612);
            builder.message = manager.resources.getString(1613);
            builder.buttonText = manager.resources.getString(1614);
            builder.listener = new CountryTipListener(manager);
            Dialog2 tip = builder.build();
            if(tip != null) {
                currentWindow.addFreeMenuItem(tip);
            }
        }
    }

    /** Hides the tip shown on the current window. */
    static void hideTip(LocaleTipsManager manager) {
        WebWindow currentWindow = WebWindowController2.getActiveWindow();
        if(currentWindow != null) {
            currentWindow.hideFreeMenu();
        }
    }

    /**
     * Registers for page-start notifications, so no tip appears until a page starts.
     */
    public LocaleTipsManager(WebWindowController2 webWindow) {
        super();
        this.webWindow = null;
        this.webWindow = webWindow;
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.WEBCORE_PAGE_STARTED);
        this.resources = ResourceManager.getInstance().getResources();
    }

    @Override
    public final void notify(Message2 event) {
        if(event.type == NotificationCenter.WEBCORE_PAGE_STARTED) {
            // The parameter string holds "key:value" pairs separated by ';'.
            String[] params = StringUtils.split(SettingModel.getValueByKey("UBICpParam"), ";");
            HashMap paramMap = new HashMap();
            // Segments without a colon are skipped, a segment with several colons keeps only its
            // first value, and a repeated key keeps its last value. Example: "cc:VN;x" gives
            // {cc=VN}.
            for(String param : params) {
                String[] pair = StringUtils.split(param, ":");
                if(pair.length > 1) {
                    paramMap.put(pair[0], pair[1]);
                }
            }

            String countryCode = ((String)paramMap.get("cc"));
            // Ignoring case, "ID" maps to 0, "VN" maps to 1, and any other or missing code maps to
            // -1; 0 or 1 later picks name text 1607 or 1608 and is passed to ClearCacheListener.
            int country = (countryCode == null ? -1 : (countryCode.equalsIgnoreCase("ID") ? 0 : (countryCode.equalsIgnoreCase("VN") ? 1 : -1)));
            if(!this.tipShown) {
                WebWindow currentWindow = WebWindowController2.getActiveWindow();
                if((currentWindow == null) || (country < 0)) {
                    return;
                }

                DialogBuilder builder = currentWindow.getFreeMenu(languageTipId);
                // The title is text 1606 followed by the country name and a question mark.
                StringBuilder title = new StringBuilder();
                title.append(this.resources.getString(1606));
                String countryName = (country == 0 ? this.resources.getString(1607) : (country == 1 ? this.resources.getString(1608) : ""));
                title.append(countryName);
                title.append("?");
                builder.title = title.toString();
                builder.message = this.resources.getString(1609);
                builder.buttonText = this.resources.getString(1610);
                builder.listener = new ClearCacheListener(this, country);
                Dialog2 tip = builder.build();
                if(tip == null) {
                    return;
                }

                currentWindow.addFreeMenuItem(tip);
                // Marked only after the tip is added, so the stat is recorded once for each tip
                // actually shown.
                this.tipShown = true;
                StatsModel.addCustomStats("bl_1");
            }
        }
    }

    /**
     * True only when the locale string is "en-us", ignoring case, and the InstallIsNewInstall
     * setting is true; a missing setting counts as false.
     */
    public static boolean isNewUsEnglishInstall() {
        return (StringUtils.equalsIgnoreCase("en-us", SystemUtil.getLocaleString())) && (SettingModel.getBooleanValueByKey("InstallIsNewInstall", false));
    }
}
