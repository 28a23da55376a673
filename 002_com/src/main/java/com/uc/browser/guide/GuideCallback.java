/*
 * A touch listener that is also told, by integer code, when a guide enters or exits.
 */
package com.uc.browser.guide;

import android.view.View;

public interface GuideCallback extends View.OnTouchListener {
    void onEnter(int code);

    void onExit(int code);
}
