package com.MelvaLor.novel.cache;

import android.text.TextUtils;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.model.book.BookInfo;
import com.MelvaLor.novel.model.book.BookRow;
import com.MelvaLor.novel.model.book.CatalogInfo;
import com.MelvaLor.novel.book.NovelRecord;
import com.MelvaLor.novel.book.UrlContentMatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON strings of network replies into model objects (search results, book rows, book
 * info, catalogs) and builds JSON strings that identify a book, a chapter or a list of latest
 * chapters. All methods are static and independent. Decoders turn missing fields into empty values
 * through the opt getters, and they return null or a partial result instead of throwing when the
 * JSON cannot be parsed.
 */
public final class NovelJson {
    
    /**
     * Every element must be a NovelRecord (a book's latest chapter), written with the keys of
     * encodeChapter. Returns null for a null list or on JSONException. An empty list gives
     * {"list":[]}.
     */
    public static String encodeCatalog(List catalogs) {
        if (catalogs == null) {
            return null;
        }
        JSONObject allChaptersObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String allJsonStr = null;
        try {
            JSONObject chapterObject = null;
            Iterator it = catalogs.iterator();
            while (it.hasNext()) {
                NovelRecord nr = (NovelRecord)it.next();
                chapterObject = new JSONObject();
                // Each object uses the six keys of encodeChapter, filled from the record's title,
                // author, summary, coverUrl, bookUrl and lastUpdate in that order.
                chapterObject.put("title", nr.title);
                chapterObject.put("author", nr.author);
                chapterObject.put("ckey", nr.summary);
                chapterObject.put("cid", nr.coverUrl);
                chapterObject.put("cname", nr.bookUrl);
                chapterObject.put("time", nr.lastUpdate);
                jsonArray.put(chapterObject);
            }
            allChaptersObject.put("list", jsonArray);
            allJsonStr = allChaptersObject.toString();
        } catch (JSONException e) {
            allJsonStr = null;
        }
        return allJsonStr;
    }
    
    /**
     * 对网络下发的搜索回应的JSON字符串数据反序列化成NovelItem列表
     * @param data JSON字符串数据
     * @return NovelItem列表
     */
    public static List decodeSearchResults(String data) {
        List lists = null;
        if (data != null) {
            try {
                JSONObject object = new JSONObject(data);
                String status = object.optString("status");
                // Only status "1" with a "data" key creates a list; any other reply returns null,
                // and an empty data array gives an empty list.
                if (status.equals("1") && object.has("data")) {
                    lists = new ArrayList();
                    JSONArray dataObjects = object.getJSONArray("data");
                    // The list already exists when entries are read, so a JSONException on a later
                    // entry returns the items parsed before it.
                    for (int i = 0; i < dataObjects.length(); i++) {
                        JSONObject obj = dataObjects.getJSONObject(i);
                        NovelItem novelItem = new NovelItem();
                        novelItem.title = obj.optString("title");
                        novelItem.author = obj.optString("author");
                        
                        novelItem.fileUrl = obj.optString("furl");
                        novelItem.fileSize = obj.optInt("fsize");
                        novelItem.fileTime = obj.optLong("ftime");
                        novelItem.chapterInfo.chapters = obj.optInt("chapters");
                        novelItem.chapterInfo.time = obj.optLong("time");
                        lists.add(novelItem);
                    }
                }
            } catch (JSONException e) {
            } catch (OutOfMemoryError e) {
                // Counts the out-of-memory case in stats; the method then returns null or the
                // partial list.
                StatsModel.addCustomStats("ksb_oom");
            }
        }
        return lists;
    }
    
    public static List decodeBookRows(String data) {
        List rows = null;
        try {
            JSONObject object = new JSONObject(data);
            String wd = object.optString("wd");
            String status = object.optString("status");
            // Status "200" gives a list, empty when there is no "rows" key; any other status
            // returns null. A JSONException while reading rows returns the rows parsed before it.
            if (status.equals("200")) {
                rows = new ArrayList();
                if (object.has("rows")) {
                    JSONArray dataObjects = object.getJSONArray("rows");
                    for (int i = 0; i < dataObjects.length(); i++) {
                        BookRow br = new BookRow();
                        JSONObject obj = dataObjects.getJSONObject(i);
                        br.id = obj.optString("id");
                        br.bookName = obj.optString("bookname");
                        br.category = obj.optString("category");
                        br.newChapter = obj.optString("new_chapter");
                        br.state = obj.optInt("state");
                        br.auxiliary = obj.optString("auxiliary");
                        rows.add(br);
                    }
                }
            } else {
                rows = null;
            }
        } catch (JSONException e) {
        }
        return rows;
    }
    
