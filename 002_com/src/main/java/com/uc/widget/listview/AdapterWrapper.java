package com.uc.widget.listview;

public class AdapterWrapper {
}
