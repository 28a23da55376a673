package com.uc.widget.titlebar;

public class QuickButtonAddon {
}
