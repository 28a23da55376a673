package com.uc.widget.panel;

public interface PanelListener {
}
