package com.uc.customview;

public class HitTarget {
}
