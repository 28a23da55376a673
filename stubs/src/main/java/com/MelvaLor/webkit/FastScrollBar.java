package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the native web engine's fast scroll bar (the libWebCore_UC renderer is not rebuilt
 * here): a thumb at the right edge that shows after a fast fling and can be dragged to scroll the
 * page. The web view handles its touches and reads its state under the engine's short names:
 * i the state (0 hidden, 2 shown, 3 dragged), a and b the thumb's height and width, c and e its
 * left and top, d the page position it stands for and f that less the top, g whether a drag
 * scrolls, h the task that hides it after j milliseconds on handler k, l the view it scrolls.
 */
public class FastScrollBar {
    /** The fling speed, as a share of the fastest, that brings the bar up. */
    private static final float SHOW_SPEED_SHARE = 0.5f;

    public int i;
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public boolean g = true;
    public final long j = 1500L;
    public final Handler k = new Handler(Looper.getMainLooper());
    public final WebViewEx l;
    public final Runnable h = new Runnable() {
        @Override
        public void run() {
            a(0);
        }
    };
    private Drawable thumb;
    private final Paint paint = new Paint();

    public FastScrollBar(Context context, WebViewEx view) {
        this.l = view;
        float density = context.getResources().getDisplayMetrics().density;
        this.a = Math.round(48 * density);
        this.b = Math.round(24 * density);
        paint.setColor(0x99666666);
    }

    /** Whether a fling at velocity, of the fastest maxVelocity at this scale, brings the bar up. */
    public static boolean a(float velocity, float maxVelocity, float scale) {
        return maxVelocity > 0 && velocity >= maxVelocity * scale * SHOW_SPEED_SHARE;
    }

    public void a(Drawable drawable) {
        thumb = drawable;
    }

    public void a(int state) {
        i = state;
        if (state == 0) {
            k.removeCallbacks(h);
        }
        l.invalidate();
    }

    /** A fling at speed: the bar shows, and hides after j milliseconds. */
    public void a(float speed) {
        if (i != 3) {
            a(2);
            k.removeCallbacks(h);
            k.postDelayed(h, j);
        }
    }

    /** The page's scroll range the bar stands for. */
    public int a() {
        return l.al();
    }

    /** The page scrolled: the thumb follows, below top. */
    public void b(int top) {
        int track = Math.max(l.getHeight() - top - a, 1);
        int range = Math.max(a(), 1);
        e = top + (int) ((long) track * l.getScrollY() / range);
        c = l.getWidth() - b;
    }

    public void a(Canvas canvas) {
        if (i == 0) {
            return;
        }
        int left = c + l.getScrollX();
        int top = e + l.getScrollY();
        if (thumb != null) {
            thumb.setBounds(left, top, left + b, top + a);
            thumb.draw(canvas);
        } else {
            canvas.drawRect(left, top, left + b, top + a, paint);
        }
    }
}
