package com.uc.widget.panel;

public class PanelView {
}
