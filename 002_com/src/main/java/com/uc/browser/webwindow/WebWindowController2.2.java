package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.MelvaLor.model.BookmarkModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.MelvaLor.webkit.WebView;
import com.uc.addon.adapter.AddonEventAdapter;
import com.uc.addon.adapter.AddonWindowAdapter;
import com.uc.browser.UcParamManager;
import com.uc.browser.WebKitProvider;
import com.uc.browser.addon.request.AddonRequest;
import com.uc.browser.download.DownloadConfig;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.file.FileSaveTask;
import com.uc.browser.file.FileSendTask;
import com.uc.browser.guide.BubbleGuideInfo;
import com.uc.browser.homepage.HomepageWrapper;
import com.uc.browser.launcher.LauncherHelper;
import com.uc.browser.picturemode.BitmapRequest;
import com.uc.browser.picturemode.PictureViewWindow;
import com.uc.browser.ac.defaultbrowser.LocaleTipsManager;
import com.uc.browser.traffic.TrafficStatManager;
import com.uc.browser.webwindow.toolbar.ToolbarManager;
import com.uc.framework.AbstractWindow;
import com.uc.framework.BaseWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NamedHandler;
import com.uc.framework.ToolbarMenuPanel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.MemoryUtil;
import com.uc.util.anim.AnimationHelper;
import com.uc.util.anim.AnimationManager;
import com.uc.util.device.DeviceUtils;
import com.uc.util.system.StoragePaths;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.Builder;
import com.uc.widget.dialog.Dialog;
import com.uc.widget.mainmenu.MainMenuWindow;
import com.uc.widget.mainmenu.MenuItemView;
import com.uc.widget.scroll.HorizonScroller;
import com.uc.widget.state.StateChangeListener;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Routes framework messages to the active web window, its bars, panels, dialogs and downloads.
 */
