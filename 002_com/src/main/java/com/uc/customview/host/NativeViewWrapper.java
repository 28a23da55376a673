package com.uc.customview.host;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.customview.BaseView;
import com.uc.customview.ContainerView;
import com.uc.customview.widget.TextButton;

/**
 * Turns an inflated Android layout into light views: every view of it that has an id becomes a
 * TextButton (carrying a text view's text and an image view's picture as its background) that is
 * found by the same id. The layout is only a template: it is measured and laid out at this view's
 * size, and the light views take the places it gives.
 */
public class NativeViewWrapper extends ContainerView {
    protected final View nativeView;
    private final java.util.ArrayList<View> sources = new java.util.ArrayList<View>();

    public NativeViewWrapper(View nativeView) {
        this.nativeView = nativeView;
        collect(nativeView);
    }

    private void collect(View view) {
        if (view == null) {
            return;
        }
        if (view.getId() != View.NO_ID && view != nativeView) {
            TextButton mirror = new TextButton();
            mirror.id = view.getId();
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                mirror.setText(text == null ? "" : text.toString());
            }
            if (view instanceof ImageView) {
                Drawable image = ((ImageView) view).getDrawable();
                if (image != null) {
                    mirror.setBackgroundDrawable(image);
                }
            }
            addChild(mirror);
            sources.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }

    public View getNativeView() {
        return nativeView;
    }

    @Override
    public boolean onMeasure(int widthSpec, int heightSpec) {
        nativeView.measure(widthSpec, heightSpec);
        setSize(nativeView.getMeasuredWidth(), nativeView.getMeasuredHeight());
        return true;
    }

    @Override
    public void onLayout() {
        nativeView.layout(0, 0, mWidth, mHeight);
        for (int i = 0; i < sources.size(); i++) {
            View source = sources.get(i);
            BaseView mirror = children.get(i);
            int left = 0;
            int top = 0;
            for (View v = source; v != null && v != nativeView; v = (View) v.getParent()) {
                left += v.getLeft();
                top += v.getTop();
                if (!(v.getParent() instanceof View)) {
                    break;
                }
            }
            mirror.setPosition(left, top);
            mirror.setSize(source.getWidth(), source.getHeight());
            mirror.visible = source.getVisibility() == View.VISIBLE;
            mirror.onLayout();
        }
    }
}
