package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.widget.TabSwitchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The episode panel's tabs: a title bar of tab titles with an action area at its end (the close
 * button), over the page of the selected tab. The controller hears every tab switch.
 */
final class DramaTabHost extends LinearLayout implements View.OnClickListener {
    private final LinearLayout titleBar;
    private final LinearLayout tabTitles;
    /** Holds the bar's own views, such as the close button. */
    final FrameLayout actionContainer;
    private final FrameLayout pages;
    private final View indicator;
    private final List<View> tabs = new ArrayList<View>();
    private final List<View> panels = new ArrayList<View>();
    private final int[] titleTextColors = new int[2];
    private final Drawable[] titleBackgrounds = new Drawable[2];
    int titleTextSize;
    private int currentTab = -1;
    private TabSwitchListener controller;

    DramaTabHost(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleBar = new LinearLayout(context);
        titleBar.setOrientation(HORIZONTAL);
        tabTitles = new LinearLayout(context);
        tabTitles.setOrientation(HORIZONTAL);
        titleBar.addView(tabTitles, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        actionContainer = new FrameLayout(context);
        titleBar.addView(actionContainer, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicator = new View(context);
        addView(indicator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
        pages = new FrameLayout(context);
        addView(pages, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    void setController(TabSwitchListener controller) {
        this.controller = controller;
    }

    void setTitleBarHeight(int height) {
        titleBar.getLayoutParams().height = height;
    }

    /** The line under the title bar; null hides it. */
    void setIndicator(Drawable drawable) {
        indicator.setBackgroundDrawable(drawable);
        indicator.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    /** Starts the tab list over. */
    void initTabs() {
        tabs.clear();
        panels.clear();
        tabTitles.removeAllViews();
        pages.removeAllViews();
        currentTab = -1;
    }

    void setTitleTextSize(int size) {
        titleTextSize = size;
    }

    /** state 0 is the normal title, 1 the selected one. */
    void setTitleTextColor(int state, int color) {
        titleTextColors[state] = color;
    }

    void setTitleBackground(int state, Drawable drawable) {
        titleBackgrounds[state] = drawable;
    }

    void addTab(View panel, View title) {
        tabs.add(title);
        panels.add(panel);
        title.setOnClickListener(this);
        tabTitles.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        panel.setVisibility(GONE);
        pages.addView(panel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP));
        if (currentTab < 0) {
            selectTab(0, false);
        } else {
            applyTitleState(tabs.size() - 1);
        }
    }

    /** Shows the tab's page and tells the controller; an index out of range does nothing. */
    void selectTab(int index, boolean animated) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        int previous = currentTab;
        if (controller != null) {
            controller.onTabChanging(index, previous);
        }
        currentTab = index;
        for (int i = 0; i < tabs.size(); i++) {
            panels.get(i).setVisibility(i == index ? VISIBLE : GONE);
            applyTitleState(i);
        }
        if (controller != null) {
            controller.onTabChanged(index, previous);
        }
    }

    private void applyTitleState(int index) {
        int state = index == currentTab ? 1 : 0;
        View title = tabs.get(index);
        if (title instanceof TextView) {
            ((TextView) title).setTextColor(titleTextColors[state]);
        }
        // Each title gets its own copy, so that one tab's state does not change another's.
        Drawable background = titleBackgrounds[state];
        title.setBackgroundDrawable(background == null ? null : background.getConstantState().newDrawable());
    }

    @Override
    public void onClick(View view) {
        selectTab(tabs.indexOf(view), true);
    }
}
