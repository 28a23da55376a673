package com.uc.widget.titlebar;

public class AddressBar {
}
