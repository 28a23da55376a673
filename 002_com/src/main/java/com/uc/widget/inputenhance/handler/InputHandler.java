package com.uc.widget.inputenhance.handler;

public class InputHandler {
}
