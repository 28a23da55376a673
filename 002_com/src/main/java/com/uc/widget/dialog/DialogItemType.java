package com.uc.widget.dialog;

/**
 * Kinds of rows a dialog adds with DialogBuilder2.addItem. The title kinds differ only in the
 * icon that DialogItemView shows beside the text.
 */
public final class DialogItemType {
    public static final int TITLE = 1;
    public static final int MESSAGE = 2;
    public static final int BOTTOM_TIP = 3;
    public static final int ACTION_BUTTON = 4;
    public static final int ALERT = 5;
    public static final int EDIT = 6;
    public static final int CHOICE = 7;
    /** Other names callers give the plain title. */
    public static final int HEADER = TITLE;
    public static final int DEFAULT = TITLE;
    public static final int TYPE_STANDARD = TITLE;
    public static final int TYPE_TEXT = TITLE;
    public static final int RADIO = CHOICE;
    public static final int inputType = EDIT;

    private DialogItemType() {
    }

    /** The theme icon shown beside a title of this kind, or null for rows without one. */
    static String iconFor(int type) {
        switch (type) {
            case TITLE:
                return "dialog_title_default_icon.png";
            case ALERT:
                return "dialog_title_alert_icon.png";
            case EDIT:
                return "dialog_title_edit_icon.png";
            case CHOICE:
                return "dialog_title_choice_icon.png";
            default:
                return null;
        }
    }
}
