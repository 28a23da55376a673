/*
 * Static helpers for novel data: a Base64 key built from name and author, big-endian int packing,
 * lenient long parsing, and an expiry check on a timestamp at the end of a URL. parseChapterInfo
 * builds or updates a bookshelf entry from a JSON string. It reuses the entry that NovelManager
 * already holds for the same name and author, so the parsed fields overwrite that shared object in
 * place.
 */
package com.MelvaLor.novel.stats;

import android.text.TextUtils;

import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.uc.util.codec.Base64Codec;
import com.uc.util.text.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class NovelUtils {

  /**
   * Name and author are joined with "&&-&&" before encoding, so "A" and "B" encode the bytes of
   * "A&&-&&B". getBytes uses the platform default charset.
   */
  public static String encodeKey(String name, String author) {
    return Base64Codec.encode((name + "&&-&&" + author).getBytes());
  }

  /**
   * Big-endian: 0x01020304 gives {1, 2, 3, 4}.
   */
  public static byte[] intToBytes(int intValue) {
    byte[] bufArr = new byte[4];
    bufArr[0] = (byte) (intValue >> 24 & 0xFF);
    bufArr[1] = (byte) (intValue >> 16 & 0xFF);
    bufArr[2] = (byte) (intValue >> 8 & 0xFF);
    bufArr[3] = (byte) (intValue & 0xFF);
    return bufArr;
  }

  /**
   * Returns -1 for null, empty or unparseable input; "12" gives 12. A real value of -1 cannot be
   * told apart from failure.
   */
  public static long parseLongOrDefault(String value) {
    long longLen = -1;
    try {
      if (!TextUtils.isEmpty(value)) {
        longLen = Long.parseLong(value);
      }
    } catch (NumberFormatException e) {}
    return longLen;
  }

  /**
   * @param url  URL
   * @return 最后一个"="后的字符串为时间戳，如果其值不小于当前时间，则认为其在有效期内<br>
   * url为空则认为无效<br>
   */
  public static boolean isUrlValid(String url) {
    boolean isValid = false;
    if (!TextUtils.isEmpty(url)) {
      int index = url.lastIndexOf("=");
      long currentTime = System.currentTimeMillis() / 1000l;
      // Defaults to one second past now, so a URL with no "=" or with an unparseable tail counts
      // as valid. The time is in seconds: "a?t=100" is past now and gives false.
      long urlTime = currentTime + 1l;
      if (index >= 0) {
        String timeStr = url.substring(index + 1);
        try {
          urlTime = Long.parseLong(timeStr);
        } catch (Exception e) {}
      }
      if (urlTime >= currentTime) {
        isValid = true;
      }
    }
    return isValid;
  }

  /**
   * Treats the literal strings "null" and "undefined", in any case, as empty, as well as null and
   * "".
   */
  private static String emptyIfNull(String json) {
    if (TextUtils.isEmpty(json)) {
      return "";
    } else if ("null".equalsIgnoreCase(json)
        || "undefined".equalsIgnoreCase(json)) {
      return "";
    } else {
      return json;
    }
  }

  /**
   * Returns null for malformed JSON or a missing bookName or author. Note that lastChapter is
   * filled from dlSize. Reading info is parsed only when parseReading is true and readingInfo is
   * an object.
   */
  public static BookshelfEntry parseChapterInfo(String json,
      boolean parseReading) {
    BookshelfEntry entry = null;
    JSONObject obj;
    try {
      obj = new JSONObject(json);
    } catch (JSONException e) {
      return entry;
    }
    String name = obj.optString("bookName");
    String author = obj.optString("author");
    if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(author)) {
      entry = NovelManager.getInstance().findNovelByName(name, author);
      if (entry == null) {
        entry = new BookshelfEntry();
      }
      entry.setName(name);
      entry.setAuthor(author);
      entry.setBookUrl(emptyIfNull(obj.optString("dlUrl")));
      entry.setCoverUrl(emptyIfNull(obj.optString("coverUrl")));
      entry.setLastChapter(emptyIfNull(obj.optString("dlSize")));
      entry.setSource(emptyIfNull(obj.optString("hostUrl")));
      if (parseReading) {
        JSONObject readObj = obj.optJSONObject("readingInfo");
        if (readObj != null) {
          ChapterItem chapter = new ChapterItem();
          chapter.chapterId = readObj.optString("cid");
          chapter.chapterName = readObj.optString("cname");
          chapter.contentKey = emptyIfNull(readObj.optString("contentKey"));
          chapter.cdnUrl = emptyIfNull(readObj.optString("cdnUrl"));
          entry.setReadingInfo(chapter);
        }
      }
    }
    return entry;
  }
}
