package com.uc.widget;

public class GridLayoutView {
}
