package com.uc.browser.webwindow;

import java.util.EnumSet;

/** Which features are on: all are, until a setting turns one off. */
public final class WebFeatureChecker {
    private static final EnumSet<WebFeature> disabled = EnumSet.noneOf(WebFeature.class);

    private WebFeatureChecker() {
    }

    public static synchronized boolean isEnabled(WebFeature feature) {
        return !disabled.contains(feature);
    }

    public static synchronized void setEnabled(WebFeature feature, boolean enabled) {
        if (enabled) {
            disabled.remove(feature);
        } else {
            disabled.add(feature);
        }
    }
}
