package com.uc.browser.picturemode;

/**
 * What the picture viewer's pages and toolbar ask of the viewer.
 */
public interface PageControl {
    /** The page was tapped: show the controls. */
    void openAll();

    /** Open the recommended pictures page. */
    void reset();

    /** Share the current picture. */
    void onShow();

    /** Save the current picture. */
    void onHide();

    /** Open the more menu. */
    void enterEditMode();

    /** Leave the viewer. */
    void exitEditMode();

    void onPageScrolled(int position, int count);

    void onPageChanged(int position, int count);

    void onPageSelected(int position);

    boolean isBusy();
}
