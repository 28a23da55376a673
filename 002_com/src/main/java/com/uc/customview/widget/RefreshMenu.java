package com.uc.customview.widget;

public class RefreshMenu {
}
