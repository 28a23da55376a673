package com.uc.widget;

public interface ActionListener {
}
