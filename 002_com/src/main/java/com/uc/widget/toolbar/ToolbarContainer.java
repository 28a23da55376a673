/*
 * Hosts the items of a ToolbarItemList as child views, passes their clicks to an
 * ItemActionListener, and shows or hides itself, with or without animation. setItemGroup makes
 * this container the list's click listener and calls rebuildItems. rebuildItems recreates the
 * children only when the list is new or dirty, then reloads the background and item resources; a
 * theme change repeats that reload. While not interactive, which includes bitmap mode, touches are
 * consumed without reaching the children, and in bitmap mode draw paints only the cached bitmap.
 * Layout requests can be held back with layoutSuspended and applied later through applyLayout.
 */
package com.uc.widget.toolbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.uc.browser.skinmgmt.ShadowPainter;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

import java.util.List;

/**
 * 工具菜单容器。
 */
public final class ToolbarContainer extends LinearLayout 
    implements View.OnClickListener, View.OnLongClickListener, AnimationListener, Observer
{
    /** 工具子项列表 */
    protected ToolbarItemList itemGroup;

    /** 容器显示/隐藏动画 */
    protected Animation showAnimation = null;
    /**
     * Loaded on the first animated hide and reused after that; showAnimation is handled the same
     * way.
     */
    protected Animation hideAnimation = null;
    
    /** 事件监听器 */
    protected ItemActionListener listener;

    /** 使用的背景图片 */
    protected String skinFile;

    /**
     * draw reuses this rect for the shadow bounds, so no Rect is allocated per frame.
     */
    private Rect drawingRect = new Rect();

    /** 是否可交互 */
    private boolean interactive = true;

    /**
     * 是否是用Bitmap模式，如果是用Bitmap模式，则不会显示视图子项，只显示原先缓存的Bitmap。
     */

    public Bitmap cachedBitmap = null;
    public Rect bitmapRect = null;
    /**
     * Besides switching drawing, this flag makes isInteractive false and makes rebuildItems do
     * nothing while it is set.
     */
    public boolean bitmapMode = false;
    /**
     * May stay null; Canvas.drawBitmap accepts a null paint.
     */
    public Paint paint;
    
    /** 是否显示阴影 */
    protected boolean showShadow;
    
    /**
     * 构造一个工具容器。
     * 
     * @param context Context对象
     */
    public ToolbarContainer(Context context)
    {
    	// No shadow by default.
    	this(context, false);
    }

    public ToolbarContainer(Context context, boolean isAutoDefaultShadow)
    {
    	// Supplies the default skin name, which refreshBackground loads as the background.
    	this(context, isAutoDefaultShadow, "toolbar_bg.fixed.9.png");
    }
    
    public ToolbarContainer(Context context, boolean showShadow, String skinFileName) 
    {
        super(context);
        // Registered at construction. NOTIFY_THEME_CHANGED reloads the background and the item resources.
        NotificationCenter.getInstance().addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
        this.skinFile = skinFileName;
        this.showShadow = showShadow;
        
        // A ViewGroup skips its own onDraw by default; clearing the flag lets the container draw
        // itself even when it has no background.
        setWillNotDraw(false);
        // Long presses on the container go to onLongClick, which reports them to the listener.
        setOnLongClickListener(this);
    }
    
    public final void setItemBackground(Drawable drawable)
    {
        setBackgroundDrawable(drawable);
        // Clearing skinFile stops refreshBackground from replacing this drawable on later rebuilds
        // or theme changes.
        skinFile = null;
    }
    
    private void refreshBackground()
    {
        // With no skin name the current background is kept, but the items are still refreshed and
        // the view is redrawn.
        if (skinFile != null)
        {
            ResourceManager rm = ResourceManager.getInstance();
            if (rm != null)
            {
                ResourceStrings rs = rm.getResources();
                if (rs != null)
                {
                    setBackgroundDrawable(rs.getDrawable(skinFile));
                }
            }
        }
        
        if (itemGroup != null)
        {
            itemGroup.refreshItems();
        }
        
        invalidate();
    }

    public final boolean dispatchTouchEvent(MotionEvent ev) 
    {
    	boolean ret;
    	
        // Returning true consumes the event, so neither the children nor the container's own touch
        // handling sees it.
        if (!isInteractive())
        {
            ret = true;
        }else{
            // When itemGroup is set, highlights are cleared on every event before dispatch.
            if (itemGroup != null) {
                List<ToolbarItem> items = itemGroup.getItems();
                for (ToolbarItem item : items) {
                    item.setHighlight(false);
                }
            }

            ret = super.dispatchTouchEvent(ev);
        }

        return ret;
    }
    
    public final void draw(Canvas canvas)
    {
        // In bitmap mode the shadow, background and children are all skipped; the null source rect
        // means the whole bitmap is used.
        if (bitmapMode && ( cachedBitmap != null))
        {        
            canvas.drawBitmap(cachedBitmap, null, bitmapRect, paint);            
        }
        else
        {
            // The shadow is painted before super.draw, so the background and children cover it.
            if ((getVisibility() == VISIBLE) && showShadow)
            {
                if (ShadowPainter.isEnabled())
                {

                    getDrawingRect(drawingRect);
                    int shadowFlags = 2;
                    ShadowPainter.drawShadow(canvas, drawingRect, shadowFlags);
                }
            }
            super.draw(canvas);
        }

    }

    protected final void dispatchDraw(Canvas canvas) 
    {
            super.dispatchDraw(canvas);        
    }

    /**
     * 设置交互性，当非交互性模式下，就成为一个普通的容器。
     *
     * @param interactive true，交互性模式
     */
    public final void setInteractive(boolean interactive)
    {
        if (interactive != this.interactive)
        {
            this.interactive = interactive;
        }
    }

    /** While the window's done button slides the toolbar takes no touches; false gives them back. */
    public final void setAnimating(boolean animating)
    {
        setInteractive(!animating);
    }

    /**
     * 是否处于交互模式。
     *
     * @return true 是，否则不是
     */
    public final boolean isInteractive()
    {
        // bitmapMode overrides the interactive flag: the container is non-interactive in bitmap
        // mode whatever setInteractive was given.
        return interactive && !bitmapMode;
    }
    
    /**
     * 重新安置当前的子项。
     * 如果没有设置子项列表，则不做任何动作。
     * @param refresh 是否要刷新
     */
    public final void rebuildItems(boolean refresh)
    {
        // Does nothing with no list or in bitmap mode, not even the background refresh.
        if (itemGroup != null && !bitmapMode)
        {
            boolean needLayout = refresh; 
            if (itemGroup != null)
            {          
                // A dirty list, meaning items were added or cleared, forces a rebuild even when
                // refresh is false.
                needLayout = itemGroup.isDirty() || needLayout;
            }
            
            if (needLayout)
            {
                // Every child is removed and added again in list order; an empty list leaves the
                // container with no children.
                removeAllViews();
                
                if (itemGroup != null)
                {
                    List<ToolbarItem> items = itemGroup.getItems();
                    // One item: two empty spacer views, then the item, all with weight 1, so the
                    // item fills the right third (e.g. 300 px wide puts it at 200..300).
                    if (items.size() == 1)
                    {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                        params.weight = 1.0f;
                        
                        View view;                      
                        view = new View(mContext);
                        addView(view, params);
                        view = new View(mContext);
                        addView(view, params);
                        
                        view = items.get(0);
                        addView(view, params);
                    }
                    else if (items.size() == 2)
                    {
                        // Two items: a spacer between them splits the width into thirds, with the
                        // items in the outer thirds.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                        params.weight = 1.0f;
                        
                        View view;
                        view = items.get(0);
                        addView(view, params);
                        
                        view = new View(mContext);
                        addView(view, params);
                        
                        view = items.get(1);
                        addView(view, params);
                    }
                    else  if (items.size() > 2)
                    {
                        // More than two: each item's width is chosen in this order: fixedWidth if
                        // positive, then wrap content, then its own weight if nonzero, else weight
                        // 1.
                        for (ToolbarItem view : items)
                        {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                            
                            if (view.fixedWidth > 0)
                            {
                                params.width = view.fixedWidth;
                            }
                            else if (view.isWrapContent())
                            {
                                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                            }
                            else if (view.weight != 0)
                            {
                                params.weight = view.weight;
                            }
                            else
                            {
                                params.weight = 1.0f;
                            }
                            addView(view, params);
                        } 
                    }
                    // Clearing the flag means the next call without refresh skips the rebuild
                    // until the list changes again.
                    itemGroup.clearDirty();                    
                }
            }
            
            // Runs whether or not the children were rebuilt, so icons and background always match
            // the current theme.
            refreshBackground();
        }
    }

    /**
     * 获取当前的子项组。
     *
     * @return 列表
     */
    public final ToolbarItemList getItemGroup() 
    {
        return itemGroup;
    }

    /**
     * 设置子项列表。
     *
     * @param items 子项列表
     */
    public final void setItemGroup(ToolbarItemList items) 
    {
        // A rebuild is forced only for a different list object; the same list rebuilds only if
        // dirty. Passing null keeps the current children in place.
        boolean refresh = (itemGroup != items);
        itemGroup = items;

        if (itemGroup != null)
        {
            // Also sets this container as the click listener on items already in the list.
            itemGroup.setClickListener(this);
            
            rebuildItems(refresh);
        }
    }

    /**
     * 设置事件监听器。
     *
     * @param listener 事件监听器
     */
    public final void setListener(ItemActionListener listener) 
    {
        this.listener = listener;
    }

    /**
     * 获取事件监听器。
     *
     * @return 事件监听器
     */
    public final ItemActionListener getListener() 
    {
        return listener;
    }
    
    /**
     * 显示容器内容。
     * 
     *@param animated 是否使用动画
     */
    public final void showPopup(boolean animated)
    {
        if (listener != null)
        {
            ItemActionListener ial = listener;
        }
        if (animated)
        {
            // fillAfter holds the final frame until onAnimationEnd clears the animation; the
            // listener lets onAnimationStart make the view visible.
            if (showAnimation == null)
            {
                showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.toolbar_popup);
                showAnimation.setFillAfter(true);                
                showAnimation.setAnimationListener(this);
            }
            startAnimation(showAnimation);
        }
        else
        {
            // Cancels any running animation, so a pending onAnimationEnd cannot override the
            // visibility set next.
            clearAnimation();
            setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏容器内容。
     */
    public final void hidePopup(boolean animated)
    {
        if (listener != null)
        {
            ItemActionListener ial = listener;
        }
        if (animated)
        {
            if (hideAnimation == null)
            {
                // The popdown animation leaves the view on screen; onAnimationEnd makes it
                // INVISIBLE, which keeps its layout space.
                hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.toolbar_popdown);
                hideAnimation.setFillAfter(true);
                hideAnimation.setAnimationListener(this);
            }
            startAnimation(hideAnimation);
        }
        else
        {
            clearAnimation();
            setVisibility(INVISIBLE);
        }
    }
    
    /**
     * 是否显示了容器。
     * 
     * @return true，显示
     */
    public final boolean isPopupShown()
    {
        boolean shown = false;
        // While an animation is attached, the result follows which animation it is, so a hide
        // still playing already counts as hidden. Once onAnimationEnd clears it, visibility
        // decides.
        if (getAnimation() != null)
        {
            shown = (getAnimation() == showAnimation);
        }
        else
        {
            shown = (getVisibility() == VISIBLE);
        }
        return shown;
    }

    /**
     * 通知基类，子控件的点击事件。
     * @param view 控件
     */
    public final void onClick(View view)
    {
        if (listener != null)
        {
            // The cast assumes the clicked view is a ToolbarItem; ToolbarItemList sets this
            // listener only on its items.
            ToolbarItem item = (ToolbarItem) view;

            listener.onItemClick(item);
        }
    }

    @Override
    public final boolean onLongClick(View v)
    {
        if (listener != null)
        {
            listener.onItemLongClick();
        }

        // Always returns true, so the long press is consumed even when no listener is set.
        return true;
    }
    
    public final void notify(Message2 msg)
    {
        int msgId = msg.id;
        if (msgId == NotificationCenter.NOTIFY_THEME_CHANGED)
        {
            refreshBackground();
        }
    }
    
    public final void onAnimationStart(Animation animation)
    {
        if ((animation != null) && (animation == showAnimation))
        {
            // Made visible at the start so the show animation can be seen.
            setVisibility(VISIBLE);
        }
    }

    public final void onAnimationEnd(Animation animation)
    {
        if ((animation != null) && (animation == hideAnimation))
        {
            setVisibility(INVISIBLE);
        }
        // Clears the animation after either animation ends, including the fill-after frame, so
        // getAnimation returns null afterwards.
        clearAnimation();
    }
    
    public final void onAnimationRepeat(Animation animation)
    {
    }
    
    /**
     * While true, requestLayout calls from this container and its children stop here. applyLayout
     * or forceMeasureLayout lays it out again afterwards.
     */
    public boolean layoutSuspended = false;
    public final void requestLayout()
    {
        if (!layoutSuspended)
        {
            super.requestLayout();
        }
    }
    
    /**
    * 强制测量布局元素。
    * 
    * @param view 待测试视图
    */
    /** Lays the toolbar out again after its layout was suspended; see forceMeasureLayout. */
    public static void applyLayout(ToolbarContainer toolbar)
    {
        forceMeasureLayout(toolbar);
    }

    public static void forceMeasureLayout(View view) 
    {
    	if (view != null)
    	{
    		int width, height;
    		
            // forceLayout makes measure run even if the specs match the last pass. The view is
            // then measured at exactly its current size (e.g. 480x96) and laid out at its current
            // bounds. This lays out the children again without requestLayout, so it works while
            // layout is suspended.
            view.forceLayout();
            
            width = view.getWidth();
            height = view.getHeight();
            width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            
            //测量或布局时可能抛出异常，此处忽略
            try
            {
            	view.measure(width, height);
                view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());	
            }
            catch (Exception e)
            {
			}
    	}
    }
}
