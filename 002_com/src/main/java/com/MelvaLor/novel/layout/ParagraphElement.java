/*
 * Lays a character array out line by line inside the element's bounds and draws the result.
 * layoutText fills glyphRuns with one GlyphRun per line, each holding the line's characters and
 * interleaved x,y positions. It returns where it stopped, so a caller can continue on another
 * element, and draw then renders those runs. Character widths come from ReaderConfig, and
 * LineBreakUtil decides where each line ends.
 */
package com.MelvaLor.novel.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 段落类
 */
public final class ParagraphElement extends ReaderElement {
    /**
     * Holds GlyphRun objects in layout order; layoutText only appends, so laying out twice keeps
     * the earlier lines.
     */
    private List glyphRuns = new ArrayList();
    private float lineHeight = 0.0f; 

    @Override
    public final void draw(final Canvas canvas, final boolean drawPosText) {
        final Paint paint = getPaint();
        Iterator iterator = glyphRuns.iterator();
        while (iterator.hasNext()) {
            GlyphRun glyphRun = (GlyphRun) iterator.next();
            // Null or empty runs are skipped, since their positions would have no pairs to read.
            if (glyphRun == null || glyphRun.chars == null 
                || glyphRun.chars.length <= 0) {
                continue;
            }
            final int length = glyphRun.chars.length;
            if (drawPosText) {
                canvas.drawPosText(glyphRun.chars, 0, length,
                        glyphRun.positions, paint);
            } else {
                // 逐字绘制
                char[] tmpChar = new char[1];
                for (int i = 0; i < length; i++) {
                    tmpChar[0] = glyphRun.chars[i];
                    // positions stores x at even and y at odd indices, so character i sits at
                    // entries 2i and 2i+1.
                    canvas.drawText(tmpChar, 0, 1, glyphRun.positions[i*2],
                            glyphRun.positions[i*2+1], paint);
                }
            }
        }
    }

    public ParagraphElement(final RectF rect) {
        super(rect);
    }

    public ParagraphElement() {
    }

