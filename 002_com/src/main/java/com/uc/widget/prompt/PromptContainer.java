package com.uc.widget.prompt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

/**
 * The strip of a window that shows its prompt banners, one under another, each under its id. A
 * banner added under an id already shown replaces that one.
 */
public class PromptContainer extends LinearLayout {
    public PromptContainer(Context context) {
        this(context, null);
    }

    public PromptContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addPrompt(Dialog2 prompt) {
        if (prompt == null) {
            return;
        }
        Dialog2 old = findPrompt(prompt.id);
        if (old != null) {
            removeView(old);
            old.container = null;
        }
        prompt.container = this;
        addView(prompt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Dialog2 findPrompt(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Dialog2 && ((Dialog2) child).id == id) {
                return (Dialog2) child;
            }
        }
        return null;
    }

    public boolean hasPrompt(int id) {
        return findPrompt(id) != null;
    }

    /**
     * Removes the banner of that id, fading it out when animated, and tells its listener whether
     * the user closed it.
     */
    public void dismiss(int id, boolean byUser, boolean animated) {
        Dialog2 prompt = findPrompt(id);
        if (prompt == null) {
            return;
        }
        if (animated) {
            AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
            fade.setDuration(200L);
            prompt.startAnimation(fade);
        }
        removeView(prompt);
        prompt.container = null;
        if (prompt.listener != null) {
            prompt.listener.onDismiss(id, byUser);
            prompt.listener.onClosed(id, byUser);
        }
    }

    public void close(int id, boolean byUser, boolean animated) {
        dismiss(id, byUser, animated);
    }

    public void close(int id, boolean byUser) {
        dismiss(id, byUser, false);
    }

    /** Removes every banner, as closed by the program. */
    public void dismiss() {
        while (getChildCount() > 0) {
            View child = getChildAt(getChildCount() - 1);
            if (child instanceof Dialog2) {
                dismiss(((Dialog2) child).id, false, false);
            } else {
                removeView(child);
            }
        }
    }

    public void setButtonState(int id, boolean enabled, boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Dialog2) {
                ((Dialog2) child).setButtonState(id, enabled, visible);
            }
        }
    }

    public void setChecked(int id, boolean checked) {
        Dialog2 prompt = findPrompt(id);
        if (prompt != null) {
            prompt.setChecked(checked);
        }
    }
}
