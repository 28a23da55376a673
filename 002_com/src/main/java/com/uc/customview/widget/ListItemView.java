package com.uc.customview.widget;

public class ListItemView {
}
