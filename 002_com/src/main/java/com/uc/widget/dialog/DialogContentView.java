package com.uc.widget.dialog;

public interface DialogContentView {
}
