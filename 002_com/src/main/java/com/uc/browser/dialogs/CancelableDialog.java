package com.uc.browser.dialogs;

public interface CancelableDialog {
}
