/*
 * Base panel for full-screen mask guides: a vertical LinearLayout filled with the mask background
 * colour is added to the inherited content layer. Builder-style setters return this so calls can
 * be chained, and apply centres the column and asks it to lay out again. While attached to a
 * window the panel listens for orientation changes and answers each one by calling
 * presenter.onEnter with the code given at construction.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

/**
 * 气泡类父类
 */
public class BubblePanel extends PluginBaseView implements Observer {
    /**
     * 根布局
     */
    protected LinearLayout content = null;
    LinearLayout.LayoutParams contentParams = null;
    /**
     * 上下文属性
     */
    private Context context;
    /**
     * 标识码
     */
    private int code;
    private View icon;
    
    public BubblePanel(int code, Context context, WindowListener listener) {
        super(context, listener);
        this.context = context;
        // code is handed to presenter.onEnter when NOTIFY_ORIENTATION_CHANGED arrives.
        this.code = code;
        
        content = new LinearLayout(this.context);
        content.setBackgroundColor(ResourceManager.getInstance().getStrings().getColor("mask_bg_color"));
        content.setOrientation(LinearLayout.VERTICAL);

        this.contentLayer.addView(content, getContentLayoutParams());
    }
    
    /**
     * 设置背景颜色
     */
    public final BubblePanel setColor(final int color) {
        // Replaces the mask colour set in the constructor.
        this.content.setBackgroundColor(color);
        return this;
    }
    
    /**
     * 设置图标的背景资源，空字符串时不做处理
     * @param content 资源名
     */
    public final BubblePanel setIcon(final String content) {

        // Only the exact empty string is skipped; null passes this check. The first accepted call
        // creates the icon and appends it after any content added so far. Later calls only change
        // its background, so it keeps that first position.
        if (!"".equals(content)) {
            if (icon == null) {
                icon = (new ImageView(this.context));
                addContent(this.icon, null);
            }
            final ResourceStrings strings = ResourceManager.getInstance().getStrings();
            this.icon.setBackgroundDrawable(strings.getDrawable(content));
        }

        return this;
    }
    
    /**
     * 向层次布局管理中添加内容
     * @param view
     * @param params 传 null ，默认为 LinearLayout.LayoutParams.WRAP_CONTENT，WRAP_CONTENT
     */
    protected final void addContent(final View view, final LinearLayout.LayoutParams params) {
        // A null view is ignored, and null params become wrap-content in both directions.
        if (view != null) {
            LinearLayout.LayoutParams p = params;
            if (p == null) {
                p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            content.addView(view, p);
        }
    }

    /**
     * 完成设置: the content is centred and laid out again with what was added to it.
     */
    public final BubblePanel apply() {
        // Centring comes before requestLayout so the next layout pass uses the new gravity.
        setCentered();
        content.requestLayout();
        return this;
    }

    protected final void initPanel() {
        apply();
    }

    /**
     * 使内容位于中心
     */
    public final BubblePanel setCentered() {
        content.setGravity(Gravity.CENTER);
        return this;
    }

    @Override
    public void notify(Message2 message) {
        // Other message types are ignored, as are orientation changes when there is no presenter.
        if (message.type == NotificationCenter.NOTIFY_ORIENTATION_CHANGED) {
            if (presenter != null) {
                presenter.onEnter(code);
            }
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        NotificationCenter.getInstance();
        // Subscribing on attach and unsubscribing on detach means notify only runs while the panel
        // is in a window.
        NotificationCenter.addListener(BubblePanel.this, NotificationCenter.NOTIFY_ORIENTATION_CHANGED);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        NotificationCenter.getInstance().removeListener(this, NotificationCenter.NOTIFY_ORIENTATION_CHANGED);
        super.onDetachedFromWindow();
    }
    
    @Override
    public void draw(Canvas canvas) {
        // Draw, measure and layout passes all set activeState to 1 before delegating.
        activeState = 1;
        super.draw(canvas);
    }
    
    @Override
    protected void dispatchDraw(final Canvas canvas) {
        activeState = 1;
        super.dispatchDraw(canvas);
    }
    
    /**
     * Unlike AnimatedPanel, key events still reach the children and the rest of normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Key dispatch sets activeState too, then passes the event on.
        activeState = 1;
        return super.dispatchKeyEvent(event);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        activeState = 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        activeState = 1;
        super.onLayout(changed, l, t, r, b);
    }
}
