package com.uc.widget;

public class MenuPanelItem {
}
