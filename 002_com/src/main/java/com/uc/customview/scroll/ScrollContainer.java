package com.uc.customview.scroll;

public class ScrollContainer {
}
