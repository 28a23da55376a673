package com.uc.customview;

public class ContainerView {
}
