package com.uc.browser.dialogs;

public class DialogTracker {
}
