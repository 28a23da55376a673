/*
 * Drives the traffic statistics page. It fills a language-specific asset template with figures
 * from TrafficStatManager, writes the result to a file URL under the data directory, and asks for
 * that URL to be loaded. Reset and reload messages rewrite the file and refresh each web window
 * showing it. Other messages start or commit TrafficSyncManager, share the saved total or log
 * traffic stats. Window-state notifications, subscribed to in the constructor, tell the sync
 * manager whether the network is mobile.
 */
package com.uc.browser.traffic;

import android.content.Intent;
import android.os.Message;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.GlobalConst;
import com.uc.browser.ad.ShareIntentBuilder;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowEvent;
import com.uc.data.format.TextContent;
import com.uc.data.service.FileDataWriter;
import com.uc.framework.AbstractWindow;
import com.uc.framework.BaseWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.debug.DebugLog;
import com.uc.util.ui.IoUtils;
import com.uc.util.system.NetworkHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.widget.toast.ToastManager;

import java.io.InputStream;

public final class TrafficPageController extends AbstractWindow {

	private NetworkHelper trafficHelper = null;
	/**
	 * The one file the page is both written to and loaded from. Its path includes the language
	 * code read when the controller is built.
	 */
	private String trafficPageUrl = StringUtils.concat(new CharSequence[] { "file://",
			GlobalConst.gDataDir,
			"/UCMobile/traffic/" + SystemUtil.getLanguageCode() + "/index1.html" });

	public TrafficPageController() {
		NotificationCenter.getInstance();
		NotificationCenter.addListener(this,
				NotificationCenter.NOTIFY_WINDOW_STATE);
		this.trafficHelper = new NetworkHelper(mContext);
	}

	@Override
	public final void handleMessage(Message msg) {
		// Posts 1255 and then opens the page, which rebuilds the file each time.
		if (msg.what == 1254) {
			DebugLog.mark();
			MessageDispatcher.postEmpty(1255, 0L);
			this.openTrafficPage();
		} else if (msg.what == 1256) {
			// Counters are zeroed and saved before the reload, so the refreshed windows show zero
			// figures.
			TrafficStatManager trafficStatManager = TrafficStatManager
					.getInstance();
			trafficStatManager.reset();
			trafficStatManager.save();
			this.reloadTrafficWindows();
			ToastManager toastManager = ToastManager.getInstance();
			ResourceManager.getInstance().prepare();
			toastManager.show((byte) 0,
					ResourceStrings.getString(738), 0);
		} else if (msg.what == 1257) {
			ResourceManager.getInstance().prepare();
			String title = ResourceStrings.getString(739);
			// #totalsaved# gets the formatted total, for example "1KB" for 1536 bytes, and
			// #downloadurl# gets the home URL. The result is appended to string 1578.
			String savingsText = ResourceStrings.getString(1590)
					.replaceAll(
							"#totalsaved#",
							TrafficStatManager
									.formatBytes(TrafficStatManager
											.getInstance().totalSaved))
					.replaceAll("#downloadurl#",
							ShareIntentBuilder.getHomeUrl());
			String content = ResourceStrings.getString(1578) + savingsText;
			ShareIntentBuilder shareIntentBuilder = new ShareIntentBuilder();
			shareIntentBuilder.content = content;
			shareIntentBuilder.mimeType = "text/plain";
			shareIntentBuilder.title = title;
			shareIntentBuilder.sourceType = 3;
			shareIntentBuilder.url = ShareIntentBuilder.getHomeUrl();
			Intent intent = shareIntentBuilder.toIntent();
			Message shareMessage = Message.obtain();
			shareMessage.what = 1127;
			shareMessage.obj = intent;
			MessageDispatcher.sendMessage(shareMessage, 0L);
			StatsModel.addCustomStats("lfz_007");
		} else if (msg.what == 1258) {
			MessageDispatcher.sendMessageSync(1678);
		} else if (msg.what == 1259) {
			this.reloadTrafficWindows();
		} else if (msg.what == 1320) {
			SettingFlags.setFlag("F7D816C00C05960DDACDDD36F410B4D7", true);
		} else if (msg.what == 1321) {
			openTrafficPage();
		} else if (msg.what == 1611) {
			DebugLog.mark();
			MessageDispatcher.postEmpty(1613, 0L);
			// Mode and network type are set before start is called.
			TrafficSyncManager.getInstance().setMode(TrafficSyncMode.DEFAULT);
			TrafficSyncManager.getInstance().mobileNetwork = this.trafficHelper.isMobileNetwork();
			TrafficSyncManager.getInstance().start();
			DebugLog.mark();
		}
	}

	@Override
	public final Object handleMessageSync(Message msg) {
		if (msg.what == 1615) {
			// Commits with true before 1612 is dispatched; the message still goes to super for the
			// return value.
			TrafficSyncManager.getInstance().commit(true);
			mDispatcher.dispatchEmpty(1612);
		}
		return super.handleMessageSync(msg);
	}

