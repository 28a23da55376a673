package com.uc.browser.picturemode;

/**
 * Told of the picture list's changes: a page added, a picture loaded into a page, the end page.
 */
public interface ItemListener {
    void onAdd(BitmapRequest request);

    void onRemove(BitmapRequest request);

    void onClear();
}
