package com.MelvaLor.novel.model.book;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's sources as the server answers them (NovelJson.decodeCatalog): title, author, the
 * chapter's content key and id, the total and the list of sources (UrlContentMatcher).
 */
public final class CatalogInfo {
    public String title;
    public String author;
    public String ckey;
    public String cid;
    public int total;
    public List chapters = new ArrayList();
}
