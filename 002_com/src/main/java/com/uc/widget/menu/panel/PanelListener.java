package com.uc.widget.menu.panel;

public interface PanelListener {
}
