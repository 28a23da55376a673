package com.uc.widget.freemenu;

public class FreeMenuBuilder {
}
