package com.uc.widget.clipboard.popup;

public interface ClipboardWindowListener {
}
