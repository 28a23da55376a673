package com.uc.widget;

public class MenuPanel {
}
