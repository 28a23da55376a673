package com.uc.browser.webwindow;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import com.MelvaLor.model.BarcodeActionStatistics;
import com.MelvaLor.model.BookmarkModel;
import com.MelvaLor.model.FirstActionStatistics;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.MelvaLor.webkit.HitTestResult;
import com.uc.browser.launcher.LauncherController;
import com.uc.browser.mediaplayer.MediaPlayerPresenter;
import com.uc.browser.reader.NovelReaderDialog;
import com.uc.browser.webwindow.toolbar.ToolbarPanel;
import com.uc.framework.AbstractWindow;
import com.uc.framework.AddonManager;
import com.uc.framework.BaseWindow;
import com.uc.framework.BookmarkMenuPanel;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.Panel;
import com.uc.framework.ToolbarMenuPanel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.async.DelayedTimer;
import com.uc.util.device.DeviceType;
import com.uc.util.exit.ExitHelper;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.ui.ShortcutHelper;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.event.StateChangeListener;
import com.uc.widget.mainmenu.MainMenuWindow;
import com.uc.widget.mainmenu.MenuItemView;
import com.uc.widget.multiwindowlist.MultiWindowListView;
import com.uc.widget.titlebar.AddressBarLayout;
import com.uc.widget.toast.ToastManager;
import java.lang.ref.WeakReference;
import java.util.List;

