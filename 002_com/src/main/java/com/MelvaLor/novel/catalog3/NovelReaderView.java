/*
 * Runs a full-screen novel reading window. It builds a content layout with a page view that can be
 * swapped out, loading and retry overlays, and a header and footer that show the time and a
 * battery icon. Most user actions go to the host controller through dispatchAction(4, code, arg),
 * and the controller calls back through this view's interface methods with chapter data, ranges
 * and titles. setViewState switches the overlays between loading, retry and content, and window
 * events 12 and 13 set up and tear down fullscreen mode, the monitors and session stats. Reading
 * pauses while the menu, exit banner or guide image is up, and resumes only when canResumeReading
 * allows it.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.controller.NovelHost;
import com.MelvaLor.novel.controller.ReadingView;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.layout.BatteryLevelListener;
import com.MelvaLor.novel.layout.BatteryMonitor;
import com.MelvaLor.novel.layout.Callback;
import com.MelvaLor.novel.layout.NetworkMonitor;
import com.MelvaLor.novel.layout.ReaderConfig;
import com.MelvaLor.novel.layout.ReaderResources;
import com.MelvaLor.novel.layout.ReaderSettings;
import com.uc.browser.IField;
import com.uc.browser.brightness.BrightnessData;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.DeviceManager;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.toast.ToastManager;
import com.uc.widget.toolbar.ToolbarContainer;

import java.util.HashSet;
import java.util.List;

/**
 * Implements several callback interfaces so that the menu dialog, the page views, the monitors and
 * the notification center can all call back into this one object; most handlers are thin adapters
 * over dispatchAction.
 */
public final class NovelReaderView extends NovelBaseWindow implements View.OnClickListener, ReadingView, BatteryLevelListener, Callback, PageCallback, Observer {
	/**
	 * Null before the first switchPageView call and again after event 13, so most callers check it
	 * first.
	 */
	private BasePageView pageView;
	private FrameLayout loadingView, retryView;
	private TextView loadingText, chapterNameText, refreshButton, headerText, errorText;
	private FrameLayout headerContainer;
	/**
	 * Despite its name, it shows BasePageView.getCurrentTimeText, which onDone refreshes.
	 */
	private TextLabelView batteryText;
	private BatteryView batteryIcon;
	@IField("mUserGuideView")
	ImageView userGuideView;
	private ReaderToolbarDialog menuDialog;
	@IField("mNovelName")
	private String novelName;
	/**
	 * Holds the action 19 text captured when the menu opens; it is empty when there was none, and
	 * then onCopyClick does nothing.
	 */
	String selectedText;
	NovelExitBanner bottomMenu;
	private NetworkMonitor networkReceiver;
	private BatteryMonitor batteryReceiver;
	/**
	 * Last level passed to setBrightnessLevel; switchPageView reapplies it to each new page view.
	 */
	private float brightness;
	/**
	 * Distinct chapter indices reached in this session; event 13 reports its size as a bucketed
	 * stat and then clears it.
	 */
	private HashSet readChapters = new HashSet();
	/**
	 * Becomes true once setRange gets a positive total and stays true until event 13; it gates the
	 * float titles, updateTitle and which toast text chapter navigation shows.
	 */
	private boolean hasTextSelection = false;
	private ResourceStrings themeManager = ResourceManager.getInstance().getResources();
	/**
	 * Reading position saved before the page view is rebuilt; showPanel consumes it, the
	 * orientation handler replays it, and window events 3 and 5 drop it.
	 */
	ReadingPosition pendingPosition = null;
	/**
	 * Set by the first showPanel call and cleared on event 13; reset, onExitReader and the
	 * orientation handler capture a position only while it is set.
	 */
	boolean chapterLoading = false;
	/**
	 * Set when showDialog or onExitReader changes orientation. The next orientation
	 * notification rebuilds the page view once, replays pendingPosition and clears this flag.
	 */
	private boolean restoreNeeded = false;
	/**
	 * Overlay state from setViewState: 0 shows content, 1 shows loading with getChapterTitle text,
	 * 2 shows retry, and 4 shows loading with a fixed string. Reading can resume, and onShow or
	 * onHide can turn pages, only in state 0.
	 */
	private int viewState = 1;
	/**
	 * Event 12 sets it to whether the window started outside fullscreen, and event 13 reads it to
	 * choose enterFullScreen or exitFullScreen.
	 */
	private boolean readerPaused = false;
	/**
	 * True between a key down and the next key up seen here, so a back release whose press never
	 * reached this view is ignored.
	 */
	boolean backPressed = false;

	/**
	 * Registers for the orientation and screen state notices handled in notify; initViews must
	 * still run before the overlays, the menu or the theme methods are used.
	 */
	public NovelReaderView(Context ctx, NovelHost host) {
		super(ctx, host);
		NotificationCenter.getInstance().register(this, NotificationCenter.ORIENTATION_CHANGED);
		NotificationCenter.getInstance().register(this, NotificationCenter.SCREEN_STATE_CHANGED);
	}

	/**
	 * Builds the overlay stack in contentLayout in a fixed order: loading view, retry view, then a
	 * full-size header container holding a top title row and a bottom footer. Page views are later
	 * inserted at index 0, so these children stay drawn above the page. refreshTheme runs last
	 * because applyColors needs every view created here.
	 */
	public final void initViews() {
		menuDialog = new ReaderToolbarDialog(mContext, this);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		loadingView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.novelreader_loading_view, null, false);
		loadingView.setOnClickListener(this);
		chapterNameText = (TextView) loadingView.findViewById(R.id.novelreader_loading_chapter_name);
		loadingText = (TextView) loadingView.findViewById(R.id.novelreader_loading_text);
		contentLayout.addView(loadingView, fl);

