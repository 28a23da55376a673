package com.uc.customview;

public interface ViewClickListener {
}
