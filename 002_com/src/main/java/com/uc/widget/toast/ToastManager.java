package com.uc.widget.toast;

public class ToastManager {
}
