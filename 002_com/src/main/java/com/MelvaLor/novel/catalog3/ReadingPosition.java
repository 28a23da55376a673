/*
 * Holds a start offset, a page index and an end offset, all zero until set.
 */
package com.MelvaLor.novel.catalog3;

public final class ReadingPosition
{
  public int endOffset;
  public int pageIndex;
  public int startOffset;

  public ReadingPosition()
  {
    this.startOffset = 0;
    this.pageIndex = 0;
    this.endOffset = 0;
  }
}
