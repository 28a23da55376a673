package com.uc.widget.checklist;

public interface DialogCallback {
}
