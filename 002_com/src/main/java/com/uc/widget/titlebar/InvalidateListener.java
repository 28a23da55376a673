package com.uc.widget.titlebar;

public interface InvalidateListener {
}
