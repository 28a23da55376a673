package com.uc.widget;

public class BaseFreeMenu {
}
