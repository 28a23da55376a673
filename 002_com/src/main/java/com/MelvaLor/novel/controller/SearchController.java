/*
 * Drives a novel search page, a BookView. It holds search state (keyword, mode, title, chapter,
 * hot-search flag) and the last book's name, author and cover text so that state can be pushed
 * back onto the page whenever the page attaches. onMessage updates labels and state from novel
 * messages, onAction reacts to page events, and handleCommand answers numbered page commands with
 * strings, JSON text or a Boolean. searchPage is set only by actions 8, 10 and 100, and most
 * branches that use it do nothing before then. The constructor reads the search URL prefix and the
 * hot search word from UcParamManager.
 */
package com.MelvaLor.novel.controller;

import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.cache2.NovelSettings;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.catalog3.ChapterParams;
import com.MelvaLor.novel.reader.NovelService;
import com.MelvaLor.novel.stats.NovelUtils;
import com.uc.browser.UcParamManager;
import com.uc.framework.LoadRequest;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.widget.toast.ToastManager;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchController extends AbstractNovelController {
   /**
    * Search URL without its query string, set in the constructor; it keeps its initial value when
    * the parameter is empty or has no '?' after the first character.
    */
   private String bookSearchUrl = "";
   private String hotSearchWord = "";
   /**
    * Mode handed to searchPage.setText. It is set from a message's count, from the page title in
    * action 13, to 0 by a hot search and to -1 by action 14.
    */
   private int mode = 0;
   private String keyword;
   private String title;
   private String chapter;
   private boolean hotSearch = false;
   private String bookName = "";
   private String author = "";
   private String coverUrl = "";
   private BookView searchPage;

   public SearchController(ControllerHost host) {
      super(host);
      String searchUrl = UcParamManager.getParamString("book_search_01");
      if (!TextUtils.isEmpty(searchUrl)) {
         int queryIndex = searchUrl.lastIndexOf("?");
         if (queryIndex > 0) {
            this.bookSearchUrl = searchUrl.substring(0, queryIndex);
         }
      }

      this.hotSearchWord = UcParamManager.getParamString("book_hotsearch_01");
   }

   @Override
   protected final void setup() {
   }

   /**
    * Handles incoming novel messages by their what code, updating the page labels or the stored
    * search state.
    */
   @Override
   public final void onMessage(NovelMessage msg) {
      // The loop runs the switch once and then returns; only case 4 can restart it, through
      // continue, after rewriting the same message object.
      while(msg != null) {
         switch(msg.what) {
            // Case 0 marks the bookshelf as having something new, then puts the book into label
            // slot 1 and enables the page from that flag; case 1 below only updates the label.
            case 0:
               if (msg instanceof BookshelfTask) {
                  BookshelfEntry book = ((BookshelfTask)msg).book;
                  NovelSettings.getInstance();
                  NovelSettings.setHasNewInBs(true);
                  if (book != null && this.searchPage != null) {
                     this.searchPage.setLabel(1, book.getName(), book.getAuthor());
                     BookView page = this.searchPage;
                     NovelSettings.getInstance();
                     page.setEnabled(NovelSettings.hasNewInBs());
                  }
               }
               break;
            case 1:
               if (msg instanceof BookshelfTask) {
                  BookshelfEntry book = ((BookshelfTask)msg).book;
                  if (book != null && this.searchPage != null) {
                     this.searchPage.setLabel(1, book.getName(), book.getAuthor());
                  }
               }
               break;
            case 2:
               // Copies the search fields into controller state so action 100 can restore them
               // when the page attaches again: searchWord becomes keyword, count becomes mode,
               // searchType becomes title, autoSearch becomes hotSearch and text becomes chapter.
               if (msg instanceof PageMessage) {
                  PageMessage search = (PageMessage)msg;
                  this.keyword = search.searchWord;
                  this.mode = search.count;
                  this.title = search.searchType;
                  this.hotSearch = search.autoSearch;
                  this.chapter = search.text;
                  String url = "";
                  if (this.searchPage != null) {
                     url = this.searchPage.getUrl();
                  }

                  // Window 257 is released only when the page shows nothing or a different
                  // URL (compared ignoring case). Window 257 is pushed again either way.
                  if (TextUtils.isEmpty(url) || !url.equalsIgnoreCase(this.keyword)) {
                     this.releaseWindow(257);
                  }

                  this.pushWindow(257);
               }
               break;
            case 3:
               // Same copy as case 2, but chapter is left untouched and no window is released or
               // pushed.
               if (msg instanceof PageMessage) {
                  PageMessage searchMessage = (PageMessage)msg;
                  this.keyword = searchMessage.searchWord;
                  this.mode = searchMessage.count;
                  this.title = searchMessage.searchType;
                  this.hotSearch = searchMessage.autoSearch;
               }
               break;
            case 4:
               if (msg instanceof PageMessage) {
                  PageMessage searchMessage = (PageMessage)msg;
                  msg = searchMessage;
                  String key = searchMessage.searchWord;
                  if (!TextUtils.isEmpty(key)) {
                     // An empty key, or a key without a '?', reaches the break with no change.
                     int index = key.indexOf("?");
                     if (index >= 0) {
                        String title = "";
                        // Only the text after the first '?' is scanned, and each c_title pair (key
                        // matched ignoring case) overwrites title, so the last one wins. For
                        // "book?id=1&c_title=abc" the pairs are "id=1" and "c_title=abc", and
                        // title ends as "abc"; a pair without '=' is skipped, and for
                        // "c_title=a=b" only "a" is used.
                        String params = key.substring(index + 1);
                        if (!TextUtils.isEmpty(params)) {
                           String[] pairs;
                           if ((pairs = params.split("[&]")) != null && pairs.length > 0) {
                              int count = pairs.length;

                              for(index = 0; index < count; ++index) {
                                 String temp = pairs[index];
                                 String[] kv = temp.split("[=]");
                                 if (kv != null && kv.length > 1 && "c_title".equalsIgnoreCase(kv[0])) {
                                    try {
                                       // A value URLDecoder rejects, such as a lone '%', leaves
                                       // title at its earlier value.
                                       title = URLDecoder.decode(kv[1]);
                                    } catch (IllegalArgumentException e) {
                                    }
                                 }
                              }
                           }
                        }

                        // handle the rewritten message again as a case 3 message
                        searchMessage.markLoading();
                        // The full key, including its query, stays as searchWord, the decoded
                        // title moves into text, autoSearch is cleared and count is forced to 3.
                        searchMessage.text = title;
                        searchMessage.searchWord = key;
                        searchMessage.autoSearch = false;
                        searchMessage.count = 3;
                        continue;
                     }
                  }
               }
               break;
            case 8:
               // Unlike cases 0 and 1, this cast has no instanceof check, so a case 8 message must
               // be a BookshelfTask; its book goes into label slot 0.
               BookshelfEntry book3 = ((BookshelfTask)msg).book;
               if (book3 != null && this.searchPage != null) {
                  this.searchPage.setLabel(0, book3.getName(), book3.getAuthor());
               }
         }

         return;
      }

   }

   /**
    * Sends message 5 with a ReaderMessage only when both name and author are non-empty and a page
    * is attached. The fields receive name in bookId, author in bookName and logo in bookUrl, with
    * the page's player as settings.
    */
   private void sendBookMessage(String name, String author, String logo) {
      if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(author)) {
         if (this.searchPage != null) {
            ReaderMessage bookMessage = new ReaderMessage();
            bookMessage.flags = 257;
            bookMessage.bookId = name;
            bookMessage.bookName = author;
            bookMessage.bookUrl = logo;
            bookMessage.settings = this.searchPage.getPlayer();
            this.sendMessage(5, bookMessage);
         }

      }
   }

   /**
    * Results are mostly strings, often empty: command 3 returns a status digit, 6 and 16 return
    * JSON text, 17 returns the hot search word, and 15 (and 6 when it falls through) returns a
    * Boolean. Commands that need ChapterParams fall to the final empty string when params has any
    * other type.
    */
   @Override
   public final Object handleCommand(int command, Object params) {
      boolean wentBack = false;
      switch(command) {
         case 1:
            if (params instanceof ChapterParams) {
               ChapterParams chapterParams = (ChapterParams)params;
               InitMessage initMessage = new InitMessage();
               // Forwards the page's start offset as message 2, the same message action 10 sends,
               // but without a query.
               initMessage.type = chapterParams.startOffset;
               this.sendMessage(2, initMessage);
               return "";
            }
            break;
         case 2:
            if (params instanceof ChapterParams) {
               ChapterParams chapterParams = (ChapterParams)params;
               // Two tags are required, though only tags[0], the chapter info, is read.
               if (chapterParams.tags != null && chapterParams.tags.length >= 2) {
                  BookshelfEntry book = NovelUtils.parseChapterInfo(chapterParams.tags[0], true);
                  if (book == null) {
                     // A parse failure shows a toast and stops before the shelf or the service is
                     // touched.
                     ToastManager.getInstance().show((byte)0, "添加失败", 0);
                     return "";
                  }

                  if (NovelManager.getInstance().addToShelf(book)) {
                     NovelSettings.getInstance();
                     NovelSettings.setHasNewInBs(true);
                     if (this.searchPage != null) {
                        BookView page = this.searchPage;
                        NovelSettings.getInstance();
                        page.setEnabled(NovelSettings.hasNewInBs());
                     }
                  }

                  // The chapter request is made whenever a service is available, even when
                  // addToShelf returned false and the new-item flag was left alone.
                  NovelService service = controller.getBookStore();
                  if (service != null) {
                     service.requestChapter(book.getName(), book.getAuthor(), false, 0);
                  }
               }

               return "";
            }
            break;
         case 3:
            if (params instanceof ChapterParams) {
               String[] tags = ((ChapterParams)params).tags;
               if (tags != null && tags.length >= 2) {
                  String name = tags[0];
                  String author = tags[1];
                  BookshelfEntry book = NovelManager.getInstance().findNovelByName(name, author);
                  if (book != null) {
                     // Status digits: a book that is not found, or is found but not contained and
                     // has no reading info, gives "0"; found but not contained with reading info
                     // gives "2"; a contained book gives 4 to 7, adding 2 for reading info and 1
                     // for downloaded. For example, a contained, downloaded book without reading
                     // info returns "5".
                     return NovelManager.getInstance().containsNovel(name, author) ? (book.hasReadingInfo() ? (book.isDownloaded() ? "7" : "6") : (book.isDownloaded() ? "5" : "4")) : (book.hasReadingInfo() ? "2" : "0");
                  }
               }

               return "0";
            }
            break;
         case 4:
            this.pushWindow(256);
            return "";
         case 5:
            if (params instanceof ChapterParams) {
               ChapterParams chapterParams = (ChapterParams)params;
               // Needs three tags: tags[0] is the action and tags[1] is the chapter info. The book
               // is registered with addNovel before the action is checked.
               if (chapterParams.tags != null && chapterParams.tags.length >= 3) {
                  String action = chapterParams.tags[0];
                  String chapterInfo = chapterParams.tags[1];
                  String[] allTags = chapterParams.tags;
                  BookshelfEntry book = NovelUtils.parseChapterInfo(chapterInfo, false);
                  if (book == null) {
                     ToastManager.getInstance().show((byte)0, "打开目录失败！", 0);
                     return "";
                  }

                  NovelManager.getInstance().addNovel(book);
                  // Action "1" opens the book through message 8 with type 257; "2" only requests
                  // chapters; any other action just leaves the book added.
                  if ("1".equalsIgnoreCase(action)) {
                     OpenNovelTask task = new OpenNovelTask(book.getName(), book.getAuthor());
                     task.type = 257;
                     this.sendMessage(8, task);
                     return "";
                  }

                  if ("2".equalsIgnoreCase(action)) {
                     NovelService service = controller.getBookStore();
                     if (service != null) {
                        service.requestChapter(book.getName(), book.getAuthor(), false, 0);
                     }
                  }
               }

               return "";
            }
            break;
         case 6:
            if (params instanceof ChapterParams) {
               ChapterParams chapterParams = (ChapterParams)params;
               if (chapterParams.tags != null && chapterParams.tags.length >= 2) {
                  return bookInfoJson(chapterParams.tags[0], chapterParams.tags[1]);
               }
            }
            // falls through
         case 15:
            // Reached for command 15, and for command 6 when params is not ChapterParams or has
            // fewer than two tags. The result stays false when there is no page, or when the page
            // URL contains the hot search word. Otherwise it comes from containsKey on a page
            // within the book search URL, or from isNightMode on any other page, an empty URL
            // included.
            if (this.searchPage != null) {
               String url = this.searchPage.getUrl();
               if (TextUtils.isEmpty(url) || !url.contains(this.hotSearchWord)) {
                  if (!TextUtils.isEmpty(url) && url.contains(this.bookSearchUrl)) {
                     wentBack = this.searchPage.containsKey(this.bookSearchUrl);
                  } else {
                     wentBack = this.searchPage.isNightMode();
                  }
               }
            }

            // If the page could not go back and params were given, window 257 is popped
            // instead.
            if (!wentBack && params != null) {
               this.popWindow(257);
            }

            // Returned as a Boolean, unlike the string results of the other commands.
            return wentBack;
         case 7:
            if (params instanceof ChapterParams) {
               ChapterParams chapterParams = (ChapterParams)params;
               if (chapterParams.tags != null && chapterParams.tags.length >= 2) {
                  String chapterInfo = chapterParams.tags[0];
                  String position = chapterParams.tags[1];
                  String[] allTags = chapterParams.tags;
                  BookshelfEntry book = NovelUtils.parseChapterInfo(chapterInfo, true);
                  if (book != null) {
                     int offset = 0;

                     // A position that is not an integer, such as "abc", is read as 0.
                     try {
                        offset = Integer.parseInt(position);
                     } catch (NumberFormatException e) {
                     }

                     NovelManager.getInstance().addNovel(book);
                     ChapterItem history = book.getReadingInfo();
                     // With offset 0, the saved reading position is dropped unless it has both a
                     // content key and a CDN URL. For example, position "0" with a history whose
                     // cdnUrl is empty clears it, while position "12" keeps any history.
                     if (offset == 0 && (history == null || TextUtils.isEmpty(history.contentKey) || TextUtils.isEmpty(history.cdnUrl))) {
                        book.setReadingInfo((ChapterItem)null);
                     }

                     // Opens the book through message 4 with page index 257; the empty string
                     // below is returned whether or not the book parsed.
                     BookMessage task = new BookMessage(0, book.getName(), book.getAuthor());
                     task.pageIndex = 257;
                     this.sendMessage(4, task);
                  }

                  return "";
               }

               return "";
            }
            break;
         case 16:
            // Returns the sorted shelf as JSON built by bookListJson.
            List books = NovelManager.getInstance().getSortedShelf();
            return bookListJson(books);
         case 17:
            return this.hotSearchWord;
         case 18:
            if (params instanceof ChapterParams) {
               ChapterParams chapterParams = (ChapterParams)params;
               if (chapterParams.tags != null && chapterParams.tags.length > 0) {
                  String url = chapterParams.tags[0];
                  if (!StringUtils.isEmpty(url)) {
                     // Shows the view first, then hands a LoadRequest for the first tag's URL to
                     // the framework as message 1141. An empty URL does nothing, and the command
                     // ends with an empty string either way.
                     this.showView();
                     LoadRequest request = new LoadRequest();
                     request.url = url;
                     Message msg = Message.obtain();
                     msg.obj = request;
                     msg.what = 1141;
                     this.dispatchMessage(msg);
                  }
               }
            }
            break;
         case 65536:
            // params is cast to IGenenalSyncResult without a check, so any other non-null type
            // throws ClassCastException here.
            this.forwardMessage(1332, 0, (IGenenalSyncResult)params);
            return "";
         default:
            break;
      }

      return "";
   }

   /**
    * Page events: actions 8, 10 and 100 attach the given BookView as searchPage, and the others
    * update state or navigate; unknown actions do nothing.
    */
   @Override
   public final void onAction(int action, MessageCallback callback) {
      switch(action) {
         case 8:
            if (callback instanceof BookView) {
               this.searchPage = (BookView)callback;
               ChapterParams pageParams = this.searchPage.getSettings();
               if (pageParams != null) {
                  // The page settings must carry at least two tags, since tags[1] is read without
                  // a length check.
                  BookshelfEntry book = NovelUtils.parseChapterInfo(pageParams.tags[1], false);
                  if (book != null) {
                     String name = book.getName();
                     String bookAuthor = book.getAuthor();
                     String lastChapter = book.getLastChapter();
                     ResourceManager.getInstance().getResources();
                     if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(bookAuthor)) {
                        this.bookName = name;
                        this.author = bookAuthor;
                        // coverUrl is filled from the book's last chapter, or from resource string
                        // 124 when that is empty. The three values are stored so that action 100
                        // can resend them.
                        this.coverUrl = StringUtils.isEmpty(lastChapter) ? ResourceStrings.getString(124) : lastChapter;
                        this.sendBookMessage(this.bookName, this.author, this.coverUrl);
                     }
                  }
               }
            }
            break;
         case 10:
            if (callback instanceof BookView) {
               this.searchPage = (BookView)callback;
               ChapterParams params = this.searchPage.getSettings();
               if (params != null) {
                  InitMessage msg = new InitMessage();
                  // Unlike command 1, this also passes the page's chapterId as the query.
                  msg.type = params.startOffset;
                  msg.query = params.chapterId;
                  this.sendMessage(2, msg);
               }
            }
            break;
         case 11:
            // Returns from the search page to window 256 and clears the busy flag.
            this.popWindow(257);
            this.pushWindow(256);
            this.busy = false;
            break;
         case 12:
            if (this.searchPage != null) {
               // Switches to the hot search: keyword becomes the hot search word, title becomes
               // resource string 165 and mode becomes 0, then the page link is refreshed at once.
               this.hotSearch = true;
               this.keyword = this.hotSearchWord;
               ResourceManager.getInstance().getResources();
               this.title = ResourceStrings.getString(165);
               this.mode = 0;
               this.searchPage.setLink(this.keyword, this.title, this.hotSearch);
            }
            break;
         case 13:
            if (this.searchPage != null) {
               String pageTitle;
               // Page title "1" sets mode to 1 unless it is already 3, and clears chapter; "2" and
               // "3" set mode to 2 and 0; any other title, or no page, leaves mode as it was.
               if ("1".equals(pageTitle = this.searchPage.getTitle())) {
                  if (this.mode != 3) {
                     this.mode = 1;
                  }

                  this.chapter = "";
               } else if ("2".equals(pageTitle)) {
                  this.mode = 2;
               } else if ("3".equals(pageTitle)) {
                  this.mode = 0;
               }
            }
            break;
         case 14:
            if (this.searchPage != null) {
               this.searchPage.isNightMode();
            }

            // Resets search and book state, while title, chapter, coverUrl and hotSearch keep
            // their values. With bookName and author empty, a later action 100 sends no book
            // message.
            this.mode = -1;
            this.keyword = "";
            this.bookName = "";
            this.author = "";
            break;
         case 100:
            if (callback instanceof BookView) {
               this.searchPage = (BookView)callback;
               BookView page = this.searchPage;
               NovelSettings.getInstance();
               // Restores the saved state on the newly attached page, then resends the book
               // message only while the page reports that it is loading.
               page.setEnabled(NovelSettings.hasNewInBs());
               this.searchPage.setText(this.mode, this.chapter);
               this.searchPage.setLink(this.keyword, this.title, this.hotSearch);
               if (this.searchPage.isLoading()) {
                  this.sendBookMessage(this.bookName, this.author, this.coverUrl);
               }
            }
            break;
         case 200:
            // Copies the page's text into chapter and its bookId into keyword when settings exist;
            // hotSearch is cleared in every case, even without a page.
            if (callback != null && callback instanceof BookView) {
               ChapterParams pageParams;
               if ((pageParams = ((BookView)callback).getSettings()) != null) {
                  this.chapter = pageParams.text;
                  this.keyword = pageParams.bookId;
               }
            }

            this.hotSearch = false;
            break;
         default:
            break;
      }

   }

   /**
    * Builds {"status":1,"items":[...]} with title, author and cover for each entry, skipping null
    * entries; an empty list still gives status 1 with no items. A null list or a JSONException
    * gives status 0 with an empty items array.
    */
   private static String bookListJson(List books) {
      if (books != null) {
         JSONObject result = new JSONObject();
         JSONArray items = new JSONArray();

         try {
            for (BookshelfEntry entry : (List<BookshelfEntry>)books) {
               if (entry != null) {
                  JSONObject item = new JSONObject();
                  item.put("title", entry.getName());
                  item.put("author", entry.getAuthor());
                  item.put("cover", entry.getCoverUrl());
                  items.put(item);
               }
            }

            result.put("status", 1);
            result.put("items", items);
            return result.toString();
         } catch (JSONException e) {
            return "{\"status\":0,\"items\":[]}";
         }
      } else {
         return "{\"status\":0,\"items\":[]}";
      }
   }

   /**
    * Looks the book up by name and author, then writes its name, author, its type as offline,
    * shelf membership and, when reading info exists, a history object. A book that is not found
    * gives "{}", and an exception stops the filling and returns whatever was put so far.
    */
   private static String bookInfoJson(String name, String author) {
      JSONObject info = new JSONObject();
      BookshelfEntry book;
      if ((book = NovelManager.getInstance().findNovelByName(name, author)) != null) {
         try {
            info.put("name", book.getName());
            info.put("author", book.getAuthor());
            info.put("offline", book.type);
            info.put("isBookshelf", NovelManager.getInstance().isOnShelf(book));
            ChapterItem readingInfo = book.getReadingInfo();
            JSONObject history = null;
            if (readingInfo != null) {
               history = new JSONObject();
               history.put("cid", readingInfo.chapterId);
               history.put("cname", readingInfo.chapterName);
               history.put("contentkey", readingInfo.contentKey);
               history.put("cdnurl", readingInfo.cdnUrl);
            }

            if (history != null) {
               info.put("history", history);
            }
         } catch (Exception e) {
         }
      }

      return info.toString();
   }
}
