package com.uc.customview;

public class BaseListView {
}
