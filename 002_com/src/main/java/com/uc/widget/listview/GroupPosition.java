package com.uc.widget.listview;

public class GroupPosition {
}
