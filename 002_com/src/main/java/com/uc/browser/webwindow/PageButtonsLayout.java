/*
 * A vertical pair of page-up and page-down buttons that the user drags as one unit inside a given
 * rectangle. The constructor builds both buttons, gives them pressed and normal backgrounds from a
 * cached drawable atlas, and restores a dragged position per orientation from
 * WebWindowView.preferences into static fields shared by every instance. handleDrag moves the
 * layout and its RelativeLayout margins, then copies the margins into those statics and raises
 * needsSave. setPosition applies either the saved margins or the defaults. Click and long-click
 * listeners go to the two inner buttons.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.cmcc.R;
import com.uc.browser.IField;
import com.uc.framework.resources.CacheCleaner;
import com.uc.framework.resources.DrawableAtlas;
import com.uc.framework.resources.ResourceManager;

/**
 * 上下翻页按钮容器
 */
public final class PageButtonsLayout extends LinearLayout {

    /**
     * 列表上翻按钮
     */
    @IField("mBtnUp")
    private ImageButton upButton;

    /**
     * 列表下翻按钮
     */
    @IField("mBtnDown")
    private ImageButton downButton;

    /**
     * 拖动上下翻页按钮静态化偏移
     */
    static float savedHorizontalX = -1;

    /**
     * 拖动上下翻页按钮静态化偏移
     */
    static float savedHorizontalY = -1;

    /**
     * 拖动上下翻页按钮静态化偏移
     */
    static float savedVerticalX   = -1;

    /**
     * 拖动上下翻页按钮静态化偏移
     */
    static float savedVerticalY   = -1;

    /**
     * 标记偏移是否本地化
     */
    protected boolean            landscapeSaved;

    /**
     * 标记偏移是否本地化
     */
    protected boolean            portraitSaved;

    /**
     * 标记偏移是否本地化
     */
    static boolean             needsLoad = true;

    /**
     * 标记偏移是否本地化
     */
    static boolean             needsSave = false;

    /**
     * 上翻按钮的图片引用
     */
    private Drawable           upDrawable;

    /**
     * 下翻按钮的图片引用
     */
    private Drawable           downDrawable;

    /**
     * 上翻按钮和下翻按钮的容器_layout_params
     */
    RelativeLayout.LayoutParams layoutParams;

    /**
     * 上翻按钮和下翻按钮的容器_layout_params
     */
    RelativeLayout.LayoutParams savedLayoutParams;

    /**
     * 触摸命中检测用的区域
     */
    private Rect               bounds = new Rect();

    /**
     * Context对象
     */
    private Context            context;

    /**
     * 是否按下上下翻页按钮
     */
    boolean                  pressed;

    /**
     * 是否拖动'上下翻页按钮'开关
     */
    boolean                  moved;

    /**
     * X轴临时偏移因子
     */
    private float              deltaX;

    /**
     * Y轴临时偏移因子
     */
    private float              deltaY;

    /**
     * X轴最终偏移因子
     */
    private float              totalDeltaX;

    /**
     * Y轴最终偏移因子
     */
    private float              totalDeltaY;

    /**
     * X轴上次触摸位置
     */
    private float              lastX;

    /**
     * Y轴上次触摸位置
     */
    private float              lastY;

