/*
 * Splits a chapter's text into pages, each a NovelChapter holding one or two laid-out
 * ParagraphElement objects and the character range it covers. paginate lays the title and as much
 * body text as fits on the first page, then keeps creating pages from the returned offset until
 * the text is used up, numbering them afterwards. buildSingle makes a one-page list with centered
 * text, and normalizeLineBreaks turns paragraph tags into newlines before text reaches layout.
 */
package com.MelvaLor.novel.layout;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本排版
 */
public class TextLayout {

    /**
     * 标识
     */
    private static final String TAG = TextLayout.class.getSimpleName();

    /**
     * 生成NovelChapter列表
     * 
     * @param title 章节标题
     * @param charContents 章节文本内容字符数组
     */
    public static List paginate(String title, char[] charContents) {
        List chapters = new ArrayList();
        boolean isFirstParagraph = true;
        NovelChapter chapter;
        int paragraphIndex = 0;
        // The do-while runs at least once, so empty content still yields one page holding the
        // title.
        do {
            chapter = new NovelChapter();
            chapter.startOffset = paragraphIndex;
            chapter.title = title;
            
            ParagraphElement paragraph = null;
            if (isFirstParagraph) {
                final RectF rect = ReaderConfig.getInstance().getPageRect();
                rect.top = ReaderConfig.getInstance().chapterTitleMarginBottom; 
                paragraph = new ParagraphElement(rect);
                paragraph.paint = ReaderConfig.getInstance().chapterTitlePaint;
                char[] titleChars = title.toCharArray();
                // Alignment 2 is neither centered nor right-aligned, so the title starts at the
                // left edge.
                paragraph.layoutText(titleChars, 0, 2, false);
                chapter.addParagraph(paragraph);
                
                RectF pageRect = ReaderConfig.getInstance().getPageRect();
                // The body starts below the title's final cursor; subtracting paragraphSpace
                // offsets the space layoutText adds to an indented first line.
                float startY = paragraph.currentY
                        + ReaderConfig.getInstance().chapterTitleMarginBottom
                        - ReaderConfig.getInstance().paragraphSpace;
                RectF areaRect = new RectF(
                        pageRect.left, startY, pageRect.right, pageRect
                                .bottom);
                paragraph = new ParagraphElement(areaRect);
                // The returned offset is where the next page starts, and it becomes this page's
                // endOffset.
                paragraphIndex = paragraph.layoutText(charContents, paragraphIndex, 2, 
                    true);
                isFirstParagraph = false;
            } else {
                paragraph = new ParagraphElement();
                paragraphIndex = paragraph.layoutText(charContents, paragraphIndex, 2, 
                    false);
            }
            chapter.addParagraph(paragraph);
            chapter.endOffset = paragraphIndex;
            chapters.add(chapter);

        } while (paragraphIndex < charContents.length);

        // Page numbers and the total are set in a second pass because the count is known only
        // after the loop.
        int size = chapters.size();
        for (int i = 0; i < size; i++) {
            chapter = (NovelChapter) chapters.get(i);
            if (null != chapter) {
                chapter.pageIndex = i;
                chapter.pageCount = size;
            }
        }
        return chapters;
    }

    private static final String[] lineBreakTags = { "<p>", "<br>", "</p>",
            "<br/>" };

    public static List buildSingle(String title, String charContents) {
        List chapters = new ArrayList();
        
        NovelChapter chapter = new NovelChapter();
        
        ParagraphElement paragraph = null;
        final RectF rect = ReaderConfig.getInstance().getPageRect();
        // Text starts halfway down the page; currentY is later moved to the bottom.
        rect.top = rect.bottom / 2;
        paragraph = new ParagraphElement(rect);
        paragraph.paint = ReaderConfig.getInstance().headerPaint;
        char[] contents = charContents.toCharArray();
        // 居中排版
        paragraph.layoutText(contents, 0, 4, false);
        paragraph.currentY = rect.bottom;
        chapter.addParagraph(paragraph);
        
        chapter.title = title;
        chapter.pageIndex = 0;
        chapter.pageCount = 1;
        
        chapters.add(chapter);
        
        return chapters;
    }

    /**
     * 将<p><br>等Html段落标签替换为换行符
     * 
     * @param src
     *            String
     * @return 替换后的文本
     */
    public static String normalizeLineBreaks(String src) {
        // Trimming happens before replacement, so a leading or trailing tag still becomes a
        // newline: ' <p>Hi</p> ' turns into a newline, Hi, and a newline.
        src = src.trim();
        for (int i = 0; i < lineBreakTags.length; i++) {
            src = src.replace(lineBreakTags[i], "\n");
        }
        return src;
    }
}
