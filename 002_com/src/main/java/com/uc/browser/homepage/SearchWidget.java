/*
 * A hand-drawn search bar with an input area on the left and a fixed-width button on the right,
 * each with a themed background and text. layoutContents computes both rectangles and the text
 * baselines on every size change. onDraw paints the backgrounds and texts, then a highlight over
 * the pressed area. onTouchEvent tracks the pressed area, reports it to the listener on release,
 * and starts a long-press timer for the input area. Moving past the touch slop, lifting the finger
 * or a cancel removes that timer; if it fires, LongPressRunnable clears the highlight and calls
 * onLongPress.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.MelvaLor.cmcc.R;
import com.uc.framework.NamedHandler;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ViewUtils;

/**
 * 特殊的界面元素“搜索窗口部件”,手动绘制实现
 */
public final class SearchWidget extends View {
    /**
     * Input rectangle in view coordinates, recomputed in layoutContents; it is both the hit region
     * and the highlight region for area 1.
     */
    private Rect inputBounds = new Rect();
    /**
     * Button rectangle, used the same way for area 2.
     */
    private Rect buttonBounds = new Rect();
    /**
     * 提示搜索的文字
     */
    private String hintText;
    /**
     * Start of the hint's baseline, set in layoutContents.
     */
    private float hintX;
    private float hintY;
    private Paint hintPaint = new Paint();
    private String buttonText;
    private float buttonTextX;
    private float buttonTextY;
    private Paint buttonPaint = new Paint();
    /**
     * Fills the pressed area over both background and text in onDraw.
     */
    private Paint selectedPaint = new Paint();
    /**
     * 图片资源:用于显示提示搜索那一块的背景
     */
    private Drawable inputBackground;
    /**
     * 图片资源:用于显示按钮的背景
     */
    private Drawable buttonBackground;
    /**
     * 按钮的宽度
     */
    private int buttonWidth;
    /**
     * 提示搜索文字与输入框左边缘的间隙
     */
    private int hintPaddingLeft;
    /**
     * Receives area and long presses; while it is null, touches only change the highlight.
     */
    SearchWidgetListener listener;
    /**
     * 当前按下的区域索引:0表示没有按下任何区域;1表示提示文字区域;2表示按钮区域
     */
    private int pressedArea = 0;
    /**
     * 按下DOWN的X坐标
     */
    private int downX;
    /**
     * 按下DOWN的Y坐标
     */
    private int downY;
    /**
     * DOWN与UP移动幅度的系统参考值
     */
    private int touchSlop;


    /**
     * Loads texts, sizes and widths from resources; the rectangles stay empty until onSizeChanged
     * runs layoutContents.
     */
    public SearchWidget(Context context) {
        super(context);
        
        ResourceManager.getInstance().getResourceStrings();
        hintText = ResourceStrings.getString(1768);
        buttonText = ResourceStrings.getString(1859);
        
        // 搜索条中“提示搜索”的绘制参数
        hintPaint.setTextSize(ResourceStrings.getDimension(R.dimen.homepage_search_widget_input_hint_text_size));
        // The hint is left aligned, so hintX is where it starts; the button text is centered, so
        // buttonTextX is the button's middle.
        hintPaint.setTextAlign(Paint.Align.LEFT);
        hintPaint.setAntiAlias(true);
        // “开始”按钮的绘制参数
        buttonPaint.setTextSize(ResourceStrings.getDimension(R.dimen.homepage_search_widget_button_text_size));
        buttonPaint.setTextAlign(Paint.Align.CENTER);
        buttonPaint.setAntiAlias(true);
        
        buttonWidth = (int)ResourceStrings.getDimension(R.dimen.homepage_search_widget_button_width);
        hintPaddingLeft = (int)ResourceStrings.getDimension(R.dimen.homepage_search_widget_input_hint_padding_left);
        
        applyTheme();
    }


    /**
     * 应用皮肤资源，设置背景图片、各区域文字颜色
     */
    final void applyTheme() {
        ResourceStrings res = ResourceManager.getInstance().getResourceStrings();
        // Tablets and other screens use different nine-patch sets. New drawables get their bounds
        // only in layoutContents.
        if (ViewUtils.isTabletScreen()) {
            inputBackground = res.getDrawable("homepage_search_widget_input_view_bg.fixed.9.png");
            buttonBackground = res.getDrawable("homepage_search_widget_button_bg.fixed.9.png");
        } else {
            inputBackground = res.getDrawable("homepage_search_widget_input_view_bg.fixed.480p.9.png");
            buttonBackground = res.getDrawable("homepage_search_widget_button_bg.fixed.480p.9.png");
        }
        
        hintPaint.setColor(ResourceStrings.getColor("homepage_search_widget_input_hint_color"));
        buttonPaint.setColor(ResourceStrings.getColor("homepage_search_widget_button_text_color"));
        selectedPaint.setColor(ResourceStrings.getColor("homepage_search_widget_selected_color"));
    }


