package com.uc.customview;

public class AdapterCallback {
}
