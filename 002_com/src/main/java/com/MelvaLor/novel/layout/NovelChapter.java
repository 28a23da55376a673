package com.MelvaLor.novel.layout;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * One laid-out page of a chapter (TextLayout.paginate): the chapter title, the page's place among
 * the chapter's pages, the character range of the chapter text it shows, and its paragraphs.
 */
public final class NovelChapter {
    public String title;
    public int pageIndex;
    public int pageCount;
    public int startOffset;
    public int endOffset;
    private final List paragraphs = new ArrayList();

    public final void addParagraph(ReaderElement paragraph) {
        paragraphs.add(paragraph);
    }

    /**
     * Draws every paragraph with positioned text.
     */
    public final void draw(Canvas canvas) {
        drawDirect(canvas, true);
    }

    /**
     * drawPosText false draws character by character, for devices where positioned text fails.
     */
    public final void drawDirect(Canvas canvas, boolean drawPosText) {
        for (int i = 0; i < paragraphs.size(); i++) {
            ((ReaderElement) paragraphs.get(i)).draw(canvas, drawPosText);
        }
    }

    /**
     * The last page of a chapter is closed by a line in the scrolling view.
     */
    public final boolean hasBottomLine() {
        return pageIndex == pageCount - 1;
    }
}
