package com.uc.customview;

public interface ItemSelectListener {
}
