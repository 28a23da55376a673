package com.uc.customview.host;

public class HostView {
}
