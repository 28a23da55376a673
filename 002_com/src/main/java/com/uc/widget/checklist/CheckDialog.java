package com.uc.widget.checklist;

public class CheckDialog {
}
