package com.uc.browser.launcher.model;

import java.util.ArrayList;

/**
 * One cell of the launcher grid: a site, a folder (type 1) with its children, or another kind
 * named by type. page, row and column place it on the grid; sortPage and sortKey order it inside
 * its group. A record is stored as its fields, each "<length>:<value>", in the order ModelWriter2
 * appends them.
 */
public final class LauncherItem {
    public int id;
    public String name;
    public String className;
    public boolean isFolder;
    public boolean isShortcut;
    public int page = 1;
    public int row = -1;
    public int column = -1;
    public int spanX = 1;
    public int spanY = 1;
    public String iconPath;
    public int type;
    public String uri;
    public int pageId;
    public String extraId;
    public int sortPage;
    public int sortKey;
    public int badgeCount;
    public int flags;
    public String summary;
    public String label;
    public long createdAt;
    public long updatedAt;
    public boolean visible = true;
    /** True until the item has been handed to a writer after its last change. */
    public boolean dirty = true;
    public String folderName;
    public String parentFolder;
    public final ArrayList children = new ArrayList();

    public final int getChildCount() {
        return children.size();
    }

    public final void setPage(int page) {
        if (this.page != page) {
            this.page = page;
            changed();
        }
    }

    public final void setRow(int row) {
        if (this.row != row) {
            this.row = row;
            changed();
        }
    }

    public final void setColumn(int column) {
        if (this.column != column) {
            this.column = column;
            changed();
        }
    }

    final void changed() {
        dirty = true;
        LauncherModel.onItemChanged();
    }

    static void appendField(String value, StringBuilder sb) {
        String text = value == null ? "" : value;
        sb.append(text.length()).append(':').append(text);
    }

    static void appendField(int value, StringBuilder sb) {
        appendField(Integer.toString(value), sb);
    }

    static void appendField(long value, StringBuilder sb) {
        appendField(Long.toString(value), sb);
    }

    /**
     * Reads the fields of one record, text from start to end, in the order they were appended. A
     * record ends with '$', which is not a field.
     */
    final void parseFrom(String text, int start, int end) {
        FieldCursor cursor = new FieldCursor(text, start, end);
        id = cursor.nextInt();
        name = cursor.next();
        className = cursor.next();
        isFolder = cursor.nextInt() == 1;
        isShortcut = cursor.nextInt() == 1;
        page = cursor.nextInt();
        row = cursor.nextInt();
        column = cursor.nextInt();
        spanX = cursor.nextInt();
        spanY = cursor.nextInt();
        iconPath = cursor.next();
        type = cursor.nextInt();
        uri = cursor.next();
        pageId = cursor.nextInt();
        extraId = cursor.next();
        sortPage = cursor.nextInt();
        sortKey = cursor.nextInt();
        badgeCount = cursor.nextInt();
        flags = cursor.nextInt();
        summary = cursor.next();
        label = cursor.next();
        createdAt = cursor.nextLong();
        updatedAt = cursor.nextLong();
        visible = cursor.nextInt() == 1;
        dirty = false;
    }

    @Override
    public final String toString() {
        return "LauncherItem[id=" + id + ", name=" + name + ", type=" + type + ", page=" + page + ", row=" + row
                + ", column=" + column + ", sortPage=" + sortPage + ", sortKey=" + sortKey + ", uri=" + uri + "]";
    }

    /**
     * Walks the "<length>:<value>" fields of one record; a missing or broken field reads as empty.
     */
    private static final class FieldCursor {
        private final String text;
        private final int end;
        private int pos;

        FieldCursor(String text, int start, int end) {
            this.text = text;
            this.pos = start;
            this.end = Math.min(end, text.length());
        }

        String next() {
            int colon = text.indexOf(':', pos);
            if (colon < 0 || colon >= end) {
                pos = end;
                return "";
            }
            int length;
            try {
                length = Integer.parseInt(text.substring(pos, colon));
            } catch (NumberFormatException e) {
                pos = end;
                return "";
            }
            int valueEnd = Math.min(colon + 1 + length, end);
            String value = text.substring(colon + 1, valueEnd);
            pos = valueEnd;
            return value;
        }

        int nextInt() {
            try {
                return Integer.parseInt(next());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        long nextLong() {
            try {
                return Long.parseLong(next());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
    }
}
