package com.uc.browser.webwindow.toolbar;

/** The web window controller keeps a field of this type; nothing in the program calls it yet. */
public class ToolbarController {
}