		retryView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.novelreader_retry_view, null, false);
		retryView.setOnClickListener(this);
		refreshButton = (TextView) retryView.findViewById(R.id.novelreader_error_refreshbtn);
		refreshButton.setText(themeManager.getString(2072));
		refreshButton.setOnClickListener(this);
		errorText = (TextView) retryView.findViewById(R.id.novelreader_error_text);
		errorText.setText(themeManager.getString(2071));
		contentLayout.addView(retryView, fl);

		headerContainer = new FrameLayout(mContext);
		contentLayout.addView(headerContainer, fl);

		headerText = new TextView(mContext);
		headerText.setGravity(Gravity.CENTER_VERTICAL);
		// The title row is as tall as the page's top margin, and the footer below is as tall as
		// the bottom margin, so both sit inside the page margins.
		int w = (int) themeManager.getDimension(R.dimen.novel_reader_page_margin_top);
		FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, w);
		l.leftMargin = (int) themeManager.getDimension(R.dimen.novel_reader_simple_horizon_padding);
		l.gravity = Gravity.LEFT | Gravity.TOP;
		headerContainer.addView(headerText, l);

		FrameLayout footerContainer = new FrameLayout(mContext);
		w = (int) themeManager.getDimension(R.dimen.novel_reader_page_margin_bottom);
		l = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, w);
		l.gravity = Gravity.BOTTOM;
		headerContainer.addView(footerContainer, l);

		batteryText = new TextLabelView(mContext);
		l = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// The text starts after the horizontal padding, the battery body width and the battery
		// right margin. That places it just right of the icon, which is offset by the padding
		// alone.
		l.leftMargin = (int) themeManager.getDimension(R.dimen.novel_reader_simple_horizon_padding)
				+ (int) themeManager.getDimension(R.dimen.novel_battery_body_width) + (int) themeManager.getDimension(R.dimen.novel_battery_margin_right);
		l.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		batteryText.setText(BasePageView.getCurrentTimeText());
		batteryText.setTextSize(themeManager.getDimension(R.dimen.novel_innerreader_decorate_textsize));
		footerContainer.addView(batteryText, l);

		batteryIcon = new BatteryView(mContext);
		// The icon size adds the stroke on both sides: width is head plus body plus two strokes,
		// and height is body plus two strokes.
		int bw = (int) themeManager.getDimension(R.dimen.novel_battery_head_width) + (int) themeManager.getDimension(R.dimen.novel_battery_body_width) + (int) themeManager.getDimension(R.dimen.novel_battery_stroke_width) * 2;
		int bh = (int) themeManager.getDimension(R.dimen.novel_battery_body_height) + (int) themeManager.getDimension(R.dimen.novel_battery_stroke_width) * 2;
		l = new FrameLayout.LayoutParams(bw, bh);
		l.leftMargin = (int) themeManager.getDimension(R.dimen.novel_reader_simple_horizon_padding);
		l.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		footerContainer.addView(batteryIcon, l);

		refreshTheme();
	}

	@Override
	protected final View createHeaderView() {
		return null;
	}

	@Override
	protected final View createFooterView() {
		return null;
	}

	@Override
	protected final ToolbarContainer createToolbar() {
		return null;
	}

	@Override
	public final void showMenu() {
		Object o = dispatchAction(4, 19, null);
		if (o == null || TextUtils.isEmpty(o.toString())) {
			selectedText = "";
			menuDialog.setTitleText(novelName);
		} else {
			selectedText = o.toString();
			menuDialog.setTitleText(o.toString());
		}
		menuDialog.show();
		pauseReading();
	}

	@Override
	public final void hideMenu() {
		if (menuDialog != null && menuDialog.isShowing()) {
			menuDialog.dismiss();
			resumeReading();
		}
	}

	@Override
	public final void onDirectoryClick() {
		hideMenu();
		dispatchAction(4, 113, null);
	}

	@Override
	public final void onBookmarkClick() {
		hideMenu();
		dispatchAction(4, 106, null);
		StatsModel.addCustomStats("ksb_c_2");
	}

	@Override
	public final void onNightModeClick() {
		hideMenu();
		dispatchAction(4, 114, null);
		StatsModel.addCustomStats("ksb_c_1");
	}

	@Override
	public final void onFontSizeChanged(int sizeLevel) {
		dispatchAction(4, 4, Integer.valueOf(sizeLevel));
		StatsModel.addCustomStats("ksb_c_4");
	}

	@Override
	public final void applyBrightness(BrightnessData data) {
		dispatchAction(4, 3, data);
	}

	@Override
	public final void onBgColorChanged(int colorIndex) {
		dispatchAction(4, 2, Integer.valueOf(colorIndex));
		applyColors(colorIndex, true);
		StatsModel.addCustomStats("ksb_c_3");
	}

	@Override
	public final void onRefreshClick() {
		setViewState(4);
		dispatchAction(4, 104, null);
		StatsModel.addCustomStats("ksb_c_7");
	}

	@Override
	public final void onSettingsClick() {
		hideMenu();
		dispatchAction(4, 111, null);
		StatsModel.addCustomStats("ksb_c_8");
	}

	@Override
	public final void onNightToggle(boolean isNight) {
		// Sends fontSizeLevel plus one when isNight is true and minus one otherwise; for level 3
		// that gives 4 or 2.
		int nightVal = isNight ? ReaderConfig.getInstance().settings.fontSizeLevel + 1
				: ReaderConfig.getInstance().settings.fontSizeLevel - 1;
		dispatchAction(4, 1, Integer.valueOf(nightVal));
		StatsModel.addCustomStats("ksb_c_6");
	}

	@Override
	public final void onSearchClick() {
		showBottomMenu();
		StatsModel.addCustomStats("ksb_o_3a");
	}

	@Override
	public final void onShareClick() {
		dispatchAction(4, 102, null);
	}

	@Override
	public final void onDownloadClick() {
		hideMenu();
		dispatchAction(4, 112, null);
		StatsModel.addCustomStats("ksb_o_3a");
	}

	@Override
	public final void onPageTurnModeChanged(int modeIndex) {
		dispatchAction(4, 6, Integer.valueOf(modeIndex));
	}

	@Override
	public final void onPrevChapter() {
		if (pageView != null) {
			int i = (Integer) dispatchAction(4, 6, Integer.valueOf(pageView.getChapterIndex() - 1));
			StatsModel.addCustomStats("ksb_g_3");
			if (i == 4097) {
				if (hasTextSelection) {
					ToastManager.getInstance().showToast((byte) 0, themeManager.getString(1830), 0);
				} else {
					ToastManager.getInstance().showToast((byte) 0, themeManager.getString(1949), 0);
				}
				menuDialog.hideFloatTitle();
			} else {
				menuDialog.showFloatTitle();
			}
		}
	}

	@Override
	public final void onNextChapter() {
		if (pageView != null) {
			int i = (Integer) dispatchAction(4, 6, Integer.valueOf(pageView.getChapterIndex() + 1));
			if (i == 4098) {
				if (hasTextSelection) {
					ToastManager.getInstance().showToast((byte) 0, themeManager.getString(1831), 0);
				} else {
					ToastManager.getInstance().showToast((byte) 0, themeManager.getString(1949), 0);
				}
				menuDialog.hideFloatTitle();
			} else {
				menuDialog.showFloatTitle();
			}
		}
	}

	private boolean isBatteryShown() {
		return (Boolean) dispatchAction(4, 274, null);
	}

	private boolean isLocked() {
		return (Boolean) dispatchAction(4, 38, null);
	}

	/**
	 * Recreates the page view for the saved pageTurnMode. A NovelReaderView2 is rebuilt without
	 * its chapter count, while a HorizontalPageView keeps it. Nothing happens before the first
	 * page view exists.
	 */
	final void rebuildPageView() {
		ReaderSettings settings = ReaderConfig.getInstance().settings;
		if (settings != null && pageView != null) {
			if (pageView instanceof NovelReaderView2) {
				switchPageView(settings.pageTurnMode, false);
			} else {
				switchPageView(settings.pageTurnMode, true);
			}
		}
	}

	@Override
	protected final void onWindowStateChange(byte eventType) {
		// For event 3 this branch runs before the pause branch, so pauseReading overrides any
		// resume that hideMenu triggers.
		if (eventType == 3 || eventType == 5) {
			pendingPosition = null;
			dispatchAction(4, 21, this);
			hideMenu();
		}
		if (eventType == 0) {
			resumeReading();
		}
		if (eventType == 3) {
			pauseReading();
		}
		// Teardown: restores the fullscreen state recorded on event 12, reports reading stats,
		// drops the page view and stops both broadcast monitors.
		if (eventType == 13) {
			dispatchAction(4, 118, this);
			chapterLoading = false;
			if (!isLocked()) {
				DeviceManager window = getContentWindow();
				if (window != null) {
					if (!readerPaused) {
						window.enterFullScreen();
					} else {
						window.exitFullScreen();
					}
				}
			}
			// Buckets the count of distinct chapters: 7 chapters gives ksb_rc_6 and 120 gives
			// ksb_rc_11, while zero chapters sends no stat.
			int readCount = readChapters.size();
			if (readCount == 1) {
				StatsModel.addCustomStats("ksb_rc_1");
			} else if (readCount == 2) {
				StatsModel.addCustomStats("ksb_rc_2");
			} else if (readCount == 3) {
				StatsModel.addCustomStats("ksb_rc_3");
			} else if (readCount == 4) {
				StatsModel.addCustomStats("ksb_rc_4");
			} else if (readCount == 5) {
				StatsModel.addCustomStats("ksb_rc_5");
			} else if (readCount > 5 && readCount <= 10) {
				StatsModel.addCustomStats("ksb_rc_6");
			} else if (readCount > 10 && readCount <= 15) {
				StatsModel.addCustomStats("ksb_rc_7");
			} else if (readCount > 15 && readCount <= 30) {
				StatsModel.addCustomStats("ksb_rc_8");
			} else if (readCount > 30 && readCount <= 50) {
				StatsModel.addCustomStats("ksb_rc_9");
			} else if (readCount > 50 && readCount <= 100) {
				StatsModel.addCustomStats("ksb_rc_10");
			} else if (readCount > 100) {
				StatsModel.addCustomStats("ksb_rc_11");
			}
			readChapters.clear();
			hideMenu();
			if (pageView != null) {
				contentLayout.removeView(pageView);
				pageView.resetPages();
				pageView = null;
			}
			if (networkReceiver != null) {
				NetworkMonitor nr = networkReceiver;
				Context ctx = mContext;
				// unregisterReceiver throws when the receiver is not registered, so failures are
				// swallowed here and teardown continues.
				if (nr.receiver != null) {
					try {
						ctx.unregisterReceiver(nr.receiver);
					} catch (Exception e) {
					}
				}
			}
			if (batteryReceiver != null) {
				BatteryMonitor br = batteryReceiver;
				Context ctx = mContext;
				if (br.receiver != null) {
					try {
						ctx.unregisterReceiver(br.receiver);
					} catch (Exception e) {
					}
				}
			}
			chapterNameText.setText("");
			headerText.setText("");
			menuDialog.resetState();
			hasTextSelection = false;
		}
		// Setup: when the window is not locked, it records whether the window started outside
		// fullscreen, picks fullscreen from action 274 and resets the pages. It then creates fresh
		// monitors and shows the loading overlay.
		if (eventType == 12) {
			if (!isLocked()) {
				DeviceManager window = getContentWindow();
				if (window != null) {
					readerPaused = !window.isFullScreen();
					if (isBatteryShown()) {
						window.enterFullScreen();
					} else {
						window.exitFullScreen();
					}
					isBatteryShown();
					reset();
				}
			}
			dispatchAction(4, 101, this);
			networkReceiver = new NetworkMonitor(mContext, this);
			batteryReceiver = new BatteryMonitor(mContext, this);
			setViewState(1);
		}
		super.onWindowStateChange(eventType);
	}

	/**
	 * Sends action 120 with true only when canResumeReading passes. pauseReading sends false with
	 * no check, so a pause always goes through.
	 */
	private void resumeReading() {
		if (canResumeReading()) {
			long time = System.currentTimeMillis();
			dispatchAction(4, 120, Boolean.valueOf(true));
			new StringBuilder("onResume end=============").append(System.currentTimeMillis() - time);
		}
	}

	private void pauseReading() {
		long time = System.currentTimeMillis();
		dispatchAction(4, 120, Boolean.valueOf(false));
		new StringBuilder("onPause end=============").append(System.currentTimeMillis() - time);
	}

	@Override
	public final void refreshTheme() {
		super.refreshTheme();
		themeManager = ResourceManager.getInstance().getResources();
		ReaderConfig r = ReaderConfig.getInstance();
		r.setColorScheme(r.settings.themeIndex);
		if (menuDialog != null) {
			menuDialog.applyTheme();
		}
		if (bottomMenu != null) {
			bottomMenu.applyTheme();
		}
		if (refreshButton != null) {
			refreshButton.setTextColor(themeManager.getColor("novel_reader_white"));
			refreshButton.setBackgroundDrawable(themeManager.getDrawable("novel_reader_banner_confirm_button_selector.xml"));
		}
		applyColors(ReaderConfig.getInstance().settings.themeIndex, true);
		dispatchAction(4, 119, this);
	}

	@Override
	public final void notify(Message2 evt) {
		super.notify(evt);
		if (evt.id == NotificationCenter.ORIENTATION_CHANGED) {
			if (menuDialog != null) {
				// The brightness data and the checked color button are read before initLayout and
				// reapplied after it, and a visible catalog panel is removed and shown again, so
				// the relaid menu keeps the same state.
				BrightnessData data = menuDialog.catalogPanel.brightnessData;
				int n = menuDialog.catalogPanel.colorGroup.getCheckedRadioButtonId();
				ReaderToolbarDialog menuDialog = this.menuDialog;
				// Orientation value 2 gets button string 2055 and the vertical icon; any other
				// value gets 2054 and the horizontal icon.
				if (ViewUtils.getOrientation() == 2) {
					menuDialog.orientationButton.setText(menuDialog.themeResources.getString(2055));
					menuDialog.orientationButton.setCompoundDrawablesWithIntrinsicBounds(null, menuDialog.themeResources.getDrawable("novel_reader_vertical_selector.xml"), null, null);
				} else {
					menuDialog.orientationButton.setText(menuDialog.themeResources.getString(2054));
					menuDialog.orientationButton.setCompoundDrawablesWithIntrinsicBounds(null, menuDialog.themeResources.getDrawable("novel_reader_horizon_selector.xml"), null, null);
				}
				boolean b = false;
				if (menuDialog.catalogPanel != null && menuDialog.catalogPanel.getVisibility() == View.VISIBLE) {
					b = true;
					menuDialog.rootLayout.removeView(menuDialog.catalogPanel);
				}
				menuDialog.initLayout();
				if (b) {
					menuDialog.catalogPanel.show();
				}
				menuDialog = this.menuDialog;
				menuDialog.catalogPanel.bindBrightness(data);
				menuDialog.catalogPanel.selectColor(n);
			}
			// Only the first orientation notice after showDialog or onExitReader rebuilds
			// anything. It captures a position if loading had started and none is saved, recreates
			// the page view, clears the flag and hands the saved position back with action 33.
			if (restoreNeeded) {
				if (chapterLoading && pendingPosition == null) {
					pendingPosition = capturePosition();
				}
				rebuildPageView();
				restoreNeeded = false;
				if (pendingPosition != null) {
					dispatchAction(4, 33, pendingPosition);
				}
			}
			// Drops a guide image left from the other orientation, since switchPageView only marks
			// the guide as seen in orientation 2 and does not add it.
			if (ViewUtils.getOrientation() == 2 && userGuideView != null && userGuideView.getParent() != null) {
				contentLayout.removeView(userGuideView);
			}
			resumeReading();
		} else if (evt.id == NotificationCenter.SCREEN_STATE_CHANGED) {
			onDone();
			// evt.data must be a Boolean. Reading resumes when it is true and pauses when it is
			// false, but only if canResumeReading passes first.
			boolean connected = (Boolean) evt.data;
			if (canResumeReading()) {
				if (connected) {
					resumeReading();
				} else {
					pauseReading();
				}
			}
		}
	}

	/**
	 * Checks, in order, that the menu is closed, the guide image is not shown, viewState is 0 and
	 * action 37 returns true. Because of short-circuiting, action 37 is sent only when the first
	 * three checks pass.
	 */
	private boolean canResumeReading() {
		boolean menuOpen = false;
		if (menuDialog != null) {
			menuOpen = menuDialog.isShowing();
		}

		boolean guideShown = false;
		if (userGuideView != null) {
			guideShown = userGuideView.isShown();
		}

		return !menuOpen
				&& !guideShown
				&& viewState == 0
				&& (Boolean) dispatchAction(4, 37, null);
	}

	@Override
	public final void onAddShelfClick() {
		dispatchAction(4, 108, null);
		dispatchAction(4, 102, this);
		StatsModel.addCustomStats("ksb_e_1_3a");
	}

	/**
	 * Vertical mode marks only its own flag. Horizontal mode also opens the menu and sets the
	 * toollayer flag, so showDialog won't open it again.
	 */
	final void dismissGuide() {
		contentLayout.removeView(userGuideView);
		if (pageView instanceof NovelReaderView2) {
			SettingFlags.setFlag("flag_guide_novelrader_userguide_has_shown_v", true);
		} else {
			SettingFlags.setFlag("flag_guide_novelrader_userguide_has_shown_h", true);
			showMenu();
			SettingFlags.setFlag("flag_guide_novelrader_toollayer", true);
		}
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			backPressed = true;
		}
		boolean handled = false;
		int action = event.getAction();
		int code = event.getKeyCode();
		if (action == KeyEvent.ACTION_UP && ((code == KeyEvent.KEYCODE_BACK && backPressed) || code == KeyEvent.KEYCODE_MENU)
				&& userGuideView != null && userGuideView.getParent() != null) {
			dismissGuide();
			handled = true;
		} else if (bottomMenu != null && bottomMenu.getVisibility() == View.VISIBLE) {
			bottomMenu.dispatchKeyEvent(event);
		} else if (action == KeyEvent.ACTION_UP && code == KeyEvent.KEYCODE_BACK && backPressed) {
			showBottomMenu();
			handled = true;
		} else if (action == KeyEvent.ACTION_UP && code == KeyEvent.KEYCODE_MENU) {
			if (menuDialog != null && !menuDialog.isShowing()) {
				showMenu();
			}
			handled = true;
		} else if (code == KeyEvent.KEYCODE_VOLUME_DOWN || code == KeyEvent.KEYCODE_VOLUME_UP) {
			// Releasing a volume key first tries to resume reading, before the guide check or the
			// page turn.
			if (action == KeyEvent.ACTION_UP) {
				resumeReading();
			}
			if (userGuideView != null && userGuideView.getParent() != null) {
				dismissGuide();
				handled = true;
			} else {
				// map the volume key to the controller's action code
				if (action == KeyEvent.ACTION_UP) {
					// Volume down (25) stays 25 on release and becomes 24 on press; volume up
					// becomes 23 on release and 22 on press. The event counts as handled only if
					// the controller returns true.
					if (code != 25) {
						code = 23;
					}
				} else {
					if (code == 25) {
						code = 24;
					} else {
						code = 22;
					}
				}
				Object consume = dispatchAction(4, code, this);
				if (consume != null && (Boolean) consume) {
					handled = true;
				}
			}
		}

		if (event.getAction() == KeyEvent.ACTION_UP) {
			backPressed = false;
		}
		return handled;
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent me) {
		if (me.getAction() == MotionEvent.ACTION_DOWN) {
			resumeReading();
		}
		return super.dispatchTouchEvent(me);
	}

	@Override
	public final void onClick(View v) {
		if (v == loadingView) {
			showMenu();
		} else if (v == retryView) {
			showMenu();
		} else if (v == refreshButton) {
			if (pageView != null) {
				dispatchAction(4, 20, Integer.valueOf(pageView.getChapterIndex()));
			}
		}
	}

	@Override
	public final boolean isEnabled(int direction) {
		if (pageView != null) {
			return pageView.hasPage(direction);
		}
		return false;
	}

	@Override
	public final void updateTitle(int chapterIndex) {
		if (hasTextSelection) {
			Object o = dispatchAction(4, 7, Integer.valueOf(chapterIndex));
			if (!TextUtils.isEmpty((String) o)) {
				menuDialog.setFloatTitle((String) o);
				chapterNameText.setText((String) o);
				headerText.setText((String) o);
			}
		}
	}

	private void showBottomMenu() {
		// When action 8 returns false, it shows the exit banner, creating the banner and its
		// full-size wrapper on first use and reusing them afterwards. Otherwise it sends action
		// 102 instead.
		if (!(Boolean) dispatchAction(4, 8, null)) {
			if (bottomMenu == null) {
				bottomMenu = new NovelExitBanner(mContext);
				RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				l.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				bottomMenu.setGravity(Gravity.BOTTOM);
				FrameLayout container = new FrameLayout(mContext);
				container.addView(bottomMenu, l);
				contentLayout.addView(container, createContentLayoutParams());
			}
			// The listeners and the wrapper's touch handler are set anew on every show; the
			// wrapper is the banner's parent.
			bottomMenu.setJoinListener(new BannerJoinClickListener(this));
			bottomMenu.setUnjoinListener(new BannerCancelClickListener(this));
			NovelExitBanner exitBanner = bottomMenu;
			((View) exitBanner.getParent()).setOnTouchListener(new BannerTouchConsumer(exitBanner));
			bottomMenu.setVisibility(View.VISIBLE);
			StatsModel.addCustomStats("ksb_c_14a");
			// The menu is closed before pausing, because hideMenu resumes reading and would undo a
			// pause made first.
			hideMenu();
			pauseReading();
		} else {
			dispatchAction(4, 102, this);
		}
	}

	@Override
	public final void onCopyClick() {
		if (!TextUtils.isEmpty(selectedText)) {
			BaseAlertDialog dialog = DialogFactory.create(mContext);
			dialog.setTitle(themeManager.getString(1864));
			dialog.addMessage(themeManager.getString(1865));
			dialog.addMessage(selectedText);
			dialog.addConfirmButtons();
			dialog.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
			dialog.setDialogListener(new MenuItemListener(this));
			dialog.show();
		}
	}

	@Override
	public final void setRange(int total, int startOffset, int endOffset) {
		if (total > 0 && menuDialog != null && pageView != null) {
			hasTextSelection = true;
			ReaderToolbarDialog dialog = menuDialog;
			dialog.brightnessSlider.min = 0;
			dialog.brightnessSlider.max = total - 1;
			if (endOffset >= 0) {
				menuDialog.setBrightness(endOffset);
			}
			pageView.setChapterCount(total);
			if (startOffset != endOffset && startOffset >= 0 && endOffset >= 0) {
				pageView.movePage(startOffset, endOffset);
			}
		}
	}

	@Override
	public final int getCount() {
		if (pageView != null) {
			return pageView.getChapterIndex();
		}
		return -1;
	}

	@Override
	public final int getPage() {
		if (pageView != null) {
			return pageView.getCurrentPageNumber();
		}
		return 0;
	}

	@Override
	public final void showMessage(String msg) {
		ReaderToolbarDialog dialog = menuDialog;
		if (dialog.floatTitleView != null) {
			dialog.floatTitleView.setText(msg);
		}
	}

	@Override
	public final boolean isSelecting() {
		return hasTextSelection;
	}

	@Override
	public final void showPanel(int loadType, ChapterItem item, List words, int targetPageOffset, boolean isPreview) {
		if (!chapterLoading) {
			chapterLoading = true;
		}
		if (!isPreview && (loadType == 1 || loadType == 3)) {
			setViewState(2);
		}
		if (item != null && item.itemIndex >= 0 && pageView != null) {
			if (isPreview) {
				Object enabled = dispatchAction(4, 37, null);
				if (enabled != null && enabled instanceof Boolean && !(Boolean) enabled) {
					return;
				}
			}

			pageView.onDataLoaded(item, words, targetPageOffset, isPreview);
			if (!isPreview) {
				menuDialog.setBrightness(item.itemIndex);
				if (hasTextSelection) {
					menuDialog.setFloatTitle(item.chapterName);
				}
				pageView.setTitle(item.chapterName);
			}
			if ((loadType == 0 || loadType == 2) && !isPreview) {
				readChapters.add(item.itemIndex);
				setViewState(0);
			}

			// The first non-preview data consumes a saved position: a positive pageIndex becomes
			// the chapter count, and the position is cleared either way.
			if (!isPreview && pendingPosition != null) {
				if (pendingPosition.pageIndex > 0) {
					new StringBuilder("onNotifyChapterData ").append(pendingPosition.pageIndex);
					pageView.setChapterCount(pendingPosition.pageIndex);
				}
				pendingPosition = null;
			}
		}
	}

	@Override
	public final String getChapterText(int chapterIndex) {
		return (String) dispatchAction(4, 7, Integer.valueOf(chapterIndex));
	}

	@Override
	public final void setPage(int offset) {
		// Treats offset as a page turn mode and rebuilds the page view, keeping the chapter count.
		switchPageView(offset, true);
	}

	@Override
	public final void showDialog(String title, ReaderSettings settings) {
		novelName = title;
		if (settings != null) {
			boolean changed;
			int order = settings.catalogOrder;
			// catalogOrder is compared with the current orientation: in orientation 2 anything but
			// 0 counts as a change, otherwise anything but 1. For example, orientation 2 with
			// order 1 requests orientation 1 and sets restoreNeeded for the rebuild.
			if (2 == ViewUtils.getOrientation()) {
				changed = order != 0;
			} else {
				changed = order != 1;
			}
			if (changed && getContentWindow() != null) {
				restoreNeeded = true;
				getContentWindow().setScreenOrientation(order);
			}
			switchPageView(settings.pageTurnMode, true);
			// Runs once: after the horizontal guide has been seen and before the toolbar flag is
			// set, it opens the menu and sets the flag so later opens skip this step.
			if (SettingFlags.getFlag("flag_guide_novelrader_userguide_has_shown_h")
					&& !SettingFlags.getFlag("flag_guide_novelrader_toollayer")) {
				showMenu();
				SettingFlags.setFlag("flag_guide_novelrader_toollayer", true);
			}
			applyBrightnessData(settings.brightness);
			applyColors(settings.themeIndex, false);
			int spacing = settings.spacingLevel;
			menuDialog.setPreReadSelection(spacing);
			// Theme indices 0 to 7 map to ksb_bg_1..8 and font levels 0 to 6 map to ksb_fs_1..7;
			// other values send no stat.
			switch (settings.themeIndex) {
			case 0:
				StatsModel.addCustomStats("ksb_bg_1");
				break;
			case 1:
				StatsModel.addCustomStats("ksb_bg_2");
				break;
			case 2:
				StatsModel.addCustomStats("ksb_bg_3");
				break;
			case 3:
				StatsModel.addCustomStats("ksb_bg_4");
				break;
			case 4:
				StatsModel.addCustomStats("ksb_bg_5");
				break;
			case 5:
				StatsModel.addCustomStats("ksb_bg_6");
				break;
			case 6:
				StatsModel.addCustomStats("ksb_bg_7");
				break;
			case 7:
				StatsModel.addCustomStats("ksb_bg_8");
				break;
			}
			switch (settings.fontSizeLevel) {
			case 0:
				StatsModel.addCustomStats("ksb_fs_1");
				break;
			case 1:
				StatsModel.addCustomStats("ksb_fs_2");
				break;
			case 2:
				StatsModel.addCustomStats("ksb_fs_3");
				break;
			case 3:
				StatsModel.addCustomStats("ksb_fs_4");
				break;
			case 4:
				StatsModel.addCustomStats("ksb_fs_5");
				break;
			case 5:
				StatsModel.addCustomStats("ksb_fs_6");
				break;
			case 6:
				StatsModel.addCustomStats("ksb_fs_7");
				break;
			}
			if (settings.catalogOrder == 1) {
				StatsModel.addCustomStats("ksb_scr_1");
			} else {
				StatsModel.addCustomStats("ksb_scr_2");
			}
			// Turn modes 4, 2, 1 and 0 map to ksb_mcf_dh_0..3; mode 3 or any other value sends
			// nothing.
			if (settings.pageTurnMode == 4) {
				StatsModel.addCustomStats("ksb_mcf_dh_0");
			} else if (settings.pageTurnMode == 2) {
				StatsModel.addCustomStats("ksb_mcf_dh_1");
			} else if (settings.pageTurnMode == 1) {
				StatsModel.addCustomStats("ksb_mcf_dh_2");
			} else if (settings.pageTurnMode == 0) {
				StatsModel.addCustomStats("ksb_mcf_dh_3");
			}
			if (settings.brightness != null) {
				if (settings.brightness.getAutoFlag(ResourceManager.getInstance().getResources().getThemeType())) {
					StatsModel.addCustomStats("ksb_mcf_light_1");
				} else {
					StatsModel.addCustomStats("ksb_mcf_light_0");
				}
			}
		}
	}

	/**
	 * Recolors every overlay and the content background from the theme index; with skipDialog
	 * false it also checks that color in the menu's panel. Chapter name and error text use the
	 * title color, while loading text, header, time text and battery icon use the content color.
	 */
	private void applyColors(int themeIndex, boolean skipDialog) {
		if (!skipDialog) {
			menuDialog.catalogPanel.selectColor(themeIndex);
		}
		if (pageView != null) {
			pageView.applyTheme(themeIndex);
		}
		int bg = ReaderResources.getBackgroundColor(themeIndex);
		loadingView.setBackgroundColor(bg);
		retryView.setBackgroundColor(bg);
		int color = ReaderResources.getTitleTextColor(themeIndex);
		chapterNameText.setTextColor(color);
		loadingText.setTextColor(ReaderResources.getContentTextColor(themeIndex));
		color = ReaderResources.getContentTextColor(themeIndex);
		headerText.setTextColor(color);
		batteryText.setTextColor(color);
		batteryIcon.setColor(color);
		contentLayout.setBackgroundColor(bg);
		if (errorText != null) {
			errorText.setTextColor(ReaderResources.getTitleTextColor(themeIndex));
		}
	}

	private void applyBrightnessData(BrightnessData data) {
		menuDialog.catalogPanel.bindBrightness(data);
	}

	/**
	 * Replaces the page view. Mode 0 builds a NovelReaderView2, modes 1 and 2 build a
	 * HorizontalPageView with turn mode 1 or 0, and any other mode uses turn mode 2. With preserve
	 * set, the old view's chapter count carries over, or -1 if there was no old view. The method
	 * returns false on every path.
	 */
	private boolean switchPageView(int pageMode, boolean preserve) {
		int page = -1;
		if (pageView != null) {
			contentLayout.removeView(pageView);
			page = pageView.getChapterCount();
			pageView.resetPages();
		}

		switch (pageMode) {
		case 0:
			pageView = new NovelReaderView2(mContext, this);
			break;
		case 1:
			pageView = new HorizontalPageView(mContext, this);
			((HorizontalPageView) pageView).setTurnMode(1);
			break;
		case 2:
			pageView = new HorizontalPageView(mContext, this);
			((HorizontalPageView) pageView).setTurnMode(0);
			break;
		default:
			pageView = new HorizontalPageView(mContext, this);
			((HorizontalPageView) pageView).setTurnMode(2);
			break;
		}

		if (preserve) {
			pageView.setChapterCount(page);
		}
		
		pageView.setScrollProgress(brightness);
		// Index 0 keeps the page view beneath the loading, retry, header, banner and guide layers.
		contentLayout.addView(pageView, 0, createContentLayoutParams());

		// 显示使用指导图
		if (ViewUtils.getOrientation() == 2) {
			// In orientation 2 the guide is only marked as seen for this mode. Elsewhere it is
			// shown once per vertical or horizontal family unless it is already attached, and
			// reading pauses while it is up.
			if (pageMode == 0) {
				SettingFlags.setFlag("flag_guide_novelrader_userguide_has_shown_v", true);
			} else {
				SettingFlags.setFlag("flag_guide_novelrader_userguide_has_shown_h", true);
			}
		} else {
			if ((pageMode != 0 && SettingFlags.getFlag("flag_guide_novelrader_userguide_has_shown_h")) 
					|| (pageMode == 0 && SettingFlags.getFlag("flag_guide_novelrader_userguide_has_shown_v"))
					|| (userGuideView != null && userGuideView.getParent() != null)) {
				return false;
			}
			userGuideView = new ImageView(mContext);
			userGuideView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (pageMode == 0) {
				userGuideView.setImageDrawable(themeManager.getDrawable("guide_vertical.png"));
			} else {
				userGuideView.setImageDrawable(themeManager.getDrawable("guide_horizon.png"));
			}
			contentLayout.addView(userGuideView, createOverlayLayoutParams());
			userGuideView.setOnClickListener(new BannerDismissListener(this));
			pauseReading();
		}
		return false;
	}

	@Override
	public final void onPauseHint() {
		dispatchAction(4, 120, this);
	}

	@Override
	public final void onResumeHint() {
		dispatchAction(4, 103, this);
	}

	@Override
	public final void onShow() {
		// The volume keys turn the page (0 back, 2 on), only while content is showing.
		if (viewState == 0 && pageView != null) {
			pageView.turnPage(0);
		}
	}

	@Override
	public final void onHide() {
		if (viewState == 0 && pageView != null) {
			pageView.turnPage(2);
		}
	}

	@Override
	public final void clear() {
		if (pageView != null) {
			setViewState(1);
			pageView.invalidatePage(-1);
		}
	}

	@Override
	public final void reset() {
		if (pageView != null) {
			pageView.resetPages();
		}
		if (chapterLoading) {
			pendingPosition = capturePosition();
		}
		post(new DeferredLoadRunnable(this));
	}

	@Override
	public final void onDone() {
		if (pageView != null) {
			pageView.refreshPageView();
		}
		batteryText.setText(BasePageView.getCurrentTimeText());
	}

	@Override
	public final void setMode(int modeIndex) {
		if (pageView != null) {
			pageView.setChapterIndex(modeIndex);
		}
	}

	@Override
	public final boolean isBookLoaded() {
		return (Boolean) queryData(4, 8, null);
	}

	@Override
	public final void onOrientationClick() {
		sendEvent(4, 117, this);
	}

	@Override
	public final boolean isNightMode() {
		return (Boolean) dispatchAction(4, 34, null);
	}

	@Override
	public final void setBrightnessLevel(float brightnessLevel) {
		batteryIcon.setLevel(brightnessLevel);
		brightness = brightnessLevel;
		if (pageView != null) {
			pageView.setScrollProgress(brightnessLevel);
		}
	}

	@Override
	public final int getBrightnessMode() {
		return (Integer) dispatchAction(4, 279, null);
	}

	@Override
	public final void onChapterLoaded(int chapterIndex) {
		if (menuDialog != null) {
			menuDialog.brightnessSlider.reset();
		}
		if (menuDialog != null) {
			menuDialog.setBrightness(chapterIndex);
		}
		readChapters.add(chapterIndex);
		dispatchAction(4, 18, Integer.valueOf(chapterIndex));
	}

	@Override
	public final void setBrightness(BrightnessData data) {
		if (data != null) {
			applyBrightnessData(data);
		}
	}

	@Override
	public final String getChapterTitle() {
		Object o = dispatchAction(4, 35, null);
		if (o != null) {
			int charSequence = (Integer) o;
			if (charSequence == 0 || charSequence == 1) {
				return themeManager.getString(2139);
			} else if (charSequence == 2) {
				return themeManager.getString(1844);
			}
		}
		return "";
	}

	@Override
	public final void onExitReader() {
		hideMenu();
		if (chapterLoading) {
			pendingPosition = capturePosition();
		}
		restoreNeeded = true;
		dispatchAction(4, 117, null);
		if (pageView != null) {
			pageView.resetPages();
		}
		StatsModel.addCustomStats("ksb_c_9");
	}

	@Override
	public final void onReportClick() {
		hideMenu();
		dispatchAction(4, 116, null);
		StatsModel.addCustomStats("ksb_c_11");
	}

	@Override
	public final void setBook(ChapterItem item) {
		if (item != null) {
			menuDialog.setBrightness(item.itemIndex);
			if (hasTextSelection) {
				menuDialog.setFloatTitle(item.chapterName);
			}
			if (pageView != null) {
				pageView.setTitle(item.chapterName);
			}
			chapterNameText.setText(item.chapterName);
			if (pageView instanceof HorizontalPageView) {
				setViewState(1);
			}
		}
	}

	/**
	 * Stores the chapter index, current page number and chapter count into startOffset, endOffset
	 * and pageIndex; without a page view the fields keep their defaults.
	 */
	final ReadingPosition capturePosition() {
		ReadingPosition position = new ReadingPosition();
		if (pageView != null) {
			position.startOffset = pageView.getChapterIndex();
			position.endOffset = pageView.getCurrentPageNumber();
			position.pageIndex = pageView.getChapterCount();
		}
		return position;
	}

	/**
	 * Stores the state and sets overlay visibility. Only state 0 hides all overlays and tries to
	 * resume reading, states 1 and 4 differ only in loading text, and any other value changes
	 * nothing but viewState.
	 */
	private void setViewState(int state) {
		viewState = state;
		switch (state) {
		case 0:
			loadingView.setVisibility(View.GONE);
			retryView.setVisibility(View.GONE);
			headerContainer.setVisibility(View.GONE);
			resumeReading();
			break;
		case 1:
			loadingText.setText(getChapterTitle());
			loadingView.setVisibility(View.VISIBLE);
			retryView.setVisibility(View.GONE);
			headerContainer.setVisibility(View.VISIBLE);
			break;
		case 2:
			loadingView.setVisibility(View.GONE);
			retryView.setVisibility(View.VISIBLE);
			headerContainer.setVisibility(View.VISIBLE);
			break;
		case 4:
			loadingText.setText(this.themeManager.getString(1844));
			loadingView.setVisibility(View.VISIBLE);
			retryView.setVisibility(View.GONE);
			headerContainer.setVisibility(View.VISIBLE);
			break;
		}
	}
}
