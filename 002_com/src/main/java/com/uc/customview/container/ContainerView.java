package com.uc.customview.container;

public class ContainerView {
}
