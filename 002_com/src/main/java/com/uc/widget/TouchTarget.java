package com.uc.widget;

public interface TouchTarget {
}
