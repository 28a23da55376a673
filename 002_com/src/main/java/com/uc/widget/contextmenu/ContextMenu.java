package com.uc.widget.contextmenu;

public class ContextMenu {
}
