package com.uc.customview.list;

public class ListItemView {
}
