/*
 * Base for a screenshot drawing screen. The constructor builds a bottom toolbar that reports item
 * clicks back to this object. It lets the subclass fill the items through initToolbar and supply
 * the content through createContentView. It then stacks that content above the toolbar in a
 * RelativeLayout returned by getRootView. Subclasses work on image and orientation, report edits
 * through notifyChanged and can debounce clicks with isRapidClick.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.MelvaLor.cmcc.R;
import com.uc.widget.toolbar.ItemActionListener;
import com.uc.widget.toolbar.ToolbarContainer;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;

public abstract class BaseGraffitiView implements ItemActionListener {

    // 截图画板上保存的原始图片
    protected Bitmap image;

    // 截图图片的原始方向（旋转角度）
    protected int orientation = 0;

    // 上次操作时间
    private long lastClickTime = 0;

    /**
     * Outer layout, set once at the end of the constructor.
     */
    protected View rootView;

    // 上下文，构造器赋值
    protected Context context;
    
    // 用来通知触发对象的变化
    ChangeListener changeListener;

    public BaseGraffitiView(Context context) {
        this.context = context;

        // 构造器中的代码可被子类模板方法调用，请注意方法初始化的顺序
        ToolbarContainer bar = new ToolbarContainer(context);
        // Toolbar item clicks arrive at onItemClick, which subclasses override.
        bar.setListener(this);
        this.toolbar = bar;

        ToolbarItemList itemList = new ToolbarItemList();
        // toolbar is assigned above before this call, so initToolbar may use it; the items are
        // added before setItemGroup receives the list.
        this.initToolbar(itemList);
        this.toolbar.setItemGroup(itemList);
        this.contentView = createContentView();

        RelativeLayout outView = new RelativeLayout(this.context);
        int height = (int) context.getResources().getDimension(R.dimen.toolbar_height);
        RelativeLayout.LayoutParams toolbarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, height);
        toolbarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // TOOLBAR_VIEW_ID is a compile-time constant, so it is usable during construction; the
        // content view is placed ABOVE this id.
        this.toolbar.setId(TOOLBAR_VIEW_ID);
        outView.addView(this.toolbar, toolbarLayoutParams);
        RelativeLayout.LayoutParams contentViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        contentViewLayoutParams.addRule(RelativeLayout.ABOVE, TOOLBAR_VIEW_ID);
        outView.addView(this.contentView, contentViewLayoutParams);
        this.rootView = outView;
    }

    // 内容视图
    protected View contentView;
    
    // 初始化操作栏，在构造器中调用，此时子类的字段也许还未初始化
    protected abstract void initToolbar(ToolbarItemList itemGroup);
    
    protected abstract View createContentView();
    
    protected ToolbarContainer toolbar;
    
    // 设置原始图片
    abstract void setData(Object data);
    
    public final View getRootView() {
        return this.rootView;
    }

    public final Object getImage() {
        return this.image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
    
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
    
    /**
     * Does nothing while changeListener is null.
     */
    protected final void notifyChanged() {
        if (null != this.changeListener) {
            this.changeListener.onChanged(this);
        }
    }
    
    /**
     * Default ignores clicks; GraffitiPanel overrides it.
     */
    @Override
    public void onItemClick(ToolbarItem item) {
        
    }

    /**
     * Returns true when the previous call was at most 1000 ms ago, and always records the current
     * time, so rejected calls restart the window too: a click, then clicks 900 and 1800 ms later,
     * passes the first and rejects both later ones.
     */
    protected final boolean isRapidClick() {
        
        long currentTime = System.currentTimeMillis();
        boolean rapid = currentTime - lastClickTime <= 1000;
        lastClickTime = currentTime;
        return rapid;
        
    }
    
    private static final int TOOLBAR_VIEW_ID = 167251968;
    
}
