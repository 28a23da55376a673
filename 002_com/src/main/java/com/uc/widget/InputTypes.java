package com.uc.widget;

public class InputTypes {
}
