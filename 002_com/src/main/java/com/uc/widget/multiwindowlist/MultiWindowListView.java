/*
 * Builds and drives the window-list panel: a MultiWindowListContainer holding the list, a
 * new-window bar and two side buttons. The side buttons are image buttons in the international
 * version and text buttons otherwise. Row and button clicks become calls on the WindowListListener
 * given to setPanelListener. relayout measures the container to size the panel, then places it at
 * the right edge under the address bar on large screens or as a full-width sheet above the
 * toolbar, swapping enter and exit animations when that mode flips. The snapshot methods only set
 * the container's fields or recycle its bitmap.
 */
package com.uc.widget.multiwindowlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.BarcodeActionStatistics;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.IField;
import com.uc.framework.ToolbarPanel;
import com.uc.framework.Panel;
import com.uc.framework.PanelListener;
import com.uc.framework.resources.CacheCleaner;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.util.tracker.NewWindowTracker;
import com.uc.util.tracker.PanelShowTracker;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.ListViewEx;
import com.uc.widget.toolbar.TipTextView;

import java.util.ArrayList;
import java.util.List;

public final class MultiWindowListView extends Panel implements View.OnClickListener, AdapterView.OnItemClickListener, ToolbarPanel, WindowListCallback {
	/**
	 * Every click handler does nothing while this is null; setPanelListener fills it by casting
	 * the panel listener.
	 */
	public WindowListListener listener;
	@IField("mListView")
	public ListViewEx listView;
	/**
	 * May be null; onThemeChanged and ItemRemovalListener check for that before reading its items.
	 */
	public MultiWindowListAdapter itemAdapter;
	/** The adapters that follow this list's windows. */
	public final List<MultiWindowListAdapter> windowListeners = new ArrayList<MultiWindowListAdapter>();
	/** The panel's size as relayout last set it. */
	public Point cachedSize;
	/**
	 * The row to scroll to when the panel shows. A negative value, as at start, means none, and
	 * restoreSelection then leaves the list where it is.
	 */
	private int selectedPosition = -1;
	public MultiWindowListContainer container;
	public LinearLayout newButtonContainer;
	@IField("mAddIcon")
	public ImageView addIcon;
	public TextView sideTextButton;
    public TipTextView incognitoTextButton;
    public ImageView cloudSyncButton;
    public ImageView incognitoButton;
    /** Whether the list has been shown once. */
    public boolean hasShown;
    /** The enter and exit animations installed last. */
    public Animation fadeIn;
    public Animation fadeOut;

	/**
	 * Ids that onClick switches on; the list's id is also the anchor of the BELOW rules on the
	 * other children.
	 */
	private static final int ADDRESS_BAR_ID = 1000;
    private static final int INCOGNITO_NEW_WINDOW_BUTTON = 1001;
    private static final int INCOGNITO_CLOUDSYNC = 1002;
    private static final int INCOGNITO_MORE = 1003;
    private static final int INCOGNITO_NEW_WINDOW_BUTTON_CN = 1004;
    private static final int INCOGNITO_MORE_CN = 1005;

	/**
	 * True while the default bottom animations are in place. relayout swaps animations only when
	 * this differs from the chosen mode. Because it starts true, the first large-screen relayout
	 * installs the large-screen pair, and a first bottom relayout keeps the animations the panel
	 * already has.
	 */
	private boolean positioned = true;

	/**
	 * When true, relayout and applyTheme use the bottom layout even on a large screen.
	 */
	public boolean useAlternateLayout = false;


