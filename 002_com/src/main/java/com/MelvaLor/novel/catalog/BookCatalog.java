/*
 * Holds one book's metadata and its ordered chapter list; CatalogLoader fills it from server JSON,
 * and callers read chapters by position or by exact title.
 */
package com.MelvaLor.novel.catalog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.uc.util.text.StringUtils;

public final class BookCatalog
{
  public String bookKey;
  public String author;
  public String title;
  public int type;
  public long time;
  public int status;
  public long expiredTime;
  public String category;
  public List chapters;
  public int index;

  public BookCatalog()
  {
    bookKey = "";
    title = "";
    author = "";
    category = "";
    // Type and index start at -1 and the strings start empty, so a catalog that was never filled
    // has no null text fields.
    type = -1;
    status = 0;
    index = -1;
    chapters = new ArrayList();
  }

  public final int getChapterCount()
  {
    return chapters.size();
  }

  public final void addChapter(ChapterItem item)
  {
    // Null items are skipped.
    if (item != null)
      chapters.add(item);
  }

  public final void addChapters(List target)
  {
    // A null or empty list is ignored; otherwise its elements are appended as they are, nulls
    // included.
    if ((target != null) && (target.size() > 0))
      chapters.addAll(target);
  }

  public final ChapterItem getChapter(int index)
  {
    // Out-of-range indexes, negative ones included, give null instead of throwing.
    if ((index >= 0) && (index < chapters.size()))
    {
      return (ChapterItem)chapters.get(index);
    }
    else
    {
      return null;
    }
  }

  public final ChapterItem findChapter(String chapterTitle)
  {
    ChapterItem foundChapter = null;
    // Returns the first chapter whose name equals the title, or null for an empty title, an empty
    // list, no match or any exception while iterating.
    if ((chapters != null) && (chapters.size() != 0) && (!StringUtils.isEmpty(chapterTitle)))
    {
      try
      {
        Iterator itc = chapters.iterator();
        while (itc.hasNext())
        {
          ChapterItem ci = (ChapterItem)itc.next();
          if ((ci != null) && (StringUtils.isEqual(chapterTitle, ci.chapterName)))
          {
            foundChapter = ci;
            return foundChapter;
          }
        }
        foundChapter = null;
      }
      catch (Exception e)
      {
        foundChapter = null;
      }
    }
    return foundChapter;
  }
}
