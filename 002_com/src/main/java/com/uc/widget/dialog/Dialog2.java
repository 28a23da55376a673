package com.uc.widget.dialog;

public class Dialog2 {
}
