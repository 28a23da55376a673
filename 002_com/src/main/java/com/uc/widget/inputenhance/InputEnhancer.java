package com.uc.widget.inputenhance;

public class InputEnhancer {
}
