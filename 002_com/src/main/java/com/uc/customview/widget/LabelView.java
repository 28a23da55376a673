package com.uc.customview.widget;

public class LabelView {
}
