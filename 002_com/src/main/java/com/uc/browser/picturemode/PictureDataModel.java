/*
 * Keeps the ordered list of BitmapRequest items for the picture viewer and tells each registered
 * ItemListener about additions, the marker added by clear, and bitmap updates. Items are only ever
 * appended: addItem appends a request, clear appends a marker request, and removeItem copies a
 * loaded bitmap into the stored entry. Listeners are called synchronously, in the order they were
 * registered, inside the call that changed the list.
 */
package com.uc.browser.picturemode;

import android.text.TextUtils;

import com.uc.browser.UcParamManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * View层的model，实现图片信息存取，视图更新等
 *
 */
public final class PictureDataModel implements ItemStore {

    private LinkedList items = new LinkedList();
    private List listeners = new ArrayList();

    public PictureDataModel() {

    }

    /**
     * Duplicates, as judged by LinkedList.contains and so by BitmapRequest.equals, are ignored and
     * trigger no notification. The index is the position the item takes in the list, so the third
     * item added gets index 2.
     */
    public final void addItem(BitmapRequest bitmaprequest) {
        if (!items.contains(bitmaprequest)) {
            bitmaprequest.index = items.size();
            items.add(bitmaprequest);
            ItemListener l;
            for (Iterator i = listeners.iterator(); i.hasNext();
                    l.onAdd(bitmaprequest)) {
                l = (ItemListener) i.next();
            }
        }
    }

    public final void clear() {
        // Instead of emptying the list, this appends a marker request built from (null, null, -1,
        // 0, 1), so getCount grows by one. A later call adds nothing while an equal marker is
        // present.
        BitmapRequest end = new BitmapRequest(null, null, -1, 0, 1);
        if (!items.contains(end)) {
            items.add(end);
            ItemListener l;
            for (Iterator i = listeners.iterator(); i.hasNext();
                    l.onClear()) {
                l = (ItemListener) i.next();
            }
        }
    }

    public final void setListener(ItemListener itemlistener) {
        if (!listeners.contains(itemlistener)) {
            listeners.add(itemlistener);
        }
    }

    public final int getCount() {
        return items.size();
    }

    /**
     * Out-of-range indexes, negatives included, return null, so callers can probe neighbours such
     * as position - 1 without checking bounds first.
     */
    public final BitmapRequest getItem(int i) {
        if (i >= 0 && items.size() > i) {
            return (BitmapRequest) items.get(i);
        }
        return null;
    }

    /**
     * Nothing leaves the list here. When the request has a URL and a bitmap and an equal entry
     * exists, the stored entry takes the bitmap and listeners get onRemove with that stored entry.
     */
    public final void removeItem(BitmapRequest bitmaprequest) {
        if (bitmaprequest != null && !TextUtils.isEmpty(bitmaprequest.url)) {
            if (bitmaprequest.bitmap != null) {
                int i = items.indexOf(bitmaprequest);
                if (i != -1) {
                    BitmapRequest bitmaprequest1 = (BitmapRequest) items.get(i);
                    bitmaprequest1.bitmap = bitmaprequest.bitmap;
                    ItemListener itemlistener;
                    for (Iterator iterator = listeners.iterator();
                            iterator.hasNext(); itemlistener.onRemove(bitmaprequest1)) {
                        itemlistener = (ItemListener) iterator.next();
                    }
                }
            }
        }
    }
    
    /**
     * Recycles each stored bitmap but keeps the references, so items must not be drawn after this
     * call.
     */
    public final void refresh() {
        BitmapRequest request;
        for(Iterator i = items.iterator(); i.hasNext(); ) {
            request = (BitmapRequest) i.next();
            if (request.bitmap != null) {
                request.bitmap.recycle();
            }
        }
    }

    /**
     * Returns the picmode_recommended parameter string, which PictureViewWindow.reset opens as a
     * URL.
     */
    public final String getTitle() {
        return UcParamManager.getParamString("picmode_recommended");
    }
}
