package com.uc.browser.webwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.RelativeLayout;
import com.MelvaLor.debug.DebugManager;
import com.MelvaLor.debug.DebugWindowHelper;
import com.MelvaLor.debug.WindowMode;
import com.MelvaLor.desktopwidget.FloatAddonUtils;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.GlobalConst;
import com.uc.browser.UcParamManager;
import com.uc.browser.RemoteConfig;
import com.uc.browser.addon.model.AddonInfo;
import com.uc.browser.app.AppRecord;
import com.uc.browser.command.ExtCommandHandler;
import com.uc.browser.intent.IntentLoadRequest;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.browser.ad.ShareIntentBuilder;
import com.uc.browser.traffic.TrafficQuery;
import com.uc.browser.traffic.TrafficType;
import com.uc.browser.webwindow.download.DownloadPanel;
import com.uc.build.BuildInfo;
import com.uc.framework.AbstractWindow;
import com.uc.framework.BaseWindow;
import com.uc.framework.Controller;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.PanelLayer;
import com.uc.framework.SubWindow;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.anim.AnimationHelper;
import com.uc.util.device.DeviceInfo;
import com.uc.util.stat.StatRecorder;
import com.uc.util.stat.StatTimer;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.UiUtils;
import com.uc.widget.alert.AlertDialogBuilder;
import com.uc.widget.common.WidgetCallback;
import com.uc.widget.dialog.DialogStyle;
import com.uc.widget.dialog.InfoDialog;
import com.uc.widget.menu.panel.MenuItem;
import com.uc.widget.menu.panel.MenuPanel;
import com.uc.widget.titlebar.ToolbarTitleBar;
import com.uc.widget.toolbar.Toolbar;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * WebWindow 的控制器。
 */
