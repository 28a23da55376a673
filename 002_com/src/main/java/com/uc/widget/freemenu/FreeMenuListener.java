package com.uc.widget.freemenu;

public interface FreeMenuListener {
}
