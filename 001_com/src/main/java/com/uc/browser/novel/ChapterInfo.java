/*
 * Serializable pair of a chapter's numeric index and title, printed by toString as title then
 * index.
 */
package com.uc.browser.novel;

import java.io.Serializable;

public final class ChapterInfo implements Serializable {
    private static final long serialVersionUID = 2L;
    public long index;
    public String title;

    @Override
    public final String toString() {
        return "ChapterInfo [title=" + title + ", index=" + index + "]";
    }
}
