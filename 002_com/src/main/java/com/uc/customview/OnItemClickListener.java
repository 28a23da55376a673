package com.uc.customview;

public interface OnItemClickListener {
}
