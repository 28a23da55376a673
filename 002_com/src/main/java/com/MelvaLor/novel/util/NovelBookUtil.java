package com.MelvaLor.novel.util;

import android.text.TextUtils;

import com.MelvaLor.novel.bean.ChapterInfo;
import com.MelvaLor.novel.data.entity.BookItem;
import com.MelvaLor.novel.stats.NovelUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the book JSON that the novel pages send to the shell.
 */
public final class NovelBookUtil {

    private NovelBookUtil() {
    }

    public static String buildKey(String name, String author) {
        return NovelUtils.encodeKey(name, author);
    }

    /**
     * Needs a name and an author. withHistory also reads the "history" object (cid, cname,
     * contentkey, cdnurl). Returns null for empty or bad JSON.
     */
    public static BookItem parseBook(String json, boolean withHistory) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            BookItem book = new BookItem();
            book.name = object.optString("name", object.optString("title"));
            book.author = object.optString("author");
            if (TextUtils.isEmpty(book.name) || TextUtils.isEmpty(book.author)) {
                return null;
            }
            book.novelId = object.optString("novelId", object.optString("id"));
            book.cover = object.optString("cover");
            book.size = object.optString("size");
            book.completed = object.optInt("status", 0) == 1 || object.optBoolean("completed", false);
            book.added = object.optBoolean("isBookshelf", false);
            JSONObject history = withHistory ? object.optJSONObject("history") : null;
            if (history != null) {
                ChapterInfo chapter = new ChapterInfo();
                chapter.chapterId = history.optString("cid");
                chapter.chapterName = history.optString("cname");
                chapter.contentKey = history.optString("contentkey");
                chapter.cdnUrl = history.optString("cdnurl");
                book.setHistory(chapter);
            }
            return book;
        } catch (JSONException e) {
            return null;
        }
    }
}
