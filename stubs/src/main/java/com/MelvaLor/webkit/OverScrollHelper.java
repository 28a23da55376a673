package com.MelvaLor.webkit;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the native web engine's caret helper (the libWebCore_UC renderer is not rebuilt
 * here): while a text field is edited it keeps the caret rect, scrolls the view so the caret stays
 * above the input method, and can be suspended while the input method comes up (message 257 on
 * its handler resumes it).
 */
public class OverScrollHelper {
    public static final int MODE_NONE = 0;
    public static final int MODE_FOLLOW = 1;
    public static final int MODE_LOST = 5;

    final WebView webView;
    public final Point caretPoint = new Point();
    public final Rect caretRect = new Rect();
    public boolean inFixedElement;
    public boolean suspended;
    public int mode = MODE_NONE;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 257) {
                setSuspended(false);
                moveCaret(caretPoint.x, caretPoint.y, false);
            }
        }
    };

    // The engine's short names, as the web view uses them: a the view, b the visible rect,
    // c whether the view is shrunk by the input method, d the caret margin, e and f the scroll
    // saved before the shrink, i whether the caret must follow, j the saved caret point.
    public final WebView a;
    public final Rect b = new Rect();
    public boolean c;
    public int d;
    public int e;
    public int f;
    public boolean i;
    public final Point j = new Point();

    public OverScrollHelper(WebView webView) {
        this.webView = webView;
        this.a = webView;
        this.d = webView.getNavSlop();
    }

    public void a(int mode) {
        setMode(mode);
    }

    public void a() {
        reset();
    }

    public void a(boolean suspend) {
        setSuspended(suspend);
    }

    /** The bottom of the view's visible part. */
    public int c() {
        return webView.getHeight();
    }

    /** How far the caret lies below the visible part, 0 when it shows. */
    public int d() {
        int below = webView.contentToViewY(caretRect.bottom) - webView.getScrollY() - webView.getHeight();
        return Math.max(below, 0);
    }

    /** The margin kept below the caret. */
    public int e() {
        return d;
    }

    /** Whether a text field is being edited. */
    public boolean f() {
        return !caretRect.isEmpty();
    }

    public void setCaretRect(Rect rect) {
        if (rect != null) {
            caretRect.set(rect);
            caretPoint.set(rect.centerX(), rect.bottom);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /** Scrolls so the content point (x, y) shows; false when there is no room to. */
    public boolean moveCaret(int x, int y, boolean animate) {
        if (suspended || inFixedElement) {
            return true;
        }
        int viewY = webView.contentToViewY(y) - webView.getScrollY();
        int bottom = webView.getHeight();
        if (viewY >= 0 && viewY <= bottom) {
            return true;
        }
        return webView.setScrollPosition(webView.getScrollX(), webView.pinScrollY(webView.getScrollY() + viewY - bottom / 2));
    }

    public void reset() {
        caretRect.setEmpty();
        caretPoint.set(0, 0);
        mode = MODE_NONE;
        suspended = false;
        handler.removeMessages(257);
    }
}