    /**
     * 按行排版
     * 
     * @param chars
     * @param charBegin
     * @param alignment
     *            4 居中，8 右对齐，其他值从左边界开始；除最后一行及强制换行前的行外，字间距按两端对齐微调
     * @param hasIndent 该段落是否有缩进
     * @return 段落结束位置
     */
    public final int layoutText(final char[] chars, final int charBegin,
            final int alignment, boolean hasIndent) {
        int pos = charBegin;
        
        final RectF rect = getBounds();
        currentY = rect.top;
        final Paint p = getPaint();
        final Paint.FontMetrics metrics = p.getFontMetrics();
        // A leading of 0, descent 5.2 and top -20.1 give 25.3, ceil 26, then 26.5 cast to int, so
        // 26.
        lineHeight = (int) (Math.ceil(metrics.leading + metrics.descent - metrics.top) + 0.5);
        
        //如果有字符尺寸修改，重新计算字符宽度数组
        ReaderConfig config = ReaderConfig.getInstance();
        final float[] charWidths;
        // Widths are rescaled only when the sizes differ by more than 1: config size 40 and paint
        // size 60 give scale 1.5, turning a width of 20 into 30.
        if (p != null && Math.abs(p.getTextSize() - config.textPaint.getTextSize()) > 1) {
            float scale = p.getTextSize() / config.textPaint.getTextSize(); 
            charWidths = new float[130]; 
            for (int i=0; i < 130; i++) {
                charWidths[i] = config.charWidths[i] * scale;
            }
        } else {
            charWidths = config.charWidths;
        }
        
        final float lineAdvance = lineHeight + ReaderConfig.getInstance().lineSpace;
        // 逐行排版，跳过行首的换行符和空白字符
        while (pos < chars.length && currentY + lineAdvance < rect.bottom) {
            currentY += lineHeight;
            
            if (chars != null && pos < chars.length) {
                // One line separator is consumed per line, and the line after it is indented.
                if (LineBreakUtil.isLineBreak(chars[pos])) {
                    // 换行符之后为新段落，首行缩进
                    pos++;
                    hasIndent = true;
                }
                final int spaces = LineBreakUtil.countLeadingSpaces(chars, pos);
                if (spaces > 0) {//跳过行首空白字符
                    pos += spaces;
                }
            
                if (pos < chars.length) {
                    float zoneLength = rect.right - rect.left;
                    if (hasIndent) {
                        zoneLength -= ReaderConfig.getInstance().indentWidth;
                    }
                    float charSpacing = ReaderConfig.getInstance().wordSpace;

                    int yieldCount = 0;
                    // At most 256 characters go on one line; this array receives their widths.
                    final float[] float2 = new float[chars.length - pos > 256 ? 256
                            : chars.length - pos];
                    float lineWidth = 0.0f;
                    float nextPixel = 0.0f;
                    int n = pos;
                    // Each character adds its width and charSpacing. With zoneLength 100, widths
                    // 20 and spacing 2, lineWidth runs 22, 44, 66, 88; after the fourth, another
                    // 20 would exceed 100, so four characters fit and lineWidth is 88. A line
                    // separator ends the line uncounted, so it stays at pos for the next line.
                    while (n < chars.length && yieldCount < float2.length) {
                        nextPixel = LineBreakUtil.charWidth(charWidths, chars[n]);
                        if (lineWidth + nextPixel > zoneLength) {
                            break;
                        } else {
                            lineWidth += nextPixel;
                            lineWidth += charSpacing;
                            float2[yieldCount] = nextPixel;
                            if (nextPixel + lineWidth > zoneLength) {
                                ++yieldCount;
                                break;
                            } else if (LineBreakUtil.isLineBreak(chars[n])) {
                                break;
                            } else {
                                ++yieldCount;
                                ++n;
                                continue;
                            }
                        }
                    }
                    if (yieldCount > 0) {
                        LineBreakUtil.carryOver = yieldCount;
                        
                        // measureRun may add following closing punctuation, making lineLength
                        // exceed zoneLength and raising carryOver above the fitted count.
                        final float lineLength = LineBreakUtil.measureRun(chars, float2,
                                charWidths, pos, charSpacing, lineWidth);
                        
                        yieldCount = LineBreakUtil.carryOver;
                        // The buffer bounds the count so the copies below stay inside float2.
                        if (yieldCount > float2.length) {
                            yieldCount = float2.length;
                        }
                        final char[] runChars = new char[yieldCount];
                        System.arraycopy(chars, pos, runChars, 0, yieldCount);
                        final float[] positions = new float[yieldCount];
                        System.arraycopy(float2, 0, positions, 0, yieldCount);

                        boolean skipAdjust = false;
                        // The last line of the text and a line ending at a forced break keep their
                        // natural spacing unless they overflow.
                        if (pos + yieldCount >= chars.length) { // 末尾不微调
                            skipAdjust = true;
                        } else if (LineBreakUtil.isLineBreak(chars[pos + yieldCount])) {
                            // 要强制断行的不微调
                            skipAdjust = true;
                        }
                        // 微调字间距
                        if (lineLength - zoneLength > 2.0f
                            || !skipAdjust && zoneLength - lineLength > 2.0f) {
                            // The leftover is spread over the gaps between characters: zoneLength
                            // 100, lineLength 88 and four characters add 12/3 = 4 to the spacing.
                            charSpacing += (zoneLength - lineLength)
                                / (runChars.length - 1);
                        }
                        
                        final GlyphRun glyphRun = new GlyphRun();
                        float startX = rect.left;
                        if (hasIndent) {
                            // 首行缩进
                            startX += ReaderConfig.getInstance().indentWidth;
                        }
                        
                        glyphRun.chars = runChars;
                        // Centering and right alignment replace the left start, indent included;
                        // any other value keeps the left or indented start.
                        if (alignment == 4) { // 居中
                            startX = letterSpacing + (rect.right - lineLength) / 2.0f;
                        } else if (alignment == 8) { // 右对齐
                            startX = letterSpacing + rect.right - lineLength;
                        }
                        glyphRun.x = startX;
                        
                        // paragraphSpace is added before the run's y is fixed, so an indented line
                        // sits lower, but only if that still lies above the bottom.
                        if (hasIndent && currentY + ReaderConfig.getInstance().paragraphSpace < rect.bottom) {
                            currentY += ReaderConfig.getInstance().paragraphSpace;
                        }
                        glyphRun.y = currentY;

                        float[] charPositions;
                        {
                            // Each x is the previous x plus the previous character's width and the
                            // adjusted spacing.
                            final float[] x_offsets = new float[glyphRun.chars.length];
                            x_offsets[0] = glyphRun.x;
                            for (int i = 1; i < glyphRun.chars.length; ++i) {
                                x_offsets[i] = x_offsets[i - 1] + positions[i - 1]
                                        + charSpacing;
                            }

                            charPositions = new float[x_offsets.length + x_offsets.length];
                            for (int i = 0; i < x_offsets.length; ++i) {
                                charPositions[i * 2] = x_offsets[i];
                                charPositions[i * 2 + 1] = glyphRun.y;
                            }
                        }

                        glyphRun.positions = charPositions;
                        
                        glyphRuns.add(glyphRun);
                        
                        pos = pos + yieldCount;
                    }
                }
            }
            // Only the first line after a break or the caller's flag is indented.
            hasIndent = false;
            currentY += ReaderConfig.getInstance().lineSpace;
        }
        
        // pos is the first character not laid out; it equals chars.length when the whole text fit.
        return pos;
    }
}
