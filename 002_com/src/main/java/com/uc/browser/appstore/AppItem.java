package com.uc.browser.appstore;

import android.graphics.Bitmap;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * One app-center record of the launcher. Records from the server carry their appId (home
 * records keep -1). A record is stored as "length:data", where data is its fields joined by '|',
 * text fields URL-encoded.
 */
public final class AppItem {
    private static final int FIELD_COUNT = 15;

    public int appId = -1;
    public int id;
    public String title;
    public String url;
    public String folder;
    public String toast;
    public Bitmap icon;
    public int category;
    public int heightIndex;
    /** 0 for records that came from the server, other values for those the user added. */
    public int source;
    /** 0 while the app is only offered, not yet installed by the user. */
    public int state;
    public int screenIndex;
    public boolean canDelete = true;
    public boolean enabled = true;
    /** Whether the icon must be written on the next save. */
    public boolean changed;
    public Bitmap widget;
    public int widgetId;
    public boolean widgetPlaced;

    private final ArrayList listeners = new ArrayList();

    public void addListener(ItemChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ItemChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            ((ItemChangeListener) listeners.get(i)).onItemChanged();
        }
    }

    public void setTitle(String title) {
        this.title = title;
        notifyChanged();
    }

    public void setUrl(String url) {
        this.url = url;
        notifyChanged();
    }

    public void setId(int id) {
        this.id = id;
        notifyChanged();
    }

    public void setCategory(int category) {
        this.category = category;
        notifyChanged();
    }

    public void setHeightIndex(int heightIndex) {
        this.heightIndex = heightIndex;
        notifyChanged();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyChanged();
    }

    /** Marks the record as needing a save; setting it tells the listeners. */
    public void setChanged(boolean changed) {
        this.changed = changed;
        if (changed) {
            notifyChanged();
        }
    }

    /**
     * Takes every stored field of another record. A restore keeps this record's own icon and
     * widget; otherwise they are taken too.
     */
    public void copyFrom(AppItem other, boolean isRestore) {
        appId = other.appId;
        id = other.id;
        title = other.title;
        url = other.url;
        folder = other.folder;
        toast = other.toast;
        category = other.category;
        heightIndex = other.heightIndex;
        source = other.source;
        state = other.state;
        screenIndex = other.screenIndex;
        canDelete = other.canDelete;
        enabled = other.enabled;
        widgetId = other.widgetId;
        widgetPlaced = other.widgetPlaced;
        if (!isRestore) {
            icon = other.icon;
            widget = other.widget;
        }
    }

    /**
     * Keeps the widget only while this record is enabled and its image is usable; a placed widget
     * without an id gets the record's id.
     */
    public void loadWidget() {
        if (!enabled || (widget != null && widget.isRecycled())) {
            widget = null;
            widgetPlaced = false;
            return;
        }
        if (widget != null && widgetId == 0) {
            widgetId = appId >= 0 ? appId : id;
        }
    }

    public String toRecordString() {
        StringBuilder data = new StringBuilder();
        data.append(appId).append('|').append(id).append('|').append(category).append('|').append(heightIndex)
                .append('|').append(source).append('|').append(state).append('|').append(screenIndex).append('|')
                .append(canDelete ? 1 : 0).append('|').append(enabled ? 1 : 0).append('|').append(widgetId)
                .append('|').append(widgetPlaced ? 1 : 0).append('|').append(encode(title)).append('|')
                .append(encode(url)).append('|').append(encode(folder)).append('|').append(encode(toast));
        return data.length() + ":" + data;
    }

    /** Reads the fields that toRecordString wrote, from text[start, end). */
    public void parse(String text, int start, int end) {
        String[] fields = text.substring(start, end).split("\\|", -1);
        if (fields.length < FIELD_COUNT) {
            throw new IllegalArgumentException("app item record has " + fields.length + " fields");
        }
        appId = Integer.parseInt(fields[0]);
        id = Integer.parseInt(fields[1]);
        category = Integer.parseInt(fields[2]);
        heightIndex = Integer.parseInt(fields[3]);
        source = Integer.parseInt(fields[4]);
        state = Integer.parseInt(fields[5]);
        screenIndex = Integer.parseInt(fields[6]);
        canDelete = "1".equals(fields[7]);
        enabled = "1".equals(fields[8]);
        widgetId = Integer.parseInt(fields[9]);
        widgetPlaced = "1".equals(fields[10]);
        title = decode(fields[11]);
        url = decode(fields[12]);
        folder = decode(fields[13]);
        toast = decode(fields[14]);
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    private static String decode(String value) {
        if (value.length() == 0) {
            return null;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
