/*
 * Runs the search screen. Message 0 reads type, query and state from an InitMessage and pushes
 * window 258. Typing (action 2) is debounced by 300 ms on a handler before SearchTask fetches
 * suggestions. Lists given to onListLoaded, which setup registers as the data model's list
 * listener, go to the view. Submitting (action 0) builds a URL from a template, sends it in a
 * PageMessage and swaps window 258 for 257; action 100 fills the view with history and hot words.
 */
package com.MelvaLor.novel.controller;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.MelvaLor.novel.cache2.NovelManager;

import com.MelvaLor.novel.reader.OnListLoadedListener;
import com.uc.browser.UcParamManager;
import com.uc.framework.NamedHandler;
import com.ucweb.data.DataManager;

import java.util.List;

public final class NovelSearchController extends AbstractNovelController implements
		OnListLoadedListener {
	private final String name = "NovelSearchController";
	private SearchListener bookView;
	/**
	 * Cap on history words passed to the view, set to 4.
	 */
	private int maxHistory;
	private Runnable searchTask;
	private Handler handler;
	// user input value
	String keyword;
	/**
	 * Template with {keyword} and {type} placeholders; while it is empty, action 0 does nothing.
	 */
	private String searchUrlTemplate = null;
	private String searchType;
	/**
	 * Set from InitMessage; only 256 makes action 5 release window 257, after which it returns to
	 * 257.
	 */
	private int searchState;

	public NovelSearchController(ControllerHost vc) {
		super(vc);
		maxHistory = 4;
		handler = new NamedHandler(getClass().getName() + "37");
		keyword = null;
		searchType = "0";
		searchState = 257;
		// SearchTask reads keyword from this controller when it runs, not when it is posted.
		searchTask = new SearchTask(this);
		searchUrlTemplate = UcParamManager.getParamString("book_search_01");
	}

	@Override
	public void setup() {
		com.MelvaLor.novel.reader.NovelManager dataModel = controller.getDataModel();
		if (dataModel != null)
			dataModel.listListener = this;
	}

	@Override
	public void onAction(int id, MessageCallback view) {
		switch (id) {
		case 0: {
			String kw = ((SearchListener) view).getKeyword();
			new StringBuilder("Dev_onAction()_ACTION_OPEN_URL, searchWord - Type: ").append(kw)
					.append(", ").append(searchType);
			if (!TextUtils.isEmpty(kw)
					&& !TextUtils.isEmpty(searchUrlTemplate)) {
				keyword = kw;
				if (TextUtils.isEmpty(searchType))
					searchType = "0";
				// The keyword is URL-encoded before insertion. Example: "q={keyword}&t={type}" with keyword
				// "abc" and type "0" gives "q=abc&t=0".
				String realUrl = searchUrlTemplate.replace("{keyword}", Uri.encode(keyword))
						.replace("{type}",
								searchType);
				// searchWord carries the built URL and searchType the raw keyword; the message
				// goes out with code 3.
				PageMessage msg = new PageMessage(3);
				msg.searchWord = realUrl;
				msg.count = 2;
				msg.searchType = keyword;
				msg.autoSearch = true;
				sendMessage(3, msg);
				popWindow(258);
				pushWindow(257);
				busy = false;
			}

			break;
		}
		case 2:
			if (view instanceof SearchListener) {
				bookView = (SearchListener) view;
				keyword = bookView.getKeyword();
				if (!TextUtils.isEmpty(keyword)) {
					String kw = keyword;
					// Removing the pending task before posting again means only the last keystroke
					// within 300 ms starts a fetch. Example: keys at 0 and 200 ms give one fetch
					// at 500 ms.
					handler.removeCallbacks(searchTask);
					keyword = kw;
					handler.postDelayed(searchTask, 300);
				}
			}
			break;
		case 5:
			if (searchState == 256) {
				releaseWindow(257);
				searchState = 257;
			}
			break;
		case 1:
			NovelManager.getInstance().clearSearchHistory();
			break;
		case 100:
			if (view instanceof SearchListener) {
				bookView = (SearchListener) view;
				NovelManager.getInstance();
				int historyCount = maxHistory;
				SparseArray<String> array = new SparseArray<>();
				DataManager dataManager = DataManager.getInstance();
				int count = dataManager.getCount("data_novel_search");
				String [] keys;
				// With no stored count, the history keys passed to the view are null.
				if (NovelManager.NO_ID == count) {
					keys = null;
				} else {
					// at most the first ten stored entries are read
					int size = 10;
					// Example: count 7 reads 7 rows and shows min(4, 7) = 4 keys; count 25 reads
					// 10 rows.
					if (10 >= count) {
						size = count;
					}
					int[] times = new int[size];
					for (int index = 0; index < size; index++) {
						int rowId = dataManager.getId("data_novel_search", index);
						if (NovelManager.NO_ID != rowId) {
							String key = dataManager.getString("data_novel_search", "novel_search_key", rowId, "");
							// Keys are stored by their time, so two rows with the same time keep
							// the key read last. Rows whose id is NO_ID leave their time slot at
							// 0.
							array.put(times[index] = dataManager.getInt("data_novel_search", "novel_search_time", rowId, -1), key);
						}
					}
					int[] sorted = NovelManager.sortDescending(times);
					if (historyCount >= size) {
						historyCount = size;
					}
					keys = new String[historyCount];
					// The first historyCount sorted times choose the keys; a time with no key or
					// an empty key leaves that slot null.
					for (int index = 0; index < historyCount; index++) {
						if (!TextUtils.isEmpty(array.get(sorted[index]))) {
							keys[index] = array.get(sorted[index]);
						}
					}
				}
				 String hot = UcParamManager.getParamString("bookshelf_hotsearchkey");
				 String []histroyKey = null;
				 // Hot words come from the bookshelf_hotsearchkey parameter split on ';'; a null
				 // parameter passes null to the view.
				 if(hot != null){
					 histroyKey = hot.split(";");}

				bookView.updateWords(keyword, keys, histroyKey);
			}
			break;
		case 200:
			popWindow(258);
			busy = false;
			break;
		}
	}

	@Override
	public void onMessage(NovelMessage novelMessage) {
		if (novelMessage != null) {
			switch (novelMessage.what) {
			case 0:
				// keyword is reset first. From an InitMessage it becomes that message's query,
				// which defaults to null.
				keyword = "";
				if (novelMessage instanceof InitMessage) {
					searchType = ((InitMessage) novelMessage).type;
					keyword = ((InitMessage) novelMessage).query;
					searchState = ((InitMessage) novelMessage).state;
				}
				// Window 258 is pushed for any message with code 0, whatever its class.
				pushWindow(258);
				break;
			}
		}
	}

	@Override
	public void onListLoaded(List ds) {
		// Suggestions are dropped until a view has been kept by action 2 or 100.
		if (bookView != null)
			bookView.setAssociateWords(ds);
	}
}