	/**
	 * For each web window whose current URL equals the page file URL, the file is rewritten and
	 * onLoadFinished is called. The file is written once per matching window, and not at all when
	 * no window matches.
	 */
	private void reloadTrafficWindows() {
		for (int i = 0; i < mWindowMgr.getWindowCount(); ++i) {
			BaseWindow baseWindow = mWindowMgr.getWindow(i);
			if (baseWindow == null || !(baseWindow instanceof WebWindow)) {
				continue;
			}

			WebWindow webWindow = (WebWindow) baseWindow;
			if (!this.trafficPageUrl.equals(webWindow.getCurrentUrl())) {
				continue;
			}

			saveTrafficPage(this.trafficPageUrl);

			webWindow.onLoadFinished();
		}
	}

	private void openTrafficPage() {
		// The file is written first, so the load dispatched as 1141 with openType 3 reads the
		// current figures.
		saveTrafficPage(this.trafficPageUrl);

		String pageUrl = this.trafficPageUrl;
		LoadRequest loadRequest = new LoadRequest();
		loadRequest.url = pageUrl;
		loadRequest.openType = 3;
		Message msg = new Message();
		msg.what = 1141;
		msg.obj = loadRequest;
		mDispatcher.dispatch(msg);
	}

	/**
	 * Write failures are swallowed, and the page keeps whatever the file held before.
	 */
	private static void saveTrafficPage(String url) {
		String html = buildTrafficPageHtml();
		FileDataWriter service = new FileDataWriter(url);
		TextContent content = new TextContent();
		content.text = html;
		try {
			service.write(content);
			return;
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Splits the saved total into number and two-letter unit, so "1.5MB" becomes "1.5" and "MB".
	 * Any exception returns what was built so far: "" if the asset can't be opened, or the
	 * template with placeholders left in. The stream is closed in every case.
	 */
	private static String buildTrafficPageHtml() {
		InputStream stream = null;
		String html = "";
		try {
			stream = mContext
					.getResources()
					.getAssets()
					.open("UCMobile/traffic/" + SystemUtil.getLanguageCode()
							+ "/index.html");

			html = StringUtils.readString(stream);

			TrafficStatManager trafficStatManager = TrafficStatManager
					.getInstance();
			String totalSavedStr = TrafficStatManager
					.formatBytes(trafficStatManager.totalSaved);
			String unit = totalSavedStr.substring(totalSavedStr.length() - 2);
			String totalSavedP = totalSavedStr.replace(unit, "");
			String todayTrafficStr = TrafficStatManager
					.formatBytes(trafficStatManager.curDayTraffic);
			String tmpStr = TrafficStatManager
					.formatBytes(trafficStatManager.totalTraffic);
			// Integer percent of saved over total traffic: 300 saved of 1200 gives 300 * 100 /
			// 1200 = 25, shown as "25%". A total of 0 shows "0%".
			String savePercent = String
					.valueOf((trafficStatManager.totalTraffic > 0L ? ((int) (trafficStatManager.totalSaved * 100L / trafficStatManager.totalTraffic))
							: 0))
					+ "%";
			html = html.replaceAll("#totaltraffic#", tmpStr);
			html = html.replaceAll("#totalsaved#", totalSavedP);
			html = html.replaceAll("#unit#", unit);
			html = html.replaceAll("#savepercent#", savePercent);
			html = html.replaceAll("#todaytraffic#", todayTrafficStr);

			if (SettingModel.getBooleanValueByKey(
					"IsQuickMode", false)) {
				html = html.replaceAll("#QuickModeTipTxtColor#", "green");
				ResourceManager.getInstance().prepare();
				html = html.replaceAll("#QuickModeTipTxt#",
						ResourceStrings.getString(867));
				html = html.replaceAll("#QuickModeCurState#", "btn_mode_o");
			} else {
				html = html.replaceAll("#QuickModeTipTxtColor#", "");
				ResourceManager.getInstance().prepare();
				html = html.replaceAll("#QuickModeTipTxt#",
						ResourceStrings.getString(868));
				html = html.replaceAll("#QuickModeCurState#", "btn_mode_c");
			}

			return html;
		} catch (Exception e) {
			return html;
		} finally {
			IoUtils.closeQuietly(stream);
		}
	}

	@Override
	public final void notify(Message2 notification) {
		if (notification.id == NotificationCenter.NOTIFY_WINDOW_STATE) {
			if (notification.payload instanceof WebWindowEvent) {
				// Types 0, 3, 4 and 5 pass the current mobile-network state to the sync manager;
				// other types are ignored.
				switch (((WebWindowEvent) notification.payload).type) {
				case 0:
				case 3:
				case 4:
				case 5:
					TrafficSyncManager.getInstance().onWindowStateChanged(this.trafficHelper.isMobileNetwork());
					break;
				}
			}
		}
	}

	@Override
	public final void onNotify(int msgid, int cmd, Object data) {
		if (msgid == 7) {
			switch (cmd) {
			case 1: {
				// data must be an Object[] of two Integers, type then value. Type 0 or 1 picks a
				// stat name; any other type logs the value under a null name.
				Object[] args = (Object[]) data;
				Integer type = (Integer) args[0];
				Integer value = (Integer) args[1];
				int index = type;
				String[] names = { "ytbll", "gjfxzll" };
				StatsModel.addTrafficStat(index >= 0 && index < 2 ? names[index] : null,
						value.intValue());
				break;
			}
			default:
				break;
			}
		}
	}
}
