package com.uc.browser.skinmgmt;

public class SkinBackground {
}
