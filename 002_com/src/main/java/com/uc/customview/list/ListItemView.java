package com.uc.customview.list;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.uc.customview.ContainerView;

/**
 * A list row: numbered left-icon slots (slot 0 at the left, then slot 1, such as a checkbox and the
 * folder icon), a title over a second line (the url or description), and numbered right-icon
 * slots (slot 0 at the right edge, each further slot left of the one before). Each slot holds its
 * drawables by state: normal, pressed, selected. Touches are "actions": action 0 is the row itself
 * and action 1 + n the right slot n; a press starts one, a release over it performs it and every
 * release finishes it. Sizes, margins and colours are public for the list to set.
 */
public class ListItemView extends ContainerView {
    public String title = "";
    public String url = "";
    /** Text colours by state: normal, pressed, selected, disabled; 0 keeps the default. */
    public final int[] titleColors = new int[4];
    public final int[] descColors = new int[4];
    public final int[] textColors = new int[4];
    public int titleTextSize = 18;
    public int titleSize;
    public int descTextSize = 14;
    public int descSize;
    public int iconMarginLeft;
    public int iconMarginRight;
    public int iconLeftMargin;
    public int textLeftMargin;
    public int leftIconMarginLeft;
    public int leftIconMarginRight;
    public int leftIconWidth;
    public int rightIconMarginLeft;
    public String deviceTypeName;
    /** The left slots' drawables by state (normal, pressed, selected) and their sizes. */
    protected final Drawable[][] icons = new Drawable[2][];
    protected final int[] iconWidths = new int[2];
    protected final int[] iconHeights = new int[2];
    /** The least width of right slot 0. */
    protected int rightIconWidth;
    protected final Drawable[][] rightIcons = new Drawable[3][];
    protected final Rect[] rightRects = {new Rect(), new Rect(), new Rect()};
    protected Drawable badge;
    protected int badgeState;
    protected boolean fadeBackground;
    protected int itemTag;
    protected int activeAction = -1;
    protected final Rect leftRect = new Rect();
    protected final Rect rightRect = new Rect();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public ListItemView() {
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        callInvalidate();
    }

    public void setLabel(String label) {
        setTitle(label);
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
        callInvalidate();
    }

    /** The second line. */
    public void setText(String text) {
        setUrl(text);
    }

    public void setIcon(Drawable icon) {
        setIcon(icon, 0);
    }

    public void setIcon(Drawable icon, int slot) {
        setIconStates(icon == null ? null : new Drawable[] {icon}, slot);
    }

    public void setLeftIcon(Drawable icon) {
        setIcon(icon);
    }

    /** The size of the button in right slot 0 (the row's button). */
    public void setIconSize(int width, int height) {
        rightIconWidth = width;
        updateRightRect();
    }

    public void setIconSize(int slot, int width, int height) {
        iconWidths[slot] = width;
        iconHeights[slot] = height;
        callInvalidate();
    }

    public void setIconBounds(int slot, int width, int height) {
        setIconSize(slot, width, height);
    }

    /** The left slot's icons for the normal, pressed and selected states. */
    public void setIconStates(Drawable[] states, int slot) {
        icons[slot] = states;
        callInvalidate();
    }

    public void setButton(Drawable button, int slot) {
        setRightIcon(button, slot);
    }

    public void setButtonStates(Drawable[] buttons, int slot) {
        setRightIcons(buttons, slot);
    }

    public void setRightIcon(Drawable icon, int slot) {
        setRightIcons(icon == null ? null : new Drawable[] {icon}, slot);
    }

    /** The right slot's drawables by state; null empties the slot. */
    public void setRightIcons(Drawable[] icons, int slot) {
        rightIcons[slot] = icons;
        updateRightRect();
        callInvalidate();
    }

    /** A badge drawn over the icon's corner in the given state. */
    public void setBadge(Drawable badge, int state) {
        this.badge = badge;
        badgeState = state;
        callInvalidate();
    }

    /** The background fades in on press and out on release. */
    public void enableFadeBackground() {
        fadeBackground = true;
    }

