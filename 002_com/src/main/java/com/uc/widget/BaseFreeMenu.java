package com.uc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.widget.menu.panel.MenuItem;

import java.util.ArrayList;

/**
 * A floating row of text commands (such as copy and select all) next to a selection, with an
 * arrow pointing at it from above (direction 1) or below (0). A click on a command tells
 * itemClickListener its id; a touch outside the menu tells cancelListener. applySkin takes the
 * sizes and images from the resources, and runs again on each setItems.
 */
public class BaseFreeMenu extends LinearLayout implements View.OnClickListener {
    public MenuItemClickListener itemClickListener;
    public MenuCancelListener cancelListener;
    protected int itemPaddingLeft;
    protected int itemPaddingTop;
    protected int itemPaddingRight;
    protected int itemPaddingBottom;
    protected int dividerMarginLeft;
    protected int dividerMarginTop;
    protected int dividerMarginRight;
    protected int dividerMarginBottom;
    protected int textSize;
    protected Drawable dividerDrawable;
    protected int menuStyle;
    protected int mode;
    protected float arrowPosition = 0.5F;
    protected int arrowDirection;
    private int itemTextColor = 0xFF000000;
    private Drawable itemFocusedBackground;
    private final Drawable[] upwardBackground = new Drawable[3];
    private final Drawable[] downwardBackground = new Drawable[3];
    private final ArrayList<FreeMenuItem> items = new ArrayList<FreeMenuItem>();

    public BaseFreeMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
    }

    public void setMenuStyle(int style) {
        menuStyle = style;
    }

    /** Shows these commands, in order, with dividers between them. */
    public void setItems(ArrayList list) {
        applySkin();
        items.clear();
        removeAllViews();
        for (Object entry : list) {
            FreeMenuItem item = (FreeMenuItem) entry;
            if (!items.isEmpty() && dividerDrawable != null) {
                View divider = new View(getContext());
                divider.setBackgroundDrawable(dividerDrawable);
                LayoutParams params = new LayoutParams(Math.max(1, dividerDrawable.getIntrinsicWidth()), LayoutParams.MATCH_PARENT);
                params.setMargins(dividerMarginLeft, dividerMarginTop, dividerMarginRight, dividerMarginBottom);
                addView(divider, params);
            }
            MenuItem label = new MenuItem(getContext());
            label.setText(item.title);
            label.setTag(item);
            label.setTextColor(itemTextColor);
            if (textSize > 0) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            label.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom);
            if (itemFocusedBackground != null) {
                label.setBackgroundDrawable(itemFocusedBackground.getConstantState() != null
                        ? itemFocusedBackground.getConstantState().newDrawable() : itemFocusedBackground);
            }
            label.setOnClickListener(this);
            addView(label);
            items.add(item);
        }
    }

    /** Takes sizes and images from the resources; the base menu keeps its own. */
    public void applySkin() {
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
    }

    public void setItemFocusedBackground(Drawable background) {
        itemFocusedBackground = background;
    }

    /** The background when the arrow points up: its left, middle and right parts. */
    public void setUpwardBackground(Drawable left, Drawable middle, Drawable right) {
        upwardBackground[0] = left;
        upwardBackground[1] = middle;
        upwardBackground[2] = right;
        invalidate();
    }

    public void setDownwardBackground(Drawable left, Drawable middle, Drawable right) {
        downwardBackground[0] = left;
        downwardBackground[1] = middle;
        downwardBackground[2] = right;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Where the arrow points along the menu, 0 its left edge and 1 its right. */
    public void setArrowPosition(float position) {
        arrowPosition = Math.max(0.0F, Math.min(1.0F, position));
        invalidate();
    }

    public void setArrowDirection(int direction) {
        arrowDirection = direction;
        invalidate();
    }

    public boolean isMenuVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] parts = arrowDirection == 1 ? upwardBackground : downwardBackground;
        int split = (int) (getWidth() * arrowPosition);
        int arrowWidth = parts[1] != null ? parts[1].getIntrinsicWidth() : 0;
        int left = Math.max(0, split - arrowWidth / 2);
        int right = Math.min(getWidth(), left + arrowWidth);
        if (parts[0] != null) {
            parts[0].setBounds(0, 0, left, getHeight());
            parts[0].draw(canvas);
        }
        if (parts[1] != null) {
            parts[1].setBounds(left, 0, right, getHeight());
            parts[1].draw(canvas);
        }
        if (parts[2] != null) {
            parts[2].setBounds(right, 0, getWidth(), getHeight());
            parts[2].draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof FreeMenuItem && itemClickListener != null) {
            itemClickListener.onMenuItemClick(((FreeMenuItem) tag).id);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE && cancelListener != null) {
            cancelListener.onCancel();
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
