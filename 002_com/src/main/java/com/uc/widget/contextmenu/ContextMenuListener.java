package com.uc.widget.contextmenu;

public interface ContextMenuListener {
}
