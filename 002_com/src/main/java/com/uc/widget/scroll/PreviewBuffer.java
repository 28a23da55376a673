package com.uc.widget.scroll;

public class PreviewBuffer {
}
