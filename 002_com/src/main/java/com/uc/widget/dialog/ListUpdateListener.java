package com.uc.widget.dialog;

public interface ListUpdateListener {
}
