/*
 * A ScrollView that, once its window stops being visible, reaches the platform's private scroller
 * field by reflection and aborts whatever scroll animation it is running, so the content does not
 * keep moving while hidden.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.widget.ScrollView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public final class AbortableScrollView extends ScrollView {
    public AbortableScrollView(Context context) {
        super(context);
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Visibility 0 is View.VISIBLE, so this runs for both INVISIBLE and GONE. If any
        // reflection step throws, the catch blocks swallow it and the scroller is left alone.
        if (visibility != 0)
            try {
                // Stop any running fling once the window is no longer visible
                Field scrollerField = ScrollView.class.getDeclaredField("mScroller");
                scrollerField.setAccessible(true);
                Object scroller = scrollerField.get(this);
                scroller.getClass().getDeclaredMethod("abortAnimation", new Class[0]).invoke(scroller, new String[0]);
                return;
            } catch (SecurityException e) {
            } catch (NoSuchFieldException e) {
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (NoSuchMethodException e) {
            } catch (InvocationTargetException e) {
            }
    }
}
