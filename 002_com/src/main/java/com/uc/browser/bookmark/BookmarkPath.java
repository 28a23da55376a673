/*
 * Tracks a separator-joined path string and the list of parts pushed onto it, and tells the
 * listener the full string after every change. pushPart and popPart work as a stack over
 * pathParts. setPath replaces the text and forgets the parts, so popPart after setPath does
 * nothing until new parts are pushed. copyFrom takes over another path's text, separator and
 * parts.
 */
package com.uc.browser.bookmark;

import java.util.ArrayList;

public final class BookmarkPath {
    public StringBuilder path;
    private ArrayList pathParts = new ArrayList();
    private String separator = "/";
    PathChangeListener listener;

    public BookmarkPath(String path) {
        this.path = new StringBuilder(path);
    }

    public final void setPath(String path) {
        this.path = new StringBuilder(path);
        pathParts.clear();
        if (listener != null) {
            listener.onPathChanged(this.path.toString());
        }
    }

    public final void copyFrom(BookmarkPath other) {
        if (other != null) {
            String string = other.path.toString();
            if (string == null) {
                string = "";
            }
            this.path = new StringBuilder(string);
            this.separator = other.separator;
            if (this.separator == null) {
                this.separator = "/";
            }
            this.pathParts.clear();
            ArrayList pathParts2 = other.pathParts;
            if (pathParts2 != null) {
                this.pathParts.addAll(pathParts2);
            }
            if (this.listener != null) {
                this.listener.onPathChanged(this.path.toString());
            }
        }
    }

    public final void pushPart(String part) {
        this.path.append(this.separator).append(part);
        this.pathParts.add(part);
        if (this.listener != null) {
            this.listener.onPathChanged(this.path.toString());
        }
    }

    /**
     * Cuts at the last occurrence of the top part; e.g. "/root/a" with parts [a]: lastIndexOf
     * gives 6, newLen is 5, leaving "/root". If the substring call throws, the exception is
     * swallowed and both path and parts stay as they were.
     */
    public final void popPart() {
        try {
            int size = this.pathParts.size();
            if (size > 0) {
                String oldPart = (String) this.pathParts.get(size - 1);
                if (oldPart != null) {
                    // cut the last part together with its preceding separator
                    int newLen = (this.path.lastIndexOf(oldPart) - 1);
                    if (newLen != -1 && newLen <= this.path.length()) {
                        this.path = new StringBuilder(this.path.substring(0, newLen));
                        this.pathParts.remove(size - 1);
                        if (this.listener != null) {
                            this.listener.onPathChanged(this.path.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
