/*
 * Supplies markup to inject into pages: only in the international version with its user-agent flag
 * set does it return a script that writes a fitscreen layoutmode meta tag, and otherwise null. The
 * type argument is ignored.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.InjectJsArgs;

final class ScriptInjectionProvider implements InjectJsArgs {
    final WebWindowController2 controller;

    ScriptInjectionProvider(WebWindowController2 webWindowController2) {
        this.controller = webWindowController2;
    }

    @Override
    public final String getScript(int type) {
        if (SettingModel.isInternationalVersion() && SettingModel.getBooleanValueByKey("FLAG_ENABLE_FACEBOOK_UA")) {
            return "\r\n<script type=\"text/javascript\" charset=\"utf-8\">\r\n\r\ndocument.write('<meta name=\"layoutmode\" content=\"fitscreen\" />');\r\n\r\n</script>\r\n";
        }
        return null;
    }
}
