/*
 * Cell look; DramaItemOverlay chooses background, border and badge from it.
 */
package com.uc.browser.mediaplayer;

public enum DramaState {
    normal,
    playing,
    played,
    downloading
}
