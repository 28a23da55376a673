package com.uc.widget.multiwindowlist;

public interface WindowListCallback {
}
