package com.uc.browser.webwindow;

import com.MelvaLor.webkit.InjectJsArgs;

/**
 * Hands the page the user scripts kept for its host, joined into one text; the type is ignored.
 */
final class UserScriptInjection implements InjectJsArgs {
    final WebWindowController2 controller;
    final String script;

    UserScriptInjection(WebWindowController2 controller, String script) {
        this.controller = controller;
        this.script = script;
    }

    @Override
    public final String getScript(int type) {
        return script;
    }
}
