package com.uc.widget.prompt;

public class DialogController {
}
