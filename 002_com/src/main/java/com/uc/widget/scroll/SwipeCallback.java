package com.uc.widget.scroll;

public interface SwipeCallback {
}
