package com.uc.widget.popup;

public interface PopupListener {
}
