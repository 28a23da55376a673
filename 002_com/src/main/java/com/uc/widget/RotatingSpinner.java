package com.uc.widget;

public class RotatingSpinner {
}
