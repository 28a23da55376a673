package com.MelvaLor.novel.layout;

/**
 * One laid-out line of a paragraph: its characters, where it starts, and the x,y pair of every
 * character (positions[2i], positions[2i+1]).
 */
final class GlyphRun {
    char[] chars;
    float x;
    float y;
    float[] positions;
}
