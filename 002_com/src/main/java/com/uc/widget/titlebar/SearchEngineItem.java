package com.uc.widget.titlebar;

public class SearchEngineItem {
}
