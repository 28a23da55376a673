package com.uc.browser.webwindow;

import android.view.View;

import com.MelvaLor.webkit.WebViewEx;
import com.uc.widget.datepicker.DateTimeListener;

/** Writes the date or time the user picked into the input field of the active window's page. */
final class DateTimeSetListener implements DateTimeListener {
    final WebWindowController2 controller;

    DateTimeSetListener(WebWindowController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void onDateTimeSet(double value) {
        WebWindow window = WebWindowController2.getActiveWindow();
        View view = window == null || window.webController == null ? null : window.webController.getWebView();
        if (view instanceof WebViewEx) {
            ((WebViewEx) view).setDateTimeValue(value);
        }
    }
}
