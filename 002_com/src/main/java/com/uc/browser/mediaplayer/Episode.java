/*
 * Plain data for one episode: its number, address, name and downloaded flag.
 */
package com.uc.browser.mediaplayer;

public final class Episode {
    public int number;
    public String url;
    public String name;
    public boolean downloaded;
    /** The newest episode out. */
    public boolean latest;
}
