package com.uc.widget.prompt;

public class Dialog2 {
}
