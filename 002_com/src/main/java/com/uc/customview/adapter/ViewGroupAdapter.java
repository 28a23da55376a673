package com.uc.customview.adapter;

public class ViewGroupAdapter {
}
