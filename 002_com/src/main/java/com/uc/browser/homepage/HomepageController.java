package com.uc.browser.homepage;

import com.uc.browser.homepage.famoussite.FamousSite;

public interface HomepageController {
    void onRefresh();

    void setEditMode(boolean editMode);

    /**
     * The famous-site entry the view shows.
     */
    FamousSite getPageAdapter();
}
