package com.uc.customview.list;

public interface ItemMoveListener {
}
