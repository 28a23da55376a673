/*
 * Lets the host window handle every touch on the page view through dispatchPageTouch, which also
 * decides whether the event is consumed. Before that, WebWindow.recordTouchPoint stores the
 * event's x and y on the host.
 */
package com.uc.browser.webwindow;

import android.view.MotionEvent;
import android.view.View;

final class WebViewTouchListener
   implements View.OnTouchListener
{
   final WebWindow host;
    
    WebViewTouchListener(WebWindow webwindow){
        host = webwindow;
    }
    
    /**
     * 先记录触摸位置，再交给窗口回调处理
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        WebWindow.recordTouchPoint(host,motionevent.getX(), motionevent.getY());
        return host.windowHost.dispatchPageTouch(motionevent);
    }
}