public final class WebWindowController2 extends AbstractWindow implements
	WebWindowEventListener, WebWindowCallback,
	WidgetCallback
{
	public static final int ID_CONST_A = UiUtils.generateId();

	public static final int CLOSE_WINDOW_ID = UiUtils.generateId();

	public static final int ID_CONST_R = UiUtils.generateId();

	private NewTaskAnimView mCardController;

	private boolean hasPendingRestore;

	private DownloadPanel mDownloadPanel;

	WebWindowMenuController animController;

	private int activePanelIndex = 0;

	private RatingPrompt mPageInfo = null;

	HashMap extras = new HashMap();

	String mAppUrl;
	String lastTitle;
	String lastUrl;
	String mAppName;
	int mAppType;

	final Handler mHandler;
	final Runnable mTimeoutTask;

	private boolean mEnabled2;

	private WebWindowStore windowStore;

	private void showUpdateTip(int position) {
		if (mPanelManager != null) {
			MenuPanel fl = mPanelManager.getPanel(this);
			if (fl != null && fl.itemBar != null) {
				MenuItem view = fl.itemBar.getItem(position);
				if (view != null) {
					Theme theme = ThemeManager.getInstance().getTheme();
					// High-resolution screens get the 720p drawable.
					view.tipIcon = UiUtils.isHighResolution() ? theme
					 .getHdDrawable("update_tip.720p.png") : theme.getDrawable("update_tip.png");
					view.showTip();
				}
			}
		}
	}

	private void hideUpdateTip(int position) {
		if (mPanelManager != null) {
			MenuPanel fl = mPanelManager.getPanel(this);
			if (fl != null && fl.itemBar != null) {
				MenuItem view = fl.itemBar.getItem(position);
				if (view != null) {
					view.hideTip();
				}
			}
		}
	}

	/**
	 * 暂停所有已经打开的webWindow。
	 */
	private static void pauseAllWindows() {
		// Null entries are skipped. Any exception ends the loop silently, leaving the remaining
		// windows unpaused.
		try {
			ArrayList u = getAllWindows();
			for (Object obj : u) {
				WebWindow win = (WebWindow) obj;
				if (win != null) {
					win.pause();
				}
			}
		} catch (Exception e) {
			// IGNORE
		}
	}

	/**
	 * 激活所有被暂停的webWindow。
	 */
	private static void resumeAllWindows() {
		// Null entries are skipped. Any exception ends the loop silently, leaving the remaining
		// windows paused.
		try {
			ArrayList u = getAllWindows();
			WebWindow win;
			for (Object obj : u) {
				win = (WebWindow) obj;
				if (win != null) {
					win.resume();
				}
			}
		} catch (Exception e) {
			// IGNORE
		}
	}

	private void hideToolbarPanel() {
		animatePanel(2);
	}

	private void showToolbarPanel() {
		animatePanel(1);
	}

	/**
	 * Mode 1 shows the toolbar panel and mode 2 hides it. The animation runs only when the setting
	 * is on and none is already running. Otherwise the panel is shown directly.
	 */
	private void animatePanel(int m) {
		if (getTopWindow() != null) {
			float[] mPosition = getTopWindow().lastTouchPoint;
			Point mClickPoint = new Point();
			if (mPosition != null) {
				mClickPoint.x = (int) mPosition[0];
				mClickPoint.y = (int) mPosition[1];
			}

			if (SettingModel
					.getBooleanValueByKey("AnimationIsOpen")
					&& !getAnimController().isAnimating) {
				startDownloadAnimation(mClickPoint, m);
			} else {
				showPanelWithoutAnimation(m);
			}
		}
	}

	private void startDownloadAnimation(Point mClickPoint, int mode) {
		long mDuration = 200;
		WebWindowMenuController controller = getAnimController();
		Controller mWindowMgr = WebWindowController2.mWindowMgr;
		if (this == null || mWindowMgr == null
				|| mWindowMgr.getLayerContainer() == null) {
			return;
		}

		PanelLayer animLayer = mWindowMgr.getLayerContainer().getAnimationLayer();
		if (animLayer == null) {
			return;
		}

		WebWindow mWebWindow = getTopWindow();
		if (mWebWindow == null) {
			return;
		}

		Toolbar toolbar = mWebWindow.getToolbar();
		View textView = null;
		if (toolbar == null) {
			return;
		}

		// When the toolbar lives in the title bar, the menu item is looked up on that toolbar
		// instead.
		if (UiUtils.toolbarInTitleBar
				&& mWebWindow.titleBar instanceof ToolbarTitleBar) {
			toolbar = mWebWindow.titleBar.toolbar;
			if (toolbar == null) {
				return;
			}
		}

		// Animates only when the menu bar holds item 30029. Otherwise nothing is shown at all.
		if (toolbar.getMenuBar() != null && toolbar.getMenuBar().findItem(30029) != null) {
			if (mWebWindow.windowView instanceof WebWindowView) {
				((WebWindowView) mWebWindow.windowView).preparePanel(mode);
			}

			if (mWebWindow.windowView instanceof WebWindowView) {
				textView = ((WebWindowView) mWebWindow.windowView).menuEntryView;
			} else {
				textView = null;
			}
			if (textView != null) {
				// 截获菜单点击，然后播放动画
				textView.setOnClickListener(new MenuItemClickListener(
						controller));
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) textView
						.getLayoutParams();
				if (param != null) {
					int leftMargin = param.leftMargin;
					int topMargin = param.topMargin;
					Point mEndPoint = new Point(leftMargin, topMargin);
					FloatDownloadButton mFloatButton = new FloatDownloadButton();
					MenuPanelListener menuListener = controller.menuListener;
					if (mWebWindow != null && animLayer != null) {
						mFloatButton.listener = menuListener;
						mFloatButton.webWindow = mWebWindow;
						mFloatButton.animLayer = animLayer;
						// Only one float button runs at a time. The previous one is cancelled
						// before this one becomes current.
						FloatDownloadButton.cancelCurrent();
						FloatDownloadButton.current = mFloatButton;
						mFloatButton.reset();
						if (!mFloatButton.dimensionsLoaded) {
							mFloatButton.dimensionsLoaded = true;
							ThemeManager.getInstance().getTheme();
							mFloatButton.overshootDistance = (int) Theme.getDimension(com.MelvaLor.cmcc.R.dimen.float_download_button_animation_overshoot_distance);
							mFloatButton.buttonSize = (int) Theme.getDimension(com.MelvaLor.cmcc.R.dimen.float_download_button_size);
							mFloatButton.minDistanceY = (int) Theme.getDimension(com.MelvaLor.cmcc.R.dimen.float_download_button_min_animation_distance_y);
						}
						mFloatButton.frameCount = 0;
						// animatePanel always passes a non-null point, so the window-centre
						// fallback is taken only by other callers. A missing touch point reaches
						// here as (0, 0).
						if (mClickPoint != null) {
							mFloatButton.startPoint.set(mClickPoint.x, mClickPoint.y);
						} else {
							mFloatButton.startPoint.x = mWebWindow.getWidth() / 2;
							mFloatButton.startPoint.y = mWebWindow.getHeight() / 2;
						}
						// The end point is the centre of the menu entry: its layout margins plus
						// half the button size.
						mFloatButton.endPoint.x = mEndPoint.x + mFloatButton.buttonSize / 2;
						mFloatButton.endPoint.y = mEndPoint.y + mFloatButton.buttonSize / 2;
						// Keeps the start at least minDistanceY above the end by moving the start
						// point up, so a tap near the menu entry still gives a visible flight.
						if (mFloatButton.endPoint.y - mFloatButton.startPoint.y < mFloatButton.minDistanceY) {
							mFloatButton.startPoint.y = mFloatButton.endPoint.y - mFloatButton.minDistanceY;
						}
						mFloatButton.overshootPoint.x = mFloatButton.endPoint.x;
						mFloatButton.overshootPoint.y = mFloatButton.endPoint.y + mFloatButton.overshootDistance;
						Point startPoint = mFloatButton.startPoint;
						Point endPoint = mFloatButton.endPoint;
						if (startPoint != null && endPoint != null) {
							// 飞行时间随纵向距离变化，限制在 200 到 600 毫秒之间
							long flyTime = (long) ((long) Math.abs(startPoint.y - endPoint.y) / 390.0 * 580.0);
							if (flyTime < 200L) {
								flyTime = 200L;
							} else if (flyTime > 600L) {
								flyTime = 600L;
							}
							// A fixed 420 ms follows the flight. flyRatio is the flight's share of
							// the whole run, e.g. 580 / 1000 = 0.58. It ranges from 200/620 (about
							// 0.32) to 600/1020 (about 0.59).
							mDuration = flyTime + 420L;
							mFloatButton.flyRatio = (float) (mDuration - 420L) / mDuration;
						}
						mFloatButton.duration = mDuration;
						mFloatButton.mode = mode;
						if (mFloatButton.debug) {
							new StringBuilder("startpoint:").append(mFloatButton.startPoint.x).append(", ").append(mFloatButton.startPoint.y)
									.append("  endpoint:").append(mFloatButton.endPoint.x).append(", ").append(mFloatButton.endPoint.y)
									.append(" duration:").append(mFloatButton.duration);
						}
						mFloatButton.startTime = System.currentTimeMillis();
						mFloatButton.prepare();
						mFloatButton.setPath(mFloatButton.createPath());
						mFloatButton.animLayer.addAnimation(mFloatButton);
						if (mFloatButton.listener != null) {
							MenuPanelListener panelListener = mFloatButton.listener;
							int floatMode = mFloatButton.mode;
							panelListener.onPanelShow();
						}
						mFloatButton.schedule(mFloatButton.animationTask);
					}
				}
			}
		}
	}

	/**
	 * 直接弹出菜单面板。
	 */
	private void showPanelWithoutAnimation(int mode) {
		WebWindowMenuController controller = getAnimController();
		if (this == null) {
			return;
		}

		// The listener is told the panel is shown before the top window is checked, so it fires
		// even if no panel appears.
		if (controller.menuListener != null) {
			controller.menuListener.onPanelShow();
		}
		WebWindow mWebWindow = getTopWindow();
		if (mWebWindow == null) {
			return;
		}

		if (mWebWindow.windowView instanceof WebWindowView) {
			((WebWindowView) mWebWindow.windowView).showPanel(
					mode);
			View cancelButton = ((WebWindowView) mWebWindow.windowView).menuEntryView;
			if (cancelButton != null) {
				cancelButton.setOnClickListener(new MenuItemClickDismissListener(
						controller, mWebWindow));
			}

			// Only one delayed menu task is pending at a time. The old one is removed before the
			// new one is posted for 3000 ms.
			if (controller.pendingTask != null) {
				controller.getHandler().removeCallbacks(
						controller.pendingTask);
			}
			controller.pendingTask = new DelayedMenuTask(
					controller, mWebWindow, mode);
			controller.getHandler().postDelayed(
					controller.pendingTask, 3000);
		}
	}

	private WebWindowMenuController getAnimController() {
		// Created lazily on first use and then reused.
		if (animController == null) {
			animController = new WebWindowMenuController();
		}
		return animController;
	}

	private static boolean isSdClickEnabled(String url) {
		boolean isEnabled = false;

		boolean hasInternationalDownloadEntry = SettingModel.isInternationalVersion();
		if (!hasInternationalDownloadEntry) {
			return false;
		}

		boolean isServerClose = RemoteConfig.getInt("webapp_sdclick") == 0;
		if (isServerClose) {
			return false;
		}

		if (!TextUtils.isEmpty(url)) {
			String domain = extractDomain(url);
			ArrayList<AppRecord> appRecords = LauncherAppCenterModel.getAllRecords();
			ArrayList<String> appDomains = new ArrayList<String>();
			for (AppRecord record : appRecords) {
				String appDomain = extractDomain(record.url);
				if (!TextUtils.isEmpty(appDomain)) {
					appDomains.add(appDomain);
				}
			}

			Iterator iterator = appDomains.iterator();
			while (iterator.hasNext()) {
				if (domain.equals((String) iterator.next())) {
					isEnabled = true;
					break;
				}
			}
		}

		// Returns true when the URL's domain matches no app record. It also returns true for an
		// empty URL. It returns false outright for non-international builds or when
		// "webapp_sdclick" is 0.
		return !isEnabled;
	}

	/**
	 * 重置 pending 状态
	 */
	void resetPendingState() {
		mAppUrl = null;
		lastTitle = null;
		lastUrl = null;
		mAppName = null;
		// mAppType picks the cleanup and must be read before it is reset below. Type 2 cancels the
		// timeout task, and type 3 closes the ID_CONST_R dialog on the top window.
		if (mAppType == 2) {
			mHandler.removeCallbacks(mTimeoutTask);
		} else if (mAppType == 3) {
			getTopWindow().dismissDialog(ID_CONST_R);
		}
		mAppType = 0;
	}

	/**
	 * 提取最后3级域名
	 */
	private static String extractDomain(String url) {
		String ret = url;
		if (!TextUtils.isEmpty(url)) {
			String validUrl = URLUtil.getValidUrl(url);
			String host = Uri.parse(validUrl).getHost();
			if (!TextUtils.isEmpty(host)) {
				String[] items = TextUtils.split(host, "\\.");
				if (items != null && items.length != 0) {
					if (items.length > 3) {
						String temp = null;
						// Builds the result from the right: "com", then "example.com", then
						// "b.example.com".
						for (int i = 0; i < 3; i++) {
							String item = items[items.length - i - 1];
							if (temp != null) {
								item += "." + temp;
							}
							temp = item;
						}
						ret = temp;
					} else {
						ret = host;
					}
				}
			}
		}

		return ret;
	}

	/**
	 * 弹出确认提示
	 */
	private void showSizeConfirm(AddonInfo addonInfo) {
		ThemeManager.getInstance().getTheme();
		AlertDialogBuilder builder = getTopWindow().createDialogBuilder(UiUtils.generateId());
		builder.style = 2;
		builder.title = addonInfo.name;
		builder.detail = Theme.getString(1633)
				+ Formatter.formatFileSize(mContext, addonInfo.size);
		builder.message = Theme.getString(418);
		builder.positiveText = Theme.getString(1632);
		builder.listener = new SizeConfirmListener(this, addonInfo);
		getTopWindow().showDialog(builder.build());
	}

	private void showLinkConfirm(AddonInfo resList) {
		ThemeManager.getInstance().getTheme();
		AlertDialogBuilder builder = getTopWindow().createDialogBuilder(UiUtils.generateId());
		builder.title = resList.url;
		builder.message = Theme.getString(1634);
		builder.listener = new LinkConfirmListener(this, resList);
		getTopWindow().showDialog(builder.build());
	}

	private void showFeedbackDialog() {
		AlertDialogBuilder builder;
		// A dialog is shown only over a WebWindow or SubWindow. Any other current window returns
		// without one.
		BaseWindow win = this.getCurrentWindow();
		if (win != null) {
			if (win instanceof WebWindow) {
				builder = ((WebWindow) win)
						.createDialogBuilder(UiUtils.generateId());
			} else if (win instanceof SubWindow) {
				builder = ((SubWindow) win)
						.createDialogBuilder(UiUtils.generateId());
			} else {
				return;
			}
			ThemeManager.getInstance().getTheme();
			String msg = Theme.getString(1629);
			String detail = Theme.getString(1630);
			builder.title = msg;
			builder.message = detail;
			builder.listener = new PanelEventListener(this);
			if (win instanceof WebWindow) {
				((WebWindow) win).showDialog(builder.build());
			} else if (win instanceof SubWindow) {
				((SubWindow) win).showDialog(builder.build());
			}
		}
	}

	/**
	 * 触发新建抛物线动画
	 */
	private void startDownloadThrowAnimation(Point startPoint) {
		AnimationHelper.prepare();
		WebWindow activeWin = getTopWindow();
		if (activeWin == null) {
			return;
		}
		PanelLayer layer = mWindowMgr.getLayerContainer().getAnimationLayer();
		if (layer == null) {
			return;
		}
		View titleBar = null;
		if (activeWin.windowView instanceof WebWindowView) {
			titleBar = ((WebWindowView) activeWin.windowView).getDownloadEntryView();
		}

		if (titleBar != null) {
			Point endPoint = null;
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
			// The end point comes from the download entry's margins, which assumes RelativeLayout
			// params.
			endPoint = new Point(param.leftMargin, param.topMargin);

			if (mCardController == null) {
				mCardController = new NewTaskAnimView();
			}

			// Any running throw animation is cancelled before the view is reused for the new one.
			mCardController.cancel();

			StatTimer.start();
			NewTaskAnimView animView = mCardController;
			animView.fromPoint = startPoint;
			animView.toPoint = endPoint;
			animView.removeTask(animView.hideTask);
			if (animView.fromPoint == null || animView.toPoint == null) {
				throw new IllegalStateException("Please invoke from() and to() first before start download throw animation!");
			}
			if (activeWin == null) {
				throw new IllegalArgumentException("webWindow can't be null");
			}
			if (layer == null) {
				throw new IllegalArgumentException("animLayer can't be null");
			}
			animView.removeTask(animView.frameTask);
			// When the start is at or below the target, the target is raised by OFFSET_Y so the
			// path still arcs upward.
			if (animView.fromPoint.y >= animView.toPoint.y) {
				animView.toPoint.y = animView.toPoint.y - NewTaskAnimView.OFFSET_Y;
			}
			animView.webWindowView = (WebWindowView) activeWin.windowView;
			animView.webWindow = activeWin;
			layer.addAnimation(animView);
		}
	}

	/**
	 * 上报当前的Url
	 */
	private static void v_website_report__back() {
		boolean needReportUrl = true;
		WebWindow window = getTopWindow();
		String url = window.getCurrentUrl();

		if (window.isHomePage()) {
			needReportUrl = false;
		}

		// Home page, blank, "ext:" and local traffic-page URLs are never reported.
		if (url == null || url.trim().length() == 0 || url.startsWith("ext:")) {
			needReportUrl = false;
		}

		String localUrl = "file://" + GlobalConst.gDataDir
				+ "/UCMobile/traffic/index1.html";
		if (needReportUrl && url.startsWith(localUrl)) {
			needReportUrl = false;
		}

		if (needReportUrl) {
			Vector fileNames = new Vector();
			Vector filePaths =
			 new Vector();
			fileNames.add("web_url");
			filePaths.add(url);

			String pageTitle = window.getPageTitle();
			fileNames.add("web_name");
			filePaths.add(pageTitle == null ? "" : pageTitle);

			fileNames.add("x_back");
			filePaths.add("ext:startpage");
			UcParamManager parm = UcParamManager.getInstance();
			String reportUrl = parm
					.getParam("urlsafe_server_report_addr");

			// Nothing is posted unless "urlsafe_server_report_addr" is configured and non-blank.
			if (reportUrl != null && reportUrl.trim().length() != 0) {
				window.postData(reportUrl, "utf-8",
						fileNames, filePaths);
			}
		}
	}

	/**
	 * 向下载安全服务器上报资源信息
	 * @param title 资源标题
	 */
	private void reportResource(String title, String url) {
		WebWindow mWebWindow = null;
		// Prefers an existing window, marked as reused, over the top window. Load mode 1 is set
		// before posting.
		mWebWindow = findExistingWindow(false);
		if (mWebWindow != null) {
			mWebWindow.isReused = true;
		} else {
			mWebWindow = getTopWindow();
		}
		mWebWindow.setLoadMode(1);

		Vector fileNames = new Vector();
		Vector filePaths =
		new Vector();

		// Each value is URL-encoded. Here "x_back" is encoded too, unlike in
		// v_website_report__back. An encoding failure returns before anything is posted.
		try {
			title = URLEncoder.encode(title, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return;
		}
		fileNames.add("resource_title");
		filePaths.add(title);

		try {
			url = URLEncoder.encode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return;
		}
		fileNames.add("resource_url");
		filePaths.add(url);

		try {
			url = URLEncoder.encode("ext:startpage", "utf-8");
		} catch (UnsupportedEncodingException e) {
			return;
		}
		fileNames.add("x_back");
		filePaths.add(url);
		String sn = SettingModel.getValueByKey("UBISn");
		fileNames.add("user_sn");
		filePaths.add(sn);
		String imsi = SettingModel.getValueByKey("UBIMiImsi");
		fileNames.add("user_imsi");
		filePaths.add(imsi);
		String imei = SettingModel.getValueByKey("UBIMiImei");
		fileNames.add("user_imei");
		filePaths.add(imei);

		UcParamManager parm = UcParamManager.getInstance();
		String url2 = parm
				.getParam("downsafe_server_report_addr");

		// Posts only when "downsafe_server_report_addr" is configured and non-blank.
		if (url2 != null && url2.trim().length() != 0) {
			mWebWindow.postData(url2, "utf-8", fileNames, filePaths);
		}
	}

	/**
	 * 解析“标题|链接|内容”格式的数据并发出分享 Intent
	 */
	private static void sendTextIntent(String msg) {
		if (msg != null) {
			String strMsg = msg.substring(14);
			int posSms = strMsg.indexOf('|');
			if (posSms >= 0) {
				int posMsg = strMsg.indexOf('|', posSms + 1);
				if (posMsg >= 0) {
					int posEnd = strMsg.indexOf('|', posMsg + 1);
					// The trailing "|" is stripped only when the third separator is the last
					// character. Any other extra "|" stays inside the content.
					if (posEnd != -1 && posEnd == strMsg.length() - 1) {
						// 结尾为“|”
						strMsg = strMsg.substring(0, strMsg.length() - 1);
					}

					String title = strMsg.substring(0, posSms);
					if (posSms + 1 <= posMsg) {
						String url = strMsg.substring(posSms + 1, posMsg);
						// An empty URL field falls back to the top window's current URL.
						if (url == null || url.length() == 0) {
							url = getTopWindow().getCurrentUrl();
						}

						if ((posMsg + 1) <= strMsg.length()) {
							String content = strMsg.substring(posMsg + 1);

							ThemeManager.getInstance().getTheme();

							content = Theme.getString(1578)
									+ Theme.getString(1585)
									+ Theme.getString(1579)
									+ content;

							ShareIntentBuilder mShareIntentBuilder = new ShareIntentBuilder();
							mShareIntentBuilder.content = content;
							mShareIntentBuilder.mimeType = "text/plain";
							mShareIntentBuilder.subject = title;
							mShareIntentBuilder.link = url;
							mShareIntentBuilder.sourceType = 3;
							Intent intent = mShareIntentBuilder.toIntent();

							// The share intent is handed over as message 1127 with no delay. Fewer
							// than two separators means nothing is sent.
							Message msg_ = Message.obtain();
							msg_.what = 1127;
							msg_.obj = intent;
							MessageDispatcher md = mDispatcher;
							MessageDispatcher.sendDelayed(msg_, 0L);
						}
					}
				}
			}
		}
	}
	
	static void showAdviseMenu() {
		LoadRequest reqUrl = new LoadRequest();
		UcParamManager pm = UcParamManager.getInstance();
		String adviseUrl = pm.getParam("advise_menu");
		// Device parameters are appended only when "advise_menu" is configured. The request is
		// sent either way, with whatever URL results.
		if(!StringUtils.isEmpty(adviseUrl)){
			String val = SystemUtil.isHardwareAccelerated() ? "1" : "0";
			adviseUrl = URLUtil.addParamsToUrl(adviseUrl, "hwac", SystemHelper.m9Base64UrlEncodeStr(val));
			adviseUrl = URLUtil.addParamsToUrl(adviseUrl, "bt", 
					SystemHelper.m9Base64UrlEncodeStr("140909150028"));
			adviseUrl = URLUtil.addParamsToUrl(adviseUrl, "mem", 
					SystemHelper.m9Base64UrlEncodeStr(String.valueOf(DeviceInfo.getTotalMemory())));
			adviseUrl = URLUtil.addParamsToUrl(adviseUrl, "rom", 
					SystemHelper.m9Base64UrlEncodeStr(Build.VERSION.RELEASE));
			adviseUrl = URLUtil.addParamsToUrl(adviseUrl, "brows", 
					SystemHelper.m9Base64UrlEncodeStr(SettingModel.isZoomModel() ? "zoom" : "screen"));
		}
		reqUrl.url = adviseUrl;
		// Opens the page in a new window brought to the front, through message 1141.
		reqUrl.openInNewWindow = true;
		reqUrl.bringToFront = true;
		Message msg = new Message();
		msg.what = 1141;
		msg.obj = reqUrl;
		mDispatcher.sendMessage(msg);
	}
	
	private void openUrl(String url) {
		LoadRequest loadRequest = new LoadRequest();
		loadRequest.url = url;
		this.handleLoadRequest(loadRequest);
	}

	private void handleIntentRequest(IntentLoadRequest request) {
		WebWindow targetWindow = this.getTargetWindow(request);

		LoadRequest loadRequest = new LoadRequest();
		loadRequest.url = request.url;

		// The request keeps the raw URL, while the window loads the resolved one.
		String url = resolveIntentUrl(request.url);
		int openType = request.openType;

		switch (openType) {
		case 3:
			// Open type 3 marks the load with source 12. Other types leave the source as it is.
			loadRequest.source = 12;
			break;
		default:
			break;
		}

		ExtCommandHandler extCmdHandler = new ExtCommandHandler(loadRequest);
		extCmdHandler
				.handleUrl(null, url, mContext, (loadRequest.source == 29) ? 2 : 0);

		targetWindow.loadUrl(url, loadRequest);
	}

	private void handleLoadRequest(LoadRequest loadRequest) {
		boolean handled = false;
		StatRecorder.onLoadUrl();

		// With the switch open, a load in background or screen lock records h_156. Otherwise a set
		// OFFNET_ON flag is cleared and h_157 is recorded, so h_157 is counted once per flag set.
		if (SettingModel.isCdOffNetSwitchOpen()) {
			if (SystemHelper.isRunnningInBackgroundOrScreenLock()) {
				StatsModel.addCustomStats("h_156");
			} else if (WebWindowSettings.getInstance().getBoolean("OFFNET_ON")) {
				WebWindowSettings.getInstance().setBoolean("OFFNET_ON", false);
				StatsModel.addCustomStats("h_157");
			}
		}

		if (loadRequest != null && loadRequest.url != null) {
			String url = loadRequest.url.trim();
			if (url.length() != 0) {
				DebugWindowHelper helper = DebugManager.getInstance().getDebugHelper();

				/* 调试入口 */
				if (url != null && url.startsWith("ucd:")) {
					if (url.equals("ucd:ver")) {
						InfoDialog dialog = InfoDialog.create(helper.context);
						dialog.setTitle("Version Info");
						dialog.addLine((CharSequence) "BRANCH: tags/TP/9.9.2tp-release-2014082714");
						dialog.addLine((CharSequence) ("VERSION: 9.9.2.467[" + BuildInfo.BUILD_TAG + "]"));
						dialog.addLine((CharSequence) "PID: 145");
						dialog.addLine((CharSequence) "BID: 10086");
						dialog.addLine((CharSequence) "PHASE: prerelease");
						dialog.addLine((CharSequence) "SEQ: 140909150028");
						dialog.addLine((CharSequence) "REG: inland");
						dialog.getButtonBar().addConfirmButton();
						dialog.options.style = DialogStyle.DEFAULT;
						dialog.show();
						handled = true;
					} else if (url.equals("ucd:123456789")) {
						// If the remote switch disables debugging, handled stays false and the URL
						// falls through to a normal page load.
						if (!DebugWindowHelper
								.isTrueValue(RemoteConfig
										.getString("custom_debug_disable_switch"))) {
							if (!helper.shown) {
								helper.showModeDialog(WindowMode.MODE_NORMAL);
							}
							handled = true;
						}
					} else if (url.equals("ucd:cxll")) {
						if (helper.debugHandler != null) {
							TrafficQuery mGetFlowReq = TrafficQuery.getInstance();
							Context context = helper.context;
							mGetFlowReq
									.setType(TrafficType.QUERY);
							String url_ = TrafficQuery.getInstance().getQueryUrl();

							Message msg = Message.obtain();
							msg.what = 1;
							msg.obj = new Object[] {
									url_,
									"traffic query" };
							helper.debugHandler.dispatchMessage(msg);
						}
						// Marked handled even when debugHandler is null, so the URL is never
						// loaded as a page.
						handled = true; 
					} else if (url.equals("ucd:trace")) {
						if (!DebugWindowHelper
								.isTrueValue(RemoteConfig
										.getString("custom_debug_disable_switch"))) {
							if (!helper.shown) {
								helper.showModeDialog(WindowMode.MODE_FULL);
							}
							handled = true;
						}
					} else if (url.equals("ucd:ucpush")) {
						Message msg = Message.obtain();
						msg.what = 2;
						helper.debugHandler.dispatchMessage(msg);
						handled = true;
					} else if (url.equals("ucd:sysdata")) {
						if (helper.debugHandler != null) {
							String content = helper.buildDebugPageContent();
							Message msg = Message.obtain();
							msg.what = 1;
							msg.obj = new Object[] {
									content,
									"ext:lp:sysdatadebugpage" };
							helper.debugHandler.dispatchMessage(msg);
						}
						handled = true;
					}
				}
			}
		}

		if (!handled) {
			// An empty resolved URL ends the request without opening any window.
			String url = resolveRequestUrl(loadRequest);
			if (TextUtils.isEmpty(url)) {
				return;
			}

			// Page info is attached only when requested and not already supplied by the caller.
			if (loadRequest.attachPageInfo && TextUtils.isEmpty(loadRequest.pageInfo)) {
				loadRequest.pageInfo = createPageInfo();
			}

			WebWindow targetWindow = createWindowFor(loadRequest);
			if (targetWindow != null) {
				WebWindow currentWindow = getTopWindow();
				if (currentWindow != null) {
					// The top window is told about the load before the target loads it. The target
					// may be a different window.
					currentWindow.notifyLoadUrl(url);
				}

				targetWindow.loadUrl(url, loadRequest);
			}
			// The lowercase check makes the match case-insensitive. The prompt is checked even
			// when no target window was created.
			if (url.toLowerCase().contains("facebook")) {
				FloatAddonUtils.checkAndShowPrompt(
						1,
						mDispatcher);
			}
		}

	}

}