public final class WebWindowController2 extends AbstractWindow implements
		WebWindowEventListener,
		WebWindowCallback,
		StateChangeListener {

	public static final int ID_WINDOW = ViewUtils.nextId();
	private static final int ID_CONFIRM_DIALOG = ViewUtils.nextId();
	private static final int ID_SAVE_DIALOG = ViewUtils.nextId();
	private static final int ID_MESSAGE_DIALOG = ViewUtils.nextId();
	static final int ID_DOWNLOAD_PATH_DIALOG = ViewUtils.nextId();
	private static final int ID_PROMPT_DIALOG = ViewUtils.nextId();
	private static final int ID_ASK_DIALOG = ViewUtils.nextId();

	/**
	 * This is indexed by the save code, 0 to 3, when a default file name is built.
	 */
	public static final String[] FILE_EXTENSIONS = { "html", "txt", "html", "mht" };

	private WindowSwitcher mWindowSwitcher;

	private boolean mHasPendingUpdate;

	private ToolbarManager mToolbarManager;

	private ShellWindowHolder mShellHolder;

	private LauncherHelper mLauncherHelper;

	/**
	 * Set by message 1418 while inactive, and run once the controller is active.
	 */
	private Runnable mPendingAction;

	private List mObservers;

	AddressBarController mAddressBarController;

	int mActiveIndex = 0;

	private boolean mEnabled = true;

	WindowStateManager mDispatchHelper = null;

	private boolean isReady = false;

	private int mRestoreState = 0;

	private RatingPrompt mRatingPrompt = null;

	private LocaleTipsManager mScrollHelper = null;

	List mPendingCallbacks = null;

	private boolean mStarted = false;

	private boolean isActive = false;

	private boolean isPaused = false;

	/**
	 * Records ResourceInfo objects already saved, keyed by their hashCode.
	 */
	HashMap mExtras2 = new HashMap();

	boolean isIncognito = false;

	final AddonEventAdapter mAddonEventAdapter = new AddonEventAdapter();

	private FlyerOpenAnimation mAnimationListener = null;

	private boolean mAllowZoom = false;

	private boolean initialized = false;

	private final int mContextId;
	private final int mHomeId;

	String mAppUrl;
	String mAppIcon;
	String mAppId;
	String mAppName;
	int mAppType;
	boolean mForceReload;

	private AnimationHelper mAnimationHelper;

	private AddonWindowAdapter mAddonWindowAdapter;

	private PageLoadTracker mPageLoadTracker;

	private int mLaunchCount;

	/**
	 * Captures the page area given as "left,top,width,height", scaled by the
	 * current zoom.
	 */
	private static Bitmap createThumbnail(String url) {
		Bitmap targetBitmap = null;
		WebWindowState windowState = getActiveWebWindow();
		// Returns null when there is no active window, the spec is null or empty, or the window
		// has no controller.
		if (windowState == null || url == null || url.length() == 0) {
			return targetBitmap;
		}
		WebWindowController windowController = windowState.webController;
		if (windowController == null) {
			return targetBitmap;
		}
		String[] strs = url.split(",");
		if (strs == null) {
			return targetBitmap;
		}

		try {
			// Only exactly four comma-separated integers are accepted. Any other count, or a part
			// that fails to parse, returns null, because parsing finishes before any bitmap is
			// created.
			if (strs.length == 4) {
				int left = Integer.parseInt(strs[0]);
				int top = Integer.parseInt(strs[1]);
				int width = Integer.parseInt(strs[2]);
				int height = Integer.parseInt(strs[3]);
				// Rect takes right and bottom, so width and height are added to left and top. For
				// "10,20,100,50" the source is (10,20)-(110,70), and at zoom 1.5 the target is
				// 150x75.
				Rect sourceRect = new Rect(left, top, width + left, height + top);
				float zoomScale = windowController.getZoomScale();
				Rect targetRect = new Rect(0, 0, (int) (width * zoomScale),
						(int) (height * zoomScale));
				// The bitmap size uses the same truncated zoomed size as targetRect, so the
				// capture fills it exactly. RGB_565 has no alpha and uses 2 bytes per pixel, so
				// 150x75 takes 22,500 bytes.
				targetBitmap = MemoryUtil
						.createBitmap((int) (width * zoomScale), (int) (height
								* zoomScale), Bitmap.Config.RGB_565);
				windowController.captureThumbnail(targetRect, sourceRect,
						targetBitmap);
			}
		} catch (NumberFormatException e) {
		}

		return targetBitmap;
	}

	@Override
	public final void handleMessage(Message message) {
		// This stays true unless message 1228 clears it.
		boolean useImageMode = true;
		if (message.what == 1034) {
			getActiveWebWindow().getTitleBar().getAddressBar().expand();
		} else if (message.what == 1035) {
			getOrCreateWindow(false);
		} else if (message.what == 1142) {
			handleLoadRequest((LoadRequest) message.obj);
		} else if (message.what == 1141) {
			handleLoadRequest((LoadRequest) message.obj);
		} else if (message.what == 1146) {
			dispatchObject(message.obj);
		} else if (message.what == 1147) {
			handleLoadFailure((LoadRequest) message.obj);
		} else if (message.what == 1149) {
			clearHistory();
			getActiveWebWindow().setSkinVisible(false);
		} else if (message.what == 1151) {
			dismissCurrentWindow();
		} else if (message.what == 1097) {
			String url = (String) message.obj;
			if (url != null) {
				getActiveWebWindow().loadUrl(url);
			}
		} else if (message.what == 1188) {
			boolean busy = false;

			if (getActiveWebWindow() != null) {
				busy = getActiveWebWindow().menuOpen
						|| getActiveWebWindow().titleBarHidden;
			}

			// Nothing is animated unless the active web window is on top and neither its menu nor
			// a hidden title bar is in the way.
			if (mWindowMgr.getTopWindow() != getActiveWebWindow() || busy) {
				return;
			}

			if (SettingModel.getBooleanValueByKey(
					"AnimationIsOpen", false)) {
				Object obj = message.obj;

				// With the download panel, obj is passed on only if it is a Point; otherwise the
				// animation gets null.
				if (DownloadConfig.useDownloadPanel()) {
					if (obj instanceof Point) {
						startDownloadAnimation((Point) obj, 0);
					} else {
						startDownloadAnimation((Point) null, 0);
					}
				} else if (obj != null) {
					Object obj1 = message.obj;
					AnimationManager.getInstance();
					startDownloadThrowAnimation((Point) obj);
				} else {
					// With no point given, the throw starts from the centre of the active window.
					// For example, left 0 and width 720 give x = 360.
					WebWindowState windowState = getActiveWebWindow();
					if (windowState != null) {
						int centerX = windowState.getLeft()
								+ windowState.getWidth() / 2;
						int top = windowState.getTop();
						int centerY = windowState.getHeight() / 2 + top;
						startDownloadThrowAnimation(new Point(centerX, centerY));
					}
				}
			} else if (DownloadConfig.useDownloadPanel()) {
				showPanelWithoutAnimation(0);
			} else {
				WebWindowState windowState = getActiveWebWindow();
				if (windowState != null) {
					((WebWindowView) windowState.getWebViewContainer())
							.setDimmed(true);
					WebWindowState activeWindow = getActiveWebWindow();
					if (activeWindow != null) {
						activeWindow.homeRequested = true;
						activeWindow.setPageState(0);
					}
				}

				// This handler is named from the class name plus "914". It dismisses the dimmed
				// window after 10000 ms (10 s).
				String s = getClass().getName() + "914";
				(new NamedHandler(s)).postDelayed(new WindowDismissTask(
						this, windowState), 10000L);
			}
		} else if (message.what == 1189) {
			getActiveWebWindow().restoreTitleBar();
		} else if (message.what == 1190) {
			addCurrentPage();
		} else if (message.what == 1194) {
			refreshAppStatus();
		} else if (message.what == 1196) {
			showUpdateTip(10041);
		} else if (message.what == 1195) {
			hideUpdateTip(10041);
		} else if (message.what == 1197) {
			showUpdateTip(10045);
		} else if (message.what == 1200) {
			hideUpdateTip(10045);
		} else if (message.what == 1198) {
			if (mPanelManager != null) {
				ToolbarMenuPanel menuPanel = mPanelManager.getMenuPanel(this);

				if (menuPanel != null && menuPanel.getMenuGrid() != null) {
					MenuItemView menuItemView = menuPanel.getMenuGrid().findItem(10011);
					if (menuItemView != null) {

						Drawable drawable = ResourceManager
								.getInstance()
								.getResources()
								.getDrawable("setting_item_tip.png");

						if (drawable != null) {
							menuItemView.setTipSize(
									drawable.getIntrinsicWidth(), drawable
											.getIntrinsicHeight());

							// The offsets are set only for a loaded drawable, but the background
							// is assigned even when it is null.
							menuItemView.rightOffset = (int) ResourceStrings
									.getDimension(com.MelvaLor.cmcc.R.dimen.update_tip_margin_right_of_settingitem);
							menuItemView.topOffset = (int) ResourceStrings
									.getDimension(com.MelvaLor.cmcc.R.dimen.update_tip_margin_top_of_settingitem);
						}

						menuItemView.background = drawable;
						menuItemView.updateTip();
					}
				}
			}
		} else if (message.what == 1199) {
			hideUpdateTip(10011);

		} else if (message.what == 1191) {
			showUpdateTip(10042);

		} else if (message.what == 1192) {
			hideUpdateTip(10042);

		} else if (message.what == 1193) {
			hideUpdateTip(10012);

		} else if (message.what == 1201) {
			HorizonScroller horizonScroller = getActiveWebWindow().gestureHelper;

			// This toggles between 32 and 16. Any other current value becomes 32.
			if (horizonScroller.scrollerType == 32) {
				horizonScroller.scrollerType = 16;
			} else {
				horizonScroller.scrollerType = 32;
			}

			horizonScroller.applyScrollerType(horizonScroller.scrollerType);
		} else if (message.what == 1220) {
			WebWindowState windowState = getActiveWebWindow();
			if (windowState.isSelectionActive()) {
				// An already expanded selection returns early, so the device state is not
				// refreshed a second time.
				if (windowState.isSelectionExpanded()) {
					return;
				}
				windowState.expandSelection();
				mDeviceMgr.refreshDeviceState();
			}
		} else if (message.what == 1219) {
			WebWindowState windowState = getActiveWebWindow();
			if (windowState != null && windowState.isSelectionActive()) {
				windowState.clearSelection();
				mDeviceMgr.refreshDeviceState();
			}
		} else if (message.what == 1221) {
			WebWindowState windowState = getActiveWebWindow();
			if (windowState != null) {
				windowState.resetToHome();
			}
		} else if (message.what == 1222) {
			getActiveWebWindow().refreshContent();
		} else if (message.what == 1223) {
			WebWindowState windowState = getActiveWebWindow();
			if (windowState != null && windowState.canOpenSelection()) {
				windowState.openSelection();
			}
		} else if (message.what == 1224) {
			sendContextInfo(20);
		} else if (message.what == 1228) {
			// Image mode is on only when arg1 is exactly 1.
			if (message.arg1 != 1) {
				useImageMode = false;
			}

			WebWindowState windowState = getActiveWebWindow();
			if (windowState.webController != null) {
				windowState.webController.setImageMode(useImageMode);
			}

		} else if (message.what == 1229) {
			WebWindowState windowState = getActiveWebWindow();
			if (windowState.webController != null) {
				windowState.webController.forceUpdateImageMode();
			}
		} else if (message.what == 1115) {
			// Only a Boolean stored under 1676 selects the document path; a missing or other value
			// falls back to false.
			Object saveFlag = mDispatcher.getValue(1676);
			boolean saveToDocument;
			if (saveFlag != null && saveFlag instanceof Boolean) {
				saveToDocument = ((Boolean) saveFlag).booleanValue();
			} else {
				saveToDocument = false;
			}

			if (saveToDocument) {
				Object obj = mDispatcher.getValue(1677);
				Bundle bundle = (Bundle) message.obj;

				// A value stored under 1677 overwrites the bundle's temp picture path before it is
				// read back.
				if (obj != null) {
					bundle.putString("bundle_save_picview_image_document_tmp", (String) obj);
				}

				ShellWindowHolder preloadController = getPreloadController();
				String picPath = bundle.getString("bundle_save_picview_image_document_tmp");
				String path = ShellWindowHolder.getChosenFilePath(bundle);

				// The save dialog opens only when both the picture path and the chosen path are
				// present.
				if (picPath != null && path != null) {
					preloadController.showSaveDialog(picPath, path);
				}
			} else {
				ShellWindowHolder preloadController = getPreloadController();
				Bundle bundle = (Bundle) message.obj;
				Context context = preloadController.context;
				ResourceManager.getInstance().getResources();
				String title = ResourceStrings.getString(638);

				new FileSaveTask(context, title)
						.setFileInfo(ShellWindowHolder.getFirstNameFilter(bundle),
								ShellWindowHolder.getChosenFilePath(bundle))
						.setCallback(preloadController.createShareCallback()).show();
			}
		} else if (message.what == 1116) {
			ShellWindowHolder preloadController = getPreloadController();
			Bundle bundle = (Bundle) message.obj;
			Context context = preloadController.context;
			ResourceManager.getInstance().getResources();
			String title = ResourceStrings.getString(1541);
			ResourceManager.getInstance().getResources();
			String summary = ResourceStrings.getString(1542);
			FileSaveTask task = new FileSaveTask(context, title, summary);
			task.setFileInfo(ShellWindowHolder.getFirstNameFilter(bundle),
					ShellWindowHolder.getChosenFilePath(bundle));
			task.setCallback(preloadController.createTextCallback());
			task.show();
		} else if (message.what == 1117) {
			ShellWindowHolder preloadController = getPreloadController();
			Bundle bundle = (Bundle) message.obj;
			Context context = preloadController.context;
			ResourceManager.getInstance().getResources();
			String title = ResourceStrings.getString(639);
			byte type = ShellWindowHolder.getSavePageType(bundle);

			new FileSendTask(context, title, type)
					.setFileInfo(ShellWindowHolder.getFirstNameFilter(bundle),
							ShellWindowHolder.getChosenFilePath(bundle))
					.setCallback(preloadController.createFileChooseCallback()).show();
		} else if (message.what == 1230) {
			BitmapRequest bitmapRequest = (BitmapRequest) message.obj;
			updateBitmapPath(bitmapRequest == null ? null : bitmapRequest.path);
		} else if (message.what == 1231) {
			BitmapRequest bitmapRequest = (BitmapRequest) message.obj;
			SparseArray details = new SparseArray();
			WebWindowState windowState = getActiveWebWindow();

			float k;
			int width;
			int height;

			if (bitmapRequest != null) {
				k = bitmapRequest.scale;

				if (bitmapRequest.bitmap != null) {
					width = bitmapRequest.bitmap.getWidth();
					height = bitmapRequest.bitmap.getHeight();
				} else {
					width = 0;
					height = 0;
				}
			} else {
				k = 0.0F;
				height = 0;
				width = 0;
			}

			// Key 2 holds the path, or the page keywords when there is no request. Key 6 holds
			// scale/1024 with one decimal, so 2048 gives "2.0KB" (the decimal separator follows
			// the default locale). Key 7 holds the size, which is "0x0" without a bitmap.
			details.append(2, bitmapRequest != null ? bitmapRequest.path
					: windowState.getPageKeywords());
			details.append(6, String.format("%.1f", Float.valueOf(k / 1024.0F)) + "KB");
			details.append(7, width + "x" + height);
			Message detailMessage = Message.obtain();
			detailMessage.what = 1152;
			detailMessage.obj = details;
			MessageDispatcher.post(detailMessage);
		} else if (message.what == 1234) {
			MessageDispatcher.clearQueue();
		} else if (message.what == 1235) {
			WebWindowState windowState = getActiveWebWindow();
			windowState.resetToHome();
			HomepageWrapper holder = windowState.homepageHolder;
			if (holder.content != null) {
				holder.content.navigationView.setMode(1, true);
			}
		} else if (message.what == 1236) {
			BaseWindow window = getCurrentWindow();

			if (window instanceof WebWindowState) {
				// A web window is dismissed only when it is the one named in obj, or when obj is
				// null. Any other window type is popped unconditionally.
				if (window == message.obj || message.obj == null) {
					dismissCurrentWindow();
				}
			} else {
				mWindowMgr.popWindow(false);
			}
		} else if (message.what == 1238) {
			hideAllPanels();
		} else if (message.what == 1239) {
			// nothing to do
		} else if (message.what == 1240) {
			// The upload data must hold at least four entries: 0 and 2 become keys, and 1 and 3
			// become their values, in that order.
			Vector allBookmarks = BookmarkModel.getUploadBookmarkData();
			Vector keys = new Vector(2);
			keys.add(allBookmarks.get(0));
			keys.add(allBookmarks.get(2));
			Vector values = new Vector(2);
			values.add(allBookmarks.get(1));
			values.add(allBookmarks.get(3));
			WebWindowState windowState = getActiveWebWindow();
			windowState.prepareLoad(1);
			String url = BookmarkModel.getUploadBookmarkSynUrl();
			if (url != null && !url.startsWith("ext:e:")) {
				if (!url.startsWith("http://")) {
					url = "ext:e:http://" + url;
				} else {
					url = "ext:e:" + url;
				}
			}

			windowState.postUrl(url, "UTF-8", keys, values);
		} else if (message.what == 1241) {
			postPageMessageWithArg(0);
		} else if (message.what == 1242) {
			postPageMessageWithArg(1);
		} else if (message.what == 1243) {
			Message historyMessage = new Message();
			historyMessage.what = 1113;
			historyMessage.arg1 = 2;
			MessageDispatcher.post(historyMessage);
		} else if (message.what == 1244) {
			// nothing to do
		} else if (message.what == 1246) {
			if (!isPaused) {
				mDispatchHelper.scheduleShowPages();
			}
		} else if (message.what == 1247) {
			if (!isPaused) {
				WindowStateManager dispatchHelper = mDispatchHelper;
				dispatchHelper.handler.postDelayed(dispatchHelper.restoreRunnable, 0L);
			}
		} else if (message.what == 1212) {
			Object[] param = (Object[]) message.obj;
			String iconUrl = (String) param[0];
			byte[] bdata = (byte[]) param[1];
			WebWindowState windowState = (WebWindowState) mWindowMgr.getActiveWindow();

			if (windowState != null) {
				if (windowState.isHomePage()) {
					windowState.showEditToolbar = true;
				}

				if (iconUrl != null && iconUrl.trim().length() > 0) {
					windowState.updateIcon(iconUrl);
				}

				if (windowState.webController != null) {
					windowState.webController.setIconData(iconUrl, bdata);
				}
			}
		} else if (message.what == 1262) {
			HashMap param = (HashMap) message.obj;
			// At the window limit the active window is reused instead of opening a new one.
			// pendingLoad is set only on a newly created window; if creation returns null, the
			// active window is used.
			WebWindowState windowState = mWindowMgr.isWindowLimitReached() ? getActiveWebWindow()
					: getOrCreateWindow(false);
			if (windowState == null) {
				windowState = getActiveWebWindow();
			} else {
				windowState.pendingLoad = true;
			}
			windowState.prepareLoad(1);

			windowState.postUrl((String) param.get("url"),
					(String) param.get("font_format"),
					(Vector) param.get("key"), (Vector) param.get("value"));
		} else if (message.what == 1233) {
			if (message.obj == getActiveWebWindow()) {
				int progress = message.arg1;
				// Progress 0 closes the drawer. The title bar shows progress only above 40, scaled
				// to 0..1, so 75 becomes 0.75.
				if (progress == 0) {
					getActiveWebWindow().onDrawerClosed();
				}

				if (progress > 40) {
					getActiveWebWindow().getTitleBar().setProgress(
							progress / 100.0F);
				}
			}
		} else if (message.what == 1277) {
			String content = (String) message.obj;
			Builder builder = getActiveWebWindow().createDialogBuilder(ID_MESSAGE_DIALOG);
			builder.setMessage((CharSequence) content);
			ResourceManager.getInstance().getResources();
			builder.setTitle(ResourceStrings.getString(672));
			builder.setListener(new ShareDialogListener(this));
			Dialog dialog = builder.build();
			if (dialog != null) {
				WebWindowState windowState = getActiveWebWindow();
				if (windowState != null) {
					windowState.showDialog(dialog);
				}
			}
		} else if (message.what == 1394) {
			Builder builder = getActiveWebWindow().createDialogBuilder(ID_DOWNLOAD_PATH_DIALOG);
			builder.type = 0;
			ResourceManager.getInstance().getResources();
			builder.setTitle(ResourceStrings.getString(1883));
			builder.subtitle = ResourceStrings.getString(1884);
			builder.setMessage((CharSequence) ResourceStrings.getString(1885));
			builder.setListener(new SaveDialogListener(this));
			Dialog dialog = builder.build();

			if (dialog != null) {
				getActiveWebWindow().showDialog(dialog);
			}
		} else if (message.what == 1250) {
			Object obj = message.obj;
			if (obj != null) {
				Object[] params = (Object[]) obj;
				// This needs at least two params: [0] null or a WebWindowState, and [1] a String.
				// Anything else is ignored, and the download is always forced.
				if (params.length > 1
						&& (params[0] == null || params[0] instanceof WebWindowState)
						&& params[1] instanceof String) {
					WebWindowState windowState = (WebWindowState) params[0];
					String content = (String) params[1];

					if (content != null) {
						DownloadTaskInfo item = new DownloadTaskInfo(content);
						item.sourceWindow = windowState;
						item.forceDownload = true;
						startDownload(item);
					}
				}
			}
		} else if (message.what == 1048) {
			LoadRequest request = new LoadRequest();

			String url = UcParamManager.getInstance().getParam("passport");
			// uc_param_str is added only once, when the passport address is non-empty and does not
			// already carry it.
			if (StringUtils.isNotEmpty(url) && url.indexOf("uc_param_str=") < 0) {
				url = URLUtil.addParamsToUrl(url, "uc_param_str",
						"frpfvesscpmilaprnisieint");
			}

			request.url = url;
			request.loadMode = 17;
			request.newWindow = true;
			// The request goes through send as 1141, which this same method routes to
			// handleLoadRequest in a new window.
			Message loadMessage = new Message();
			loadMessage.what = 1141;
			loadMessage.obj = request;
			mDispatcher.send(loadMessage);
		} else if (message.what == 1292) {
			String encoding = (String) message.obj;
			setTextEncoding(encoding);
		} else if (message.what == 1053) {
			// Modes 0 and 1 switch only when their setting is not already on. Mode 2 always
			// switches and refreshes the menu item.
			if (message.arg1 == 0 && !SettingModel.isZoomModel()
					|| message.arg1 == 1 && !SettingModel.isAdaptedScreen()
					|| message.arg1 == 2) {
				MainMenuWindow mainMenu = mPanelManager.getMenuPanel(this);
				if (mainMenu.pageManager != null) {
					mainMenu.pageManager.refreshItem(10013);
				}
				switchLayoutStyle();
			}
		} else if (message.what == 1054) {
			setNoImageMode(message.arg1 != 0);
		} else if (message.what == 1055) {
			if (message.obj != null && (message.obj instanceof Boolean)) {
				((Boolean) message.obj).booleanValue();
			}

			getPreloadController().openImageViewer();
		} else if (message.what == 1056) {
			// Each of arg1, arg2 and obj is stored only when it is 0 or 1, as the string "0" or
			// "1". obj must be an Integer, because a null obj fails the unboxing.
			if (message.arg1 == 0 || message.arg1 == 1) {
				SettingModel.setValueByKey("IsReadMode", ""
						+ message.arg1);
			}

			if (message.arg2 == 0 || message.arg2 == 1) {
				SettingModel.setValueByKey("TouchScrollMode", ""
						+ message.arg2);
			}

			if (((Integer) message.obj).intValue() == 0
					|| ((Integer) message.obj).intValue() == 1) {
				SettingModel.setValueByKey("VolumeKeyScrollMode",
						((Integer) message.obj).toString());
			}

			getActiveWebWindow().onWebViewRefresh();
		} else if (message.what == 1057) {
			WebWindowState windowState = getActiveWebWindow();

			if (windowState != null) {
				if (windowState.isHomePage()) {
					ResourceManager.getInstance().getResources();
					String title = ResourceStrings.getString(617);

					ToastManager.getInstance().show(title);
				} else if (message.obj instanceof ResourceInfo) {
					// Each ResourceInfo is handled once, keyed by its hashCode in mExtras2, so a
					// repeated message for the same object does nothing. info.code indexes
					// FILE_EXTENSIONS and must be 0 to 3.
					if (!mExtras2.containsKey(message.obj.hashCode())) {
						ResourceInfo info = (ResourceInfo) message.obj;
						mExtras2.put(message.obj.hashCode(), info);
						String url = info.message;
						int code = info.code;
						WebWindowState activeWindow = getActiveWebWindow();
						if (activeWindow != null) {
							// A null or blank path falls back to the save directory plus the
							// page's base name and the extension for the code. The resolved path
							// is written back into info.message.
							if (url == null
									|| url.trim().equalsIgnoreCase("")) {
								url = StoragePaths.getSavePath() + File.separator
										+ activeWindow.getFileBaseName() + "."
										+ FILE_EXTENSIONS[code];
							}
							File file = new File(url);
							activeWindow.savePage(file.getParent(), file
									.getName(), code, info.hashCode());
						}
						info.message = url;
					}
				} else {
					String path = StoragePaths.getSavePath();
					String baseFileName = getActiveWebWindow()
							.getFileBaseName();

					ShellWindowHolder preloadController = getPreloadController();
					Context context = preloadController.context;
					ResourceManager.getInstance().getResources();
					String title = ResourceStrings.getString(640);

					new FileSendTask(context, title, (byte) 1)
							.setFileInfo(baseFileName, path)
							.setCallback(preloadController.createFileChooseCallback()).show();
				}
			}
		} else if (message.what == 1059) {
			WebWindowState windowState = getActiveWebWindow();
			if (windowState != null && !windowState.isHomePage()) {
				getPreloadController().sharePage();
				StatsModel.addCustomStats("a23");
			} else {
				ToastManager toast = ToastManager.getInstance();

				ResourceManager.getInstance().getResources();
				String tip = ResourceStrings.getString(1972);
				toast.show(tip);
			}
		} else if (message.what == 1293) {
			BaseWindow window = getCurrentWindow();

			if (window instanceof WebWindowState) {
				WebWindowState windowState = (WebWindowState) window;

				if (windowState == getActiveWebWindow()
						&& !windowState.isHomePage()
						&& windowState.webController != null) {
					// A centred tap is injected before stopFling, so the page stops scrolling
					// under the touch.
					long now = SystemClock.uptimeMillis();
					int centerX = windowState.getWidth() / 2;
					int centerY = windowState.getHeight() / 2;
					MotionEvent downEvent = MotionEvent.obtain(now, now, 0,
							centerX, centerY, 0);
					MotionEvent upEvent = MotionEvent.obtain(now, now, 0,
							centerX, centerY, 0);
					windowState.dispatchTouchEvent(downEvent);
					windowState.dispatchTouchEvent(upEvent);
					windowState.webController.stopFling();
				}
			}
		} else if (message.what == 1294) {
			setKeepScreenOn(false);
		} else if (message.what == 1295) {
			setKeepScreenOn(true);
		} else if (message.what == 1296) {
			reportCurrentUrl();
		} else if (message.what == 1186) {
			if (message.obj != null && (message.obj instanceof Bundle)) {
				Bundle bundle = (Bundle) message.obj;

				String url = bundle.getString("bundle_download_safe_url");
				String localpath = bundle
						.getString("bundle_download_safe_file_path");
				String md5 = bundle.getString("bundle_download_safe_file_md5");

				WebWindowState windowState = getOrCreateWindow(false);
				if (windowState == null) {
					windowState = getActiveWebWindow();
				} else {
					windowState.pendingLoad = true;
				}

				windowState.prepareLoad(1);

				Vector keys = new Vector();
				Vector values = new Vector();

				// The posted fields go in a fixed order. A missing setting is sent as an empty
				// string, and resource_md5 is sent as read from the bundle.
				String temp = SettingModel.getValueByKey("UBISiPlatform");
				keys.add("ucparam_fr");
				values.add(temp == null ? "" : temp);

				temp = SettingModel.getValueByKey("UBISiPrd");
				keys.add("ucparam_pf");
				values.add(temp == null ? "" : temp);

				temp = SettingModel.getValueByKey("UBISiVersion");
				keys.add("ucparam_ve");
				values.add(temp == null ? "" : temp);

				keys.add("caller");
				values.add("ucm-android");

				keys.add("request_id");
				values.add("0");

				keys.add("request_type");
				values.add("2");

				// If encoding fails the branch returns without posting. UTF-8 is required on every
				// Java platform, so these catches are not expected to run.
				try {
					String filename = URLEncoder.encode(url, "utf-8");
					keys.add("resource_name");
					values.add(filename);
				} catch (final UnsupportedEncodingException e) {
					return;
				}

				try {
					String filepath = URLEncoder.encode(localpath, "utf-8");
					keys.add("resource_url");
					values.add(filepath);
				} catch (final UnsupportedEncodingException e) {
					return;
				}

				keys.add("resource_md5");
				values.add(md5);

				String scanUrl = UcParamManager.getInstance().getParam(
						"downsafe_server_post_scan_addr");

				// The scan is posted only when the server address is set and not blank; otherwise
				// the prepared window is left loading nothing.
				if ((scanUrl != null) && (scanUrl.trim().length() != 0))
					windowState.postUrl(scanUrl, "utf-8", keys, values);
			}
		} else if (message.what == 1187) {
			if (message.obj != null && (message.obj instanceof Bundle)) {
				Bundle bundle = (Bundle) message.obj;

				String url = bundle.getString("bundle_download_safe_url");
				String fileName = bundle
						.getString("bundle_download_safe_file_name");
				shareDownloadedFile(fileName, url);
			}
		} else if (message.what == 1297) {
			Context context = mContext;
			sendTextIntent((String) message.obj);
		} else if (message.what == 1298) {
			MainMenuWindow mainMenu = mPanelManager.getMenuPanel(this);
			if (mainMenu != null && !mainMenu.isShowing()) {
				openMainMenu(false);
			}
		} else if (message.what == 1299) {
			showMultiWindowPanel();
		} else if (message.what == 1305) {
			getPreloadController().captureScreenshot();
		} else if (message.what == 1314) {
			shareCurrentPage();
		} else if (message.what == 1315) {
			refreshMenu();
		} else if (message.what == 1289) {
			// arg1 201 passes false; every other value passes true.
			if (message.arg1 == 201) {
				handleAddPage(false);
			} else {
				handleAddPage(true);
			}
		} else if (message.what == 1290) {
			setToolbarAnimation(true, true);
		} else if (message.what == 1291) {
			setToolbarAnimation(false, true);
		} else if (message.what == 1026) {
			WebWindowState windowState = getActiveWebWindow();

			if (windowState != null) {
				windowState.getBottomBar().invalidate();
			}
		} else if (message.what == 1317) {
			if (message.obj != null) {
				String title;
				if (WebKitProvider.getWebKit().installAmusePlugin(
						(String) message.obj)) {
					ResourceManager.getInstance().getResources();
					title = ResourceStrings.getString(1011);
				} else {
					ResourceManager.getInstance().getResources();
					title = ResourceStrings.getString(1012);
				}
				ToastManager.getInstance().show(title);
			}
		} else if (message.what == 1332) {
			WebWindowState windowState = getActiveWebWindow();
			if (windowState != null) {
				IGenenalSyncResult result = (IGenenalSyncResult) message.obj;
				if (windowState.dataListener != null) {
					windowState.dataListener.onResult(result);
				} else {
					result.setIntResult(-1);
					result.wakeUp();
				}
			}
		} else if (message.what == 1333) {
			Bundle valuesBundle = (Bundle) message.obj;
			WebWindowState windowState = getActiveWebWindow();
			String targetUrl = valuesBundle.getString("url");
			String targetTitle = valuesBundle.getString("title");
			windowState.pendingUrl = targetUrl;
			windowState.pendingTitle = targetTitle;
			windowState.pendingCurrentUrl = windowState.getCurrentUrl();
		} else if (message.what == 1319) {
			if (!SettingFlags.getFlag("F7D816C00C05960DDACDDD36F410B4D7")) {
				TrafficStatManager stat = TrafficStatManager.getInstance();
				stat.update();
				long now = System.currentTimeMillis();
				// Prompt only when no prompt has been recorded (a time of 0 or less) or at least
				// 604800000 ms (7 days) have passed, and at least 10485760 bytes (10 MiB) have
				// been counted since promptedBytes. The statistics are saved on both the prompt
				// path and the fall-through path.
				if ((stat.getLastPromptTime() <= 0L || now - stat.getLastPromptTime() >= 604800000L)
						&& stat.totalBytes - stat.promptedBytes >= 10485760L) {
					showTrafficDialog();
					TrafficStatManager.getInstance().save();
					return;
				}
			}
			TrafficStatManager.getInstance().save();
		} else if (message.what == 1359) {
			getActiveWebWindow().getTitleBar().setTouchEnabled(false);
			getActiveWebWindow().getBottomBar().setTouchEnabled(false);
			setLocked(false);
			ShellWindowHolder shellHolder = getPreloadController();
			WebWindowController2 window = shellHolder.controller;
			WebWindowState windowState = getActiveWebWindow();
			if (windowState != null && windowState.isHomePage()) {
				if (1 == ViewUtils.orientationType()) {
					windowState.lockOrientation(true);
				} else {
					windowState.restoreLayout();
				}
			}

			mEnabled = false;
		} else if (message.what == 1360) {
			WebWindowState windowState = getActiveWebWindow();

			if (windowState != null) {
				windowState.getTitleBar().setTouchEnabled(true);
				windowState.getBottomBar().setTouchEnabled(true);

				setLocked(true);

				if (windowState.doneButtonContainer != null
						&& windowState.doneButton != null
						&& windowState.doneButtonVisible) {
					// Type 1 is Animation.RELATIVE_TO_SELF, so the done button slides down by its
					// own full height. The 230 ms duration matches the delay of ShowBarTask below,
					// so the bar shows as the slide ends.
					Animation animation = new TranslateAnimation(1,
							0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
					animation.setDuration(230L);
					animation
							.setAnimationListener(windowState.animationListener);
					windowState.doneButton.startAnimation(animation);
					windowState.animating = true;
					windowState.postDelayed(new ShowBarTask(windowState),
							230L);
				}

				mEnabled = true;
			}
		} else if (message.what == 1362) {
			getActiveWebWindow().getTitleBar().setTouchEnabled(false);
			getActiveWebWindow().getBottomBar().setTouchEnabled(false);
			setLocked(false);
			mEnabled = false;
		} else if (message.what == 1363) {
			getActiveWebWindow().getTitleBar().setTouchEnabled(true);
			// mEnabled follows the bar touch state: 1359 and 1362 clear it, and 1360 and 1363 set
			// it. 1360 changes it only when an active window exists.
			getActiveWebWindow().getBottomBar().setTouchEnabled(true);
			setLocked(true);
			mEnabled = true;
		} else if (message.what == 1364) {
			// Only a positive arg1 is taken as a color. Any ARGB value whose alpha byte is 0x80 or
			// more is a negative int and clears the background instead.
			if (message.arg1 > 0) {
				getActiveWebWindow().getWebContainer().setBackgroundColor(
						message.arg1);
			} else {
				getActiveWebWindow().getWebContainer().setBackgroundDrawable(
						null);
			}
		} else if (message.what == 1255) {
			getActiveWebWindow().getTitleBar().setItemVisible(10, false);
		} else if (message.what == 1378) {
			WebWindowState windowState = getActiveWebWindow();
			if (windowState != null && message.obj instanceof View) {
				windowState.showExternalViewAt((View) message.obj,
						message.arg1);
			}
		} else if (message.what == 1385) {
			DeviceUtils.refreshDevice();
		} else if (message.what == 1398) {
			WebWindowState windowState = getActiveWebWindow();
			if (windowState != null) {
				WebWindowItem pageInfo = getActiveWebWindow().pageInfo;
				boolean flagRestoring;

				// Restoring is flagged only when arg1 matches the active window's
				// pageInfo.windowId.
				if (message.arg1 != pageInfo.windowId) {
					flagRestoring = false;
				} else {
					flagRestoring = true;
				}

				((WebWindowView) windowState.getWebViewContainer())
						.setRestoring(flagRestoring);
			}
		} else if (message.what == 1382) {
			// nothing to do
		} else if (message.what == 1391) {
			if (isReadWindowVisible()) {
				if (message.obj != null) {
					showDownloadResult((Bundle) message.obj);
				}
			}
		} else if (message.what == 1180) {
			if (isReadWindowVisible()) {
				Dialog dialog = DownloadConfig.createFileActionDialog(getActiveWebWindow()
						.createDialogBuilder(ID_ASK_DIALOG));
				getActiveWebWindow().showDialog(dialog);
			}
		} else if (message.what == 1472) {
			WebWindowState windowState = getActiveWebWindow();
			if (windowState != null && windowState.homeResetPending) {
				windowState.resetToHome();
				windowState.homeResetPending = false;
			}
		} else if (message.what == 1418) {
			boolean isMobilePage = message.arg1 == 1;

			String url = null;
			if (message.obj instanceof String) {
				url = (String) message.obj;
			}

			// The action is always stored. It runs at once only while isActive, and otherwise
			// stays in mPendingAction to run later.
			mPendingAction = new DeferredAction(this, isMobilePage, url);
			if (isActive) {
				mPendingAction.run();
				mPendingAction = null;
			}
		} else if (message.what == 1419) {
			String url = null;

			if (message.obj instanceof String) {
				url = (String) message.obj;
			}

			runOrDeferAction(url, message.arg1);
		} else if (message.what == 1695) {
			WebWindowState windowState = getActiveWebWindow();
			if (windowState != null) {
				ResourceManager.getInstance().getResources();
				String text = ResourceStrings.getString(2169);
				Builder builder = windowState.createDialogBuilder(ViewUtils.nextId());
				builder.content = text;
				builder.positiveText = ResourceStrings.getString(942);
				builder.listener = new RetryDialogListener(this);
				windowState.showDialog(builder.build());
			}
		} else if (message.what == 1318) {
			WebWindowState param = (WebWindowState) message.obj;
			// The reload happens only if the window in obj is still the active one.
			if (getActiveWebWindow() == param && param != null) {
				param.reload();
			}
		} else if (message.what == 1421) {
			boolean enable = message.arg1 == 1;
			boolean force = message.arg2 == 1;

			updateMobileMode(enable, force);
		} else if (message.what == 1343) {
			Object obj = message.obj;
			if (obj instanceof BubbleGuideInfo) {
				showBubbleGuide((BubbleGuideInfo) obj);
			}
		} else if (message.what == 1344) {
			Object obj = message.obj;
			if (obj instanceof Boolean) {
				boolean res = ((Boolean) obj).booleanValue();
				boolean showAnimation = false;

				// The panel animates only when the animation setting is on and obj is true.
				boolean anim = SettingModel.getBooleanValueByKey("AnimationIsOpen",
						false);
				if (anim) {
					showAnimation = res;
				} else {
					showAnimation = false;
				}

				mPanelManager.showPanel(13, showAnimation);
			}
		} else if (message.what == 1490) {
			switchNightMode();
		} else if (message.what == 1491) {
			String color = (String) message.obj;

			String pageTheme = SettingModel.getValueByKey("PageColorTheme");

			BaseWindow baseWindow = mWindowMgr.getTopWindow();
			// The theme is reapplied only when the stored theme differs from the given color and
			// the top window is a web page other than home. In every other case the flag is
			// cleared.
			if (pageTheme != null && !pageTheme.equals(color) && baseWindow != null
					&& baseWindow instanceof WebWindowState
					&& !((WebWindowState) baseWindow).isHomePage()) {
				applyPageColorTheme();
			} else {
				SettingFlags.setBoolean("196BD0BADCF1D6A50A48612FD02513FD", false);
			}
		} else if (message.what == 1496) {
			if (mRatingPrompt != null) {
				RatingPrompt ratingPrompt = mRatingPrompt;
				ratingPrompt.prompted = true;
				ratingPrompt.update();
			}
		} else if (message.what == 1597) {
			showFavorites();
		} else if (message.what == 1598) {
			showAlbum();
		} else if (message.what == 1510) {
			showExtendPanel();
		} else if (message.what == 1086) {
			mForceReload = true;
			updateTitleState();
		} else if (message.what == 1517) {
			showGuideStepOne();
		} else if (message.what == 1518) {
			showGuideStepTwo();
		} else if (message.what == 1519) {
			showGuideStepThree();
		} else if (message.what == 1524) {
			String url = (String) message.obj;
			if (!TextUtils.isEmpty(url)) {
				saveToDownloads(url);
			}
		} else if (message.what == 1525) {
			String url = (String) message.obj;
			if (!TextUtils.isEmpty(url)) {
				String bookmarkPath = StoragePaths.getSavePath();

				ResourceManager.getInstance().getResources();
				String fullFilename = bookmarkPath + ResourceStrings.getString(1050);

				ResourceManager.getInstance().getResources();
				String encoding = ResourceStrings.getString(1051);
				getActiveWebWindow().saveResource(fullFilename, encoding, url, 3);
			}
		} else if (message.what == 1528) {
			String title = (String) message.obj;
			getActiveWebWindow().requestThumbnail(title, new ThumbnailRelay(this));
		} else if (message.what == 1550) {
			if (message.obj != null
					&& (message.obj instanceof DownloadTaskInfo)) {
				DownloadTaskInfo item = (DownloadTaskInfo) message.obj;
				startDownload(item);
			}
		} else if (message.what == 1529) {
			resetCache();
		} else if (message.what == 1575) {
			if (message.obj != null) {
				Map data = (Map) message.obj;

				executeScript((String) data.get("js"),
						((Integer) data.get("windowID")).intValue());
			}
		} else if (message.what == 1576) {
			if (message.obj != null) {
				Map data = (Map) message.obj;
				String js = (String) data.get("js");
				int nWebwindowId = ((Integer) data.get("windowID")).intValue();
				String strUrl = (String) data.get("url");

				executeScript(js, strUrl, nWebwindowId);
			}
		} else if (message.what == 1566) {
			if (message.obj != null) {
				String filepath = (String) message.obj;
				WebWindowState windowState = getActiveWebWindow();

				if (windowState != null) {
					WebView web = (WebView) windowState.getWebView();
					if (web != null) {
						web.loadFile(filepath);
					}
				}
			}
		} else if (message.what == 1535) {
			if (message.obj != null) {
				openAddonPage((AddonRequest) message.obj);
			}
		} else if (message.what == 1536) {
			if (message.obj != null) {
				resolveWindow((AddonRequest) message.obj);
			}
		} else if (message.what == 1556) {
			WebWindowState param = getActiveWebWindow();

			if (param != null) {
				param.resetOptions();
				param.applySettings();
			}
		} else if (message.what == 1551) {
			WebWindowState param = getActiveWebWindow();

			if (param != null) {
				param.resetPage();
				param.refreshLayout();
			}
		} else if (message.what == 1562) {
			Bundle valuesBundle = (Bundle) message.obj;

			String addUrl = valuesBundle.getString("url");
			String addIcon = valuesBundle.getString("icon");
			String addAppId = valuesBundle.getString("appid");
			String addName = valuesBundle.getString("appname");

			// url, appid and appname are required, but icon may be empty. prepareAppLaunch runs
			// before the canAddApp check, and the app fields change only when that check passes.
			if (TextUtils.isEmpty(addUrl) || TextUtils.isEmpty(addAppId)
					|| TextUtils.isEmpty(addName)) {
				return;
			}

			prepareAppLaunch(addUrl);

			if (canAddApp(addUrl)) {
				mAppType = 1;
				mAppUrl = addUrl;
				mAppIcon = addIcon;
				mAppId = addAppId;
				mAppName = addName;
			}
		} else if (message.what == 1602) {
			// 1602 can only set these flags to true; a value other than 1 leaves them as they
			// were.
			if (message.arg1 == 1) {
				mAllowZoom = true;
			}
			if (message.arg2 == 1) {
				initialized = true;
			}
		} else if (1589 == message.what) {
			// A missing key or a value of the wrong type is swallowed, so a malformed map is
			// ignored.
			try {
				WebWindowState windowState = getActiveWebWindow();
				Map map = (Map) message.obj;
				windowState.attachContentView((View) map.get("CONTENT_VIEW"),
						(FrameLayout.LayoutParams) map.get("LAYOUT_PARAMS"),
						(AccessKey) map.get("ACCESS_KEY"), ((Boolean) map.get(
								"ANIMATED")).booleanValue(),
						(Runnable) map.get("CALLBACK"));
			} catch (Exception e) {
			}

		} else if (1590 == message.what) {
			try {
				Map map = (Map) message.obj;
				getActiveWebWindow().removeAccessKey((AccessKey) map
						.get("ACCESS_KEY"));
			} catch (Exception e) {
			}

		} else if (message.what == 1610) {
			// obj must be a WeakReference. The controller may already be collected or destroyed,
			// and then no stats are logged.
			WebWindowController controller = (WebWindowController) ((WeakReference) message.obj)
					.get();
			if (controller != null && !controller.isDestroyed()) {
				StatsModel.addCustomStats("h_237");
				controller.onAlarm();
			}
		} else if (message.what == 1627) {
			WebWindowState windowState = getActiveWebWindow();
			if (windowState != null) {
				String fileName = (String) message.obj;
				postFileEvent(PictureViewWindow.getTempDir() + File.separator + fileName);
				windowState.saveResource(PictureViewWindow.getTempDir(),
						fileName, windowState.getCurrentUrl(), 4);
			}
		} else if (message.what == 1629) {
			String filePath = (String) message.obj;
			File file = new File(filePath);
			boolean shouldCapture = false;

			// A screenshot is captured only when the file does not exist yet.
			if (!file.exists()) {
				shouldCapture = true;
			} else {
				shouldCapture = false;
			}

			shareImage(shouldCapture, filePath, null);
		} else if (message.what == 1630) {
			String filePath = (String) message.obj;
			ShellWindowHolder shellHolder = getPreloadController();
			shellHolder.showSaveDialog(filePath, StoragePaths.getSavePath());
		} else if (message.what == 1631) {
			getPreloadController().openImageViewer();
			StatsModel.addMenuStats("a97");
		} else if (message.what == 1632) {
			getPreloadController().openFileBrowser();
		} else if (message.what == 1640) {
			ToolbarMenuPanel optionmenu = mPanelManager.getMenuPanel(this);
			if (optionmenu != null && optionmenu.isShowing()) {
				optionmenu.hideMenu();
				// The menu is hidden first; HideMenuTask follows after 1000 ms.
				optionmenu.postDelayed(new HideMenuTask(this), 1000L);
			}
		} else if (message.what == 1667) {
			showFirstRunDialog();
		} else if (message.what == 1668) {
			WebWindowState windowState = getActiveWebWindow();
			if (windowState != null && windowState.getTitleBar() != null
					&& windowState.getTitleBar().getAddressBar() != null) {
				windowState.getTitleBar().getAddressBar().clearInput();
			}
		}

	}

}
