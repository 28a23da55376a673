package com.uc.browser.license;

/**
 * Told which licence page to show: one named by a link, or the first page.
 */
public interface PageListener {
    void openPage(String name);

    void openHomePage();
}
