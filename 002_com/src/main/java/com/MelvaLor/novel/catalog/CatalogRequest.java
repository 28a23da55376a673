/*
 * One pending catalog fetch: the book, its queue priority, the JSON cache key used to detect
 * duplicates, and every caller id waiting on the result.
 */
package com.MelvaLor.novel.catalog;

import java.util.ArrayList;

public final class CatalogRequest
{
  String author;
  public String cacheKey;
  ArrayList callerIds = new ArrayList();
  int priority;
  String title;

  public CatalogRequest(String bookName, String bookAuthor, int callerId, int priority)
  {
    title = bookName;
    author = bookAuthor;
    callerIds.add(Integer.valueOf(callerId));
    this.priority = priority;
  }
}
