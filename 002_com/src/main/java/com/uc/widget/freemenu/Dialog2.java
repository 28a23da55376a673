package com.uc.widget.freemenu;

public class Dialog2 {
}