    public int getItemTag() {
        return itemTag;
    }

    public void setItemTag(int tag) {
        itemTag = tag;
    }

    public boolean isCheckable() {
        return false;
    }

    /** Back to an unused row, for reuse from a pool. */
    public void reset() {
        title = "";
        url = "";
        icons[0] = null;
        icons[1] = null;
        badge = null;
        state = STATE_NORMAL;
        activeAction = -1;
        pressed = false;
    }

    public Rect getLeftRect() {
        return leftRect;
    }

    public Rect getRightRect() {
        return rightRect;
    }

    public void updateLeftRect() {
        leftRect.set(0, 0, Math.max(0, mWidth - rightRect.width()), mHeight);
    }

    public void updateRightRect() {
        int right = mWidth;
        int left = mWidth - paddingRight;
        for (int slot = 0; slot < rightIcons.length; slot++) {
            int width = 0;
            for (int i = 0; rightIcons[slot] != null && i < rightIcons[slot].length; i++) {
                width = Math.max(width, sizeOf(rightIcons[slot][i], true));
            }
            if (slot == 0 && rightIcons[0] != null) {
                width = Math.max(width, rightIconWidth);
            }
            if (width > 0) {
                width += slot == 0 ? 0 : rightIconMarginLeft;
            }
            rightRects[slot].set(left - width, 0, right, mHeight);
            left -= width;
            right = left;
        }
        rightRect.set(left, 0, mWidth, mHeight);
    }

    /** A drawable's width or height: its own size, else the bounds it was given. */
    private static int sizeOf(Drawable drawable, boolean width) {
        if (drawable == null) {
            return 0;
        }
        int size = width ? drawable.getIntrinsicWidth() : drawable.getIntrinsicHeight();
        return size > 0 ? size : (width ? drawable.getBounds().width() : drawable.getBounds().height());
    }

    /** The right slot (0..2) that x falls in, or -1. */
    protected int rightSlotAt(int x) {
        for (int slot = 0; slot < rightIcons.length; slot++) {
            if (rightIcons[slot] != null && isActionHit(slot + 1, rightRects[slot], x)) {
                return slot;
            }
        }
        return -1;
    }

    public void updateLayout() {
        updateRightRect();
        updateLeftRect();
    }

    @Override
    public void onLayout() {
        super.onLayout();
        updateLayout();
    }

    /** Extra content to the right (such as data columns): their offsets, count and width. */
    protected int getContentOffset(int index) {
        return 0;
    }

    protected int getContentCount() {
        return 0;
    }

    protected int getContentWidth() {
        return 0;
    }

    /** Whether the point (x in the row) hits the action: 1 + n the right slot n, 0 the row. */
    protected boolean isActionHit(int action, Rect rect, int x) {
        if (action >= 1) {
            return rect != null && x >= rect.left && x < rect.right;
        }
        return true;
    }

    protected void onActionStarted(int action) {
        activeAction = action;
        pressed = true;
        callInvalidate();
    }

    protected void onActionPerformed(int action) {
        if (action == 0) {
            performClick();
        } else {
            onItemClicked(action);
        }
    }

    protected void onActionFinished(int action) {
        pressed = false;
        callInvalidate();
    }

    public boolean isActionStarted() {
        return activeAction >= 0;
    }

    protected void clearAction() {
        activeAction = -1;
    }

    /** A tap on a right slot (action 1 + slot); rows with buttons act on it. */
    protected void onItemClicked(int action) {
    }

    protected void onItemPressed(int action) {
        onActionStarted(action);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        if (!enabled || !touchable) {
            return false;
        }
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onActionStarted(rightSlotAt(x) + 1);
                return true;
            case MotionEvent.ACTION_UP: {
                int action = activeAction;
                boolean inside = x >= 0 && x < mWidth && event.getY() >= 0 && event.getY() < mHeight;
                if (action >= 0 && inside && isActionHit(action, action >= 1 ? rightRects[action - 1] : leftRect, x)) {
                    onActionPerformed(action);
                }
                if (action >= 0) {
                    onActionFinished(action);
                }
                clearAction();
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                if (activeAction >= 0) {
                    onActionFinished(activeAction);
                }
                clearAction();
                return true;
            default:
                return activeAction >= 0;
        }
    }

