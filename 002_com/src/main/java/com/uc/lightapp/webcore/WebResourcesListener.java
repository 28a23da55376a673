package com.uc.lightapp.webcore;

import android.content.res.Resources;

/**
 * Serves the web engine the light app's resources.
 */
public class WebResourcesListener {
    final Resources resources;

    public WebResourcesListener(Resources resources) {
        this.resources = resources;
    }
}
