package com.uc.customview;

public class BaseView {
}
