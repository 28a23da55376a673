package com.uc.customview.panel;

public class BasePanel {
}
