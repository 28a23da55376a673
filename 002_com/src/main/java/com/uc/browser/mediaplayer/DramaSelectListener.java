/*
 * Grid callbacks: a new pick in select mode, or a tap in any other mode.
 */
package com.uc.browser.mediaplayer;

public interface DramaSelectListener {
    void onEpisodeSelected(Episode episode);

    void onEpisodeAction(Episode episode);
}
