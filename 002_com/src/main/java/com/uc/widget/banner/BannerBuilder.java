package com.uc.widget.banner;

public class BannerBuilder {
}
