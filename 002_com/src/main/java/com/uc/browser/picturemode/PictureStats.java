/*
 * Holds one viewing session's title, domain, start time and page count, which PictureViewWindow
 * fills in and records on exit. Title and domain start as empty strings.
 */
package com.uc.browser.picturemode;

final class PictureStats {
    String title;
    String domain;
    long startTime;
    int pageCount;
    final PictureViewWindow owner;
    
    private PictureStats(PictureViewWindow pictureviewwindow) {
        super();
        owner = pictureviewwindow;
        domain = "";
        title = "";
    }

    PictureStats(PictureViewWindow pictureviewwindow, byte byte0) {
        this(pictureviewwindow);
    }
}
