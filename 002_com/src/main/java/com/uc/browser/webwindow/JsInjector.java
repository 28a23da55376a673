/*
 * Produces an HTML snippet for target 1 only: a script element that wraps the script in an
 * immediately invoked function. When an addon name and key are both set, it also places a UCAddon
 * object at the top of that function. Its invoke forwards to the named addon object along with a
 * fresh token from the owner bridge. Any failure along that path yields an empty string.
 */
package com.uc.browser.webwindow;

/**
 * Injects JS code into a page by returning a script string from buildScript().
 */
public final class JsInjector implements com.MelvaLor.webkit.InjectJsArgs {
    /**
     * Set from outside after construction. When the addon name and key are set, buildScript needs
     * this to be non-null to issue a token, and returns an empty string otherwise.
     */
    JsBridgeBase owner;
    private String script;
    private String addonName;
    private String addonKey;

    public JsInjector(String js, String addon, String key) {
        script = js;
        addonName = addon;
        addonKey = key;
    }

    public JsInjector(String js) {
        this(js, null, null);
    }

    @Override
    public final String buildScript(int target) {
        String result = null;

        // For target 1 and script "f();", the result is a line break, the opening script tag,
        // "(function(){", a line break, "f();", a line break, then "})();" and the closing tag.
        // Any other target gives "".
        if (target == 1) {
            result = "\r\n<script type=\"text/javascript\" charset=\"utf-8\">\r\n\r\n"
                   + "(function(){\r\n"
                   + script
                   + "\r\n"
                   + "})();\r\n\r\n"
                   + "</script>\r\n";
        }

        if (result == null) {
            result = "";
        } else if (addonName != null && addonKey != null) {
            // Need a valid owner to generate a token
            if (owner == null) {
                result = "";
            } else {
                // newToken records the token in the bridge's pendingTokens and removes it after 60
                // seconds. The page must use it within that time for isValidToken to accept it.
                String token = owner.newToken();
                if (token == null) {
                    result = "";
                } else {
                    if (result != null) {
                        String UCAddonDesc = "\r\n"
                                + "var UCAddon = {\r\n"
                                + "    invoke: function(packageName, extensionName, method, argJson) {\r\n"
                                + "        return "
                                + addonName
                                + ".invoke(packageName, extensionName, method, argJson, \"##JS_TOKEN##\");\r\n"
                                + "    }\r\n"
                                + "};\r\n";
                        UCAddonDesc = UCAddonDesc.replaceAll("##JS_TOKEN##", token);
                        // Inserting right after "(function(){" makes UCAddon a local of the
                        // wrapper function, visible only to the wrapped script.
                        int idx = result.indexOf("(function(){");
                        if (idx != -1) {
                            int insertAt = idx + "(function(){".length();
                            result = result.substring(0, insertAt) + UCAddonDesc + result.substring(insertAt);
                        } else {
                            result = "";
                        }
                    }
                    if (result == null) {
                        result = "";
                    }
                }
            }
        }

        return result;
    }
}
