/*
 * Drives the search box: dispatcher messages 1032 and 1030 open a SearchInputView panel, typing
 * fills it with local matches and a preset URL item, and a debounced SuggestionQueryTask fetches
 * remote suggestions that return as message 1522 and are merged in. A submit builds a LoadRequest
 * from the selected engine's URL template, or takes the text as typed in address mode, but only
 * parks it in pendingRequest together with a SearchRecord. Message 1595 through handleMessageSync
 * then sends the request on as message 1141 and stores the record. The package's listener classes
 * share keyword, selectedItem, suggestionPanel and confirmShowing with this window to run queries
 * and delete history entries.
 */
package com.uc.widget.titlebar;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.desktopwidget.FloatAddonUtils;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.SuperSearchModel;
import com.MelvaLor.device.info.WebViewUtil;
import com.uc.browser.UcParamManager;
import com.uc.browser.search.EngineIconDrawable;
import com.uc.browser.search.history.model.SearchRecord;
import com.uc.framework.AbstractWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.NamedHandler;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.uidl.bridge.Pack;
import com.uc.uidl.gen.Suggestion.SuggestionInfo;
import com.uc.uidl.gen.Suggestion.SuggestionNotifyData;
import com.uc.util.ui.PrefsHelper;
import com.uc.util.ui.ViewUtils;
import com.uc.util.system.SystemHelper;
import com.uc.widget.contextmenu.ContextMenu;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchBoxWindow extends AbstractWindow implements SearchInputListener {
    /**
     * Posts and cancels the suggestion queries; the single queryTask instance lets scheduleQuery
     * drop an earlier post before adding the next.
     */
    private Handler handler = new NamedHandler(getClass().getName() + "519");

    private Runnable queryTask = new SuggestionQueryTask(this);
    /**
     * Set by a submit and held until message 1595 forwards it; a later submit before then replaces
     * it.
     */
    private com.uc.framework.LoadRequest pendingRequest;
    /**
     * Created only when none is pending, so until message 1595 stores it, the record of the first
     * submitted search is the one kept.
     */
    private com.uc.browser.search.history.model.SearchRecord pendingStats;
    /**
     * History entry chosen by long press, read and cleared by ClearHistoryDialogListener.
     */
    SearchHistoryItem selectedItem;
    SearchInputView suggestionPanel;
    /**
     * Last non-blank text typed; null while the input is blank, which is also the cue in
     * onInputChanged to snapshot the history list.
     */
    String keyword;

    /**
     * Local matches for the current text, without the preset item, so message 1522 can append them
     * after the remote suggestions.
     */
    private SearchHistoryItem[] suggestions = new SearchHistoryItem[0];
    /**
     * Snapshot of the panel's history taken when typing starts, put back when the input is
     * cleared.
     */
    private SearchHistoryItem[] historyItems = null;
    /**
     * Starts true so the first buildSearchData creates a panel; onNotify sets it again to force a
     * rebuild.
     */
    private boolean dataDirty = true;

    /**
     * Set by exitWindow so that window state 13 does not send 1034 a second time; cleared each
     * time the box is opened.
     */
    private boolean exiting = false;

    private boolean tipShown = false;
    private int suggestionType;
    /**
     * Guards against a second delete confirm dialog; SearchContextMenuListener sets it and
     * ConfirmDialogListener clears it.
     */
    boolean confirmShowing = false;
    /**
     * Preset shown last, used to record the cais_4 stat only when a new preset URL appears; reset
     * by hideSuggestions.
     */
    private SearchHistoryItem lastPresetItem = null;

    private com.uc.widget.contextmenu.ContextMenuListener contextMenuListener = new SearchContextMenuListener(this);
    /**
     * Preset URL item from the latest updateSuggestions, put first again when remote suggestions
     * arrive.
     */
    private SearchHistoryItem presetItem = null;
    /** Set while the input was opened from the address bar (1030): what is typed is loaded as an address. */
    private boolean addressInput;

    public SearchBoxWindow() {
        // The reset below happens only while this stored flag is false; storing true right after
        // makes later constructions skip it.
        boolean hasSelectedSearchCategory = PrefsHelper.getBoolean(mContext, "9664302A405DA1820E68DD54BE1E9868", "021098cb78b287f16ba2116572b0cd5d");
        if (!hasSelectedSearchCategory) {
            SuperSearchModel.resetSelectedCategoryAndEngines();
            PrefsHelper.putBoolean(mContext, "9664302A405DA1820E68DD54BE1E9868", "021098cb78b287f16ba2116572b0cd5d", true);
        }

        // tipShown decides in updateEngineIcon whether the selected engine's icon or the default
        // icon is shown.
        tipShown = PrefsHelper.getBoolean(mContext, "9664302A405DA1820E68DD54BE1E9868", "0edb8eca7522a160fb0b5bb5428ca621");
    }

    /**
     * Only the key-up of back or search is handled: while the back key acts in the windows, it
     * closes the search box. Both return true either way. Key-down events fall through to false.
     */
    @Override
    public final boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        final int action = event.getAction();
        if (action == KeyEvent.ACTION_UP) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_SEARCH:
                if (ViewUtils.sHandleBackInWindow) {
                    if (suggestionPanel != null) {
                        suggestionPanel.hideKeyboardInPortrait();
                    }
                    onCancelSearch();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Either builds a fresh panel, when none exists or the data is marked dirty, or only swaps the
     * new search data into the existing panel. A fresh panel gets one SearchCategoryItem per
     * category, but engine items for just one category: the panel's selectedCategory, or the
     * default category when that index is -1 or out of range. The rest keep engines null. Example:
     * with 3 categories and selectedCategory 5, only the category named mDefaultSearchCategoryName
     * gets its engines.
     */
    private void buildSearchData() {
        final SuperSearchData superSearchData = SuperSearchModel.getSuperSearchData(mContext);
        if (suggestionPanel == null || dataDirty) {
            dataDirty = false;
            suggestionPanel = new SearchInputView(mContext, this);
            suggestionPanel.initialize();
            suggestionPanel.searchData = superSearchData;
            if (superSearchData != null && suggestionPanel != null) {
                final int categorySize = superSearchData.mSearchCategoryList.size();
                SearchCategoryItem[] searchCategoryItems = new SearchCategoryItem[categorySize];
                final ResourceStrings resourceStrings = ResourceManager.getInstance().getResources();
                final int selectedCategory = suggestionPanel.selectedCategory;
                boolean isDefaultSelected;
                if (selectedCategory == -1 || selectedCategory >= categorySize) {
                    isDefaultSelected = true;
                } else {
                    isDefaultSelected = false;
                }
                for (int i = 0; i < categorySize; i++) {
                    SearchCategory category = (SearchCategory) superSearchData.mSearchCategoryList.get(i);
                    searchCategoryItems[i] = new SearchCategoryItem(suggestionPanel);
                    searchCategoryItems[i].isDefault = superSearchData.mDefaultSearchCategoryName.equals(category.mName);
                    searchCategoryItems[i].name = category.mName;
                    searchCategoryItems[i].defaultEngineName = category.mDefaultSearchEngineName;
                    searchCategoryItems[i].engines = null;
                    searchCategoryItems[i].searchTag = category.mSearchTag;
                    if ((isDefaultSelected && searchCategoryItems[i].isDefault)
                            || (!isDefaultSelected && i == selectedCategory)) {
                        final int engineSize = category.mSearchEngineList.size();
                        searchCategoryItems[i].engines = new SearchEngineItem[engineSize];
                        for (int j = 0; j < engineSize; j++) {
                            SearchEngineData searchEngineData = (SearchEngineData) category.mSearchEngineList.get(j);
                            searchCategoryItems[i].engines[j] = new SearchEngineItem(suggestionPanel);
                            searchCategoryItems[i].engines[j].categoryName = searchCategoryItems[i].name;
                            searchCategoryItems[i].engines[j].name = searchEngineData.mName;
                            searchCategoryItems[i].engines[j].url = searchEngineData.mHref;
                            searchCategoryItems[i].engines[j].iconPath = searchEngineData.mIconPath;
                            searchCategoryItems[i].engines[j].icon = resourceStrings.getDrawable(searchCategoryItems[i].engines[j].iconPath);
                        }
                    }
                }
                suggestionPanel.setCategories(searchCategoryItems);
            }
        } else {
            suggestionPanel.searchData = superSearchData;
        }
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        // Message 1269 prepares the panel ahead of opening; 1595 flushes what a submit left
        // pending.
        if (msg.what == 1269) {
            buildSearchData();
        }
        if (msg.what == 1595) {
            // The request goes out as message 1141 and is then cleared, so each submit is sent at
            // most once.
            if (pendingRequest != null) {
                Message message = new Message();
                message.obj = pendingRequest;
                message.what = 1141;
                mDispatcher.sendMessage(message, 0L);
                pendingRequest = null;
            }
            if (pendingStats != null) {
                // The search record is stored in history only now, after the request has been
                // handed on.
                com.uc.browser.search.history.manager.SearchHistory.getInstance().addRecord(pendingStats);
                pendingStats = null;
            }
        }
        // Every message, handled here or not, still reaches the base class.
        return super.handleMessageSync(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        // 1032 opens a plain search box, 1030 the address mode; every open resets exiting and
        // counts the input as typed, and the panel is built only if none exists yet.
        if (msg.what == 1032 || msg.what == 1030) {
            exiting = false;
            addressInput = msg.what == 1030;
            suggestionType = SearchSourceType.TYPED;
            if (suggestionPanel == null) {
                buildSearchData();
            }
            if (suggestionPanel != null) {
                mWindowMgr.pushWindow(suggestionPanel, false);
                // 1030 brings the page's address to edit.
                suggestionPanel.setQuery(addressInput ? (String) msg.obj : "");
                suggestionPanel.searchEdit.setHintText(ResourceManager.getInstance().getResources().getString(1847));
                // arg2 4098 opens with suggestions hidden and arg1 4097 marks the keyboard to be
                // hidden; any other values show suggestions and leave the keyboard.
                if (msg.arg2 == 4098) {
                    suggestionPanel.setSuggestionsShown(false);
                } else {
                    suggestionPanel.setSuggestionsShown(true);
                }
                if (msg.arg1 == 4097) {
                    suggestionPanel.pendingHideKeyboard = true;
                } else {
                    suggestionPanel.pendingHideKeyboard = false;
                }
                // Action 504 asks for a pre-connection to the selected engine's URL.
                reportUrlStat(504);
            }
            FloatAddonUtils.checkAndShowPrompt(2, mDispatcher);
        } else if (msg.what == 1033 || msg.what == 1308) {
            // 1033 and 1308 both close the candidates and the suggestion list.
            hideSuggestions();
        } else if (msg.what == 1282) {
            // msg.obj is read as an Object[] whose second element is the candidate list; any
            // exception, from a cast, a short array or a missing panel, is caught and leaves the
            // candidates as they were.
            try {
                final Object[] arg = (Object[]) msg.obj;
                final ArrayList<Object> allHistory = (ArrayList<Object>) arg[1];
                suggestionPanel.searchEdit.setCandidateList(allHistory);
            } catch (Exception e) {}
        } else if (msg.what == 1522 && suggestionPanel != null) {
            // 1522 carries remote suggestions. The list is rebuilt in this order: the preset item
            // when search URLs are enabled, then the remote suggestions, then the local matches
            // not already in it.
            final Object responseData = msg.obj;
            final ArrayList<SearchHistoryItem> historyList = new ArrayList<SearchHistoryItem>(0);
            boolean hasSearchUrl = false;
            if (presetItem != null && isSearchUrlEnabled()) {
                historyList.add(presetItem);
                hasSearchUrl = !TextUtils.isEmpty(presetItem.content);
            }
            if (responseData != null && responseData instanceof Pack) {
                SuggestionNotifyData suggestionNotifyData = (SuggestionNotifyData) ((Pack) responseData)
                        .readPackable(null);
                // Remote results are used only when their status is not -1 and their category
                // equals the selected engine's category, so replies for a category switched away
                // from are dropped.
                if (suggestionNotifyData != null && suggestionNotifyData.status != -1
                        && suggestionPanel != null && suggestionPanel.getSelectedEngine() != null
                        && suggestionPanel.getSelectedEngine().categoryName != null
                        && suggestionNotifyData.category.equals(suggestionPanel.getSelectedEngine().categoryName)
                        && suggestionNotifyData.suggestions != null) {
                    final int size = suggestionNotifyData.suggestions.size();
                    for (int i = 0; i < size; i++) {
                        final SearchHistoryItem item = new SearchHistoryItem(suggestionPanel);
                        item.text = ((SuggestionInfo) suggestionNotifyData.suggestions.get(i)).text;
                        if (item.text != null) {
                            // Text that is empty after trimming is skipped.
                            item.text = item.text.trim();
                            if (item.text.length() == 0) {
                                continue;
                            }
                            item.content = ((SuggestionInfo) suggestionNotifyData.suggestions.get(i)).content;
                            item.type = 2;
                            historyList.add(item);
                        }
                        // Any item with non-empty content sets hasSearchUrl, which is passed on to
                        // setHistory.
                        if (!TextUtils.isEmpty(item.content)) {
                            hasSearchUrl = true;
                        }
                    }
                }
            }
            if (suggestions != null && suggestions.length > 0) {
                for (int i = 0; i < suggestions.length; i++) {
                    // Duplicates are judged by contains, that is, by the items' equals.
                    if (!historyList.contains(suggestions[i])) {
                        historyList.add(suggestions[i]);
                    }
                }
            }
            suggestionPanel.setHistory(historyList, hasSearchUrl);
        }
    }

    @Override
    public final void onSearchEngineSelected(String searchText, SearchEngineItem searchEngineItem) {
        // Both branches at most park a request in pendingRequest; nothing loads until message 1595
        // arrives.
        if (addressInput) {
            // Loaded as typed: the window controller keeps, completes or searches it.
            pendingRequest = new LoadRequest();
            pendingRequest.url = searchText;
        } else {
            submitSearch(searchText, searchEngineItem);
        }
        hideSuggestions();
    }

    private void submitSearch(String searchText, SearchEngineItem searchEngineItem) {
        // With no text or no engine it returns at once, and pendingRequest stays as it was.
        if (searchText == null || searchEngineItem == null) {
            return;
        }
        // The engine used becomes the stored default for its category, and its category becomes
        // the default category.
        SuperSearchModel.setDefaultCategoryName(searchEngineItem.categoryName);
        SuperSearchModel.setDefaultEngineName(searchEngineItem.categoryName, searchEngineItem.name);
        // When IsNoFootmark is true, the search text is not added to the search text history.
        final boolean notRecordHistory = SettingModel.getBooleanValueByKey("IsNoFootmark");
        if (!notRecordHistory) {
            SuperSearchModel.addSearchText(searchText);
        }
        String encodedSearchText = null;
        try {
            // If UTF-8 were refused, the raw text would go into the URL unencoded.
            encodedSearchText = URLEncoder.encode(searchText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedSearchText = searchText;
        }
        final LoadRequest loadRequest = new LoadRequest();
        if (searchEngineItem.url != null) {
            // Every %s in the engine's URL template is replaced with the encoded text; for
            // example, a template ending q=%s with the text a b becomes q=a+b.
            loadRequest.url = searchEngineItem.url.replace("%s", encodedSearchText);
            // Failures in this block are swallowed: the URL keeps the encoded text, while the
            // placeholder and the stats record may be left unset.
            try {
                final String searchTag = suggestionPanel.findSearchTag(searchEngineItem.categoryName);
                final int categoryType = SuperSearchData.searchTag2CategoryType(searchTag);
                // suggestionType is shifted down by one for the statistics field.
                final int inputSource = suggestionType - 1;
                final int cgi3 = 0;
                // Fill the category type and input source into the URL's statistics placeholder
                StringBuilder cgi = new StringBuilder();
                cgi.append(Integer.toString(categoryType)).append('*').append(Integer.toString(inputSource)).append('*').append(cgi3);
                // Example: category type 2 with suggestionType 3 turns a 0*0*0 in the URL into
                // 2*2*0; a URL without the placeholder stays unchanged.
                loadRequest.url = loadRequest.url.replace("0*0*0", cgi);
                if (pendingStats == null) {
                    // The record keeps the engine's template URL, not the filled one.
                    pendingStats = new SearchRecord();
                    pendingStats.setKeyword(searchText);
                    pendingStats.sourceType = 3;
                    pendingStats.setSearchTag(searchTag);
                    pendingStats.searchType = 1;
                    pendingStats.setUrl(searchEngineItem.url);
                }
            } catch (Exception e) {        
            }
        }
        loadRequest.requestType = 18;
        pendingRequest = loadRequest;
    }

    @Override
    public final void onCancelSearch() {
        // Recorded for each cancel, including one from the back or search key.
        StatsModel.addCustomStats("cais_8");
        hideSuggestions();
    }

    private void hideSuggestions() {
        if (suggestionPanel != null) {
            suggestionPanel.hideCandidates();
            suggestionPanel.hideSuggestions();
        }
        // Forgetting the last preset makes the next preset shown count as new for the cais_4 stat.
        lastPresetItem = null;
    }

    @Override
    public final void onWindowStateChange(byte windowState) {
        // State 13 closes the box through a synchronous 1034, unless exitWindow is already closing
        // it and sends 1034 itself.
        if (windowState == 13 && !exiting) {
            suggestionPanel.hideCandidates();
            mDispatcher.sendMessageSync(1034);
        }
        super.onWindowStateChange(windowState);
    }

    @Override
    public void exitWindow() {
        // exiting is set before the exit event so the state 13 branch in onWindowStateChange stays
        // quiet; 1034 is then sent with no delay.
        exiting = true;
        onWindowExitEvent(false);
        mDispatcher.sendMessage(1034, 0L);
    }

    @Override
    public final void resetSuggestions() {
        if (suggestionPanel != null) {
            // Only the portrait keyboard is hidden; the lists stay as they are.
            suggestionPanel.hideKeyboardInPortrait();
        }
    }

    @Override
    public final void onCategorySelected(SearchCategoryItem searchCategoryItem) {
        if (searchCategoryItem != null && searchCategoryItem.name != null) {
            SuperSearchModel.setDefaultCategoryName(searchCategoryItem.name);
        }
    }

    @Override
    public final void onNotify(int eventType, int code, Object data) {
        // Event 5 with code 1 marks the search data stale, so the next buildSearchData makes a new
        // panel.
        if (eventType == 5) {
            switch (code) {
                case 1:
                    dataDirty = true;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onInputChanged(String text) {
        // Blank or whitespace-only text counts as empty input.
        if (text != null && text.trim().length() > 0) {
            // Repeating the same text does nothing, so no duplicate query is scheduled.
            if (!text.equals(keyword)) {
                // The history list is saved only on the move from empty to typed input, before
                // updateSuggestions replaces it.
                if (keyword == null && suggestionPanel != null && suggestionPanel.searchHistory != null) {
                    historyItems = (SearchHistoryItem[]) suggestionPanel.searchHistory.toArray(new SearchHistoryItem[0]);
                }
                keyword = text;
                updateSuggestions(keyword);
                scheduleQuery();
            }
        } else {
            suggestionType = SearchSourceType.TYPED;
            keyword = null;
            // Puts the saved history back into the panel list in its saved order; with no
            // snapshot, the list is left as it is.
            if (historyItems != null) {
                suggestionPanel.searchHistory.clear();
                for (SearchHistoryItem item : historyItems) {
                    suggestionPanel.searchHistory.add(item);
                }
                suggestionPanel.notifyHistoryChanged();
            }
            // A pending query is cancelled so none runs for the text just cleared.
            handler.removeCallbacks(queryTask);
        }
    }

    @Override
    public final void onQueryRequested(String text) {
        // Unlike onInputChanged, the same text is queried again; the pre-connection is requested
        // even for blank text.
        if (text != null && text.trim().length() > 0) {
            updateSuggestions(text);
            scheduleQuery();
        }
        reportUrlStat(504);
    }

    /**
     * Asks WebViewUtil to pre-connect to the selected engine's URL with the given action code;
     * does nothing without a panel, an engine or a URL.
     */
    private void reportUrlStat(final int action) {
        if (suggestionPanel != null) {
            final SearchEngineItem engine = suggestionPanel.getSelectedEngine();
            if (engine != null) {
                final String url = engine.url;
                if (!TextUtils.isEmpty(url)) {
                    WebViewUtil.addPreConnection(url, action);
                }
            }
        }
    }

    @Override
    public final void onWindowShown() {
        // The stored flag is written only the first time; tipShown then stays true for this
        // window.
        if (!tipShown) {
            PrefsHelper.putBoolean(mContext, "9664302A405DA1820E68DD54BE1E9868", "0edb8eca7522a160fb0b5bb5428ca621", true);
        }
        tipShown = true;
        reportUrlStat(505);
        // Refreshing the icon once tipShown is true makes it show the selected engine's icon.
        updateEngineIcon();
        StatsModel.addCustomStats("ym_sbox_9");
    }

    private void scheduleQuery() {
        // Dropping the earlier post first means only the last text within the delay is queried:
        // three letters typed 100 ms apart off Wi-Fi run one query, 400 ms after the third.
        handler.removeCallbacks(queryTask);
        // Query at once on Wi-Fi, otherwise wait for typing to settle
        final String iapName = SystemHelper.getInstance().getCurrentIAPName();
        if ("wifi".equals(iapName)) {
            handler.post(queryTask);
        } else {
            handler.postDelayed(queryTask, 400);
        }
    }

    private void updateSuggestions(String text) {
        if (suggestionPanel == null) {
            return;
        }
        // presetItem is cleared first, so a short text or a disabled search URL leaves no stale
        // preset for message 1522.
        presetItem = null;
        final List list = SuperSearchModel.generateListByWord(text);
        final ArrayList<SearchHistoryItem> historyList = new ArrayList<SearchHistoryItem>();
        boolean hasSearchUrl = false;
        if (list != null && suggestionPanel != null) {
            final int size = list.size();
            for (int i = 0; i < size; i++) {
                final SearchHistoryItem item = new SearchHistoryItem(suggestionPanel);
                item.text = (String) list.get(i);
                historyList.add(item);
            }
        }
        // suggestions is taken before the preset is inserted, so it holds only local matches.
        suggestions = historyList.toArray(new SearchHistoryItem[historyList.size()]);
        // Preset lookup needs at least 3 characters: ab gets none, abc may get one; only the first
        // preset found is used.
        if (text != null && text.length() >= 3 && isSearchUrlEnabled()) {
            final List searchUrlList = SuperSearchModel.getPresetListByWord(text);
            if (searchUrlList != null && searchUrlList.size() > 0) {
                final SmartURLListInfo smartURLListInfo = (SmartURLListInfo) searchUrlList.get(0);
                final SearchHistoryItem searchUrlItem = new SearchHistoryItem(suggestionPanel);
                searchUrlItem.url = smartURLListInfo.mVisitURL;
                searchUrlItem.content = smartURLListInfo.mShowContent;
                hasSearchUrl = !TextUtils.isEmpty(searchUrlItem.content);
                searchUrlItem.text = smartURLListInfo.mTitle;
                searchUrlItem.type = 3;
                presetItem = searchUrlItem;
                // cais_4 is recorded when no preset has been shown since the last hide, or when
                // the shown preset's URL differs; a previous preset with a null URL records
                // nothing.
                if (lastPresetItem == null
                    || (lastPresetItem != null && lastPresetItem.url != null && !lastPresetItem.url.equals(searchUrlItem.url))) {
                    StatsModel.addCustomStats("cais_4");
                }
                lastPresetItem = searchUrlItem;
                // The preset goes to the top of the list.
                historyList.add(0, searchUrlItem);
            }
        }
        suggestionPanel.setHistory(historyList, hasSearchUrl);
    }

    private boolean isSearchUrlEnabled() {
        boolean enabled = false;
        if (suggestionPanel != null) {
            final SearchEngineItem engine = suggestionPanel.getSelectedEngine();
            // All four must hold: an engine is selected, its category's tag is web, the
            // sl_search_url parameter is 1, and this is the international version.
            if (engine != null
                    && "web".equals(suggestionPanel.findSearchTag(engine.categoryName))
                    && "1".equals(UcParamManager.getParamString("sl_search_url"))
                    && SettingModel.isInternationalVersion()) {
                enabled = true;
            }
        }
        return enabled;
    }

    @Override
    public final void onSuggestionClicked(String text, SearchHistoryItem item) {
        if (item != null) {
            if (2 == item.type) {
                StatsModel.addFunStateStats("association_0");
            }
            // Type 1 is a history entry and type 2 a remote suggestion; other types leave
            // suggestionType as it was.
            if (item.type == 1) {
                suggestionType = SearchSourceType.HISTORY;
            } else if (item.type == 2) {
                suggestionType = SearchSourceType.SUGGESTION;
            }
        }
        // The text only fills the input; nothing is searched until a submit.
        suggestionPanel.setQuery(text);
    }

    @Override
    public final void onSuggestionSubmitted(String text, SearchHistoryItem item, boolean isPreset) {
        if (item != null) {
            if (2 == item.type) {
                StatsModel.addFunStateStats("association_0");
                StatsModel.addCustomStats("ym_sbox_5");
            } else if (1 == item.type) {
                StatsModel.addCustomStats("ym_sbox_6");
            }
            final List<SearchHistoryItem> history = suggestionPanel.searchHistory;
            if (history != null) {
                int index = history.indexOf(item);
                // ym_sbox_7 counts submits of an item among the first five in the panel's history
                // list.
                if (index >= 0 && index < 5) {
                    StatsModel.addCustomStats("ym_sbox_7");
                }
            }
            if (item.type == 1) {
                suggestionType = SearchSourceType.HISTORY;
            } else if (item.type == 2) {
                suggestionType = SearchSourceType.SUGGESTION;
            }
        }
        // For a preset, the text itself is loaded as the URL instead of being filled into the
        // engine template.
        if (isPreset) {
            final LoadRequest loadRequest = new LoadRequest();
            loadRequest.url = text;
            loadRequest.requestType = 18;
            pendingRequest = loadRequest;
            StatsModel.addCustomStats("cais_5");
        } else {
            submitSearch(text, suggestionPanel.getSelectedEngine());
        }
        hideSuggestions();
    }

    @Override
    public final void onClearHistory() {
        SettingModel.clearData(2);
        final boolean noPrompt = SettingFlags.getFlag("c3799d32ef987204324bb54c91f6f701");
        // Message 1602 is sent at most once: only while the stored flag is unset and history
        // recording is on, and the flag is set right after.
        if (!noPrompt) {
            final boolean notRecordHistory = SettingModel.getBooleanValueByKey("IsNoFootmark");
            if (!notRecordHistory) {
                mDispatcher.sendMessage(1602, 0, 1, 0L);
                SettingFlags.setFlag("c3799d32ef987204324bb54c91f6f701", true);
            }
        }
        StatsModel.addCustomStats("ym_sbox_4");
    }

    @Override
    public final void onSuggestionLongPressed(SearchHistoryItem item) {
        // The menu opens only for history entries (type 1) and only while the query is empty.
        if (suggestionPanel != null && item.type == 1
                && suggestionPanel.getQuery().equals("")) {
            // selectedItem is the entry the delete confirm later removes.
            selectedItem = item;
            final ContextMenu contextMenu = getContextMenuManager().contextMenu;
            contextMenu.clearItems();
            // Item id 81000 is the one SearchContextMenuListener turns into the delete confirm
            // dialog.
            contextMenu.addItem(ResourceManager.getInstance().getResources().getString(1770), 81000, null);
            getContextMenuManager().showContextMenu(contextMenuListener);
        }
    }

    @Override
    public final void updateEngineIcon() {
        if (suggestionPanel != null) {
            Drawable drawable = null;
            final boolean isIntl = SettingModel.isInternationalVersion();
            // The selected engine's icon is shown in the international version or once the tip has
            // been shown; otherwise a default icon is used.
            if (isIntl || tipShown) {
                drawable = suggestionPanel.getSelectedEngine().icon;
            } else {
                drawable = ResourceManager.getInstance().getResources().getDrawable("search_default__engine_icon.png");
            }
            final SearchInputView panel = suggestionPanel;
            final ResourceStrings resourceStrings = ResourceManager.getInstance().getResources();
            // The icon wrapper is made once per panel; after that, only its icon is swapped.
            if (panel.engineIcon == null) {
                final EngineIconDrawable iconDrawable = new EngineIconDrawable();
                iconDrawable.paddingLeft = (int) ResourceStrings.getDimension(R.dimen.search_input_view_engine_icon_left);
                iconDrawable.paddingRight = (int) ResourceStrings.getDimension(R.dimen.search_input_view_engine_icon_right);
                iconDrawable.containerHeight = (int) ResourceStrings.getDimension(R.dimen.address_bar_height);
                iconDrawable.iconHeight = (int) ResourceStrings.getDimension(R.dimen.search_input_view_selected_engine_icon_height);
                iconDrawable.iconWidth = (int) ResourceStrings.getDimension(R.dimen.search_input_view_selected_engine_icon_width);
                panel.engineIcon = iconDrawable;
            }
            resourceStrings.transformDrawable(drawable);
            ((EngineIconDrawable) panel.engineIcon).setIcon(drawable);
            final Drawable[] drawables = panel.searchEdit.drawables;
            // The engine icon is passed first, and the edit's existing drawable at index 2 is
            // passed through unchanged.
            panel.searchEdit.setSideDrawables(panel.engineIcon, drawables[2]);
            final int paddingRight = (int) ResourceStrings.getDimension(R.dimen.search_input_view_delete_button_padding_right);
            panel.searchEdit.setPadding(0, 0, paddingRight, 0);
        }
    }
}
