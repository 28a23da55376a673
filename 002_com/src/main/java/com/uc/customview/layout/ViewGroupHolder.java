package com.uc.customview.layout;

public class ViewGroupHolder {
}
