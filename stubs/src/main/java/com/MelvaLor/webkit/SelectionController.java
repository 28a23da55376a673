package com.MelvaLor.webkit;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Stand-in for the native web engine's text selection controller (the libWebCore_UC renderer is
 * not rebuilt here): whether selection mode is on and its handles show, the selected range as
 * content points, and the blinking caret. Moves of the handles go to the core as messages; the
 * page has no text here, so the range is what the handles were moved to.
 */
public class SelectionController {
    public final WebView webView;
    final WebViewCore core;
    public boolean selectionMode;
    public boolean showing;
    public boolean dirty;
    public boolean blinking;
    public boolean caretVisible;
    public boolean holdCaret;
    public final Point start = new Point();
    public final Point end = new Point();
    public final Rect caretRect = new Rect();
    public int caretStartColor;
    public int caretEndColor;
    // The engine's short names, as the web view uses them: a the view, b its core, p and q the
    // caret colours, w the handle style, u and v the content point of the last press.
    public final WebView a;
    public final WebViewCore b;
    public int p;
    public int q;
    public int w;
    public int u;
    public int v;

    public SelectionController(WebView webView, WebViewCore core) {
        this.webView = webView;
        this.core = core;
        this.a = webView;
        this.b = core;
    }

    /** Turns selection mode on or off. */
    public void a(boolean on) {
        if (on) {
            selectionMode = true;
            setShowing(true);
        } else {
            exitSelectionMode();
        }
    }

    /** Clears the selection. */
    public void a() {
        start.set(0, 0);
        end.set(0, 0);
        dirty = false;
    }

    /** Draws the caret in its colour. */
    public void a(android.graphics.Canvas canvas) {
        if (showing && caretVisible) {
            android.graphics.Paint paint = new android.graphics.Paint();
            paint.setColor(p != 0 ? p : 0xFF3363DE);
            canvas.drawRect(caretRect, paint);
        }
    }

    /** Draws the handles at the touch point inside the visible rect. */
    public void a(android.graphics.Canvas canvas, android.graphics.RectF visible, int x, int y) {
        if (showing) {
            android.graphics.Paint paint = new android.graphics.Paint();
            paint.setColor(q != 0 ? q : 0xFF3363DE);
            int radius = webView.getNavSlop() / 2;
            canvas.drawCircle(webView.contentToViewX(end.x), webView.contentToViewY(end.y), radius, paint);
        }
    }

    /** The selection of a text field changed: its ends follow. */
    public void a(TextFieldArgs args, boolean hasText) {
        start.set(args.start, 0);
        end.set(args.end, 0);
        if (!hasText) {
            exitSelectionMode();
        }
        dirty = true;
    }

    /** Whether the selection waits to be drawn again. */
    public boolean c() {
        return dirty;
    }

    /** A press at the view point (x, y) in selection mode. */
    public void c(int x, int y) {
        u = webView.viewToContentX(x + webView.getScrollX());
        v = webView.viewToContentY(y + webView.getScrollY());
    }

    public void d() {
        refresh();
    }

    /** A long press at (x, y): true when it lands on a handle. */
    public boolean d(int x, int y) {
        return hitTest(x, y);
    }

    public void e() {
        startBlinking();
    }

    /** A tap at (x, y): true when the selection takes it. */
    public boolean e(int x, int y) {
        return selectionMode && hitTest(x, y);
    }

    public void f() {
        stopBlinking();
    }

    public void h() {
        holdCaret = true;
    }

    public void i() {
        holdCaret = false;
    }

    public void j() {
        updateCaret();
    }

    /** The padding the handles need below the text. */
    public int k() {
        return webView.getNavSlop();
    }

    public boolean l() {
        return selectionMode;
    }

    public boolean m() {
        return showing;
    }

    public boolean n() {
        return caretVisible;
    }

    public boolean o() {
        return !holdCaret;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
        if (!showing) {
            stopBlinking();
        }
        webView.invalidate();
    }

    /** Starts selection mode with both handles at the view point (x, y). */
    public void showAt(int x, int y) {
        selectionMode = true;
        int cx = webView.viewToContentX(x + webView.getScrollX());
        int cy = webView.viewToContentY(y + webView.getScrollY());
        start.set(cx, cy);
        end.set(cx, cy);
        setShowing(true);
        dirty = true;
    }

    /** Moves the end handle to the view point (x, y); offset is where the finger holds it. */
    public void updateAt(int x, int y, PointF offset) {
        float dx = offset == null ? 0 : offset.x;
        float dy = offset == null ? 0 : offset.y;
        moveTo(Math.round(x - dx), Math.round(y - dy));
    }

    public void moveTo(int x, int y) {
        end.set(webView.viewToContentX(x + webView.getScrollX()), webView.viewToContentY(y + webView.getScrollY()));
        dirty = true;
        webView.invalidate();
    }

    /** Whether the view point (x, y) is on a handle. */
    public boolean hitTest(float x, float y) {
        if (!showing) {
            return false;
        }
        int slop = webView.getNavSlop();
        int cx = webView.contentToViewX(end.x) - webView.getScrollX();
        int cy = webView.contentToViewY(end.y) - webView.getScrollY();
        int sx = webView.contentToViewX(start.x) - webView.getScrollX();
        int sy = webView.contentToViewY(start.y) - webView.getScrollY();
        return (Math.abs(x - cx) <= slop && Math.abs(y - cy) <= slop) || (Math.abs(x - sx) <= slop && Math.abs(y - sy) <= slop);
    }

    /** The selected range as content coordinates: start x, start y, end x, end y. */
    public int[] getRange() {
        return new int[] {start.x, start.y, end.x, end.y};
    }

    /** Sends the range to the core to select there. */
    public void applyRange(int[] range) {
        if (range != null && range.length == 4 && core != null) {
            core.sendMessage(214, range[0], range[1]);
            core.sendMessage(215, range[2], range[3]);
        }
        dirty = false;
    }

    /** Moves the caret rect to the end handle. */
    public void updateCaret() {
        int x = webView.contentToViewX(end.x);
        int y = webView.contentToViewY(end.y);
        caretRect.set(x, y - webView.getNavSlop(), x + 2, y);
    }

    public void startBlinking() {
        if (!blinking) {
            blinking = true;
            caretVisible = true;
            webView.privateHandler.sendEmptyMessageDelayed(218, 500L);
        }
    }

    public void stopBlinking() {
        blinking = false;
        webView.privateHandler.removeMessages(218);
    }

    /** Draws the selection again after the page changed. */
    public void refresh() {
        dirty = true;
        updateCaret();
        webView.invalidate();
    }

    public void exitSelectionMode() {
        selectionMode = false;
        setShowing(false);
    }
}
