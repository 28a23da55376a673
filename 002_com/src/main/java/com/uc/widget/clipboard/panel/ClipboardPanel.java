package com.uc.widget.clipboard.panel;

public class ClipboardPanel {
}
