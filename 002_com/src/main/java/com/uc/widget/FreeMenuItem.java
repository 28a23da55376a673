package com.uc.widget;

public class FreeMenuItem {
}
