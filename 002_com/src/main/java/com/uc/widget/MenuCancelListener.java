package com.uc.widget;

public interface MenuCancelListener {
}
