/*
 * Holds a placeholder view, made on first request, and an optional LauncherView content. The
 * content methods pass layout, touch, refresh and size calls on to the content. Each of them
 * checks content for null first and then does nothing or returns null, 0 or false. Callers can
 * therefore use the wrapper before any content is set. attachContent moves the content under a
 * given parent, and getPlaceholder picks its background color from the theme type.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.uc.browser.launcher.view.LauncherView;
import com.uc.framework.resources.ResourceManager;

public class HomepageWrapper {
    private Context context;
    public LauncherView content;
    public View placeholder;


    public HomepageWrapper(Context context) {
        this.context = context;
    }


    public final View getPlaceholder() {
        // The view is cached, so the theme type is read only on the first call and later calls
        // return the same view.
        if (placeholder == null) {
            placeholder = new View(context);
            // 主题类型为1时使用黑色背景
            if (ResourceManager.getInstance().getResourceStrings().getThemeType() == 1) {
                placeholder.setBackgroundColor(Color.BLACK);
            } else {
                placeholder.setBackgroundColor(Color.WHITE);
            }
        }
        return placeholder;
    }


    /**
     * Applies the visibility first, then reparents only when the parent differs. The content is
     * removed from its old parent before being added, since a view may have only one parent and
     * addView throws otherwise.
     */
    public final void attachContent(int visiability, ViewGroup parent) {
        if (content != null) {
            content.setVisibility(visiability);
            ViewGroup oldParent = (ViewGroup)content.getParent();
            assert parent != null;
            if (oldParent != parent) {
                if (oldParent != null) {
                    oldParent.removeView(content);
                }
                parent.addView(content);
            }
        }
    }


    public final ViewParent getContentParent() {
        return content != null ? content.getParent() : null;
    }


    public final void refresh() {
        if (content != null) {
            content.panel.refresh();
        }
    }


    public final boolean dispatchTouch(MotionEvent event) {
        return content != null && content.dispatchTouchEvent(event);
    }


    public final void setContentLayoutParams(ViewGroup.LayoutParams lp) {
        if (content != null) {
            content.setLayoutParams(lp);
        }
    }


    public final int getContentWidth() {
        return content != null ? content.getWidth() : 0;
    }


    public final int getContentHeight() {
        return content != null ? content.getHeight() : 0;
    }


    /**
     * Offset of the content's panel, or 0 when no content is set.
     */
    public final int getContentOffset() {
        return content != null ? content.panel.getOffset() : 0;
    }
}
