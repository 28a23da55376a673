/*
 * Frame that, while showCorners is set, draws two offset L-shaped outlines along its right and
 * bottom edges on top of its children. The line paint is created lazily and colored from the
 * theme. A theme change recolors it and redraws.
 */
package com.uc.browser.myvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public class VideoPosterContainor extends FrameLayout implements Observer {
    private Paint linePaint = null;
    public boolean showCorners = false;

    /**
     * Only this constructor colors the paint up front and registers for theme changes; the
     * attribute constructors leave the paint to be built on first draw.
     */
    public VideoPosterContainor(Context context) {
        super(context);
        refreshLinePaint();
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
    }

    public VideoPosterContainor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VideoPosterContainor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the outlines land on top of the poster.
        super.dispatchDraw(canvas);
        if (this.showCorners) {
            // drawLines reads each group of four floats as one segment (x0, y0, x1, y1).
            float viewWidth = (float) getWidth();
            float viewHeight = (float) getHeight();

            // Two offset right and bottom edges, so the poster looks like a stack
            canvas.drawLines(new float[]{viewWidth - 6.0f, 4.0f, 
                                         viewWidth - 6.0f, viewHeight - 6.0f},
                             getLinePaint());
            canvas.drawLines(new float[]{viewWidth - 6.0f, viewHeight - 6.0f,
                                         4.0f, viewHeight - 6.0f},
                             getLinePaint());

            // Outer L, 3 px in from the edges. For a 100 by 80 view, the inner L runs down x=94
            // from y=4 to 74 then left to x=4, and this one runs down x=97 from y=8 to 77 then
            // left to x=8.
            canvas.drawLines(new float[]{viewWidth - 3.0f, 8.0f, 
                                         viewWidth - 3.0f, viewHeight - 3.0f},
                             getLinePaint());
            canvas.drawLines(new float[]{viewWidth - 3.0f, viewHeight - 3.0f,
                                         8.0f, viewHeight - 3.0f},
                             getLinePaint());
        }
    }

    /**
     * Built once with a 2 px stroke; later theme changes only recolor it through refreshLinePaint.
     */
    private Paint getLinePaint() {
        if (this.linePaint == null) {
            this.linePaint = new Paint();
            this.linePaint.setStrokeWidth(2.0f);
            Paint linePaint = this.linePaint;
            ResourceManager.getInstance().getResources();
            linePaint.setColor(ResourceStrings.getColor("my_video_list_item_view_folder_line_color"));
        }
        return this.linePaint;
    }

    @Override
    public void notify(Message2 msg) {
        if (NotificationCenter.NOTIFY_THEME_CHANGED == msg.id) {
            refreshLinePaint();
        }
    }

    private void refreshLinePaint() {
        // getLinePaint colors only a newly built paint, so the color is set again here for an
        // existing one; invalidate then redraws the outlines.
        Paint paint = getLinePaint();
        ResourceManager.getInstance().getResources();
        paint.setColor(ResourceStrings.getColor("my_video_list_item_view_folder_line_color"));
        invalidate();
    }
}
