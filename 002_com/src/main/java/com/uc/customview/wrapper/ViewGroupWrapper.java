package com.uc.customview.wrapper;

public class ViewGroupWrapper {
}
