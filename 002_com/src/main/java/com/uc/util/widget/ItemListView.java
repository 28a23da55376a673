package com.uc.util.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.uc.util.list.EditableItemView;

/**
 * A list row: the item view that the subclass makes, at the height it gives, with a selection box
 * before it that shows only in edit mode and is checked while the row is selected.
 */
public abstract class ItemListView extends LinearLayout implements EditableItemView {

    private final CheckBox checkBox;
    private final View itemView;

    public ItemListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setVisibility(GONE);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        itemView = createItemView();
        addView(itemView, new LayoutParams(0, getItemHeight(), 1f));
    }

    protected abstract View createItemView();

    protected abstract int getItemHeight();

    public View getItemView() {
        return itemView;
    }

    @Override
    public void setEditMode(boolean editMode) {
        checkBox.setVisibility(editMode ? VISIBLE : GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (checkBox != null) {
            checkBox.setChecked(selected);
        }
    }
}
