package com.uc.widget.infobar;

public class DialogBuilder {
}