	public MultiWindowListView(Context context) {
		super(context);
		ResourceManager.getInstance().getResourceStrings();
		// The container spans the panel's width and wraps its height, which measureHeight reads
		// back.
		container = new MultiWindowListContainer(mContext);
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(containerParams);
		listView = new ListViewEx(mContext, null, 0);
		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		listViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		listViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		listView.setLayoutParams(listViewParams);
		listView.setId(ADDRESS_BAR_ID);
		container.addView(listView);
		newButtonContainer = new LinearLayout(mContext);
		newButtonContainer.setId(INCOGNITO_NEW_WINDOW_BUTTON);
		newButtonContainer.setGravity(Gravity.CENTER);
		// The bar's width and height are fixed pixel sizes, which the container measures exactly.
		RelativeLayout.LayoutParams newButtonContainerParams = new RelativeLayout.LayoutParams(
				(int) ResourceStrings.getDimension(R.dimen.multiwindowlist_new_button_width),
				(int) ResourceStrings.getDimension(R.dimen.multiwindowlist_new_button_height));
		newButtonContainerParams.addRule(RelativeLayout.BELOW, ADDRESS_BAR_ID);
		newButtonContainerParams.topMargin =
				(int) ResourceStrings.getDimension(R.dimen.multiwindowlist_button_top_margin);
		newButtonContainer.setLayoutParams(newButtonContainerParams);
		newButtonContainer.setOnClickListener(this);
		container.addView(newButtonContainer);
		addIcon = new ImageView(mContext, null, 0);
		LinearLayout.LayoutParams addIconParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addIconParams.leftMargin = (int) ResourceStrings.getDimension(R.dimen.multiwindowlist_icon_margin);
		addIconParams.rightMargin = (int) ResourceStrings.getDimension(R.dimen.multiwindowlist_icon_margin);
		addIcon.setLayoutParams(addIconParams);
		newButtonContainer.addView(addIcon);
		// Exactly one pair of side buttons is built, so the other pair's fields stay null.
		// applyTheme, refreshButtons and the setChildViews call below branch on the same check and
		// rely on it answering the same way each time.
		boolean isInternationalVersion = SettingModel.isInternationalVersion();
		if (isInternationalVersion) {
            // Becomes the container's left button; a click calls onCloudSyncClick.
            cloudSyncButton = new ImageView(mContext, null, 0);
            cloudSyncButton.setId(INCOGNITO_CLOUDSYNC);
			RelativeLayout.LayoutParams cloudSyncButtonParams = new RelativeLayout.LayoutParams(
					(int) ResourceStrings.getDimension(R.dimen.multiwindowlist_image_button_width),
					(int) ResourceStrings.getDimension(R.dimen.multiwindowlist_image_button_height));
			cloudSyncButtonParams.topMargin =
					(int) ResourceStrings.getDimension(R.dimen.multiwindowlist_button_top_margin);
			cloudSyncButtonParams.addRule(RelativeLayout.BELOW, ADDRESS_BAR_ID);
            cloudSyncButton.setLayoutParams(cloudSyncButtonParams);
            cloudSyncButton.setScaleType(ImageView.ScaleType.CENTER);
            cloudSyncButton.setOnClickListener(this);
            cloudSyncButton.setVisibility(View.VISIBLE);
			container.addView(cloudSyncButton);
			
			// Becomes the container's right button; a click calls onIncognitoClick.
			incognitoButton = new ImageView(mContext, null, 0);
			incognitoButton.setId(INCOGNITO_NEW_WINDOW_BUTTON_CN);
			RelativeLayout.LayoutParams incognitoButtonParams = new RelativeLayout.LayoutParams(
					(int) ResourceStrings
							.getDimension(R.dimen.multiwindowlist_image_button_width),
                    (int) ResourceStrings
							.getDimension(R.dimen.multiwindowlist_image_button_height));
			incognitoButtonParams.topMargin =
					(int) ResourceStrings.getDimension(R.dimen.multiwindowlist_button_top_margin);
			incognitoButtonParams.addRule(RelativeLayout.BELOW, ADDRESS_BAR_ID);
			incognitoButton.setLayoutParams(incognitoButtonParams);
			incognitoButton.setScaleType(ImageView.ScaleType.CENTER);
			incognitoButton.setOnClickListener(this);
            incognitoButton.setVisibility(View.VISIBLE);
            container.addView(incognitoButton);
		} else {
			// Left text button; onClick sends it to onCloudSyncClick like the cloud-sync image.
			sideTextButton = new TextView(mContext, null, 0);
			sideTextButton.setId(INCOGNITO_MORE);
			RelativeLayout.LayoutParams sideTextButtonParams = new RelativeLayout.LayoutParams(
					(int) ResourceStrings
							.getDimension(R.dimen.multiwinodwlist_text_button_width),
                    (int) ResourceStrings.getDimension(R.dimen.bottom_button_height));
			sideTextButtonParams.topMargin =
					(int) ResourceStrings.getDimension(R.dimen.bottom_button_margin_top);
			sideTextButtonParams.addRule(RelativeLayout.BELOW, ADDRESS_BAR_ID);
			sideTextButton.setLayoutParams(sideTextButtonParams);
			sideTextButton.setGravity(Gravity.CENTER);
			sideTextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					(int) ResourceStrings.getDimension(R.dimen.multiwinodwlist_text_button_text_size));
			sideTextButton.setOnClickListener(this);
            sideTextButton.setVisibility(View.VISIBLE);
            container.addView(sideTextButton);

            // Right text button; refreshButtons sets its colour from the incognito setting.
            incognitoTextButton = new TipTextView(mContext, null, 0);
            incognitoTextButton.setId(INCOGNITO_MORE_CN);
            RelativeLayout.LayoutParams incognitoTextButtonParams = new RelativeLayout.LayoutParams(
                    (int) ResourceStrings
                            .getDimension(R.dimen.multiwinodwlist_text_button_width),
                    (int) ResourceStrings.getDimension(R.dimen.bottom_button_height));
            incognitoTextButtonParams.topMargin =
                    (int) ResourceStrings.getDimension(R.dimen.bottom_button_margin_top);
            incognitoTextButtonParams.addRule(RelativeLayout.BELOW, ADDRESS_BAR_ID);
            incognitoTextButton.setLayoutParams(incognitoTextButtonParams);
            incognitoTextButton.setGravity(Gravity.CENTER);
            incognitoTextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) ResourceStrings.getDimension(R.dimen.multiwinodwlist_text_button_text_size));
            incognitoTextButton.setOnClickListener(this);
            incognitoTextButton.setVisibility(View.VISIBLE);
            container.addView(incognitoTextButton);
		}
		listView.setOnItemClickListener(this);
		listView.setVerticalFadingEdgeEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        // A transparent cache hint, a transparent selector and a zero divider let rows draw
        // straight over the container's background colour with no highlight.
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDividerHeight(0);
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The chosen pair is handed over in left, right order, and the container measures and
        // places them from then on.
        if (isInternationalVersion) {
            container.setChildViews(listView, newButtonContainer, cloudSyncButton, incognitoButton);
        } else {
            container.setChildViews(listView, newButtonContainer, sideTextButton, incognitoTextButton);
        }
		// The panel starts hidden; since the value is not VISIBLE, the setVisibility override does
		// no relayout yet. applyTheme must follow all the building above, as it touches every
		// child.
		setContentView(container);
		setVisibility(View.GONE);
		applyTheme();
	}

	/**
	 * Restyles the panel from the current resources, at construction and on each theme change.
	 */
	private void applyTheme() {
		ResourceStrings resourceStrings = ResourceManager.getInstance().getResourceStrings();
		// Gravity follows the same test relayout uses. setAlternateLayout does not call this
		// method, so a change made there reaches the gravity only at the next theme change.
		if (ViewUtils.largeScreen && !useAlternateLayout) {
			setGravity(Gravity.TOP);
		} else {
			setGravity(Gravity.BOTTOM);
		}
		container.setBackgroundColor(ResourceStrings.getColor("multiwindowlist_background_color"));
		// The same padding goes on all four sides, read from the platform resources rather than
		// ResourceStrings. The container's measuring subtracts it from both the list's width and
		// its height budget.
		int padding = (int) getResources().getDimension(R.dimen.multiwindowlist_side_padding);
		container.setPadding(padding, padding, padding, padding);
		ViewUtils.setScrollbarThumb(listView, resourceStrings.getDrawable("scrollbar_thumb.9.png"));
		ViewUtils.setAbsListViewEdgeGlow(listView,
				resourceStrings.getDrawable("overscroll_edge.png"),
				resourceStrings.getDrawable("overscroll_glow.png"));
		if (SettingModel.isInternationalVersion()) {
			// Pressed, focused and selected each get the same touch background; no entry for the
			// plain state is added for these image buttons.
			int[] iss = new int[] { android.R.attr.state_pressed };
			CacheCleaner cloudbtbgs = new CacheCleaner();
			cloudbtbgs.addState(iss, resourceStrings
					.getDrawable("multiwindowlist_functionbutton_bg_touch.9.png"));
			iss = new int[] { android.R.attr.state_focused };
			cloudbtbgs.addState(iss, resourceStrings
					.getDrawable("multiwindowlist_functionbutton_bg_touch.9.png"));
			iss = new int[] { android.R.attr.state_selected };
			cloudbtbgs.addState(iss, resourceStrings
					.getDrawable("multiwindowlist_functionbutton_bg_touch.9.png"));
			cloudSyncButton.setBackgroundDrawable(cloudbtbgs);
			// Tablets get the high-quality variant of the icon, as the add icon below does.
			if (ViewUtils.isTabletScreen()) {
				cloudSyncButton.setImageDrawable(resourceStrings.getHqDrawable("multiwindowlist_cloudsync.hq.png"));
			} else {
				cloudSyncButton.setImageDrawable(resourceStrings.getDrawable("multiwindowlist_cloudsync.png"));
			}

			int[] linkiss = new int[] { android.R.attr.state_pressed };
			CacheCleaner linkbtbgs = new CacheCleaner();
			linkbtbgs.addState(linkiss, resourceStrings
					.getDrawable("multiwindowlist_functionbutton_bg_touch.9.png"));
			linkiss = new int[] { android.R.attr.state_focused };
			linkbtbgs.addState(linkiss, resourceStrings
					.getDrawable("multiwindowlist_functionbutton_bg_touch.9.png"));
			linkiss = new int[] { android.R.attr.state_selected };
			linkbtbgs.addState(linkiss, resourceStrings
					.getDrawable("multiwindowlist_functionbutton_bg_touch.9.png"));
			incognitoButton.setBackgroundDrawable(linkbtbgs);
			// The icon is chosen from the IsNoFootmark setting; refreshButtons repeats this when
			// the setting may have changed.
			incognitoButton.setImageDrawable(getIncognitoIcon(resourceStrings));
		} else {
			sideTextButton.setText(ResourceStrings.getString(184));
			int[] iss = new int[] { android.R.attr.state_pressed };
			CacheCleaner sidebtbgs = new CacheCleaner();
			sidebtbgs.addState(iss, resourceStrings.getDrawable("sideBtnPressBg.9.png"));
			iss = new int[] { android.R.attr.state_focused };
			sidebtbgs.addState(iss, resourceStrings.getDrawable("sideBtnPressBg.9.png"));
            iss = new int[] { android.R.attr.state_selected };
            sidebtbgs.addState(iss, resourceStrings.getDrawable("sideBtnPressBg.9.png"));
            sideTextButton.setBackgroundDrawable(sidebtbgs);
			sideTextButton.setTextColor(ResourceStrings.getColor("multiwindowlist_side_btn_text_color"));

            int[] siss = new int[] { android.R.attr.state_pressed };
            CacheCleaner sidebtincogbgs = new CacheCleaner();
            sidebtincogbgs.addState(siss, resourceStrings.getDrawable("sideBtnPressBg.9.png"));
            siss = new int[] { android.R.attr.state_focused };
            sidebtincogbgs.addState(siss, resourceStrings.getDrawable("sideBtnPressBg.9.png"));
            siss = new int[] { android.R.attr.state_selected };
            sidebtincogbgs.addState(siss, resourceStrings.getDrawable("sideBtnPressBg.9.png"));
            // The text colour is left to refreshButtons at the end of this method.
            incognitoTextButton.setText(ResourceStrings.getString(185));
            incognitoTextButton.setBackgroundDrawable(sidebtincogbgs);
		}
		int[] iss = new int[] { android.R.attr.state_pressed };
		CacheCleaner newbtnbgs = new CacheCleaner();
		newbtnbgs.addState(iss, resourceStrings.getDrawable("newwindow_button_touch.9.png"));
		iss = new int[] { android.R.attr.state_focused };
		newbtnbgs.addState(iss, resourceStrings.getDrawable("newwindow_button_touch.9.png"));
		iss = new int[] { android.R.attr.state_selected };
		newbtnbgs.addState(iss, resourceStrings.getDrawable("newwindow_button_touch.9.png"));
		// Only the bar also gets a normal background, under an empty state set added after the
		// three touch states.
		iss = new int[0];
		newbtnbgs.addState(iss, resourceStrings.getDrawable("newwindow_button_nor.9.png"));
		newButtonContainer.setBackgroundDrawable(newbtnbgs);
		if (ViewUtils.isTabletScreen()) {
			addIcon.setBackgroundDrawable(resourceStrings.getHqDrawable("addnewwindow.hq.png"));
		} else {
			addIcon.setBackgroundDrawable(resourceStrings.getDrawable("addnewwindow.png"));
		}
		// Runs last so the incognito button matches the current setting after every restyle.
		refreshButtons();
	}

	/**
	 * Covers four cases: on or off from the IsNoFootmark setting, each with a high-quality
	 * drawable on tablets or the plain one elsewhere.
	 */
	private static Drawable getIncognitoIcon(ResourceStrings rs) {
		if (SettingModel.getBooleanValueByKey("IsNoFootmark")) {
			if (ViewUtils.isTabletScreen()) {
				return rs.getHqDrawable("multiwindowlist_incognito_on.hq.png");
			} else {
				return rs.getDrawable("multiwindowlist_incognito_on.png");
			}
		} else {
			if (ViewUtils.isTabletScreen()) {
				return rs.getHqDrawable("multiwindowlist_incognito_off.hq.png");
			} else {
				return rs.getDrawable("multiwindowlist_incognito_off.png");
			}
		}
	}

	/** The listener the panel is made with (PanelManager.createPanel) hears of the window list. */
	@Override
	public final void setPanelListener(PanelListener panelListener) {
		super.setPanelListener(panelListener);
		// The listener must implement WindowListListener, or this cast throws ClassCastException.
		listener = (WindowListListener) panelListener;
	}

	/**
	 * Becoming visible first runs relayout, so size, position and animations fit the current
	 * screen and mode before the panel shows. Other values pass straight through.
	 */
	@Override
	public final void setVisibility(int visibility) {
		if (visibility == View.VISIBLE) {
			relayout();
			hasShown = true;
		}
		super.setVisibility(visibility);
	}

	@Override
	public final void onThemeChanged() {
		if (container != null) {
			applyTheme();
		}
		// Each existing row refreshes its own theme; with no adapter yet, only the panel is
		// restyled.
		if (itemAdapter != null) {
			List<MultiWindowListItem> items = (List<MultiWindowListItem>) itemAdapter.items;
			for (MultiWindowListItem item : items) {
				item.refreshTheme();
			}
		}
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (listener != null) {
			// The clicked row view itself is passed on, so the adapter's rows must be
			// MultiWindowListItem views.
			MultiWindowListItem item = (MultiWindowListItem) view;
			this.setUseAnimator(false);
			listener.onWindowSelected(item);
		}
	}

	/**
	 * Stores the row and applies it at once when the list has rows; otherwise onShow applies it
	 * later.
	 */
	@Override
	public final void setSelectedPosition(int position) {
        selectedPosition = position;
        restoreSelection();
    }

	@Override
	public final void onClick(View v) {
		if (listener != null) {
			this.setUseAnimator(false);
			switch (v.getId()) {
			// The new-window bar also records usage through the tracker and statistics calls
			// around the listener call.
			case INCOGNITO_NEW_WINDOW_BUTTON:
			    NewWindowTracker.onNewWindow();
				listener.onNewWindowClick();
				StatsModel.addMenuStats("a08");
				BarcodeActionStatistics.onCreateNewWindow();
				break;
			case INCOGNITO_CLOUDSYNC:
            case INCOGNITO_MORE:
				listener.onCloudSyncClick();
				break;
			case INCOGNITO_NEW_WINDOW_BUTTON_CN:
            case INCOGNITO_MORE_CN:
				listener.onIncognitoClick();
				// Re-reads the setting, so a change made by the listener shows on the button at
				// once.
				refreshButtons();
				break;
			}
		}
	}

	@Override
	protected final void onShow() {
		// Re-applies the stored selection and the button look each time the panel shows; both
		// onShow and onHide notify PanelShowTracker.
		restoreSelection();
		PanelShowTracker.onPanelToggle();
	}

	@Override
	protected final void onHide() {
		PanelShowTracker.onPanelToggle();
	}

	/**
	 * restoreSelection.
	 */
	private void restoreSelection() {
		// Needs a list with an adapter holding at least one row and a non-negative position. The
		// buttons are refreshed even when no selection is applied.
		if (listView != null && listView.getAdapter() != null && listView.getAdapter().getCount() != 0) {
			if (selectedPosition >= 0) {
				listView.setSelection(selectedPosition);
			}
		}
		refreshButtons();
	}

	/**
	 * refreshButtons.
	 */
	private void refreshButtons() {
		// International builds swap the incognito icon. Other builds recolour the incognito text,
		// using the incognito colour when IsNoFootmark is set and the normal side-button colour
		// otherwise.
		ResourceStrings rs = ResourceManager.getInstance().getResourceStrings();
		if (SettingModel.isInternationalVersion()) {
			incognitoButton.setImageDrawable(getIncognitoIcon(rs));
		} else {
            if (SettingModel.getBooleanValueByKey("IsNoFootmark")) {
                incognitoTextButton.setTextColor(ResourceStrings.getColor("multiwindowlist_incognito_color"));
            } else {
                incognitoTextButton.setTextColor(ResourceStrings.getColor("multiwindowlist_side_btn_text_color"));
            }
		}
	}

	/**
	 * measureHeight.
	 */
	private int measureHeight(int w, int h) {
		// Both limits are AT_MOST, so the container's wrapped height comes back, bounded by h
		// through the list's AT_MOST budget. For example, screen height 800 minus a 50 toolbar
		// gives h 750, and a list of three short rows yields a smaller height.
		container.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
		return container.getMeasuredHeight();
	}

	/**
	 * Switching modes re-runs relayout at once, which swaps animations if the mode flipped.
	 */
	public final void setAlternateLayout(boolean alternate) {
		useAlternateLayout = alternate;
		relayout();
	}

	/** The panel layer lays its panels out again: the list takes its place anew. */
	@Override
	public final void refresh() {
		relayout();
	}

	public final void relayout() {
		// Any snapshot bitmap is dropped first, since it was sized for the old layout and draw
		// makes a new one at the current size.
		releaseCache();
		ResourceManager.getInstance().getResourceStrings();
		int borderHeight = (int) ResourceStrings.getDimension(R.dimen.toolbar_height);
		int toolbarPanelMargin = (int) ResourceStrings.getDimension(R.dimen.toolbar_panel_margin);
		// Side-panel mode takes its width from DeviceInfo, measures its height in the screen below
		// the address bar and is placed against the right edge. For example, screen width 1280 and
		// panel width 400 put its left at 880, with its top at the address bar height.
		if (ViewUtils.largeScreen && !useAlternateLayout) {
            int addressbarHeight = (int) ResourceStrings.getDimension(R.dimen.address_bar_height);
            int width = DeviceInfo.getPanelWidth();
            int height = measureHeight(width, DeviceInfo.screenHeight - addressbarHeight);
            setSize(width, height);
            cachedSize = new Point(width, height);
            setPosition(DeviceInfo.screenWidth - width, addressbarHeight);
            if (positioned) {
                setEnterAnimation(getLargeScreenEnterAnimation());
                setExitAnimation(getLargeScreenExitAnimation());
                // fadeIn and fadeOut record whatever the setters stored in openAnimation and
                // closeAnimation.
                fadeIn = openAnimation;
                fadeOut = closeAnimation;
                positioned = false;
            }
		} else {
            // Bottom mode takes the full screen width and measures its height in the screen minus
            // the toolbar. Its top is placed so the panel ends at the toolbar, shifted by the
            // margin. For example, screen height 800, toolbar 50, height 600 and margin 4 give top
            // 154.
            int height = measureHeight(DeviceInfo.screenWidth, DeviceInfo.screenHeight - borderHeight);
            setSize(DeviceInfo.screenWidth, height);
            cachedSize = new Point(DeviceInfo.screenWidth, height);
            setPosition(0, DeviceInfo.screenHeight - borderHeight - height + toolbarPanelMargin);
            if (!positioned) {
                setEnterAnimation(getDefaultEnterAnimation());
                setExitAnimation(getDefaultExitAnimation());
                fadeIn = openAnimation;
                fadeOut = closeAnimation;
                positioned = true;
            }
        }
	}

	/**
	 * Turning on marks the snapshot dirty, so the next draw fills the bitmap. Turning off clears
	 * frozen, letting layout and measure resume, and clears snapshotBlocked. The bitmap itself is
	 * kept until releaseCache.
	 */
	@Override
	public final void setSnapshotEnabled(boolean snapshotEnabled) {
		MultiWindowListContainer container = this.container;
		container.snapshotEnabled = snapshotEnabled;
		container.snapshotDirty = snapshotEnabled;
		
		if (!snapshotEnabled) {
			container.frozen = false;
		}
		if (!snapshotEnabled) {
			this.container.snapshotBlocked = false;
		}
	}

	/**
	 * Recycles the container's bitmap and nulls it, so the next snapshot draw creates a fresh one;
	 * a bitmap already recycled is left as it is.
	 */
	@Override
	public final void releaseCache() {
		MultiWindowListContainer container = this.container;
		if (container.cacheBitmap != null && !container.cacheBitmap.isRecycled()) {
			container.cacheBitmap.recycle();
			container.cacheBitmap = null;
		}
	}

}
