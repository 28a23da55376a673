/*
 * A search panel window: a text field with a cancel button, a row of category tabs, a popup of
 * search engines, and a list of history and suggestions. Categories arrive through setCategories
 * or applySearchData. Each category remembers its chosen engine in selectedIndices, which
 * getSelectedEngine reads when a search starts from the editor, the cancel button or onSearchText.
 * History updates and category changes end in refreshAdapters, which pushes the query and history
 * flag into the list adapter. Showing and hiding the suggestions can run slide animations that
 * freeze layout until onSlideInEnd or onSlideOutEnd.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.IField;
import com.uc.framework.BaseWindow;
import com.uc.framework.NamedHandler;
import com.uc.framework.SoftInputHelper;
import com.uc.framework.resources.CacheCleaner;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.EditTextCandidate;
import com.uc.widget.InputTextListener;
import com.uc.widget.popup.candidate.CandidateItem;
import com.uc.widget.popup.candidate.CandidatePopup;

import java.util.ArrayList;
import java.util.Iterator;

public final class SearchInputView extends BaseWindow implements InputTextListener {
	Button cancelButton;
	SearchInputListener listener;
	ArrayList searchHistory;
	CustomListView suggestionList;
	private Button clearHistoryButton;
	Drawable deleteIcon;
	EditTextCandidate searchEdit;
	@IField("mCategoryBar")
	private LinearLayout categoryBar;
	@IField("mLeftDrawable")
	Drawable leftDrawable;
	CustomLinearLayout rootLayout;
	/**
	 * Index into categories of the shown category; -1 means none is chosen yet, which lets
	 * setCategories pick the default-flagged one.
	 */
	int selectedCategory = -1;
	/**
	 * Chosen engine index per category, parallel to categories; -1 marks a category whose engine
	 * restoreEngineIndex has not yet resolved.
	 */
	int[] selectedIndices;
	private TranslateAnimation slideInAnimation;
	TranslateAnimation slideOutAnimation;
	View topContainer;
	private View topBar;
	private SearchHistoryAdapter historyAdapter;
	LinearLayout clearHistoryContainer;
	/**
	 * Engine entries of the current category, kept so that a popup created later by showCandidates
	 * can be filled from them.
	 */
	private CandidateItem[] candidates;
	SuperSearchData searchData;
	SearchHistoryItem[] historyItems;

	CandidatePopup candidatePopup;
	SearchCategoryItem[] categories;
	/**
	 * True while the clear-history dialog is open, so the clear row does not open a second one.
	 */
	boolean clearDialogShowing;
	String currentQuery;
	private int orientation;
	boolean pendingRefresh;
	/**
	 * While true, onLayout skips layout and onMeasure keeps the last size. The slide animation
	 * listeners set it and onSlideInEnd and onSlideOutEnd clear it, each copying the value into
	 * rootLayout.
	 */
	boolean layoutFrozen;
	boolean enabled;
	/**
	 * When set, onSlideOutEnd hides the keyboard in portrait before the window exits.
	 */
	boolean pendingHideKeyboard;
	boolean needsCategoryInit;
	boolean initialized;
	boolean showHistory;
	private Handler handler;
	private Runnable hideRunnable;
	/** The selected engine's icon, shown at the left of the input; SearchBoxWindow makes it. */
	Drawable engineIcon;

	/**
	 * Builds the panel from the search_input_view layout and wires each control to its helper
	 * listener. Categories and history are not loaded here, so selectedCategory stays -1 until
	 * setCategories runs.
	 */
	public SearchInputView(Context context, SearchInputListener listener) {
		super(context, listener);
		this.searchHistory = new ArrayList();
		this.pendingRefresh = true;
		this.showHistory = false;
		this.currentQuery = "";
		this.layoutFrozen = false;
		this.enabled = false;
		this.pendingHideKeyboard = false;
		this.needsCategoryInit = true;
		this.initialized = true;
		this.clearDialogShowing = false;
		// Handler that onSlideInEnd uses to post hideRunnable after a 50 ms delay.
		this.handler = new NamedHandler(getClass().getName() + "508");
		this.hideRunnable = new DelayedShowRunnable(this);
		this.listener = listener;
		ResourceManager.getInstance().getStrings();
		this.orientation = getResources().getConfiguration().orientation;
		this.rootLayout = (CustomLinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.search_input_view, null);
		// The inflated layout goes into the inherited content container, and every later
		// findViewById in the constructor searches this tree.
		this.contentContainer.addView(this.rootLayout, createContentLayoutParams());
		this.topContainer = this.rootLayout.findViewById(R.id.top_container);
		this.categoryBar = (LinearLayout) this.rootLayout.findViewById(R.id.itemsbar);
		this.topBar = this.topContainer.findViewById(R.id.topbar);
		this.cancelButton = (Button) this.rootLayout.findViewById(R.id.cancel);
		Button cancel = this.cancelButton;
		ResourceManager.getInstance().getStrings();
		cancel.setText(ResourceStrings.getString(307));
		Button button = this.cancelButton;
		ResourceManager.getInstance().getStrings();
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.address_bar_cancel_text_size));
		this.cancelButton.setOnClickListener(new SearchClickListener(this));
		this.suggestionList = (CustomListView) this.rootLayout.findViewById(R.id.listview);
		this.suggestionList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.suggestionList.setOnTouchListener(new ListTouchListener(this));
		this.suggestionList.setOnScrollListener(new ListScrollListener(this));
		this.searchEdit = (EditTextCandidate) this.rootLayout.findViewById(R.id.edittext);
		this.searchEdit.editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		this.searchEdit.editText.setTag(Integer.valueOf(0));
		this.searchEdit.editText.setOnEditorActionListener(new SearchEditorActionListener(this));
		EditTextCandidate editTextCandidate = this.searchEdit;
		ResourceManager.getInstance().getStrings();
		editTextCandidate.setInputTextSize(ResourceStrings.getDimension(R.dimen.address_bar_text_size));
		this.searchEdit.candidateListener = new EditCandidateListener(this);
		this.searchEdit.candidateCallback = new EditCandidateCallback(this);
		this.searchEdit.editText.setInputListener(this, 1);
		this.searchEdit.editText.listenerEnabled = true;
		// What is typed is the query: the listener offers the searches and suggestions that match it.
		this.searchEdit.editText.addTextChangedListener(new android.text.TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(android.text.Editable text) {
				currentQuery = text.toString();
				SearchInputView.this.listener.onInputChanged(currentQuery);
			}
		});
		this.historyAdapter = new SearchHistoryAdapter(getContext(), this);
		this.historyAdapter.listener = this.listener;
		this.suggestionList.setAdapter(this.historyAdapter);
		// Animations are built up front only when both the international check and the animation
		// setting are true; setSuggestionsShown and hideSuggestions build them on demand
		// otherwise.
		if (SettingModel.isInternationalVersion() && SettingModel.getBooleanValueByKey("AnimationIsOpen", false)) {
			initAnimations();
		}
		this.clearHistoryContainer = new LinearLayout(this.mContext);
		this.clearHistoryContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		this.clearHistoryButton = new Button(this.mContext);
		// The button takes no clicks, so taps reach the container, whose listener opens the
		// clear-history dialog.
		this.clearHistoryButton.setClickable(false);
		this.clearHistoryButton.setGravity(Gravity.CENTER_VERTICAL);
		this.clearHistoryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.search_input_view_clear_history_button_text_size));
		this.clearHistoryButton.setText(ResourceStrings.getString(393));
		android.widget.LinearLayout.LayoutParams clearHistoryButtonParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.clearHistoryContainer.addView(this.clearHistoryButton, clearHistoryButtonParams);
		this.clearHistoryContainer.setOnClickListener(new ClearHistoryClickListener(this));
		if (SettingModel.isInternationalVersion()) {
			this.categoryBar.setVisibility(View.VISIBLE);
		}
		// Theme setup touches the list, adapter, buttons and top bar, so it must run after all of
		// them exist. Its closing setSelectedCategory returns early here because no categories are
		// set yet.
		onThemeChange();
		setBackgroundDrawable(null);
	}

	// Copies the category and engine data into the existing category items, then applies the history
	void applySearchData(SuperSearchData data, boolean updateCategories) {
		// Only existing items are filled: with 5 categories in the data and 3 items, the last two
		// categories are skipped. When updateCategories is true, this.categories must already be
		// set, since its length bounds the copy.
		if (data != null) {
			if (updateCategories) {
				int size = data.mSearchCategoryList.size();
				SearchCategoryItem[] items = this.categories;
				ResourceStrings resources = ResourceManager.getInstance().getStrings();
				this.needsCategoryInit = false;
				for (int i = 0; i < size; i++) {
					if (i < items.length) {
						SearchCategory category = (SearchCategory) data.mSearchCategoryList.get(i);
						items[i].defaultSelected = data.mDefaultSearchCategoryName.equals(category.mName);
						items[i].defaultEngineName = category.mDefaultSearchEngineName;
						items[i].name = category.mName;
						int engineCount = category.mSearchEngineList.size();
						items[i].engines = new SearchEngineItem[engineCount];
						items[i].searchTag = category.mSearchTag;
						for (int engineIndex = 0; engineIndex < engineCount; engineIndex++) {
							SearchEngineData engineData = (SearchEngineData) category.mSearchEngineList.get(engineIndex);
							items[i].engines[engineIndex] = new SearchEngineItem(this);
							items[i].engines[engineIndex].categoryName = items[i].name;
							items[i].engines[engineIndex].name = engineData.mName;
							items[i].engines[engineIndex].url = engineData.mHref;
							items[i].engines[engineIndex].iconPath = engineData.mIconPath;
							items[i].engines[engineIndex].icon = resources.getDrawable(items[i].engines[engineIndex].iconPath);
						}
					}
				}
				// setCategories resets every per-category engine choice to -1 and, when tabs
				// already exist, only re-resolves the selected category's engine.
				setCategories(items);
			}
			setSearchData(data);
		}
	}

	/**
	 * Creates the popup on the first call only: it starts hidden without animation, gets the
	 * theme, and is filled from the cached candidates. Later calls do nothing.
	 */
	final void showCandidates() {
		if (this.candidatePopup == null) {
			ResourceManager.getInstance().getStrings();
			this.candidatePopup = new CandidatePopup(this.mContext, ResourceStrings.getString(392));
			this.candidatePopup.selectListener = new CandidateSelectListener(this);
			this.candidatePopup.hide(false);
			this.candidatePopup.applyTheme();
			setCandidates(this.candidates);
		}
	}

	final boolean isCandidatesShowing() {
		return this.candidatePopup != null && this.candidatePopup.showing;
	}

	/**
	 * Flips the popup between shown and hidden, creating it first if needed. The text cursor is
	 * hidden while the popup is showing and visible otherwise.
	 */
	void toggleCandidates(boolean animated) {
		boolean cursorVisible = false;
		if (this.candidatePopup == null) {
			showCandidates();
		}
		this.candidatePopup.prepare();
		CandidatePopup candidatePopup = this.candidatePopup;
		if (this.candidatePopup.showing) {
			candidatePopup.hide(animated);
		} else {
			candidatePopup.show(animated);
		}
		this.pendingRefresh = false;
		EditTextCandidate editTextCandidate = this.searchEdit;
		if (!this.candidatePopup.showing) {
			cursorVisible = true;
		}
		editTextCandidate.editText.setCursorVisible(cursorVisible);
	}

	/**
	 * Acts only on a query whose trimmed length is 1 to 1000, so a blank string or a
	 * 1001-character one is ignored. A passing query goes to the listener with the selected
	 * engine, and an open engine popup is closed without animation.
	 */
	@Override
	public final void onSearchText(String query) {
		if (query != null && query.trim().length() != 0 && query.trim().length() <= 1000) {
			if (!"".equals(query)) {
				if (this.listener != null) {
					this.listener.onSearchEngineSelected(query, getSelectedEngine());
				}
			} else {
				hideSuggestions();
			}
			if (isCandidatesShowing()) {
				toggleCandidates(false);
			}
		}
	}

	/**
	 * Closes the engine popup without animation if it is open; otherwise does nothing.
	 */
	public final void hideCandidates() {
		if (isCandidatesShowing()) {
			toggleCandidates(false);
		}
	}

	/**
	 * Adds the delete icon only when the third drawable slot is empty, so repeated calls while
	 * typing leave the icon and padding as they are. An empty or null query removes the icon if
	 * one is present; the first drawable is kept in both cases.
	 */
	final void updateClearButton(String query) {
		Drawable[] drawables = this.searchEdit.drawables;
		if (query != null && !"".equals(query)) {
			if (drawables != null && drawables.length > 2 && drawables[2] == null) {
				this.searchEdit.setSideDrawables(drawables[0], this.deleteIcon);
				ResourceManager.getInstance().getStrings();
				int deletePaddingRight = (int) ResourceStrings.getDimension(R.dimen.search_input_view_delete_button_padding_right);
				this.searchEdit.setPadding(0, 0, deletePaddingRight, 0);
				return;
			}
			return;
		} else if (drawables != null && drawables.length > 2 && drawables[2] != null) {
			this.searchEdit.setSideDrawables(drawables[0], null);
		}
	}

	/**
	 * Both animations move the top container only vertically, between its own place and hideTop,
	 * which is the items-bar height minus the top-bottom padding, negated. With a 48 px bar and 8
	 * px padding, hideTop is -40: slide-in starts 40 px up and slide-out ends there, each over 150
	 * ms.
	 */
	private void initAnimations() {
		ResourceManager.getInstance().getStrings();
		float hideTop = -((ResourceStrings.getDimension(R.dimen.search_view_itemsbar_height) - ResourceStrings.getDimension(R.dimen.search_input_view_top_bottom_padding)) * 1.0f);
		this.slideInAnimation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 0, hideTop, 1, 0.0f);
		this.slideInAnimation.setDuration(150);
		this.slideInAnimation.setAnimationListener(new SlideInAnimationListener(this));
		this.slideOutAnimation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 1, 0.0f, 0, hideTop);
		this.slideOutAnimation.setDuration(150);
		this.slideOutAnimation.setAnimationListener(new SlideOutAnimationListener(this));
	}

	/**
	 * Makes categoryIndex current. If its engine is unresolved (-1), it picks the engine whose
	 * name equals the category's default engine name, else index 0. The loop does not stop at a
	 * match, so with engines A, B, B and default B the index becomes 2. An index that is already
	 * set is kept.
	 */
	private void restoreEngineIndex(int categoryIndex) {
		this.selectedCategory = categoryIndex;
		if (this.selectedIndices[this.selectedCategory] == -1) {
			if (this.categories[this.selectedCategory].engines != null && this.categories[this.selectedCategory].engines.length > 0) {
				for (int engineIndex = 0; engineIndex < this.categories[this.selectedCategory].engines.length; engineIndex++) {
					if (this.categories[this.selectedCategory].engines[engineIndex] != null
							&& this.categories[this.selectedCategory].engines[engineIndex].name != null
							&& this.categories[this.selectedCategory].engines[engineIndex].name
									.equals(this.categories[this.selectedCategory].defaultEngineName)) {
						this.selectedIndices[this.selectedCategory] = engineIndex;
					}
				}
			}
			if (this.selectedIndices[this.selectedCategory] == -1) {
				this.selectedIndices[this.selectedCategory] = 0;
			}
		}
	}

	/**
	 * Returns without change until setCategories has run, or when the index is negative or lies
	 * past the last category.
	 */
	void setSelectedCategory(int categoryIndex) {
		if (this.categories == null || this.selectedIndices == null || categoryIndex < 0 || (this.selectedIndices != null && categoryIndex >= this.selectedIndices.length)) {
			return;
		}
		// Remembered so the refresh at the end runs only on a real change.
		int previousIndex = this.selectedCategory;
		if (SettingModel.isInternationalVersion()) {
			ResourceManager.getInstance().getStrings();
			int textColor = ResourceStrings.getColor("search_item_text_color");
			int bgColor = ResourceStrings.getColor("search_item_background_color");
			// The casts require each of the first categories.length children of the bar to be a
			// CategoryTab in category order; every tab is painted in the normal colors before the
			// chosen one is highlighted.
			int barIndex = 0;
			while (barIndex < this.categories.length) {
				CategoryTab tab = (CategoryTab) this.categoryBar.getChildAt(barIndex);
				tab.setTextColor(textColor);
				tab.setBackgroundColor(bgColor);
				barIndex++;
			}
		}
		// Must run before the highlight below, since it sets selectedCategory.
		restoreEngineIndex(categoryIndex);
		if (SettingModel.isInternationalVersion()) {
			ResourceManager.getInstance().getStrings();
			CategoryTab selectedTab = (CategoryTab) this.categoryBar.getChildAt(this.selectedCategory);
			selectedTab.setTextColor(ResourceStrings.getColor("search_item_text_selected_color"));
			selectedTab.setBackgroundColor(ResourceStrings.getColor("search_item_selected_background_color"));
		}
		if (this.listener != null) {
			this.listener.resetSuggestions();
			this.listener.onCategorySelected(this.categories[this.selectedCategory]);
		}
		SearchCategoryItem category = this.categories[this.selectedCategory];
		// Popup entries are rebuilt from the new category's engines, each using its icon path for
		// all three icon arguments. Null engines leave null slots, which setCandidates skips, and
		// a category without engines keeps the previous entries.
		if (category.engines != null && category.engines.length != 0) {
			int length = category.engines.length;
			CandidateItem[] items = new CandidateItem[length];
			for (int i = 0; i < length; i++) {
				SearchEngineItem engine = category.engines[i];
				if (engine != null) {
					items[i] = new CandidateItem(engine.iconPath, engine.iconPath, engine.iconPath, engine.name);
				}
			}
			this.candidates = items;
			setCandidates(this.candidates);
		}
		// On a change, the list shows the current query with history off, and the listener is
		// given the current query again under the new category.
		if (previousIndex != this.selectedCategory) {
			refreshAdapters();
			this.showHistory = false;
			this.listener.onInputChanged(this.currentQuery);
		}
	}

	/**
	 * Returns the search tag of the first category in searchData with the given name. It returns
	 * null when the name or data is null, when no category matches, or when a category with a null
	 * name comes first, since the scan stops there.
	 */
	public final String findSearchTag(String categoryName) {
		String searchTag = null;
		if (categoryName != null) {
			if (this.searchData != null && this.searchData.mSearchCategoryList != null) {
				Iterator iterator = this.searchData.mSearchCategoryList.iterator();
				while (iterator.hasNext()) {
					SearchCategory searchCategory = (SearchCategory) iterator.next();
					if (searchCategory.mName == null) {
						break;
					} else if (searchCategory.mName.equals(categoryName)) {
						searchTag = searchCategory.mSearchTag;
						break;
					}
				}
			}
		}
		return searchTag;
	}

	/**
	 * A null or empty array is ignored. Otherwise every engine choice resets to -1, and with no
	 * category chosen the first default-flagged one is taken; if none is flagged, or the index is
	 * past the end, the result is 0. For example, flags false, true, true with selectedCategory -1
	 * give 1.
	 */
	public final void setCategories(SearchCategoryItem[] data) {
		int categoryIndex;
		if (data != null && data.length != 0) {
			this.categories = data;
			this.selectedIndices = new int[this.categories.length];
			for (categoryIndex = 0; categoryIndex < this.selectedIndices.length; categoryIndex++) {
				this.selectedIndices[categoryIndex] = -1;
			}
			if (this.selectedCategory == -1) {
				int length = this.categories.length;
				categoryIndex = 0;
				while (categoryIndex < length) {
					if (this.categories[categoryIndex].defaultSelected) {
						this.selectedCategory = categoryIndex;
						break;
					}
					categoryIndex++;
				}
			}
			if (this.selectedCategory == -1 || this.selectedCategory >= this.categories.length) {
				this.selectedCategory = 0;
			}
			// When tabs already exist, only the selected category's engine is re-resolved, without
			// rebuilding tabs or calling setSelectedCategory.
			if (this.categoryBar.getChildCount() > 0) {
				restoreEngineIndex(this.selectedCategory);
				return;
			}
			if (SettingModel.isInternationalVersion()) {
				int i = 0;
				int length = this.categories.length;
				while (i < length) {
					CategoryTab tab = new CategoryTab(this, this.mContext, this.categories[i], i);
					// Width 0 with weight 1 makes the tabs share the bar width equally.
					android.widget.LinearLayout.LayoutParams params =
							new android.widget.LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
					params.weight = 1.0f;
					this.categoryBar.addView(tab, params);
					i++;
				}
			}
			// Applies the colors, engine choice, listener calls and popup entries for the chosen
			// category.
			setSelectedCategory(this.selectedCategory);
		}
	}

	/**
	 * Returns the chosen engine of the current category. It returns a new empty SearchEngineItem
	 * when the category index is out of range or the stored index is not below the engine count.
	 */
	public final SearchEngineItem getSelectedEngine() {
		if (this.selectedCategory >= 0 && this.selectedCategory < this.categories.length) {
			SearchEngineItem[] engines = this.categories[this.selectedCategory].engines;
			if (this.selectedCategory >= 0 && this.selectedCategory < this.selectedIndices.length) {
				int index = this.selectedIndices[this.selectedCategory];
				if (engines != null && engines.length > index) {
					return engines[index];
				}
			}
		}
		return new SearchEngineItem(this);
	}

	/**
	 * While layoutFrozen is true, layout is skipped entirely, super included. On a rotation the
	 * engine popup is hidden without animation, and a turn to landscape also hides the keyboard
	 * while keeping focus. The orientation is stored only when not frozen, so a change seen while
	 * frozen is handled on the next pass.
	 */
	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!this.layoutFrozen) {
			int orientation = getResources().getConfiguration().orientation;
			if (orientation != this.orientation) {
				if (this.candidatePopup != null) {
					this.candidatePopup.hide(false);
				}
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					hideKeyboard(false);
				}
			}
			this.orientation = orientation;
			super.onLayout(changed, l, t, r, b);
		}
	}

	/**
	 * Frozen measurement reuses the last measured size, so the animating container keeps its
	 * bounds.
	 */
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (this.layoutFrozen) {
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Replaces the popup entries with the non-null items, and does nothing until the popup exists,
	 * which is why showCandidates calls it after creating the popup. A popup that is already
	 * showing is shown again without animation to pick up the new list.
	 */
	private void setCandidates(CandidateItem[] candidates) {
		if (this.candidatePopup != null && candidates != null) {
			this.candidatePopup.items.clear();
			int length = candidates.length;
			for (int i = 0; i < length; i++) {
				CandidateItem engine = candidates[i];
				if (engine != null) {
					CandidatePopup popup = this.candidatePopup;
					popup.items.add(engine);
					popup.items.size();
				}
			}
			this.candidatePopup.notifyItemsChanged();
			if (this.candidatePopup.showing) {
				this.candidatePopup.show(false);
			}
		}
	}

	/**
	 * Copies the current query and history flag into the adapter before notifying it, so rebuilt
	 * rows read the fresh values; the list's views are then invalidated to redraw.
	 */
	final void refreshAdapters() {
		if (this.historyAdapter != null && this.suggestionList != null) {
			SearchHistoryAdapter adapter = this.historyAdapter;
			adapter.query = this.currentQuery;
			adapter.showHistory = this.showHistory;
			this.historyAdapter.notifyDataSetChanged();
			this.historyAdapter.notifyDataSetInvalidated();
			this.suggestionList.invalidateViews();
		}
	}

	/**
	 * Slides the top container in only when shown is true, the international check passes and
	 * animations are on. In every other case, including shown false, onSlideInEnd runs at once,
	 * the same step the animation's end triggers.
	 */
	public final void setSuggestionsShown(boolean shown) {
		if (SettingModel.isInternationalVersion() && SettingModel.getBooleanValueByKey("AnimationIsOpen", false) && shown) {
			if (this.slideInAnimation == null) {
				initAnimations();
			}
			this.topContainer.startAnimation(this.slideInAnimation);
			return;
		}
		onSlideInEnd();
	}

	/**
	 * With animations on, the list hides at once and the slide-out starts from a posted runnable,
	 * whose listener later calls onSlideOutEnd. Otherwise onSlideOutEnd runs directly.
	 */
	public final void hideSuggestions() {
		if (SettingModel.isInternationalVersion() && SettingModel.getBooleanValueByKey("AnimationIsOpen", false)) {
			if (this.slideOutAnimation == null) {
				initAnimations();
			}
			this.suggestionList.setVisibility(View.INVISIBLE);
			post(new StartSlideOutRunnable(this));
			return;
		}
		onSlideOutEnd();
	}

	public final void setQuery(String query) {
		updateClearButton(query);
		this.searchEdit.setInputText(query, true);
	}

	/**
	 * Trimmed, so a blank field counts as empty for the cancel and editor handlers.
	 */
	public final String getQuery() {
		return this.searchEdit.getInputText().trim();
	}

	public final void setHistory(ArrayList items, boolean show) {
		this.searchHistory = items;
		this.showHistory = show;
		refreshAdapters();
	}

	/**
	 * Hides the soft keyboard for the search field, and clearFocus also drops its focus; does
	 * nothing while searchEdit is null.
	 */
	void hideKeyboard(boolean clearFocus) {
		if (this.searchEdit != null) {
			SoftInputHelper.hideSoftInput(this.mContext, this.searchEdit.editText);
			if (clearFocus) {
				this.searchEdit.editText.clearFocus();
			}
		}
	}

	/**
	 * Acts only in portrait, hiding the keyboard and clearing focus.
	 */
	public final void hideKeyboardInPortrait() {
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			hideKeyboard(true);
		}
	}

	/**
	 * The pressed state is listed first because a ColorStateList uses the first state set that
	 * matches. The empty set matches any state and gives the normal color.
	 */
	private static ColorStateList createColorStateList(String normalColorName, String pressedColorName) {
		ResourceManager.getInstance().getStrings();
		int[][] states = new int[][] {new int[] {android.R.attr.state_pressed}, new int[0]};
		int[] colors = new int[] {ResourceStrings.getColor(pressedColorName), ResourceStrings.getColor(normalColorName)};
		return new ColorStateList(states, colors);
	}

	/**
	 * Reloads the themed drawables, colors and sizes for the field, top bar, cancel button, list,
	 * popup and clear-history row.
	 */
	@Override
	public final void onThemeChange() {
		ResourceStrings resources = ResourceManager.getInstance().getStrings();
		this.deleteIcon = resources.getDrawable("close.png");
		this.deleteIcon.setBounds(0, 0, this.deleteIcon.getIntrinsicWidth(), this.deleteIcon.getIntrinsicHeight());
		EditTextCandidate editTextCandidate = this.searchEdit;
		ResourceStrings stateResources = ResourceManager.getInstance().getStrings();
		CacheCleaner searchInputBgStateDrawable = new CacheCleaner();
		searchInputBgStateDrawable.reset();
		if ("add_url_bg_press.9.png".length() > 0) {
			searchInputBgStateDrawable.addState(View.PRESSED_ENABLED_STATE_SET, stateResources.getDrawable("add_url_bg_press.9.png"));
		}
		if ("smart_url_bg.9.png".length() > 0) {
			searchInputBgStateDrawable.addState(View.EMPTY_STATE_SET, stateResources.getDrawable("smart_url_bg.9.png"));
		}
		editTextCandidate.setBackgroundDrawable(searchInputBgStateDrawable);
		int deletePaddingRight = (int) ResourceStrings.getDimension(R.dimen.search_input_view_delete_button_padding_right);
		// Reserves room at the right of the field for the delete icon, with the same padding
		// updateClearButton applies.
		this.searchEdit.setPadding(0, 0, deletePaddingRight, 0);
		this.searchEdit.setInputTextColor(createColorStateList("search_window_search_input_view_text", "search_window_search_input_view_text_pressed"));
		this.searchEdit.setHintColor(ResourceStrings.getColor("search_input_view_hint_color"));
		this.searchEdit.setHighlightColor(ResourceStrings.getColor("edittext_highlight_color"));
		this.topBar.setBackgroundDrawable(resources.getDrawable("titlebar_bg.fixed.9.png"));
		int paddingLeft = (int) ResourceStrings.getDimension(R.dimen.address_input_view_edit_text_padding_left);
		this.topBar.setPadding(paddingLeft, this.topBar.getPaddingTop(), this.topBar.getPaddingRight(), this.topBar.getPaddingBottom());
		this.cancelButton.setBackgroundDrawable(null);
		this.cancelButton.setTextColor(createColorStateList("address_bar_cancel_btn_text_color", "address_bar_cancel_btn_text_color_pressed"));
		this.suggestionList.setBackgroundColor(ResourceStrings.getColor("search_input_view_listitem_background"));
		int dividerColor = ResourceStrings.getColor("search_window_list_divider");
		this.suggestionList.setDivider(new ColorDrawable(dividerColor));
		// A zero cache color hint makes the list's cache color transparent, so it does not fill
		// its background with a solid color while scrolling.
		this.suggestionList.setCacheColorHint(0);
		int dividerHeight = (int) ResourceStrings.getDimension(R.dimen.search_input_view_list_view_divider_height);
		this.suggestionList.setDividerHeight(dividerHeight);
		this.historyAdapter.resetState();
		if (this.candidatePopup != null) {
			this.candidatePopup.applyTheme();
		}
		this.clearHistoryButton.setBackgroundDrawable(null);
		this.clearHistoryButton.setTextColor(ResourceStrings.getColor("super_search_window_clear_history"));
		this.clearHistoryButton.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable("icon_clear-up.png"), null, null, null);
		int clearHistoryButtonPaddingRight = (int) ResourceStrings.getDimension(R.dimen.search_input_view_clear_history_button_icon_padding_right);
		this.clearHistoryButton.setCompoundDrawablePadding(clearHistoryButtonPaddingRight);
		this.clearHistoryButton.setPadding(0, 0, 0, 0);
		this.clearHistoryContainer.setBackgroundDrawable(resources.getDrawable("search_clear_history_button_bg_selector.xml"));
		// Re-applies the tab colors for the chosen category, and with the same index it also
		// re-notifies the listener and rebuilds the popup entries; it does nothing until
		// categories are set.
		setSelectedCategory(this.selectedCategory);
	}

	/** Back to the state of a fresh panel: no query, no category chosen, categories to load. */
	public final void initialize() {
		this.currentQuery = "";
		this.showHistory = false;
		// -1 lets the next setCategories choose the default-flagged category again.
		this.selectedCategory = -1;
		this.needsCategoryInit = true;
		this.pendingRefresh = true;
	}

	/** The history items changed: the rows are built again. */
	public final void notifyHistoryChanged() {
		refreshAdapters();
	}

	/**
	 * Builds one history item per string in the data's history list and refreshes the list; null
	 * data or a null list leaves the items as they were.
	 */
	public final void setSearchData(SuperSearchData data) {
		if (data != null && data.mSearchHistoryList != null) {
			int size = data.mSearchHistoryList.size();
			SearchHistoryItem[] items = new SearchHistoryItem[size];
			for (int i = 0; i < size; i++) {
				items[i] = new SearchHistoryItem(this);
				items[i].text = (String) data.mSearchHistoryList.get(i);
			}
			this.historyItems = items;
			refreshAdapters();
		}
	}

	/**
	 * Ends the slide-in: the animation is cleared, layout is unfrozen in both views, the list is
	 * hidden, and hideRunnable is posted to run 50 ms later on the handler.
	 */
	final void onSlideInEnd() {
		this.topContainer.clearAnimation();
		this.layoutFrozen = false;
		this.rootLayout.layoutFrozen = this.layoutFrozen;
		this.suggestionList.setVisibility(View.INVISIBLE);
		this.handler.postDelayed(this.hideRunnable, 50);
	}

	/**
	 * Ends the slide-out: layout is unfrozen, the keyboard is hidden in portrait if
	 * pendingHideKeyboard is set, and the listener's exitWindow is posted to run after the current
	 * message.
	 */
	final void onSlideOutEnd() {
		this.layoutFrozen = false;
		this.rootLayout.layoutFrozen = this.layoutFrozen;
		if (this.pendingHideKeyboard) {
			hideKeyboardInPortrait();
		}
		post(new PostHideRunnable(this));
	}

	/**
	 * The inherited drawState is set to 1 on each draw, child dispatch and key event before the
	 * base class handles it.
	 */
	@Override
	public final void draw(Canvas canvas) {
		this.drawState = 1;
		super.draw(canvas);
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		this.drawState = 1;
		super.dispatchDraw(canvas);
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		this.drawState = 1;
		return super.dispatchKeyEvent(event);
	}
}
