package com.uc.browser.search;

public class EngineIconDrawable {
}
