/*
 * Search window for novels. It holds a search bar (input, clear button, search button), a history
 * grid, a hot-words grid and an association list. createContentView builds and wires everything.
 * The host fills the window through the SearchListener callbacks updateWords and
 * setAssociateWords, and the window reports user actions with sendEvent codes, leaving the current
 * query in keyword for getKeyword. Helper listeners and adapters in this package read its
 * package-visible fields directly, so those fields must be assigned before any of them fire.
 * refreshTheme null-checks each view so it can run before the views exist.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.controller.NovelHost;
import com.MelvaLor.novel.controller.SearchListener;
import com.MelvaLor.novel.cache2.NovelManager;
import com.uc.framework.SoftInputHelper;
import com.uc.framework.resources.CacheCleaner;
import com.uc.widget.CompatibleScrollGridView;
import com.uc.widget.EditText;
import com.uc.widget.ListViewEx;
import com.uc.widget.toolbar.ToolbarContainer;

import java.util.ArrayList;
import java.util.List;

public final class NovelSearchView extends NovelBaseWindow implements View.OnClickListener, SearchListener {
    /**
     * Backing list for the association list. setAssociateWords clears and refills this same
     * instance instead of replacing it.
     */
    List associateWords;
    private SearchResultAdapter associateAdapter;
    private HistoryWordsAdapter historyAdapter;
    private HotwordsAdapter hotwordsAdapter;
    private LinearLayout rootView;
    ImageView clearButton;
    EditText searchInput;
    TextView searchButton;
    ListViewEx associateList;
    private RelativeLayout searchBar;
    private RelativeLayout mainContainer;
    private RelativeLayout historyTitleLayout;
    private TextView historyTitleText;
    private TextView hotwordsTitle;
    private ImageView historyClearButton;
    private CompatibleScrollGridView historyGrid;
    private CompatibleScrollGridView hotwordsGrid;
    /**
     * Current query. It is written by the text watcher on each edit (untrimmed), by the search
     * button and keyboard action (trimmed), and by grid taps, then read by the host through
     * getKeyword.
     */
    String keyword;
    /**
     * Assigned in createContentView. Both grid adapters inflate their cells with it, so they
     * cannot render before that call.
     */
    LayoutInflater inflater;
    /**
     * Read by SearchTextWatcher. When false, text changes skip the bar updates and event 2/2.
     */
    boolean textWatcherEnabled = true;

    public NovelSearchView(Context context, NovelHost controller) {
        super(context, controller);
    }

    /**
     * Null or empty content is ignored, so the box keeps its current text. Otherwise the cursor is
     * moved to the end of the new text.
     */
    private void setSearchText(String content) {
        if (this.searchInput != null && !TextUtils.isEmpty(content)) {
            this.searchInput.setText(content);
            this.searchInput.setSelection(this.searchInput.length());
        }
    }

    /**
     * Setting "" fires the text watcher when it is enabled, which hides the clear button and the
     * association list.
     */
    private void clearSearchText() {
        if (this.searchInput != null) {
            this.searchInput.setText("");
        }
    }

    @Override
    protected final View createContentView() {
        // The inflater is stored before the adapters are created because their getView uses it.
        this.inflater = LayoutInflater.from(this.mContext);
        this.rootView = (LinearLayout) this.inflater.inflate(R.layout.novelsearch_new_ui, null, false);
        this.contentContainer.addView(this.rootView, createContentLayoutParams());
        com.uc.framework.resources.ResourceStrings theme = com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
        this.searchBar = (RelativeLayout) this.rootView.findViewById(R.id.novelsearch_searchbar);
        this.clearButton = (ImageView) this.rootView.findViewById(R.id.novelsearch_searchbar_clear);
        this.clearButton.setOnClickListener(this);
        this.searchButton = (TextView) this.rootView.findViewById(R.id.novelsearch_searchbar_searchbtn);
        this.searchButton.setOnClickListener(this);
        this.searchButton.setText(com.uc.framework.resources.ResourceStrings.getString(172));
        this.searchInput = (EditText) this.rootView.findViewById(R.id.novelsearch_searchbar_et);
        // This is the IME action id that SearchActionListener accepts, besides 0.
        this.searchInput.setImeOptions(3);
        this.searchInput.setSingleLine(true);
        // The watcher and action listener are attached before any text is set, so even the first
        // setSearchText from updateWords goes through the watcher.
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this, theme));
        this.searchInput.setOnEditorActionListener(new SearchActionListener(this));
        this.mainContainer = (RelativeLayout) findViewById(R.id.rt_main_container);
        this.mainContainer.setOnTouchListener(new RootTouchListener(this));
        this.historyClearButton = (ImageView) findViewById(R.id.novelsearch_history_clear);
        this.historyClearButton.setOnClickListener(this);
        this.historyTitleLayout = (RelativeLayout) findViewById(R.id.novelsearch_hwv_history_title);
        this.historyTitleText = (TextView) findViewById(R.id.novelsearch_hwv_history_title_text);
        this.historyGrid = (CompatibleScrollGridView) findViewById(R.id.novelsearch_history_words);
        // A zero ColorDrawable is fully transparent, so grid taps draw no selector highlight.
        this.historyGrid.setSelector(new ColorDrawable(0));
        this.historyAdapter = new HistoryWordsAdapter(this, (byte) 0);
        this.historyGrid.setAdapter(this.historyAdapter);
        this.historyGrid.setOnTouchListener(new HistoryGridTouchListener(this));
        // History and hot words stay hidden until updateWords supplies non-empty arrays.
        setHistoryVisible(false);
        this.hotwordsTitle = (TextView) findViewById(R.id.novelsearch_hwv_hotwords_title);
        this.hotwordsGrid = (CompatibleScrollGridView) findViewById(R.id.novelsearch_hotwords);
        this.hotwordsGrid.setSelector(new ColorDrawable(0));
        this.hotwordsAdapter = new HotwordsAdapter(this, (byte) 0);
        this.hotwordsGrid.setAdapter(this.hotwordsAdapter);
        this.hotwordsGrid.setOnTouchListener(new HotwordsGridTouchListener(this));
        setHotwordsVisible(false);
        this.associateWords = new ArrayList();
        this.associateList = (ListViewEx) this.rootView.findViewById(R.id.novelsearch_lv_words);
        this.associateList.setCacheColorHint(0);
        this.associateAdapter = new SearchResultAdapter(this, (byte) 0);
        this.associateList.setOnTouchListener(new AssociateListTouchListener(this));
        this.associateList.setAdapter(this.associateAdapter);
        // The theme is applied once here, after every view it touches has been assigned.
        refreshTheme();
        return this.rootView;
    }

    @Override
    protected final void onWindowStateChange(byte tag) {
        // The base class handles the tag first. Then tags 0 and 2 send the same three event codes
        // in order, tag 1 sends one, and tag 13 only empties the search box, which also resets the
        // bar through the watcher.
        super.onWindowStateChange(tag);
        switch (tag) {
            case 0:
            case 2:
                sendEvent(2, 100, this);
                sendEvent(2, 3, this);
                sendEvent(2, 4, this);
                return;
            case 1:
                sendEvent(2, 5, this);
                return;
            case 13:
                clearSearchText();
                return;
            default:
                return;
        }
    }

    @Override
    protected final ToolbarContainer createToolbar() {
        // This window has no toolbar, and createSideView likewise returns no side view.
        return null;
    }

    @Override
    protected final View createSideView() {
        return null;
    }

    @Override
    public final String getKeyword() {
        this.textWatcherEnabled = false;
        this.textWatcherEnabled = true;
        return this.keyword;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.novelsearch_searchbar_clear:
                clearSearchText();
                return;
            case R.id.novelsearch_searchbar_searchbtn:
                if (this.searchInput != null) {
                    // Blank or whitespace-only input starts no search. The keyboard is hidden and
                    // event 2/200 is sent instead of 2/0.
                    if (TextUtils.isEmpty(this.searchInput.getText().toString().trim())) {
                        setSearchText((String) null);
                        SoftInputHelper.hideSoftInput(this.mContext, this.searchInput);
                        sendEvent(2, 200, this);
                        return;
                    }
                    SoftInputHelper.hideSoftInput(this.mContext, this.searchInput);
                    // The trimmed text is stored and recorded before event 2/0 is sent, so the
                    // host reads the saved query through getKeyword. For example, "  abc "
                    // searches "abc".
                    this.keyword = this.searchInput.getText().toString().trim();
                    NovelManager.getInstance();
                    NovelManager.recordSearch(this.keyword);
                    sendEvent(2, 0, this);
                    StatsModel.addCustomStats("ksb_j_4");
                    return;
                }
                return;
            case R.id.novelsearch_history_clear:
                // Event 2/1 goes to the host, and the history section is hidden at once without
                // waiting for new data.
                sendEvent(2, 1, this);
                setHistoryVisible(false);
                StatsModel.addCustomStats("ksb_q_3");
                return;
            default:
                return;
        }
    }

    // Uses the pressed color while pressed and the normal color otherwise.
    protected static CacheCleaner createColorSelector(String normalColor, String pressedColor) {
        // Both colors are resolved from the theme once, here, so a later theme change needs a new
        // selector.
        CacheCleaner stateListDrawable = new CacheCleaner();
        stateListDrawable.addState(new int[]{16842919}, new ColorDrawable(com.uc.framework.resources.ResourceStrings.getColor(pressedColor)));
        stateListDrawable.addState(new int[0], new ColorDrawable(com.uc.framework.resources.ResourceStrings.getColor(normalColor)));
        return stateListDrawable;
    }

    @Override
    public final void refreshTheme() {
        // Every block is null-checked so this can run before createContentView. The searchInput
        // check also covers clearButton, searchBar and searchButton, which are assigned before it.
        com.uc.framework.resources.ResourceStrings theme = com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
        if (this.mainContainer != null) {
            this.mainContainer.setBackgroundColor(com.uc.framework.resources.ResourceStrings.getColor("novelsearch_searchbar_bg"));
        }
        if (this.searchInput != null) {
            this.clearButton.setImageDrawable(theme.getDrawable("novelsearch_btnclear.xml"));
            this.searchBar.setBackgroundColor(com.uc.framework.resources.ResourceStrings.getColor("novel_bookshelf_titilebarbg"));
            this.searchButton.setTextColor(com.uc.framework.resources.ResourceStrings.getColor("novel_titlebar_textcolor"));
            this.searchButton.setTextSize(0, com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.novel_titlebar_right_text_size));
            this.searchInput.setBackgroundDrawable(theme.getDrawable("novelsearch_searchbar_et_bg.xml"));
            this.searchInput.setTextColor(com.uc.framework.resources.ResourceStrings.getColor("novel_search_edittext_textcolor"));
            this.searchInput.setCompoundDrawablesWithIntrinsicBounds(theme.getDrawable("novelsearch_icon_search.png"), null, null, null);
            this.searchInput.setPadding(0, 0, (int) com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.novel_search_edittext_padding_right), 0);
            this.searchInput.setTextSize(0, com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.novel_search_searchbar_tv_textsize));
        }
        if (this.historyTitleText != null) {
            this.historyTitleText.setTextColor(com.uc.framework.resources.ResourceStrings.getColor("novelsearch_searchbar_hwv_title_textcolor"));
            this.historyTitleText.setText(com.uc.framework.resources.ResourceStrings.getString(1812));
            this.historyTitleText.setTextSize(0, com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.novel_search_item_title_textsize));
        }
        if (this.hotwordsTitle != null) {
            this.hotwordsTitle.setTextColor(com.uc.framework.resources.ResourceStrings.getColor("novelsearch_searchbar_hwv_title_textcolor"));
            this.hotwordsTitle.setText(com.uc.framework.resources.ResourceStrings.getString(1813));
            this.hotwordsTitle.setTextSize(0, com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.novel_search_item_title_textsize));
        }
        if (this.historyClearButton != null) {
            this.historyClearButton.setBackgroundDrawable(theme.getDrawable("novelsearch_btnclearhistory_selecor.xml"));
        }
        if (this.associateList != null) {
            this.associateList.setBackgroundColor(com.uc.framework.resources.ResourceStrings.getColor("novelsearch_searchbar_et_bg"));
            this.associateList.setDivider(new ColorDrawable(com.uc.framework.resources.ResourceStrings.getColor("novel_search_listitemdivider")));
            this.associateList.setDividerHeight(1);
        }
        // The base class theming runs after the view-specific settings.
        super.refreshTheme();
    }

    @Override
    public final void setAssociateWords(List list) {
        // Calls made before createContentView are dropped, since the adapter is still null.
        if (this.associateAdapter != null) {
            this.associateWords.clear();
            // A null or empty list leaves the association list empty after the refresh.
            if (list != null && list.size() > 0) {
                this.associateWords.addAll(list);
            }
            this.associateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void updateWords(String defaultWord, String[] history, String[] hotwords) {
        // A null or empty default word leaves the current text in place.
        setSearchText(defaultWord);
        if (this.searchInput != null && this.mContext.getResources().getConfiguration().orientation == 1) {
            // Posted to run after pending work on the input's UI thread. It only happens when the
            // configuration orientation equals 1.
            this.searchInput.post(new ShowImeRunnable(this));
        }
        // A null or empty history array hides the section but leaves the adapter's previous words
        // in place. A non-empty array replaces them and shows the section.
        if (history != null && history.length > 0 && this.historyAdapter != null) {
            HistoryWordsAdapter historyWordsAdapter = this.historyAdapter;
            if (history != null) {
                historyWordsAdapter.words = history;
            }
            historyWordsAdapter.notifyDataSetChanged();
            setHistoryVisible(true);
        } else {
            setHistoryVisible(false);
        }
        // Same rule for hot words: a non-empty array replaces the words and shows the section,
        // otherwise the section is hidden.
        if (hotwords != null && hotwords.length > 0 && this.hotwordsAdapter != null) {
            HotwordsAdapter hotwordsAdapter = this.hotwordsAdapter;
            if (hotwords != null) {
                hotwordsAdapter.words = hotwords;
            }
            hotwordsAdapter.notifyDataSetChanged();
            setHotwordsVisible(true);
            return;
        }
        setHotwordsVisible(false);
    }

    private void setHotwordsVisible(boolean visible) {
        // A null grid means the views are not built yet, so nothing happens. Title and grid are
        // toggled together, and GONE frees their space in the layout.
        if (this.hotwordsGrid != null) {
            if (visible) {
                this.hotwordsTitle.setVisibility(View.VISIBLE);
                this.hotwordsGrid.setVisibility(View.VISIBLE);
                return;
            }
            this.hotwordsTitle.setVisibility(View.GONE);
            this.hotwordsGrid.setVisibility(View.GONE);
        }
    }

    private void setHistoryVisible(boolean visible) {
        // The grid and its title row are shown or removed together. Before createContentView the
        // null grid makes this a no-op.
        if (this.historyGrid != null) {
            if (visible) {
                this.historyGrid.setVisibility(View.VISIBLE);
                this.historyTitleLayout.setVisibility(View.VISIBLE);
                return;
            }
            this.historyGrid.setVisibility(View.GONE);
            this.historyTitleLayout.setVisibility(View.GONE);
        }
    }
}
