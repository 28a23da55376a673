package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.uc.framework.resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The layout a web window's page sits in. Behind the page it shows the theme's page background
 * while the browser is in front; the background is dropped while the browser is in the background.
 */
public class PageContainer extends FrameLayout {
    private static final Set<PageContainer> containers =
            Collections.newSetFromMap(new WeakHashMap<PageContainer, Boolean>());
    private static boolean backgroundShown = true;

    public PageContainer(Context context) {
        super(context);
        containers.add(this);
        applyBackground();
    }

    /** Shows the current theme's background in every page container. */
    public static void showBackground() {
        backgroundShown = true;
        for (PageContainer container : new ArrayList<PageContainer>(containers)) {
            container.applyBackground();
        }
    }

    public static void hideBackground() {
        backgroundShown = false;
        for (PageContainer container : new ArrayList<PageContainer>(containers)) {
            container.applyBackground();
        }
    }

    /** Lays every page container out again, as after the screen turned. */
    public static void layoutContent() {
        for (PageContainer container : new ArrayList<PageContainer>(containers)) {
            container.requestLayout();
        }
    }

    private void applyBackground() {
        setBackgroundColor(backgroundShown ? ResourceStrings.getColor("page_container_background") : Color.TRANSPARENT);
    }
}
