/*
 * Base for per-state helpers that give a download row its menu, button and progress drawables and
 * status title. Subclasses fill the two drawable fields, and the row reads them through the final
 * getters.
 */
package com.uc.browser.download;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class BaseDownloadOperator {

    protected Context context;
    protected DownloadTask taskInfo;
    protected Drawable progressDrawable;
    protected Drawable buttonDrawable;

    public BaseDownloadOperator(Context context, DownloadTask taskInfo) {
        this.context = context;
        this.taskInfo = taskInfo;
    }
    
    public abstract DownloadMenuItems getMenuItems();

    public void refresh() {
    }

    public final void setTaskInfo(DownloadTask taskInfo) {
    	this.taskInfo = taskInfo;
    }
    
    public final Drawable getProgressDrawable() {
        return progressDrawable;
    }
    
    public final Drawable getButtonDrawable() {
        return buttonDrawable;
    }

    /**
     * Empty by default, so a subclass that does not override it shows an empty status line.
     */
    protected String getTitle() {
        return "";
    }
}
