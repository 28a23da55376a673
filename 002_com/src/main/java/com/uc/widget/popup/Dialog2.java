package com.uc.widget.popup;

public class Dialog2 {
}
