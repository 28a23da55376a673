package com.uc.customview;

public class ItemListener {
}
