package com.uc.widget.inputenhance;

public class FocusQueryRunnable {
}
