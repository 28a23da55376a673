package com.uc.widget.checklist;

public class Dialog2 {
}
