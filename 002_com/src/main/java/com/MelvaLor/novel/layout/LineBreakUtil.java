/*
 * Measures characters for line layout: charWidth looks widths up in a 130-slot table, and
 * countLeadingSpaces and isLineBreak classify characters. measureRun lets closing punctuation that
 * follows a full line join that line instead of starting the next. It works through the static
 * carryOver, which the caller sets to the fitted count before the call and reads back afterwards,
 * so every layout shares that one value.
 */
package com.MelvaLor.novel.layout;

/**
 * 断行工具
 */
public final class LineBreakUtil {

    /**
     * 剩余字符数. 在断行时需要放到下一行的字符数
     */
    public static int carryOver = 0;

    /**
     * 闭合标点符号，中英文. 注意标点符号的顺序关系
     */
    private static final char[] closingPunctuation = {
            ' ', '　',
            ',' , ';' , '.' , ':' , '?' , '!' , ')' , '>' , ']' , '}',// 英文
            '，', '；', '。', '：', '？', '！', '）', '〉', ']', '}',// 中文
            '，','；','．','：','？','！','）','＞','］','｝','》','”','、','’','】',
    };
    /**
     * 开始标点符号
     */
    private static final char[] openingPunctuation = {
            '(', '<', '[', '{', '（', '〈' , '[' , '{', '（','＜','［','｛','《','‘','【'
    };

    /**
     * 计算从当前位置开始的连续空白字符数量
     * 
     * @param chars
     *            char[]
     * @param pos
     *            int
     */
    public static int countLeadingSpaces(final char[] chars, int pos) {
        int numSpaces = 0;
        // Every control character and the plain space count, since all are at or below ' ', as
        // does code point 12288.
        while (pos < chars.length && (chars[pos] <= ' ' || chars[pos] == 12288
                || chars[pos] == '\t' || chars[pos] == '\t')) {
            numSpaces++;
            pos++;
        }
        return numSpaces;
    }

    /**
     * 'A' reads slot 65, a curly double quote reads slot 128 and '中' reads slot 129, so the table
     * needs at least 130 entries.
     */
    public static float charWidth(final float[] charWidths, final char ch) {
        // 128: 中文引号宽度，129: 其他非ASCII字符宽度
        return ch != '“' && ch != '”' ? (ch < '\u0080' ? charWidths[ch] : charWidths[129]) : charWidths[128];
    }

    /**
     * 是否为折行字符
     * 
     * @param ch
     *            -
     * @return
     */
    public static boolean isLineBreak(char ch) {
        return ch == '\n' || ch == '\u2029';
    }

    public static float measureRun(final char[] chars, final float reserved[],
            final float charWidths[], final int pos,
            final float wordSpace , final float zoneLength) {
        float zoneLength1 = zoneLength;
        int count = 0;
        int lastForward = 0;
        // Scanning starts just past the fitted characters and counts only an unbroken run of
        // closing punctuation.
        for (int i = pos + carryOver; i < chars.length; i++) {
            final char ch = chars[i];
            boolean isClosePunct = false;
            for (int n = 0; n < closingPunctuation.length; ++n) {
                if (closingPunctuation[n] == ch) {
                    isClosePunct = true;
                    break;
                }
            }
            if (isClosePunct) {
                count++;
            } else {
                break;
            }
        }
        if (count > 0) {
            float pixel = 0.0f;
            float charWidth = 0.0f;
            pixel += wordSpace * (carryOver - 2);
            for (int m = 0; m < count && (carryOver + m) < reserved.length; ++m) {
                reserved[carryOver + m] = charWidth(charWidths, chars[carryOver + pos  + m]);
                charWidth += reserved[carryOver + m];
                // The first punctuation mark is always kept; later ones only while the summed
                // width stays under wordSpace * (carryOver - 2).
                if (charWidth < pixel || m <= 0) {
                    ++lastForward;
                    continue;
                }
                break;
            }
            // With carryOver 10 and one following '，' of width 20, carryOver becomes 11 and the
            // result is zoneLength + 20.
            carryOver += lastForward;
            zoneLength1 += charWidth;
        }
        return zoneLength1;
    }
    
}
