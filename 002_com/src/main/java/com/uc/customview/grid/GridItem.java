package com.uc.customview.grid;

public class GridItem {
}
