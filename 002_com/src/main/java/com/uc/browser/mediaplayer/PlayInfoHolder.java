/*
 * getPlayInfo never returns null; without info it returns a new EpisodeList that is not stored.
 */
package com.uc.browser.mediaplayer;

import java.util.List;

public final class PlayInfoHolder {
    EpisodeList info;
    List episodes;
    
    public final EpisodeList getPlayInfo() {
        return null == this.info ? new EpisodeList() : this.info;
    }
}