    /**
     * 确定搜索栏各个组件的具体位置,用于确定文字的x,y坐标从而完成绘图,以及背景图片的绘制
     */
    final void layoutContents() {
        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        
        // The button takes buttonWidth from the right, inside the padding, and the input gets the
        // rest. Example: width 480, 10 px padding on each side and buttonWidth 100 give an input
        // of 10..370 and a button of 370..470.
        int inputRight = width - paddingRight - buttonWidth;
        inputBounds.set(paddingLeft, paddingTop, inputRight, height - paddingBottom);
        buttonBounds.set(inputRight, paddingTop, width - paddingRight, height - paddingBottom);
        
        if (inputBackground != null) {
            inputBackground.setBounds(inputBounds);
        }
        if (buttonBackground != null) {
            buttonBackground.setBounds(buttonBounds);
        }
        
        // hintText的x和y坐标
        hintX = inputBounds.left + hintPaddingLeft;
        Paint.FontMetrics fm = hintPaint.getFontMetrics();
        // Centers the text vertically: top is negative and bottom positive, so the baseline is the
        // box middle minus their mean. Example: box top 10, height 40, top -30 and bottom 8 give
        // 20 + 11 + 10 = 41.
        hintY = inputBounds.height() * 0.5f - (fm.top + fm.bottom) * 0.5f + inputBounds.top;
        
        // buttonText的x和y坐标
        buttonTextX = inputRight + buttonBounds.width() / 2;
        fm = buttonPaint.getFontMetrics();
        buttonTextY = buttonBounds.height() * 0.5f - (fm.top + fm.bottom) * 0.5f + buttonBounds.top;
    }


    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutContents();
    }


    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // 背景图片
        if (inputBackground != null) {
            inputBackground.draw(canvas);
        }
        if (buttonBackground != null) {
            buttonBackground.draw(canvas);
        }
        
        // 文字
        canvas.drawText(hintText, hintX, hintY, hintPaint);
        canvas.drawText(buttonText, buttonTextX, buttonTextY, buttonPaint);
        
        // 按下区域后的高亮背景
        switch (pressedArea) {
            case 1:
                canvas.drawRect(inputBounds, selectedPaint);
                break;
                
            case 2:
                canvas.drawRect(buttonBounds, selectedPaint);
                break;
                
            default:
                break;
        }
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录当前按下的坐标
                downX = x;
                downY = y;
                
                // 按下输入区域或按钮区域,给背景添加高亮效果
                if (inputBounds.contains(x, y)) {
                    // Only the input area starts the timer, with a delay of at least 700 ms even
                    // when the system long-press timeout is shorter.
                    setPressedArea(1);
                    // 检测是否“长按”效果事件
                    getLongPressHandler().postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout() < 700 ? 700 : ViewConfiguration.getLongPressTimeout());
                } else if (buttonBounds.contains(x, y)) {
                    setPressedArea(2);
                } else {
                    // A touch outside both areas clears the highlight but is still consumed.
                    setPressedArea(0);
                }
                break;
                
            case MotionEvent.ACTION_MOVE:
                int delX = Math.abs(x - downX);
                int delY = Math.abs(y - downY);
                // Straight-line distance from the down point; for example, a move of 6 and 8 px
                // gives 10.
                int delta = (int)Math.sqrt(Math.pow(delX, 2) + Math.pow(delY, 2));
                // The slop is read on the first move and raised to at least 10 px.
                if (touchSlop == 0) {
                    if (getContext() != null) {
                        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    }
                    if (touchSlop < 10) {
                        touchSlop = 10;
                    }
                }
                // Moving past the slop only cancels the long press; the highlight stays, and UP
                // still reports the area.
                if (delta > touchSlop) {
                    // 移动幅度大于系统参考值,则禁止产生“长按”事件
                    getLongPressHandler().removeCallbacks(longPressRunnable);
                }
                break;
                
            case MotionEvent.ACTION_UP:
                // 触笔离开表面
                int area = pressedArea;
                if (listener != null) {
                    listener.onAreaPressed(area);
                }
                //$FALL-THROUGH$
            case MotionEvent.ACTION_CANCEL:
            // UP falls through to here, so every ending path removes the timer and clears the
            // highlight.
            case MotionEvent.ACTION_OUTSIDE:
                // 禁止检测“长按”事件
                getLongPressHandler().removeCallbacks(longPressRunnable);
                // 去掉背景高亮效果
                setPressedArea(0);
                break;
                
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    // --------------------------- 以下基于"长按"检测而生成的一个Handler

    private Handler handler;

    /**
     * Main-looper handler made on first use. Caching it means the same handler both posts and
     * removes the runnable.
     */
    private Handler getLongPressHandler() {
        if (handler == null) {
            handler = new NamedHandler(getClass().getName() + "222", Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * A single runnable, so removeCallbacks cancels exactly what DOWN posted.
     */
    private Runnable longPressRunnable = new LongPressRunnable(this);

    // --------------------------- end

    /**
     * 设置当前按下的区域索引,重绘背景
     * @param pressedArea 0表示没有按下任何区域;1表示提示文字区域;2表示按钮区域
     */
    final void setPressedArea(int pressedArea) {
        // Invalidates the old area, then the new one, so only those rectangles redraw; passing the
        // current value does nothing.
        if (this.pressedArea != pressedArea) {
            switch (this.pressedArea) {
                case 1:
                    invalidate(inputBounds);
                    break;
                    
                case 2:
                    invalidate(buttonBounds);
                    break;
                    
                default:
                    break;
            }
            
            this.pressedArea = pressedArea;
            
            switch (this.pressedArea) {
                case 1:
                    invalidate(inputBounds);
                    break;
                    
                case 2:
                    invalidate(buttonBounds);
                    break;
                    
                default:
                    break;
            }
        }
    }
}
