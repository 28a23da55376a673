/*
 * Keeps arrowCheck in step with the colour strip's scroll. It is checked at the left end and
 * unchecked once scroll reaches group width minus viewport width (600 - 400 = 200). In between, it
 * is left unchanged.
 */
package com.MelvaLor.novel.catalog3;

final class ScrollArrowListener implements com.uc.widget.ScrollChangeListener {

    final SettingPanel panel;

    ScrollArrowListener(SettingPanel panelPara) {
        super();
        panel = panelPara;
    }

    @Override
    public final void onScrolled(int scroll) {
        if (scroll <= 0) {
            panel.arrowCheck.setChecked(true);
        } else if (scroll >= panel.colorGroup.getWidth()
                - panel.colorScroll.getWidth()) {
            panel.arrowCheck.setChecked(false);
        }
    }
}