    private int colorOf(int[] colors, int fallback) {
        int index = pressed ? STATE_PRESSED : Math.min(state, colors.length - 1);
        if (colors[index] != 0) {
            return colors[index];
        }
        return colors[0] != 0 ? colors[0] : fallback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = paddingLeft + iconMarginLeft + iconLeftMargin + leftIconMarginLeft;
        boolean shown = false;
        for (int slot = 0; slot < icons.length; slot++) {
            if (icons[slot] == null || icons[slot].length == 0) {
                continue;
            }
            int index = pressed ? 1 : isSelected() ? 2 : 0;
            Drawable shownIcon = icons[slot][Math.min(index, icons[slot].length - 1)];
            shownIcon = shownIcon != null ? shownIcon : icons[slot][0];
            if (shownIcon == null) {
                continue;
            }
            int w = iconWidths[slot] > 0 ? iconWidths[slot] : (leftIconWidth > 0 ? leftIconWidth : shownIcon.getIntrinsicWidth());
            int h = iconHeights[slot] > 0 ? iconHeights[slot] : shownIcon.getIntrinsicHeight();
            int top = (mHeight - h) / 2;
            shownIcon.setBounds(left, top, left + w, top + h);
            shownIcon.draw(canvas);
            if (badge != null && !shown) {
                badge.setBounds(left + w / 2, top, left + w, top + h / 2);
                badge.draw(canvas);
            }
            left += w + iconMarginRight;
            shown = true;
        }
        if (shown) {
            left += leftIconMarginRight;
        }
        left += textLeftMargin;
        int right = rightRect.left > left ? rightRect.left : mWidth - paddingRight;
        int room = Math.max(0, right - left);
        int titleSizePx = titleSize > 0 ? titleSize : titleTextSize;
        int descSizePx = descSize > 0 ? descSize : descTextSize;
        boolean twoLines = !TextUtils.isEmpty(url);
        paint.setTextSize(titleSizePx);
        paint.setColor(colorOf(titleColors[0] != 0 ? titleColors : textColors, 0xFF333333));
        CharSequence shownTitle = TextUtils.ellipsize(title, paint, room, TextUtils.TruncateAt.END);
        int titleBaseline = twoLines ? mHeight / 2 - 2 : (mHeight + titleSizePx) / 2 - 2;
        canvas.drawText(shownTitle, 0, shownTitle.length(), left, titleBaseline, paint);
        if (twoLines) {
            paint.setTextSize(descSizePx);
            paint.setColor(colorOf(descColors, 0xFF888888));
            CharSequence shownUrl = TextUtils.ellipsize(url, paint, room, TextUtils.TruncateAt.END);
            canvas.drawText(shownUrl, 0, shownUrl.length(), left, mHeight / 2 + descSizePx, paint);
        }
        for (int slot = 0; slot < rightIcons.length; slot++) {
            Drawable[] states = rightIcons[slot];
            if (states == null || states.length == 0) {
                continue;
            }
            int index = pressed && activeAction == slot + 1 ? 1 : isSelected() ? 2 : 0;
            Drawable button = states[Math.min(index, states.length - 1)];
            button = button != null ? button : states[0];
            if (button != null) {
                int w = sizeOf(button, true);
                int h = Math.min(mHeight, sizeOf(button, false) > 0 ? sizeOf(button, false) : mHeight);
                Rect slotRect = rightRects[slot];
                int slotRight = slot == 0 ? mWidth - paddingRight : slotRect.right;
                canvas.save();
                canvas.translate(slotRight - w, (mHeight - h) / 2);
                button.setBounds(0, 0, w, h);
                button.draw(canvas);
                canvas.restore();
            }
        }
        super.onDraw(canvas);
    }
}
