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
 * A list row: an icon at the left, a title over a second line (the url or description), and an
 * optional button or badge at the right. Touches are "actions": action 0 is the row itself and
 * action 1 the right button; a press starts one, a release over it performs it and every release
 * finishes it. Sizes, margins and colours are public for the list to set.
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
    protected Drawable icon;
    protected int iconWidth;
    protected int iconHeight;
    protected Drawable[] iconStates;
    protected Drawable[] rightIcons;
    protected int rightIconWidth;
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
        this.icon = icon;
        callInvalidate();
    }

    public void setIcon(Drawable icon, int size) {
        setIconSize(size, size);
        setIcon(icon);
    }

    public void setLeftIcon(Drawable icon) {
        setIcon(icon);
    }

    public void setIconSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
    }

    public void setIconSize(int width, int height, int margin) {
        setIconSize(width, height);
        iconMarginRight = margin;
    }

    public void setIconBounds(int width, int height, int margin) {
        setIconSize(width, height, margin);
    }

    /** Icons for the normal, pressed and selected states. */
    public void setIconStates(Drawable[] icons, int size) {
        iconStates = icons;
        setIconSize(size, size);
        callInvalidate();
    }

    public void setButton(Drawable button, int width) {
        setRightIcon(button, width);
    }

    public void setButtonStates(Drawable[] buttons, int width) {
        setRightIcons(buttons, width);
    }

    public void setRightIcon(Drawable icon, int width) {
        setRightIcons(icon == null ? null : new Drawable[] {icon}, width);
    }

    public void setRightIcons(Drawable[] icons, int width) {
        rightIcons = icons;
        rightIconWidth = width;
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
        icon = null;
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
        int width = rightIcons == null ? 0 : rightIconWidth;
        rightRect.set(mWidth - width - paddingRight, 0, mWidth, mHeight);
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

    /** Which action the point (x in the row) hits: 1 the right button, 0 the row. */
    protected boolean isActionHit(int action, Rect rect, int x) {
        if (action == 1) {
            return rect != null && x >= rect.left;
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

    protected void onItemClicked(int action) {
        onActionPerformed(action);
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
                onActionStarted(rightIcons != null && isActionHit(1, rightRect, x) ? 1 : 0);
                return true;
            case MotionEvent.ACTION_UP: {
                int action = activeAction;
                boolean inside = x >= 0 && x < mWidth && event.getY() >= 0 && event.getY() < mHeight;
                if (action >= 0 && inside && isActionHit(action, action == 1 ? rightRect : leftRect, x)) {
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
        Drawable shownIcon = icon;
        if (iconStates != null && iconStates.length > 0) {
            int index = pressed ? 1 : isSelected() ? 2 : 0;
            shownIcon = iconStates[Math.min(index, iconStates.length - 1)];
        }
        if (shownIcon != null) {
            int w = iconWidth > 0 ? iconWidth : (leftIconWidth > 0 ? leftIconWidth : shownIcon.getIntrinsicWidth());
            int h = iconHeight > 0 ? iconHeight : shownIcon.getIntrinsicHeight();
            int top = (mHeight - h) / 2;
            shownIcon.setBounds(left, top, left + w, top + h);
            shownIcon.draw(canvas);
            if (badge != null) {
                badge.setBounds(left + w / 2, top, left + w, top + h / 2);
                badge.draw(canvas);
            }
            left += w + iconMarginRight + leftIconMarginRight;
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
        if (rightIcons != null && rightIcons.length > 0) {
            Drawable button = rightIcons[Math.min(pressed && activeAction == 1 ? 1 : 0, rightIcons.length - 1)];
            if (button != null) {
                int h = Math.min(mHeight, button.getIntrinsicHeight() > 0 ? button.getIntrinsicHeight() : mHeight);
                int top = (mHeight - h) / 2;
                button.setBounds(rightRect.left + rightIconMarginLeft, top, rightRect.right - paddingRight, top + h);
                button.draw(canvas);
            }
        }
        super.onDraw(canvas);
    }
}
