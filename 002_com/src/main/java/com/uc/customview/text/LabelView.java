package com.uc.customview.text;

public class LabelView {
}
