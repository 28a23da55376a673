package com.uc.customview.container;

public class ListContainer {
}
