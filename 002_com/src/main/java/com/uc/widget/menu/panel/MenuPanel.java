package com.uc.widget.menu.panel;

public class MenuPanel {
}
