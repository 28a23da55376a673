package com.uc.widget.inputenhance.handler;

public class DefaultInputHandler {
}
