package com.uc.widget.popup;

public class Popup {
}
