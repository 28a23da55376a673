package com.uc.widget;

public interface InputTextListener {
}
