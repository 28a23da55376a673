/*
 * Connects a novel web page shown in a NovelWindow to the rest of the novel feature, keeping the
 * current page url, title, page type, forceOpen flag and book id as state. handleMessage and
 * onWindowEvent update that state and drive the window through openUrl, setPageType,
 * updateBookState and updateBookshelf. handleCommand serves requests that arrive as NovelRequest
 * objects. It either acts at once through BookStore, NovelConfig and outgoing messages, or passes
 * the work to dispatchShellCall, which posts background tasks. The static helpers build the JSON
 * strings those tasks need, and postJsResult hands a result back through mainHandler. novelWindow
 * is assigned only by window events 8 and 100, so every window-dependent step does nothing until
 * one of those events has arrived.
 */
package com.MelvaLor.novel.controller;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.MelvaLor.novel.bean.ChapterInfo;
import com.MelvaLor.novel.data.BookStore;
import com.MelvaLor.novel.data.NovelConfig;
import com.MelvaLor.novel.data.entity.BookInfo;
import com.MelvaLor.novel.data.entity.BookItem;

import com.MelvaLor.novel.util.NovelBookUtil;
import com.MelvaLor.novel.views.NovelRequest;
import com.uc.browser.UcParamManager;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.Theme;
import com.uc.util.BitmapUtils;
import com.uc.util.assistant.ExceptionLog;
import com.uc.util.assistant.ThreadManager;
import com.uc.util.share.ShareHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.widget.toast.ToastManager;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NovelShellHandler extends ShellHandlerBase {
    /**
     * Holds the book_search_01 parameter cut before its last '?', so it matches a search page
     * whatever its query is. It stays empty when the parameter is empty, has no '?', or starts
     * with '?'. When empty, String.contains matches every url.
     */
    private String searchUrl = "";

    private String url;

    private String title;

    private String hotSearchUrl = "";

    /**
     * Passed to every openUrl call. Message 6 and event 12 set it true, and event 200 clears it.
     */
    private boolean forceOpen = false;
    
    private String keyword;

    /**
     * novelId and novelSize are captured in event 8 so that event 100 can post the book info again
     * once the page is ready.
     */
    private String novelId;
    private String novelSize = "";
	 
    /**
     * type: 0 广场页; 2 搜索页; 3 其他; -1 已销毁
     */
    private int webType = 0;
    NovelWindow novelWindow;
    
    public NovelShellHandler(ShellHost host) {
		super(host);
		String s = UcParamManager.getParamString("book_search_01");
		if (!TextUtils.isEmpty(s)) {
			int i = s.lastIndexOf("?");
			if (i > 0)
				searchUrl = s.substring(0, i);
		}
		hotSearchUrl = UcParamManager.getParamString("book_hotsearch_01");
	}
    @Override
    public final void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 4:
			url = bundle.getString("url");
			webType = bundle.getInt("webType");
			keyword = bundle.getString("keyword");
			forceOpen = bundle.getBoolean("forceOpen");
			title = bundle.getString("title");
			// When the message carries no title, the c_title query parameter of the url is used
			// instead.
			if (StringUtils.isEmpty(title)) {
				title = parseTitleFromUrl(url);
			}
			refreshPage();
			break;
		case 5:
			url = bundle.getString("url");
			webType = bundle.getInt("webType");
			keyword = bundle.getString("keyword");
			// Search pages use the keyword as title, and the url is opened directly rather than
			// through refreshPage.
			title = keyword;
			forceOpen = bundle.getBoolean("forceOpen");
			if (novelWindow != null) {
				novelWindow.openUrl(url, forceOpen);
				novelWindow.setPageType(webType, keyword);
			}
			break;
		case 6: {
			String url = bundle.getString("url");
			if (!TextUtils.isEmpty(url)) {
				this.title = parseTitleFromUrl(url);
				this.url = url;
				this.forceOpen = true;
				// Type 3 is the "other" page type from the field comment.
				this.webType = 3;
				refreshPage();
			}
		}
			break;
		case 20: {
			String novelId = bundle.getString("novelId");
			// An unknown novelId gives null, so nothing changes. The window is told state 1 here
			// and in message 21, and state 0 in message 22.
			BookInfo info = BookStore.getInstance().getBook(novelId);
			if (info != null) {
				String bookName = info.name;
				String author = info.author;
				if (!StringUtils.isEmpty(bookName) && !StringUtils.isEmpty(author)) {
					if (novelWindow != null)
						novelWindow.updateBookState(1, bookName, author);
				}
			}
		}
			break;
		case 21: {
			String novelId = bundle.getString("novelId");
			BookInfo info = BookStore.getInstance().getBook(novelId);
			if (info != null) {
				String bookName = info.name;
				String author = info.author;
				NovelConfig.getInstance();
				// The shelf is marked changed before the name and author check, so it is flagged
				// even when no window update follows.
				NovelConfig.setShelfChanged(true);
				if (!StringUtils.isEmpty(bookName) && !StringUtils.isEmpty(author)) {
					if (novelWindow != null) {
						novelWindow.updateBookState(1, bookName, author);
						NovelConfig.getInstance();
						novelWindow.updateBookshelf(NovelConfig.getShelfState());
					}
				}
			}
		}
			break;
		case 22: {
			String novelId = bundle.getString("novelId");
			BookInfo info = BookStore.getInstance().getBook(novelId);
			if (info != null) {
				String bookName = info.name;
				String author = info.author;
				if (!StringUtils.isEmpty(bookName) && !StringUtils.isEmpty(author)) {
					if (novelWindow != null)
						novelWindow.updateBookState(0, bookName, author);
				}
			}
		}
			break;

		default:
			break;
		}
	}
 // 开始加载novel页面

    private void refreshPage() {
        // Compares the window's current url with the stored url, ignoring case. Command 257 is
        // posted only when they differ or no url is loaded, and is always sent directly
        // afterwards.
        String nowUrl = "";
        if (novelWindow != null) {
            nowUrl = novelWindow.getCurrentUrl();
        }
        if (TextUtils.isEmpty(nowUrl) || !nowUrl.equalsIgnoreCase(url)) {
            postCommand(257);
        }
        sendCommand(257);

    }
    private void postBookInfo(String novelId, String novelSize) {
	// Does nothing without a book id or a window. Otherwise sends message 19 to target 5, carrying
	// the id, the size and fromWindow 257.
	if (!TextUtils.isEmpty(novelId) && novelWindow != null) {
	Message msg;
	msg = Message.obtain();
	msg.what = 19;
	msg.obj = novelWindow.getHostWindow();
	Bundle b = new Bundle();
	b.putString("novelId", novelId);
	b.putString("novelSize", novelSize);
	b.putInt("fromWindow", 257);
	msg.setData(b);
	sendMessage(5, msg);}
	}
	@Override
	public final void onWindowEvent(int eventId, WindowEvent event) {
	switch (eventId) {
	case 8: {
	if (event instanceof NovelWindow) {
	novelWindow = (NovelWindow) event;
	NovelRequest request = novelWindow.getRequest();
	if (request != null) {
	// Takes the book JSON from args[1], so the request must carry at least two arguments. The
	// parsed item is cast to BookInfo to read its size.
	BookItem book = NovelBookUtil.parseBook(request.args[1], false);
	if (book != null) {
	String id = book.getNovelId();
	String size = ((BookInfo) book).size;
	ResourceManager.getInstance().getTheme();
	if (!TextUtils.isEmpty(id)) {
	this.novelId = id;
	// An empty size falls back to theme string 124. Message 41 goes out before the book info is
	// posted.
	this.novelSize = StringUtils.isEmpty(size) ? Theme.getString(124) : size;
	Message msg = Message.obtain();
	msg.what = 41;
	if (novelWindow != null) {
	msg.obj = novelWindow.getHostWindow();
	}
	sendMessage(5, msg);
	// post bookInfo
	postBookInfo(id, novelSize);
	}
	}
	}
	}
	} 
	break;
	case 100: {
	if (event instanceof NovelWindow) {
	novelWindow = (NovelWindow) event;
	NovelWindow ds = novelWindow;
	NovelConfig.getInstance();
	ds.updateBookshelf(NovelConfig.getShelfState());
	// The page type is updated only when openUrl reports true.
	if (novelWindow.openUrl(url, forceOpen)) {
	webType = resolveWebType(url);
	novelWindow.setPageType(webType, title);

	}
	novelWindow.openUrl(url,forceOpen);
	// Posts the book info captured by event 8 only when the page is already ready.
	if (novelWindow.isPageReady())
	{
	// postbookInfo
	postBookInfo(novelId, novelSize);
	}

	}
	}
	break;
	case 200: {
	// Copies title and url from the window's request. forceOpen is cleared even when the event is
	// not a NovelWindow.
	if (event != null && event instanceof NovelWindow) {
	NovelWindow nwin = (NovelWindow) event;
	NovelRequest request = nwin.getRequest();
	if (request != null) {
	this.title = request.title;
	this.url = request.url;
	}
	}
	forceOpen = false;
	}
	break;
	case 11: {
	this.reset();
	this.active = false;
	}
	break;
	case 12: {
	// Sends the window back to the hot-search url, forcing the load and taking theme string 165 as
	// the keyword.
	if (novelWindow != null) {
	forceOpen = true;
	url = hotSearchUrl;
	ResourceManager.getInstance().getTheme();
	keyword = Theme.getString(165);
	webType = 0;
	novelWindow.openUrl(url, forceOpen);
	}
	}
	break;
	case 14: {
	if (novelWindow != null) {
	novelWindow.destroyWebView();
	}
	 // 切换页面,销毁webView
	webType = -1;
	url = "";
	novelId = "";
	}
	break;
	default:
	break;
	}
	}

    @Override
	public final Object handleCommand(int commandId, Object param) {
		switch (commandId) {
		case 10: {
			// param must be non-null here, because toString is called on it without a check.
			String key = param.toString();
			Message msg = Message.obtain();
			msg.what = 3;
			Bundle b = new Bundle();
			b.putString("searchType", "0");
			b.putString("keyword", key);
			msg.setData(b);
			sendMessage(2, msg);
		}
			break;
		case 4:
			sendCommand(256);
			break;
		case 15: {
			// 不在广场页时尝试在页面内回退
			boolean handled = false;
			if (novelWindow != null) {
				String reloadUrl = novelWindow.getCurrentUrl();
				// No in-page back step happens while the current url contains the hot-search url.
				// A url inside the search page goes back to searchUrl, and any other url goes back
				// one step.
				if (TextUtils.isEmpty(reloadUrl) || !reloadUrl.contains(hotSearchUrl)) {
					if (!TextUtils.isEmpty(reloadUrl) && reloadUrl.contains(searchUrl)) {
						handled = novelWindow.goBackTo(searchUrl);
					}
					else {
						handled = novelWindow.goBack();
					}
				}
			}
			// When nothing went back, the result is false, and the handler is marked busy only if
			// param is non-null.
			if (!handled) {
				if (param != null)
					setBusy(true);
			}
			return handled;
		}
		case 19:
			if (param instanceof String) {
				this.url = param.toString();
				this.webType = resolveWebType(url);
				if (novelWindow != null) {
					novelWindow.setPageType(webType, title);
				}
			}
			break;
		case 18: {
			if (param instanceof NovelRequest) {
				NovelRequest request = (NovelRequest) param;
				if (request.args != null && request.args.length > 0) {
					String url = request.args[0];
					if (!StringUtils.isEmpty(url)) {
						// prepareRequest runs before raw message 1152 asks for args[0] to be
						// loaded in a new window.
						prepareRequest();
						LoadRequest shellcall = new LoadRequest();
						shellcall.url = url;
						shellcall.newWindow = true;
						Message msg = Message.obtain();
						msg.obj = shellcall;
						msg.what = 1152;
						sendRawMessage(msg);
					}
				}
			}
		}
			break;
		case 17:
			return hotSearchUrl;
		case 25:
			if (param instanceof NovelRequest) {
				NovelRequest request = (NovelRequest)param;
				if(request != null){
					this.title = request.title;
					this.webType = resolveWebType(request.url);
					// Returns the type resolved from request.url, which also updates title as a
					// side effect. Any other param falls through to "".
					return this.webType;
				}
			}
			break;
		case 24:
			// Commands 24 and 258 cast without a type check. A null param still dispatches, with a
			// request whose fields are left unset.
			dispatchShellCall((NovelRequest) param, "shell.page_share");
			break;
		case 258:
			dispatchShellCall((NovelRequest) param, "shell.novelDownloadBook");
			break;
		case 6: {
			// 显示历史记录
			if (param instanceof NovelRequest) {
				dispatchShellCall((NovelRequest) param, "shell.novelHistoryByBook");
			}
		}
			break;
		case 5: {
			if (param instanceof NovelRequest) {
				NovelRequest request = (NovelRequest) param;
				if (request.args != null && request.args.length >= 3) {
					// args[0] chooses the action. "1" sends message 1 to target 8 for this book,
					// "2" starts a download with flag false, and any other value only stores the
					// book.
					String isAddNew = request.args[0];
					String jsonStr = request.args[1];
					// _sc，_yicha都是单独特殊处理
					String context = request.args[2];
					BookItem book = NovelBookUtil.parseBook(jsonStr, false);
					if (book == null) {
						ToastManager.getInstance().show((byte) 0, "打开目录失败！", 0);
						return "";
					}
					BookStore.getInstance().putBook(book);
					if ("1".equalsIgnoreCase(isAddNew)) {
						Message msg = Message.obtain();
						msg.what = 1;
						Bundle b = new Bundle();
						b.putString("novelId", book.getNovelId());
						b.putInt("fromWindow", 257);
						if (!StringUtils.isEmpty(context)) {
							// _sc is tested first, so a context holding both markers gives
							// readerSource 2.
							if (context.contains("_sc")) {
								b.putInt("readerSource", 2);
							}
							else if (context.contains("_yicha")) {
								b.putInt("readerSource", 3);
							}
						}
						msg.setData(b);
						sendMessage(8, msg);
					}
					else if ("2".equalsIgnoreCase(isAddNew)) {
						NovelDownloader manager = shellEnv.getDownloader();
						if (manager != null) {
							manager.download(book.getNovelId(), false, 0);
						}
					}
				}
			}
		}
			break;
		case 7: {
			if (param instanceof NovelRequest) {
				NovelRequest request = (NovelRequest) param;
				if (request.args != null && request.args.length >= 2) {
					String jsonStr = request.args[0];
					String chapterStr = request.args[1];
					String context = request.args.length > 2 ? request.args[2] : null;
					BookItem book = NovelBookUtil.parseBook(jsonStr, true);
					if (book != null) {
						// An unparsable chapter index stays 0, which then allows an incomplete
						// history to be cleared.
						int chapterIndex = 0;
						try {
							chapterIndex = Integer.parseInt(chapterStr);
						}
						catch (NumberFormatException e) {
							ExceptionLog.report();
						}
						BookStore.getInstance().putBook(book);
						ChapterInfo history = book.getHistory();
						// 阅读记录不完整时清空
						if (chapterIndex == 0 && (history == null || TextUtils.isEmpty(history.contentKey) || TextUtils.isEmpty(history.cdnUrl))) {
							book.setHistory(null);
						}
						Message msg = Message.obtain();
						msg.what = 2;
						Bundle b = new Bundle();
						b.putString("novelId", book.getNovelId());
						b.putInt("fromWindow", 257);
						if (!StringUtils.isEmpty(context)) {
							if (context.contains("_sc")) {
								b.putInt("readerSource", 2);
							}
							else if (context.contains("_yicha")) {
								b.putInt("readerSource", 3);
							}
						}
						msg.setData(b);
						sendMessage(4, msg);
					}
				}
			}
		}
			break;
		case 2: {
			if (param instanceof NovelRequest) {
				NovelRequest request = (NovelRequest) param;
				if (request.args != null && request.args.length >= 2) {
					String jsonStr = request.args[0];
					BookItem book = NovelBookUtil.parseBook(jsonStr, true);
					if (book == null) {
						ToastManager.getInstance().show((byte) 0, "添加失败", 0);
						return "";
					}
					boolean ret = BookStore.getInstance().addToShelf(book);
					if (ret) {
						NovelConfig.getInstance();
						NovelConfig.setShelfChanged(true);
						if (novelWindow != null) {
							NovelWindow ds = novelWindow;
							NovelConfig.getInstance();
							ds.updateBookshelf(NovelConfig.getShelfState());
						}
					}
					// The download is requested whether or not addToShelf returned true.
					NovelDownloader manager = shellEnv.getDownloader();
					if (manager != null) {
						manager.download(book.getNovelId(), true, 0);
					}
				}
			}
		}
			break;
		case 1: {
			if (param instanceof NovelRequest) {
				NovelRequest request = (NovelRequest) param;
				Message msg = Message.obtain();
				msg.what = 3;
				Bundle b = new Bundle();
				b.putString("searchType", request.searchType);
				msg.setData(b);
				sendMessage(2, msg);
			}
		}
			break;
		case 3: {
			if (param instanceof NovelRequest) {
				return dispatchShellCall((NovelRequest) param, "shell.novelGetStatus");
			}

		}
			break;
		case 16: {
			if (param instanceof NovelRequest) {
				return dispatchShellCall((NovelRequest) param, "shell.novelGetBookList");
			}
		}

			break;
		case 20: {
			// Commands 20 to 23 cast param without checking its type. dispatchShellCall always
			// returns "", so any result must come back later from the posted task.
			return dispatchShellCall((NovelRequest) param, "shell.novelBatchGetStatus");
		}
		case 21: {
			return dispatchShellCall((NovelRequest) param, "shell.novelBatchQueryDownloadStatus");
		}
		case 22: {
			return dispatchShellCall((NovelRequest) param, "shell.novelHandleTitleButton");
		}
		case 23: {
			return dispatchShellCall((NovelRequest) param, "shell.novelHandleGaussianBlur");
		}
		case 65536:
			// param must be an IGenenalSyncResult, or the cast throws ClassCastException.
			sendEvent(1356, 0, 0, (IGenenalSyncResult) param);
			break;
		default:
			break;
		}
		return "";
	}
    private int resolveWebType(String url) {
        // Checks in order: the hot-search url gives 0, the search url gives 2, a url starting with
        // the hot-search prefix before '#' gives 0, and anything else gives 3. Example: with
        // hotSearchUrl "h/b#t", the url "h/b?x" matches the prefix "h/b" and gives 0. Type 0 also
        // sets title to theme string 165.
        int webType = 3;
        if (!StringUtils.isEmpty(url)) {
            String title = parseTitleFromUrl(url);
            // Any c_title found in the url replaces the stored title, even when the type is 3.
            if (!StringUtils.isEmpty(title)) {
                this.title = title;
            }
            if (url.contains(hotSearchUrl)) {
				ResourceManager.getInstance().getTheme();
				this.title = Theme.getString(165);
				return 0;
            }
            else if (url.contains(searchUrl)) {
                return 2;
            }
            int mPos = this.hotSearchUrl.indexOf("#");
            // mPos > 0 ignores a '#' at position 0, where the prefix would be empty.
            if (mPos > 0) {
                if (StringUtils.startsWith(url, this.hotSearchUrl.substring(0, mPos))) {
                	ResourceManager.getInstance().getTheme();
                    this.title = Theme.getString(165);
                    return 0;
                }
            }
        }
        return webType;
    }

    @Override
    protected final void onDetach() {
    }

    private static String parseTitleFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Returns "" when there is no query. Example: "p?c_title=Ab%20C&x=1" gives "Ab C". Keys
        // match ignoring case, the last c_title wins, and a value containing '=' keeps only its
        // first piece, so "c_title=a=b" gives "a".
        int index = url.indexOf("?");
        if (index < 0) {
            return "";
        }
        String title = "";
        String params = url.substring(index + 1);
        String[] paramsPair = params.split("[&]");
        if (paramsPair != null && paramsPair.length > 0) {
            for (int i = 0; i < paramsPair.length; i++) {
                String[] keyValuePair = paramsPair[i].split("[=]");
                if (keyValuePair != null && keyValuePair.length > 1) {
                    if ("c_title".equalsIgnoreCase(keyValuePair[0])) {
                        try {
                            title = URLDecoder.decode(keyValuePair[1]);
                        }
                        catch (IllegalArgumentException e) {
                            ExceptionLog.report();
                        }
                    }
                }
            }
        }
        return title;
    }
    private String dispatchShellCall(NovelRequest param, String function) {

		if (!StringUtils.isEmpty(function)) {
			// The copy shares the same args array and extra value as the incoming request.
			NovelRequest request = new NovelRequest();
			if (param != null) {
				request.callId = param.callId;
				request.windowType = param.windowType;
				request.host = param.host;
				request.title = param.title;
				request.url = param.url;
				request.searchType = param.searchType;
				request.args = param.args;
				request.callbackId = param.callbackId;
				request.extra = param.extra;
				request.fromInnerWebView = param.fromInnerWebView;
				request.windowId = param.windowId;
			}
			if ("shell.novelBatchGetStatus".equalsIgnoreCase(function)) {
				// Each query function runs as a task posted to ThreadManager thread type 1,
				// holding this handler and the copied request.
				ThreadManager.post(1, new BatchGetStatusTask(this, request));
			}
			else if ("shell.novelBatchQueryDownloadStatus".equalsIgnoreCase(function)) {
				ThreadManager.post(1, new BatchQueryDownloadStatusTask(this, request));
			}
			// 高斯模糊
			else if ("shell.novelHandleGaussianBlur".equalsIgnoreCase(function)) {
				ThreadManager.post(1, new GaussianBlurTask(this, request));
			}
			else if ("shell.novelGetBookList".equalsIgnoreCase(function)) {
				ThreadManager.post(1, new GetBookListTask(this, request));
			}
			else if ("shell.novelGetStatus".equalsIgnoreCase(function)) {
				ThreadManager.post(1, new GetStatusTask(this, request));
			}
			// 显示历史记录
			else if ("shell.novelHistoryByBook".equalsIgnoreCase(function)) {
				ThreadManager.post(1, new HistoryByBookTask(this, request));
			}

			else if ("shell.novelDownloadBook".equalsIgnoreCase(function)) {
				// Download requests leave as message 49 to target 5, with the copied request as
				// obj.
				Message msg = new Message();
				msg.what = 49;
				msg.obj = request;
				sendMessage(5, msg);
			} else if ("shell.page_share".equalsIgnoreCase(function)) {
			    
			    String result = "";
			    // args[6] holds the region as "x,y,w,h". A null, empty or "null" value captures
			    // nothing, so encodeBitmap receives null.
			    if(request.args != null && request.args.length >= 7) {
			        String rect = request.args[6];
			        result = SystemUtil.encodeBitmap(captureRegion(rect == null || rect.length() == 0 || "null".equalsIgnoreCase(rect) ? null : rect));
			    }			    
				ShareHelper.getInstance();
				// Sharing goes ahead even when args has fewer than seven entries, in which case
				// result stays "".
				ShareHelper.share(request.args, result);
			}
            
		}
		return "";
	}

	static String buildBookListJson(List list) {

		// A null list gives the status 0 fallback. Otherwise each non-null BookInfo adds title,
		// author and cover, and the output has status 1.
		if (list != null) {

			JSONObject bookJson = new JSONObject();
			JSONArray tmpJsonArray = new JSONArray();
			try {
				Iterator iter = list.iterator();
				while (iter.hasNext()) {
					BookInfo book = (BookInfo) iter.next();
					if (book != null) {
						JSONObject tmpJson = new JSONObject();
						tmpJson.put("title", book.name);
						tmpJson.put("author", book.author);
						tmpJson.put("cover", book.cover);
						tmpJsonArray.put(tmpJson);
					}
				}
				bookJson.put("status", 1);
				bookJson.put("items", tmpJsonArray);

				return bookJson.toString();

			}
			catch (JSONException e) {
				ExceptionLog.report();
			}

		}
		return "{\"status\":0,\"items\":[]}";

	}

	static String getBookJson(String json, String authorId) {
		// Gives "{}" when findBook finds nothing. Any exception while filling the object is
		// swallowed, so a partly filled object can be returned.
		JSONObject jsonBook = new JSONObject();
		BookItem book = BookStore.getInstance().findBook(json, authorId);
		if (book != null) {
			try {
				jsonBook.put("name", ((BookInfo) book).name);
				jsonBook.put("author", ((BookInfo) book).author);
				jsonBook.put("offline", ((BookInfo) book).offlineState);
				jsonBook.put("isBookshelf", BookStore.getInstance().isInBookshelf(book));
				ChapterInfo chapter = book.getHistory();
				JSONObject historyJson = null;
				if (chapter != null) {
					historyJson = new JSONObject();
					String chapterId = chapter.chapterId;
					String chapterName = chapter.chapterName;
					String contentKey = chapter.contentKey;
					historyJson.put("cid", chapterId);
					historyJson.put("cname", chapterName);
					historyJson.put("contentkey", contentKey);
					historyJson.put("cdnurl", chapter.cdnUrl);
				}
				// The history key is present only when the book has a reading record.
				if (historyJson != null) {
					jsonBook.put("history", historyJson);
				}
			}
			catch (Exception e) {
			}
		}

		return jsonBook.toString();
	}

	static String getBookStatus(String name, String author) {
		BookItem book = BookStore.getInstance().findBook(name, author);
		if (book != null) {
			if (BookStore.getInstance().isDownloading(NovelBookUtil.buildKey(name, author))) {
				// A downloading book gives 7 if added and completed, 6 if added, 5 if completed,
				// and 4 otherwise. A book that is not downloading gives 2 if added, and anything
				// else, including an unknown book, gives 0.
				return book.isAdded() ? book.isCompleted() ? "7" : "6" : book.isCompleted() ? "5" : "4";
			}
			if (book.isAdded()) {
				return "2";
			}
		}
		return "0";
	}

	static void postJsResult(NovelShellHandler handler, NovelRequest request, String result) {
		// Runs PostJsRunnable on mainHandler, so the result is delivered on that handler's thread
		// and not on the worker thread.
		mainHandler.post(new PostJsRunnable(handler, request, result));
	}

	static int getOfflineState(String name, String author) {
		// Gives 1 when name or author is empty or no book is found. A stored state of 2 with
		// errorCode 1006 is reported as 4.
		int state = 1;
		if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(author)) {
			BookInfo info = (BookInfo) BookStore.getInstance().findBook(name, author);
			if (info != null) {
				state = info.offlineState;
				if (state == 2 && info.errorCode == 1006) {
					state = 4;
				}
			}
		}
		return state;
	}

	private Bitmap captureRegion(String area) {

		if (novelWindow != null && area != null) {
			WebWindow window = novelWindow.getWebWindow();
			if (window != null) {
				// Needs exactly four comma-separated integers. Integer.parseInt does not trim, so
				// "10, 20,..." fails and gives null.
				String[] s = area.split(",");
				if (s != null && s.length == 4) {
					try {
						int x = Integer.parseInt(s[0]);
						int y = Integer.parseInt(s[1]);
						int w = Integer.parseInt(s[2]);
						int h = Integer.parseInt(s[3]);
						Rect from = new Rect(x, y, x + w, y + h);
						float scale = window.getScale(); // 当前要用这个值缩放
						// Example: "10,20,100,50" at scale 2 copies source (10,20)-(110,70) into a
						// 200x100 RGB_565 bitmap.
						Rect to = new Rect(0, 0, (int) (w * scale), (int) (h * scale));
						Bitmap bmp = BitmapUtils.createBitmap((int) (w * scale), (int) (h * scale), Bitmap.Config.RGB_565);
						window.capture(to, from, bmp);
						return bmp;
					}
					catch (NumberFormatException e) {
						ExceptionLog.report();
					}

				}
			}
		}

		return null;
	}
}
