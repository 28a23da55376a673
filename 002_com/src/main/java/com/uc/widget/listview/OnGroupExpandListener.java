package com.uc.widget.listview;

public class OnGroupExpandListener {
}
