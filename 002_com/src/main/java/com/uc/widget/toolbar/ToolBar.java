package com.uc.widget.toolbar;

public class ToolBar {
}
