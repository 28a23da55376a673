package com.uc.customview.list;

public class ItemListView {
}
