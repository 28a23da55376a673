/*
 * Slider callback for FontSizeSettingPage. Each move turns progress into a percent (minPercent +
 * progress), offers it to setFontPercent, then refreshes the page's percent label and preview
 * through its static accessors.
 */
package com.uc.browser.ac.settings2;

import com.uc.widget.OnSliderChangeListener;

final class FontSizeSliderListener implements OnSliderChangeListener {
    final FontSizeSettingPage fontSizeSettingPage;

    FontSizeSliderListener(FontSizeSettingPage fontSizeSettingPage) {
        this.fontSizeSettingPage = fontSizeSettingPage;
    }

    @Override
    public final void onProgressChanged(int progress) {
        int value = this.fontSizeSettingPage.minPercent + progress;
        this.fontSizeSettingPage.setFontPercent(value);
        FontSizeSettingPage.access$2300(this.fontSizeSettingPage, progress);
        FontSizeSettingPage.access$2700(this.fontSizeSettingPage, progress);
    }
}