public final class WebWindowController2 extends AbstractWindow implements WebWindowEventListener,
		WebWindowCallback, StateChangeListener {
	public static final int VIEW_ID = ViewUtils.nextId();
	private static final int ID_CONFIRM_DIALOG = ViewUtils.nextId();

	private static final int ID_PROMPT_VIEW = ViewUtils.nextId();
	private static final int ID_NOTICE_VIEW = ViewUtils.nextId();

	private boolean hasPendingRestore;
	private ToolbarPanel mDownloadPanel;
	private ShellWindowHolder mPreloadController;
	private LauncherController mLauncher;
	WebWindowMenuController animController;

	private boolean mPendingToolbarFlag = false;

	int mActiveIndex = 0;

	boolean isForeground = true;
	private boolean mEnabled = true;
	// Set while the volume keys scroll the page step by step.
	private boolean isVolumeScrolling = false;
	private int volumeScrollSteps = 0;

	private int activePanelIndex = 0;

	private RatingPrompt mPageInfo = null;
	List mPendingCallbacks = null;

	private boolean mPendingFlag = false;
	private boolean isActive = false;
	boolean isIncognito = false;
	private boolean showDialogAfterAddressInput = false;
	private boolean showDialogAfterSearchInput = false;
	private final int mContextId;
	String lastTitle;
	String lastUrl;
	private final String mKey;
	private boolean mReportAddonStats;
	boolean mForceReload;
	private DelayedTimer mTaskQueue;
	private int backKeyDownCount;
	private DelayedTimer idleTimer;

	private WebWindowStore windowStore;

	private int mHidePanelThreshold;

	/**
	 * Returns null with no active window, or on the home or help page. Otherwise entry 0 is the
	 * title and entry 1 the URL; refreshBookmarkEntry checks bookmarks against entry 1.
	 */
	static String[] findPageTitleAndUrl() {
		String[] result = null;
		// The do/while(false) lets break skip straight to returning null.
		do {
			WebWindow window = getActiveWebWindow();
			if (window != null) {
				String url = window.getCurrentUrl();
				if (window.isHomePage() || URLUtil.isCurHelpPageUrl(url)) {
					break;
				}
				String cannonicalUrl = window.getPageTitleOrNull();
				if (cannonicalUrl == null)
					cannonicalUrl = url;
				// The page-info title is only tried when both the page title and the URL are
				// empty.
				if (TextUtils.isEmpty(cannonicalUrl)) {
					WebWindow win = getActiveWebWindow();
					if (win != null) {
						String title = win.pageInfo.title;
						if (!TextUtils.isEmpty(title)) {
							cannonicalUrl = title;
						}
					}
				}
				String loadurl = window.lastLoadedUrl;
				String alternateTitle = window.alternateTitle;
				String alternateUrl = window.alternateUrl;
				// Both alternates replace both result entries, but only while the last loaded URL
				// is still the current one.
				if (alternateTitle != null && alternateTitle.length() > 0 && alternateUrl != null
						&& alternateUrl.length() > 0 && loadurl != null && loadurl.equals(url)) {
					url = window.alternateTitle;
					cannonicalUrl = window.alternateUrl;
				}
				result = new String[] { cannonicalUrl, url };
			}
		} while (false);

		return result;
	}

	@Override
	public final void onHomeStatsClick() {
		FirstActionStatistics.addAction("r05");
		StatsModel.addCustomStats("home_address");
		StatsModel.addCustomStats("ym_usbox_1");
		if (isScrolledWithPanel()) {
			StatsModel.addCustomStats("sjother_02");
		}
	}

	@Override
	public final void onSearchStatsClick() {
		FirstActionStatistics.addAction("r06");
		StatsModel.addCustomStats("ym_sbox_1");
		if (isScrolledWithPanel()) {
			StatsModel.addCustomStats("sjother_03");
		}
		mDispatcher.sendSyncMessage(1269);
	}

	@Override
	public final void onPrimaryPanelChanged(int tabId, boolean activated) {
		Message msg;
		String url;
		if (tabId == 0) {
			msg = new Message();
			msg.what = 1030;
			url = currentUrlOrEmpty();
			// External, local-file and asset URLs are sent as empty. The page-info URL below can
			// still replace them outside the international version.
			if (URLUtil.isExtURI(url) || URLUtil.isLocalFileURI(url)
					|| URLUtil.isUrlHasPrefix(url, "file:///android_asset/")) {
				url = "";
			}
			WebWindow window = getActiveWebWindow();
			if (window != null && !"ext:lp:home".equals(window.getCurrentUrl())
					&& !SettingModel.isInternationalVersion()) {
				String pageUrl = window.pageInfo.url;
				if (!TextUtils.isEmpty(pageUrl)) {
					url = pageUrl;
				}
			}
			msg.obj = url;
			// arg1 stays 0 unless the panel was activated.
			if (activated) {
				msg.arg1 = 1001;
			}
			MessageDispatcher.sendMessage(msg, 0L);

			StatsModel.addCustomStats("input_box");
		} else if (tabId == 1) {
			mDispatcher.sendSyncMessage(1596);
			mDeviceMgr.hideInputMethod();
			if (tabId == 1) {
				getActiveWebWindow().titleBar.restoreTitleBar();
			}
			if (showDialogAfterAddressInput) {
				showFirstRunDialog();
				showDialogAfterAddressInput = false;
			}
		}
	}

	/**
	 * Never returns null: gives "" with no window, on the home page, or when the URL is null.
	 */
	static String currentUrlOrEmpty() {
		String url;
		if (getActiveWebWindow() != null) {
			if (!getActiveWebWindow().isHomePage()) {
				url = getActiveWebWindow().getCurrentUrl();
				if (url == null) {
					url = "";
				}

				return url;
			}
		}
		url = "";
		return url;
	}

	@Override
	public final void onSecondaryPanelChanged(int type, boolean activated) {
		if (type == 2) {
			Message message = new Message();
			message.what = 1032;
			if (!activated) {
				message.arg2 = 4098;
			}
			MessageDispatcher.sendMessage(message, 0L);
		} else {
			mDispatcher.sendSyncMessage(1595);
			mDeviceMgr.hideInputMethod();
			if (type == 3) {
				getActiveWebWindow().titleBar.restoreTitleBar();
			}
			if (showDialogAfterSearchInput) {
				showFirstRunDialog();
				showDialogAfterSearchInput = false;
			}
		}
	}

	@Override
	public final void onBarcodeOrAddonClick() {
		if (SettingModel.isInternationalVersion()) {
			Message msg;
			FirstActionStatistics.addAction("r07");

			// Addon stats are sent at most once; the flag is cleared on every click. A missing
			// AddonManager counts as no updates.
			if (mReportAddonStats) {
				AddonManager addonManager = AddonManager.getInstance();
				if (addonManager != null) {
					if (addonManager.hasUpdates) {
						StatsModel.addCustomStats("kk_3");
					} else {
						StatsModel.addCustomStats("kk_4");
					}
				} else {
					StatsModel.addCustomStats("kk_4");
				}
			}
			mReportAddonStats = false;

			MessageDispatcher.sendMessage(1410, 0L);
			StatsModel.addCustomStats("plugin_board");
			StatsModel.addCustomStats("adn_brd");
			if (isScrolledWithPanel()) {
				StatsModel.addCustomStats("sjother_04");
			}

			msg = Message.obtain();
			msg.what = 1418;
			msg.arg1 = 0;
			msg.obj = null;
			MessageDispatcher.sendMessage(msg, 0L);
		} else {
			BarcodeActionStatistics.onClickScanBarcodeButton();
			FirstActionStatistics.addAction("erwm_02");
			SystemHelper.getInstance().startBarcodeScan(mContext, true, true);
			StatsModel.addCustomStats("erwm_01");
		}
	}

	private void showMainMenu(boolean animate) {
		mDeviceMgr.hideInputMethod();

		if (mPanelManager.isPanelShowing(2)) {
			mPanelManager.hidePanel(2, false);
		}

		// Panels 5 and 12 are each closed together with their message (1286, 1088), the same
		// pairing used in dispatchPanelHide and onScrollChanged.
		if (mPanelManager.isPanelShowing(5)) {
			mPanelManager.hidePanel(5, false);
			mDispatcher.sendSyncMessage(1286);
		}

		if (mPanelManager.isPanelShowing(12)) {
			mPanelManager.hidePanel(12, false);
			mDispatcher.sendSyncMessage(1088);
		}

		// The menu panel is created on first use. The web view is held at "LOW" during creation
		// and restored to "NORMAL" afterwards.
		if (mPanelManager.getPanel(0) == null) {
			WebWindow win = getActiveWebWindow();
			if (win != null && win.getWebViewHolder() != null) {
				win.getWebViewHolder().setState("LOW");
			}
			Panel panel = mPanelManager.createPanel(0, this);
			if (panel instanceof ToolbarMenuPanel) {
				ToolbarMenuPanel menuPanel = (ToolbarMenuPanel) panel;
				menuPanel.attachListener = new PanelAttachTask(this, menuPanel);
			}

			if (win != null && win.getWebViewHolder() != null) {
				win.getWebViewHolder().setState("NORMAL");
			}
		}

		mPanelManager.hidePanel(6, false);

		// This must run before the toggle below, because it reads whether panel 0 is showing
		// before that changes.
		if (getActiveWebWindow() != null && getActiveWebWindow().isFullScreenMode()
				&& !getActiveWebWindow().isHomePage()) {
			if (mPanelManager.isPanelShowing(0)) {
				if (animate) {
					getActiveWebWindow().hideToolbar(true);
				}
			} else {
				getActiveWebWindow().setToolbarVisibleFlag(true);
			}
		}
		if (mPanelManager.isPanelShowing(0)) {
			mPanelManager.hidePanel(0, true);
		} else {
			if (getActiveWebWindow() != null) {
				getActiveWebWindow().attachMainMenu((MainMenuWindow) mPanelManager.getPanel(0));
				getActiveWebWindow().scrollToHome(200L);
			}
			mPanelManager.showPanel(0, true);
			StatsModel.addMenuStats("a79");
		}
	}

	@Override
	public final void refreshBookmarkEntry() {
		MainMenuWindow panel = (BookmarkMenuPanel) mPanelManager.getPanel(1);
		if (panel == null) {
			panel = (BookmarkMenuPanel) mPanelManager.createPanel(1, this);
		}
		String[] urlInfo = findPageTitleAndUrl();
		if (urlInfo != null && urlInfo.length >= 2) {
			MenuItemView menuItem;
			String url = urlInfo[1];
			// One menu item is switched between add (10039) and remove (10038), with matching
			// title and icon. Nothing opens when findPageTitleAndUrl returns null.
			if (BookmarkModel.checkHasSameBookmarkUrl(0, url)) {
				menuItem = panel.pageManager.findItem(10039);
				if (menuItem != null) {
					menuItem.itemId = 10038;
					// The resources must be loaded before a string is fetched by id.
					ResourceManager.getInstance().ensureLoaded();
					menuItem.setTitle(ResourceStrings.getString(190));
					menuItem.iconName = "menu_removebookmark";
					menuItem.refresh();
				}
			} else {
				menuItem = panel.pageManager.findItem(10038);
				if (menuItem != null) {
					menuItem.itemId = 10039;
					ResourceManager.getInstance().ensureLoaded();
					menuItem.setTitle(ResourceStrings.getString(189));
					menuItem.iconName = "menu_addtobookmark";
					menuItem.refresh();
				}
			}
			StatsModel.addMenuStats("bmode_m");
			mPanelManager.openPanel(1, true);
		}
	}

	@Override
	public final void onSubmenuAction(int action) {
		// Zero or negative leaves edit mode with a notice; a positive action enters it.
		if (action <= 0) {
			ToastManager toast = ToastManager.getInstance();
			ResourceManager.getInstance().ensureLoaded();
			toast.show((byte) 0, ResourceStrings.getString(939), 0);
			getActiveWebWindow().exitEditMode();
		} else {
			getActiveWebWindow().enterEditMode();
		}
	}

	/**
	 * Only two cases send 1082: applying with night mode on (arg 0), and not applying with night
	 * mode off (arg 1).
	 */
	private static void applyNightModeSetting(boolean applyPreferences) {
		boolean isNightMode = SettingModel.getBooleanValueByKey("IsNightMode");
		if (applyPreferences) {
			if (isNightMode) {
				MessageDispatcher.sendMessage(1082, 0, 0, null);
			}
		} else if (!isNightMode) {
			MessageDispatcher.sendMessage(1082, 1, 0, null);
		}
	}

	@Override
	public final void showStatusBar() {
		mDeviceMgr.showStatusBar();
	}

	@Override
	public final void syncStatusBarVisibility() {
		// With the setting on and the device already fullscreen, the status bar is left as it is.
		boolean isVisible = SettingModel.getBooleanValueByKey("ShowStatusBarOnFullScreen");
		boolean isFullScreen = mDeviceMgr.isFullScreen();
		if (!isVisible) {
			mDeviceMgr.hideStatusBar();
		} else if (!isFullScreen) {
			mDeviceMgr.showStatusBar();
		}
	}

	@Override
	public final void hideStatusBar() {
		mDeviceMgr.hideStatusBar();
	}

	@Override
	public final void onFullScreenCheck() {
		boolean checkFlag = SettingModel.isFullScreenMode();
		boolean shouldUpdate = true;
		// Only the window on top updates the status bar.
		if (getActiveWebWindow() != null) {
			BaseWindow curWin = mWindowMgr.getTopWindow();
			if (curWin != null && getActiveWebWindow() != curWin) {
				shouldUpdate = false;
			}
		}

		if (shouldUpdate) {
			if (!checkFlag) {
				mDeviceMgr.showStatusBar();
			} else {
				syncStatusBarVisibility();
			}
		}
	}

	/**
	 * The menu item gets the opposite of the new state. The setting is saved only when isChange is
	 * true.
	 */
	private void setFullScreenState(boolean isFullScreen, boolean isChange) {
		ToolbarMenuPanel menuPanel = mPanelManager.getToolbarMenuPanel(this);
		if (isFullScreen) {
			if (menuPanel != null) {
				menuPanel.updateFullScreenItem(false);
			}
			getActiveWebWindow().setFullScreenMode((byte) 1);
			syncStatusBarVisibility();
		} else {
			if (menuPanel != null) {
				menuPanel.updateFullScreenItem(true);
			}
			getActiveWebWindow().setFullScreenMode((byte) 0);
			mDeviceMgr.showStatusBar();
		}
		if (isChange) {
			SettingModel.setBooleanValueByKey("FullScreen", isFullScreen);
		}
		getActiveWebWindow().titleBar.invalidate();
		getActiveWebWindow().getContentView().invalidate();
	}

	/**
	 * Runs only under mForceReload. One timer is created lazily and reused for every 500 ms
	 * schedule.
	 */
	private void scheduleTimerTask() {
		if (mForceReload) {
			if (mTaskQueue == null) {
				mTaskQueue = new DelayedTimer(new ViewportCaptureListener(this));
			}
			mTaskQueue.schedule(500L);
		}
	}

	@Override
	public final void onWindowStateChange(byte newState) {
		super.onWindowStateChange(newState);
		switch (newState) {
		case 0: {
			WebWindow win = getActiveWebWindow();
			if (win != null && activePanelIndex == 1 && win.isFullScreen) {
				activePanelIndex = 2;
			}
			break;
		}
		case 1: {
			// The flag is cleared only when the top window is a WebWindow, so otherwise the
			// restore is retried on the next state 1.
			if (hasPendingRestore) {
				BaseWindow w = mWindowMgr.getTopWindow();
				if (w != null && w instanceof WebWindow) {
					hasPendingRestore = false;
					((WebWindow) w).enterFullScreen();
				}
			}
			refreshCurrentView();
			WebWindow win = getActiveWebWindow();
			if (win.pendingHitTest != null) {
				HitTestResult result = win.pendingHitTest;
				Integer.valueOf(0);
				win.pendingHitTest = null;
			}
			getActiveWebWindow().setTitleBarScrollable(false);
			getActiveWebWindow().invalidate();
			scheduleTimerTask();
			break;
		}
		case 2: {
			getActiveWebWindow().scheduleTitleBarHide(true);
			refreshCurrentView();
			scheduleTimerTask();
			break;
		}
		case 3:
		case 5: {
			dispatchPanelHide(false);
			// Cancels the 500 ms task that states 1 and 2 may have scheduled.
			if (mTaskQueue != null && mForceReload) {
				mTaskQueue.cancel();
			}
			break;
		}
		case 8: {
			WebWindow currentwindow = getActiveWebWindow();
			if (currentwindow != null) {
				int windowCount = mWindowMgr.getWindowCount();
				if (mDownloadPanel != null) {
					ToolbarPanel toolbarpanel = mDownloadPanel;
				}
				currentwindow.setToolbarItemState(windowCount, mPendingToolbarFlag);
				currentwindow.updateZoomWidget();
			}
			// The toolbar flag is used once and cleared, even when there is no active window.
			mPendingToolbarFlag = false;
			refreshCurrentView();
			if (getActiveWebWindow().needsRelayout) {
				getActiveWebWindow().postDelayed(new ScreenUpdateTask(this), 50L);
			}
			break;
		}
		case 14: {
			WebWindow currentwindow = getActiveWebWindow();
			if (currentwindow != null) {
				// Portrait closes the player view; landscape hides the external view instead.
				if (!SystemUtil.isLandscape()) {
					if (currentwindow.playerVisible) {
						DeviceType.clearKeyState();
						currentwindow.closePlayerView();
					}
					break;
				}
				if (currentwindow.externalViewVisible) {
					currentwindow.hideExternalView();
				}
			}
			break;
		}
		default:
			break;
		}

		if (mPendingCallbacks != null) {
			getActiveWebWindow();
			for (StateListener listener : (List<StateListener>) mPendingCallbacks) {
				listener.setType(newState);
			}
		}
	}

	/**
	 * Both close messages go out before all panels are hidden. Returns the result of
	 * hideAllPanels.
	 */
	private static boolean dispatchPanelHide(boolean slide) {
		mDispatcher.sendSyncMessage(1286);
		mDispatcher.sendSyncMessage(1088);
		return mPanelManager.hideAllPanels(slide);
	}

	@Override
	public final void onScrollChanged(int oldx, int newx) {
		if (oldx != newx) {
			WebWindow win = getActiveWebWindow();
			if (win != null) {
				AddressBarLayout titleBar = win.titleBar;
				if (titleBar != null) {
					// Clamps the scroll position to [-barHeight, 0]. With a bar height of 48: newx
					// -100 gives -48, newx 20 gives 0, newx -30 gives -30.
					int offset = Math.min(Math.max(newx, -titleBar.getBarHeight()), 0);
					// The raw old position is compared with the clamped offset. Panels 2 and 0
					// close only under the global flag, never by distance alone.
					if (ViewUtils.sHidePanelsOnScroll || Math.abs(oldx - offset) >= mHidePanelThreshold) {
						if (mPanelManager.isPanelShowing(5)) {
							mPanelManager.hidePanel(5, true);
							mDispatcher.sendSyncMessage(1286);
						}
						if (mPanelManager.isPanelShowing(12)) {
							mPanelManager.hidePanel(12, true);
							mDispatcher.sendSyncMessage(1088);
						}
						if (mPanelManager.isPanelShowing(6)) {
							mPanelManager.hidePanel(6, true);
						}
						if (mPanelManager.isPanelShowing(10)) {
							mPanelManager.hidePanel(10, true);
						}
						if (ViewUtils.sHidePanelsOnScroll) {
							if (mPanelManager.isPanelShowing(2)) {
								mPanelManager.hidePanel(2, true);
							}
							if (mPanelManager.isPanelShowing(0)) {
								mPanelManager.hidePanel(0, true);
							}
						}
					}
					if (win.gestureHelper != null) {
						win.gestureHelper.scrollState.put("WebHorizonScroller", Integer.valueOf(offset));
					}
					// While the progress bar is visible the offset is only stored in
					// pendingOffset, to be applied later. A main window with a pending load is not
					// moved.
					if (!win.isBlank && (!win.mainWindow || !win.hasPendingLoad())) {
						if (win.titleBar.isProgressVisible()) {
							win.isTitleBarPendingShow = true;
							win.pendingOffset = offset;
						} else {
							win.isTitleBarPendingShow = false;
							win.titleBar.setOffsetTop(offset);
							if (win.bannerView != null) {
								// The banner sits just below the bar. With height 48 and offset
								// -20 it goes to 28.
								win.bannerView.setOffset(win.titleBar.getBarHeight() + offset);
							}
						}
					}

					if (win.isTitleBarExpanded()) {
						win.scheduleTitleBarHide(true);
					}
					// A running title-bar animation aimed at another position would fight the new
					// offset, so it is reset.
					if (titleBar.animationRunning && titleBar.targetTop != offset) {
						titleBar.resetAnimation();
					}
				}
			}
		}
	}

	@Override
	public final void disableToolbar() {
		getActiveWebWindow().scheduleTitleBarHide(false);
	}

	/**
	 * Always returns true. The type is narrowed to a byte, so 300 is sent as 44. isShell is
	 * encoded as 1 or 0.
	 */
	public static boolean uploadShellCommand(ShellCommand shellcommand, int type, boolean isShell) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		message.what = 1068;
		message.obj = shellcommand;
		bundle.putByte("upload_type", (byte) type);
		bundle.putByte("upload_exta_type", (byte) (isShell ? 1 : 0));
		message.setData(bundle);
		MessageDispatcher.sendMessage(message, 0L);
		return true;
	}

	public static void openNovelReader(NovelReaderPanel readerPanel, int i) {
		new NovelReaderDialog(mContext, readerPanel, i).show();
	}

	/**
	 * Returns true when the key is consumed. Key codes are Android's BACK (4), VOLUME_UP (24),
	 * VOLUME_DOWN (25), MENU (82) and SEARCH (84); action 0 is down and 1 is up. With no active
	 * window every key is reported as consumed.
	 */
	@Override
	public final boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
		boolean result = true;
		WebWindow win = getActiveWebWindow();
		if (win != null) {
			if (win.playerVisible) {
				if (event.getAction() == 1) {
					DeviceType.clearKeyState();
					switch (keyCode) {
					case 4:
						if (dispatchKeyToPlayer(4)) {
							backKeyDownCount = 0;
							return result;
						}
						win.closePlayerView();
						return result;
					case 82:
						if (dispatchKeyToPlayer(82)) {
							return result;
						}
						break;
					default:
						break;
					}
				} else if (keyCode == 25 || keyCode == 24) {
					MediaPlayerPresenter player = findMediaPlayer();
					if (player != null) {
						player.hasItem(keyCode);
					}
					return result;
				}
			} else if (win.externalViewVisible) {
				if (keyCode == 25 || keyCode == 24) {
					MediaPlayerPresenter player = findMediaPlayer();
					if (player != null) {
						player.hasItem(keyCode);
						return result;
					}
					return false;
				}
				if (event.getAction() == 1) {
					DeviceType.clearKeyState();
					switch (keyCode) {
					case 4:
						win.hideExternalView();
						return result;
					default:
						break;
					}
				}
			} else if (event.getAction() == 0) {
				switch (keyCode) {
				case 4:
					backKeyDownCount++;
					break;
				case 24:
				case 25:
					// Volume keys scroll the page when the setting is on.
					if (win == getCurrentWindow() && isActive
							&& SettingModel.getBooleanValueByKey("VolumeKeyScrollMode")) {
						StatsModel.addCustomStats("wei_7");
						if (!isVolumeScrolling) {
							startVolumeScroll(keyCode == 24);
						}
						return result;
					}
					break;
				default:
					break;
				}
			} else if (event.getAction() == 1) {
				switch (keyCode) {
				case 4:
					// Back on key-up acts only if exactly one back key-down was counted, or if no
					// key state is held. Otherwise the count is reset and the key falls through
					// unconsumed.
					if (backKeyDownCount == 1 || !DeviceType.hasKeyState()) {
						DeviceType.clearKeyState();
						WebWindow current = getActiveWebWindow();
						boolean handled;
						// Order of preference is leave edit mode, then the pending back action,
						// then history. When this flag is off, back is consumed without any
						// action.
						if (ViewUtils.sHandleBackInWindow) {
							if (current.editToolbarShown) {
								current.exitEditMode();
								handled = true;
							} else if (current.hasPendingBackAction()) {
								current.handlePendingBackAction();
								StatsModel.addCustomStats("kn_3");
								handled = true;
							} else if (!current.isHomePage() && current.canGoBack()) {
								current.goBack();
								mActiveIndex = 0;
								handled = true;
							} else {
								handled = false;
							}
						} else {
							handled = true;
						}
						if (handled) {
							return result;
						}
					}
					backKeyDownCount = 0;
					StatsModel.addCustomStats("bl_80");
					break;

				case 24:
				case 25:
					// Key-up stops volume scrolling without checking isActive, so a scroll started
					// while active can always be stopped.
					if (win == getCurrentWindow() && SettingModel.getBooleanValueByKey("VolumeKeyScrollMode")) {
						isVolumeScrolling = false;
						return result;
					}
					break;

				case 82:
					DeviceType.clearKeyState();
					if (!win.editToolbarShown && mEnabled) {
						if (win.isLoadingUrl) {
							win.toggleLoadingState(true);
						} else {
							showMainMenu(true);
						}
					}
					StatsModel.addCustomStats("bl_81");
					return result;

				case 84:
					DeviceType.clearKeyState();
					if (!getActiveWebWindow().isLoadingUrl) {
						Boolean isEnableSearch = (Boolean) mDispatcher.sendSyncMessage(1371);
						// A null reply to 1371 counts as search not enabled. Sending 1032 with
						// 4097 then breaks out, so the key is reported as not consumed.
						if (isEnableSearch != null ? !isEnableSearch.booleanValue() : true) {
							Message message = new Message();
							message.what = 1032;
							message.arg1 = 4097;
							MessageDispatcher.sendMessage(message, 0L);
							if (SettingModel.isInternationalVersion()) {
								win.titleBar.getAddressBar().switchMode(2, false);
							}
							break;
						}
					}
					return result;

				default:
					break;
				}
			}
			result = false;
		}
		return result;
	}

	/**
	 * Returns the first player still referenced and active. Cleared references are skipped;
	 * returns null if none qualifies.
	 */
	final MediaPlayerPresenter findMediaPlayer() {
		MediaPlayerPresenter player;
		for (WeakReference weakReference : (List<WeakReference>) getPendingItems()) {
			player = (MediaPlayerPresenter) weakReference.get();
			if (player != null && player.isPlayerActive()) {
				return player;
			}
		}
		player = null;
		return player;
	}

	private boolean dispatchKeyToPlayer(int keyCode) {
		MediaPlayerPresenter player = findMediaPlayer();
		return player != null && player.hasItem(keyCode);
	}

	private void startVolumeScroll(boolean isVolumeUpKey) {
		// The counter must be reset before the first step so that it gets the longer 300 ms delay.
		isVolumeScrolling = true;
		volumeScrollSteps = 0;
		continueVolumeScroll(isVolumeUpKey);
	}

	// Scrolls one step and reschedules itself; the first step waits longer and scrolling stops after 11 steps.
	private void continueVolumeScroll(boolean isVolumeUpKey) {
		if (isVolumeScrolling) {
			int delay;
			if (volumeScrollSteps > 0) {
				delay = 120;
			} else {
				delay = 300;
			}
			boolean isVisible;
			// Calls at step counts 0 to 10 pass false. The call at count 11 passes true and clears
			// the flag, so the task it posts does nothing. That call runs 300 + 10 × 120 = 1500 ms
			// after the start.
			if (volumeScrollSteps > 10) {
				isVisible = true;
				isVolumeScrolling = false;
			} else {
				isVisible = false;
			}
			if (isVolumeUpKey) {
				getActiveWebWindow().showEditToolbar(isVisible);
			} else {
				getActiveWebWindow().hideEditToolbar(isVisible);
			}
			getActiveWebWindow().postDelayed(new PendingOpenTask(this, isVolumeUpKey), delay);
			volumeScrollSteps++;
		}
	}

	/**
	 * Cancelling before scheduling restarts the 2000 ms delay instead of stacking timers.
	 */
	final void restartIdleTimer() {
		ExitHelper.prepare();
		mActiveIndex = 2;
		idleTimer.cancel();
		idleTimer.schedule(2000L);
		MessageDispatcher.sendMessage(1249, 0L);
	}

	public static void clearUserDataOnExit(boolean clearPrivacy, boolean noHistory, boolean reset, boolean addShortCut) {
		ExitHelper.prepare();
		if (clearPrivacy) {
			StatsModel.addMenuStats("a158");
			// With noHistory only IsNoFootmark is set and user data is kept. Otherwise clearing
			// the address bar takes precedence over clearing search history.
			if (noHistory) {
				SettingModel.setValueByKey("IsNoFootmark", "0");
			} else {
				if (!SettingModel.isInternationalVersion()) {
					boolean checked = SettingModel.getBooleanValueByKey("IsClearAddressBar");
					if (checked) {
						mDispatcher.sendSyncMessage(1638);
					} else {
						if (SettingModel.getBooleanValueByKey("IsClearSearchHistory")) {
							mDispatcher.sendSyncMessage(1637);
						}
					}
				}
				SettingModel.clearUserData();
			}
		}

		if (reset) {
			SettingFlags.setFlag("FC84950AF9F213EB6AAC1AEF7756AAFC", true);
		}

		if (addShortCut) {
			ShortcutHelper.addDesktopShortcut(mContext);
			SettingModel.setValueByKey("intl_exit_has_selected_send_to_desktop", "1");
			StatsModel.addCustomStats("lyn_4");
		}

		// Sent on every call, whichever options were chosen.
		MessageDispatcher.sendMessage(1249, 0L);
	}

	@Override
	public final void onPanelShown(Panel panel) {
		if (panel instanceof MultiWindowListView) {
			if (getActiveWebWindow() != null) {
				getActiveWebWindow().updateIncognitoIcon(false);
			}
		} else if (panel instanceof MainMenuWindow) {
			WebWindow win = getActiveWebWindow();
			if (win != null) {
				win.updateMenuItemSelection(false);
				win.scheduleTitleBarHide(false);
			}
		}
		// Runs for every kind of panel, not only the two handled above.
		deactivateAllWindows();
	}

	@Override
	public final void onPanelHidden(Panel panel) {
		WebWindow win = getActiveWebWindow();
		// Restores the state that showMainMenu lowers while creating the menu panel.
		if (win != null && win.getWebViewHolder() != null) {
			win.getWebViewHolder().setState("NORMAL");
		}
	}
}
