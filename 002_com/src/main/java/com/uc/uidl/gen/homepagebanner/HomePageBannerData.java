package com.uc.uidl.gen.homepagebanner;

/**
 * A banner for the home page: its id, local image, the address it opens and when it expires (in
 * seconds since the epoch).
 */
public class HomePageBannerData {
    public int id;
    public String imagePath;
    public String url;
    public long expireTime;
}
