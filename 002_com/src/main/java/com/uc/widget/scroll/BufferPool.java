package com.uc.widget.scroll;

public class BufferPool {
}
