package com.uc.util.list;

/** A list row that shows its selection box in edit mode. */
public interface EditableItemView {
    void setEditMode(boolean editMode);
}
