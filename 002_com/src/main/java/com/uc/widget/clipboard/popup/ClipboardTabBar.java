package com.uc.widget.clipboard.popup;

public class ClipboardTabBar {
}