    /**
     * 构造函数
     *
     * @param context Context对象
     * @param layoutParams 上下翻页按钮LayoutParams
     */
    public PageButtonsLayout(Context context, RelativeLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        // The reference is kept, so margins written here and in handleDrag change the caller's
        // params object.
        this.layoutParams = layoutParams;
        // The copy is taken before any saved margins are applied, so it holds the caller's
        // original margins; nothing in this class changes it afterwards.
        this.savedLayoutParams = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) this.layoutParams);
        setOrientation(VERTICAL);
        upButton = new ImageButton(context);
        upButton.setId(R.dimen.page_up_btn_margin_bottom);
        downButton = new ImageButton(context);
        downButton.setId(R.dimen.page_down_btn_margin_up);
        // Must run after both buttons exist, because it sets their backgrounds.
        initDrawables();
        LinearLayout.LayoutParams upParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap between the buttons is the up button's bottom margin plus the down button's top
        // margin, both read from dimension resources.
        upParams.bottomMargin = (int) this.context.getResources().getDimension(
                R.dimen.page_up_btn_margin_bottom);
        addView(upButton, upParams);
        LinearLayout.LayoutParams downParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        downParams.topMargin = (int) this.context.getResources().getDimension(
                R.dimen.page_down_btn_margin_up);
        addView(downButton, downParams);
        // Any failure while reading or applying saved values is swallowed and the caller's margins
        // are kept. If it fails before needsLoad is cleared, the next instance retries the load.
        try {
            if (PageButtonsLayout.needsLoad) {
                // 存储的值以 -123 的倍数编码
                PageButtonsLayout.savedHorizontalX = (float) WebWindowView.preferences.getInt(WebWindowView.toPrefKey("PAGEBTN_H_X"), -1);
                // Only the -1 default for a missing key is kept as is. Other ints are divided by
                // -123, so -2460 becomes 20.0, and a stored 123 also becomes -1 and reads as no
                // value.
                if (PageButtonsLayout.savedHorizontalX != -1f) {
                    PageButtonsLayout.savedHorizontalX /= -123f;
                }
                PageButtonsLayout.savedHorizontalY = (float) WebWindowView.preferences.getInt(WebWindowView.toPrefKey("PAGEBTN_H_Y"), -1);
                if (PageButtonsLayout.savedHorizontalY != -1f) {
                    PageButtonsLayout.savedHorizontalY /= -123f;
                }
                PageButtonsLayout.savedVerticalX = (float) WebWindowView.preferences.getInt(WebWindowView.toPrefKey("PAGEBTN_V_X"), -1);
                if (PageButtonsLayout.savedVerticalX != -1f) {
                    PageButtonsLayout.savedVerticalX /= -123f;
                }
                PageButtonsLayout.savedVerticalY = (float) WebWindowView.preferences.getInt(WebWindowView.toPrefKey("PAGEBTN_V_Y"), -1);
                if (PageButtonsLayout.savedVerticalY != -1f) {
                    PageButtonsLayout.savedVerticalY /= -123f;
                }
                // Cleared only after all four keys are read, so the load runs once while the class
                // stays loaded unless it throws.
                PageButtonsLayout.needsLoad = false;
            }
            // Applies the saved pair for the current orientation and sets the matching flag, which
            // setPosition checks before storing defaults as the saved pair.
            int orientationType = com.uc.util.ui.ViewUtils.orientationType();
            if (orientationType == 2) {
                // Both coordinates must be present; otherwise the caller's margins stay.
                if (((int) PageButtonsLayout.savedHorizontalX != -1)
                        && ((int) PageButtonsLayout.savedHorizontalY != -1)) {
                    this.layoutParams.leftMargin = (int) PageButtonsLayout.savedHorizontalX;
                    this.layoutParams.topMargin = (int) PageButtonsLayout.savedHorizontalY;
                    this.landscapeSaved = true;
                }
            } else if (orientationType == 1) {
                if (((int) PageButtonsLayout.savedVerticalX != -1)
                        && ((int) PageButtonsLayout.savedVerticalY != -1)) {
                    this.layoutParams.leftMargin = (int) PageButtonsLayout.savedVerticalX;
                    this.layoutParams.topMargin = (int) PageButtonsLayout.savedVerticalY;
                    this.portraitSaved = true;
                }
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * 置位置
     *
     * @param defaultLeft 默认开启时的左Margin左边
     * @param defaultTop 默认开启时的顶Margin左边
     */
    public final void setPosition(int defaultLeft, int defaultTop) {
        // Uses the saved margins for the current orientation when both are present and the
        // defaults otherwise. If this instance's flag for that orientation is set and nothing is
        // saved, the defaults become the saved pair and needsSave is raised. For example, in
        // portrait with savedVerticalX -1, defaults (0, 300) and portraitSaved true, 0 and 300 are
        // stored and later calls use them instead of new defaults.
        int orientationType = com.uc.util.ui.ViewUtils.orientationType();
        if (orientationType == 2) {
            if (((int) PageButtonsLayout.savedHorizontalX != -1)
                    && ((int) PageButtonsLayout.savedHorizontalY != -1)) {
                this.layoutParams.leftMargin = (int) PageButtonsLayout.savedHorizontalX;
                this.layoutParams.topMargin = (int) PageButtonsLayout.savedHorizontalY;
            } else {
                this.layoutParams.leftMargin = defaultLeft;
                this.layoutParams.topMargin = defaultTop;
                if (this.landscapeSaved) {
                    PageButtonsLayout.savedHorizontalX = (float) this.layoutParams.leftMargin;
                    PageButtonsLayout.savedHorizontalY = (float) this.layoutParams.topMargin;
                    PageButtonsLayout.needsSave = true;
                }
            }
        } else if (orientationType == 1) {
            if (((int) PageButtonsLayout.savedVerticalX != -1)
                    && ((int) PageButtonsLayout.savedVerticalY != -1)) {
                this.layoutParams.leftMargin = (int) PageButtonsLayout.savedVerticalX;
                this.layoutParams.topMargin = (int) PageButtonsLayout.savedVerticalY;
            } else {
                this.layoutParams.leftMargin = defaultLeft;
                this.layoutParams.topMargin = defaultTop;
                if (this.portraitSaved) {
                    PageButtonsLayout.savedVerticalX = (float) this.layoutParams.leftMargin;
                    PageButtonsLayout.savedVerticalY = (float) this.layoutParams.topMargin;
                    PageButtonsLayout.needsSave = true;
                }
            }
        }
    }

    /**
     * 拖动事件处理
     *
     * @param motionEvent 手势动作
     * @param rect 容器bounds
     */
    public final void handleDrag(MotionEvent motionEvent, Rect rect) {
        // A null event or a hidden layout goes to the else branch, which clears both flags.
        if ((motionEvent != null) && (getVisibility() == View.VISIBLE)) {
            switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // The hit test uses the layout's frame in parent coordinates, so x and y must be
                // in the parent's space; the int cast truncates toward zero.
                bounds.set(getLeft(), getTop(), getRight(), getBottom());
                if (bounds.contains((int) x, (int) y)) {
                    // Every down that hits resets the accumulators, so each drag starts from zero.
                    deltaX = 0;
                    deltaY = 0;
                    totalDeltaX = 0;
                    totalDeltaY = 0;
                    lastX = x;
                    lastY = y;
                    pressed = true;
                } else {
                    pressed = false;
                }
                // Reset even on a miss.
                moved = false;
                break;
            // Ending a gesture only clears pressed; moved keeps its value until the next down.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                pressed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed) {
                    float x1 = motionEvent.getX();
                    float y1 = motionEvent.getY();
                    // Event coordinates are used here, and lastX/lastY are set to the finger
                    // position even when the move is clamped.
                    deltaX = x1 - lastX;
                    deltaY = y1 - lastY;
                    // Before the threshold is crossed, deltas accumulate; after that, each event
                    // applies only its own delta. Three moves of 6 pixels right give totals 6, 12
                    // and 18; at 18 the drag starts and the layout jumps all 18 pixels at once.
                    if (!moved) {
                        totalDeltaX += deltaX;
                        totalDeltaY += deltaY;
                    } else {
                        totalDeltaX = deltaX;
                        totalDeltaY = deltaY;
                    }
                    lastX = x1;
                    lastY = y1;
                    // The Euclidean length of the pending move. Once moved is true, small moves do
                    // not clear it; only the next down does.
                    float x2 = (float) Math.sqrt(totalDeltaX * totalDeltaX + totalDeltaY * totalDeltaY);
                    if (x2 > 15) {
                        moved = true;
                    }
                    if (moved) {
                        // Clamps only in the direction of travel, shortening the move so that edge
                        // meets the rectangle. With left 5, bound 0 and total -12, the total
                        // becomes -5.
                        if ((totalDeltaX < 0) && (getLeft() + totalDeltaX < rect.left)) {
                            totalDeltaX = rect.left - getLeft();
                        }
                        if ((totalDeltaX > 0) && (getRight() + totalDeltaX > rect.right)) {
                            totalDeltaX = rect.right - getRight();
                        }
                        if ((totalDeltaY < 0) && (getTop() + totalDeltaY < rect.top)) {
                            totalDeltaY = rect.top - getTop();
                        }
                        if ((totalDeltaY > 0) && (getBottom() + totalDeltaY > rect.bottom)) {
                            totalDeltaY = rect.bottom - getBottom();
                        }
                        // The offsets are truncated to ints, so the fractional part of each
                        // event's delta is lost.
                        offsetLeftAndRight((int) totalDeltaX);
                        offsetTopAndBottom((int) totalDeltaY);
                        int orientationType = com.uc.util.ui.ViewUtils.orientationType();
                        if (orientationType == 2) {
                            landscapeSaved = true;
                        } else if (orientationType == 1) {
                            portraitSaved = true;
                        }
                        if (this.layoutParams != null) {
                            // The margins follow the truncated offsets and are floored at 0, so a
                            // re-layout keeps the dragged spot.
                            this.layoutParams.topMargin += (int) totalDeltaY;
                            if (this.layoutParams.topMargin < 0) {
                                this.layoutParams.topMargin = 0;
                            }
                            this.layoutParams.leftMargin += (int) totalDeltaX;
                            if (this.layoutParams.leftMargin < 0) {
                                this.layoutParams.leftMargin = 0;
                            }
                            // The flag for this orientation was set just above, so the copy always
                            // happens for types 1 and 2; other types save nothing.
                            if ((orientationType == 2) && (landscapeSaved)) {
                                PageButtonsLayout.savedHorizontalX = (float) PageButtonsLayout.this.layoutParams.leftMargin;
                                PageButtonsLayout.savedHorizontalY = (float) PageButtonsLayout.this.layoutParams.topMargin;
                                PageButtonsLayout.needsSave = true;
                            } else if ((orientationType == 1) && (portraitSaved)) {
                                PageButtonsLayout.savedVerticalX = (float) PageButtonsLayout.this.layoutParams.leftMargin;
                                PageButtonsLayout.savedVerticalY = (float) PageButtonsLayout.this.layoutParams.topMargin;
                                PageButtonsLayout.needsSave = true;
                            }
                        }
                        // Invalidates the parent so the moved layout is redrawn.
                        ViewParent viewParent = getParent();
                        if ((viewParent != null) && (viewParent instanceof ViewGroup)) {
                            ((ViewGroup) viewParent).invalidate();
                        }
                    }
                }
                break;
            }
        } else {
            pressed = false;
            moved = false;
        }
    }

    /**
     * 初始化按钮上的Drawable对象
     */
    public final void initDrawables() {
        // Both buttons use one atlas file. If that atlas is not cached, loadDrawable returns null
        // and the button gets a null background.
        upDrawable = loadDrawable("window_1_patchdrawable.xml", "pageup_normal", "pageup_pressed");
        upButton.setBackgroundDrawable(upDrawable);
        downDrawable = loadDrawable("window_1_patchdrawable.xml", "pagedown_normal", "pagedown_pressed");
        downButton.setBackgroundDrawable(downDrawable);
    }

    /**
     * 加载Drawable
     *
     * @param xmlFileName xml文件名
     * @param normalState 正常状态的图片
     * @param pressedState 按下状态的图片
     * @return CacheCleaner对象
     */
    private static Drawable loadDrawable(String xmlFileName, String normalState, String pressedState) {
        // Looks up an atlas that is already loaded, by file name, in the resource cache; nothing
        // is loaded here, so a missing entry returns null.
        DrawableAtlas freqwordsPD = (DrawableAtlas) ResourceManager.getInstance()
                .getCache()
                .get(xmlFileName);
        if (freqwordsPD == null) {
            return null;
        }
        Drawable normalStateDrawable = freqwordsPD.getDrawable(normalState);
        Drawable pressedStateDrawable = freqwordsPD.getDrawable(pressedState);
        // Builds a two-state drawable: the pressed image for pressed-and-enabled, and the normal
        // image for the empty state set.
        CacheCleaner newDrawable = new CacheCleaner();
        newDrawable.addState(View.PRESSED_ENABLED_STATE_SET, pressedStateDrawable);
        newDrawable.addState(View.EMPTY_STATE_SET, normalStateDrawable);
        return newDrawable;
    }

    /**
     * 设置监听器
     *
     * @param listener 点击监听器
     */
    @Override
    public final void setOnClickListener(OnClickListener listener) {
        // The same listener goes to both inner buttons and not to the layout itself, so the
        // listener must check the view it receives to know which button was clicked.
        upButton.setOnClickListener(listener);
        downButton.setOnClickListener(listener);
    }

    /**
     * 设置长按监听器
     *
     * @param listener 长按监听器
     */
    @Override
    public final void setOnLongClickListener(OnLongClickListener listener) {
        // Long clicks are wired the same way: one listener on both buttons and none on the layout.
        upButton.setOnLongClickListener(listener);
        downButton.setOnLongClickListener(listener);
    }
}
