package com.uc.widget.clipboard.popup;

import com.uc.widget.clipboard.panel.ClipboardPanel;

/** Carries out what the user does in the clipboard popup or window. */
public interface ClipboardPopupListener {
    void dismissPopup();

    /** The chosen entry goes to the field that asked for the clipboard. */
    void sendClipboardText(String text);

    void clearClipboardHistory();

    void addShortWord(String text);

    void clearShortWords();

    void replaceClipboardItem(int index, String text);

    void replaceShortWord(int index, String text);

    /** The popup went away without a choice. */
    void sendDismissMessage();

    /** Opens the full clipboard window in place of the popup. */
    void showPopupWindow();

    void onPanelShown(ClipboardPanel panel);
}
