package com.uc.browser.homepage;

import com.uc.browser.homepage.AdSlideController;

public interface HomepageController {
    void onRefresh();

    void setEditMode(boolean editMode);

    /**
     * Despite the method name, the returned type is AdSlideController.
     */
    AdSlideController getPageAdapter();
}
