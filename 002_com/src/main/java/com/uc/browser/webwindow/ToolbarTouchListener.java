/*
 * Hands every touch on its view to the host window's dispatchPageTouch, and returns that result as
 * whether the event was consumed.
 */
package com.uc.browser.webwindow;

import android.view.MotionEvent;
import android.view.View;

final class ToolbarTouchListener
   implements View.OnTouchListener
{
    final WebWindow host;

    ToolbarTouchListener(WebWindow webwindow)
    {
        host = webwindow;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        return host.windowHost.dispatchPageTouch(motionevent);
    }
}
