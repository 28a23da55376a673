package com.uc.browser.skinmgmt;

public class ShadowPainter {
}
