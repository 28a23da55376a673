package com.uc.customview;

public interface ClickListener {
}
