package com.uc.widget.contextmenu;

public class ContextMenuContainer {
}
