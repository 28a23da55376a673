package com.uc.customview.widget;

/** A text label, as the widget set names it. */
public class LabelView extends com.uc.customview.text.LabelView {
    public LabelView() {
    }
}
