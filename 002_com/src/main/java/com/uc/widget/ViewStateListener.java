package com.uc.widget;

public interface ViewStateListener {
}
