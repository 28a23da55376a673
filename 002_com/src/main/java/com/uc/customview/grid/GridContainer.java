package com.uc.customview.grid;

public class GridContainer {
}
