/*
 * Click handler for the add-to-home-screen prompt. On the positive button, when the active
 * window's host contains "facebook.com", it makes a home screen shortcut and clears the
 * "flag_need_guide_add_facebook_to_homescreen" setting. In every positive case it then dismisses
 * the dialog and logs "lyn_10". The negative button only logs "lyn_9".
 */
package com.uc.browser.webwindow;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ShortcutUtils;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class FacebookShortcutDialogListener implements ClickInterceptor {
    FacebookShortcutDialogListener(ShellWindowHolder shellwindowholder1) {
        shellWindowHolder = shellwindowholder1;
    }

    public final boolean onButtonClick(DialogBuilder2 dialoginterface, int i) {

        if (DialogBuilder2.positiveButtonId == i) {
        	/*添加到主屏幕*/
        	 WebWindowController2 windoController = shellWindowHolder.windowController;
        	 String currentUrl = WebWindowController2.getActiveWindow().getCurrentUrl();
        	 
             windoController = shellWindowHolder.windowController;
             // The shortcut's target is the host string from URLUtil.getHostFromUrl, not the full
             // page URL.
             currentUrl = URLUtil.getHostFromUrl(WebWindowController2.getActiveWindow().getCurrentUrl());

             // This is a substring test, so subdomains such as m.facebook.com also match. When it
             // fails, the dialog is still dismissed and "lyn_10" is still logged.
             if (currentUrl.contains("facebook.com"))
             {
                 ResourceManager resourcemanager = ResourceManager.getInstance();
                 resourcemanager.getTheme();
                 // The title and message come from string resources 356 and 355, each with
                 // "Facebook" filled into its format slot.
                 String title = String.format(ResourceStrings.getString(356), new Object[] {
            		 "Facebook"
                 });
                 ResourceManager resourcemanager1 = ResourceManager.getInstance();
                 resourcemanager1.getTheme();
                 String content = String.format(ResourceStrings.getString(355), new Object[] {
                	 "Facebook"
                 });
                 
                 ShortcutUtils.createShortcut(shellWindowHolder.context, "Facebook", currentUrl, R.drawable.facebook_shortcut, title, content);
                 SettingModel.setBooleanValueByKey("flag_need_guide_add_facebook_to_homescreen", false);
             }
        	
            DialogBuilder2 dialogbuilder2 = dialoginterface;
            dialogbuilder2.dismiss();
            StatsModel.addCustomStats("lyn_10");
        } else {
            // The negative button does not dismiss the dialog here, and any other button id does
            // nothing.
            if (DialogBuilder2.negativeButtonId == i) {
                StatsModel.addCustomStats("lyn_9");
            }
        }

        return false;
    }

    final ShellWindowHolder shellWindowHolder;
}
