package com.uc.browser.picturemode;

/**
 * The picture viewer's list of pages.
 */
public interface ItemStore {
    void addItem(BitmapRequest request);

    void removeItem(BitmapRequest request);

    void clear();

    void refresh();

    int getCount();

    BitmapRequest getItem(int index);

    String getTitle();

    void setListener(ItemListener listener);
}
