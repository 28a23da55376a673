package com.uc.widget.infobar;

public class Dialog2 {
}
