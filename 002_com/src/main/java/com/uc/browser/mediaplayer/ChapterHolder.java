/*
 * A media info record that also carries one chapter TimeCallback.
 */
package com.uc.browser.mediaplayer;

public final class ChapterHolder extends MediaInfoBase {
    public TimeCallback chapter;
}