    /**
     * 生成一个JSON字符串描述<title, author>的书籍
     * @param title 书名
     * @param author 作者
     * @return JSON字符串
     */
    public static String encodeBookKey(String title, String author) {
        // JSON is built only when both title and author are non-empty; for example ("A", "B")
        // gives {"title":"A","author":"B"}, and anything else returns null.
        if (!(TextUtils.isEmpty(title) || TextUtils.isEmpty(author) || (TextUtils.isEmpty(title) && TextUtils.isEmpty(author)))) {
            JSONObject object = new JSONObject();
            try {
                object.put("title", title);
                object.put("author", author);
                return object.toString();
            } catch (JSONException e) {
            }
        }
        return null;
    }
    
    /**
     * 解析书籍信息
     * @param data 数据
     * @return BookInfo
     */
    public static BookInfo decodeBookInfo(String data) {
        if (data != null) {
            BookInfo bookInfo = null;
            try {
                JSONObject object = new JSONObject(data);
                int status = object.optInt("status");
                // Only status 1 with an "info" key creates a BookInfo; otherwise the method
                // returns null. The "data" part is optional, so url, size and time can stay at
                // their defaults.
                if (1 == status && object.has("info")) {
                    JSONObject info = object.optJSONObject("info");
                    bookInfo = new BookInfo();
                    bookInfo.title = info.optString("title");
                    bookInfo.author = info.optString("author");
                    if (object.has("data")) {
                        JSONObject object2 = object.optJSONObject("data");
                        bookInfo.url = object2.optString("url");
                        bookInfo.size = object2.optInt("size");
                        bookInfo.time = object2.optLong("time");
                    }
                }
                return bookInfo;
            } catch (JSONException e) {
                
            }
        }
        return null;
    }
    
    /**
     * 生成一个JSON字符串，描述章节
     * @param title   书名
     * @param author  作者
     * @param ckey    章节key
     * @param cid     章节id
     * @param cname   章节名称
     * @param time    更新时间
     * @return JSON字符串
     */
    public static String encodeChapter(String title, String author, String ckey, String cid,
            String cname, long time) {
        
        // Needs a non-empty title and author and at least one of cid, cname or ckey; for example a
        // title, an author and only a ckey is enough, while all three empty returns null.
        if (!(TextUtils.isEmpty(title) || TextUtils.isEmpty(author) || (TextUtils.isEmpty(cid)
                && TextUtils.isEmpty(cname) && TextUtils.isEmpty(ckey)))) {
            JSONObject object = new JSONObject();
            try {
                object.put("title", title);
                object.put("author", author);
                object.put("ckey", ckey);
                object.put("cid", cid);
                object.put("cname", cname);
                object.put("time", time);
                return object.toString();
            } catch (JSONException e) {
                
            }
        }
        return null;
    }

    /**
     * 解析目录数据，从data字段中获取各章节的名称和下载地址
     * @param data 目录数据
     * @return CatalogInfo
     */
    public static CatalogInfo decodeCatalog(String data) {
        // Returns null for null data, invalid JSON or a status other than 1. chapters stays empty
        // when "data" is missing or is not an array. Each entry's "name" goes to lastUrl and its
        // "url" to baseUrl. A bad entry returns the chapters parsed before it.
        CatalogInfo catalogInfo = null;
        do {
            if (data == null) {
                break;
            }
            try {
                JSONObject object = new JSONObject(data);
                int status = object.optInt("status");
                // Missing fields in "info" become empty strings or 0 through optString and optInt.
                if (1 == status && object.has("info")) {
                    catalogInfo = new CatalogInfo();
                    JSONObject jsonObject = object.optJSONObject("info");
                    catalogInfo.title = jsonObject.optString("title");
                    catalogInfo.author = jsonObject.optString("author");
                    catalogInfo.ckey = jsonObject.optString("ckey");
                    catalogInfo.cid = jsonObject.optString("cid");
                    catalogInfo.total = jsonObject.optInt("total");
                    JSONArray jsonArray = object.optJSONArray("data");
                    if (jsonArray != null) {
                        catalogInfo.chapters = new ArrayList();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            UrlContentMatcher uc = new UrlContentMatcher();
                            uc.lastUrl = jo.optString("name");
                            uc.baseUrl = jo.optString("url");
                            TextUtils.isEmpty(uc.lastUrl);
                            catalogInfo.chapters.add(uc);
                        }
                    }
                }
            } catch (JSONException e) {
            } catch (OutOfMemoryError e) {
                StatsModel.addCustomStats("ksb_oom");
            }
        } while (false);
        return catalogInfo;
    }

}
