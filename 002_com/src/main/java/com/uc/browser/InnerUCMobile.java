/*
 * Hosts the browser as an activity and feeds the shared BrowserApp singleton: onCreate sets up
 * global flags, display metrics, crash and traffic tracking and the launcher models, then starts a
 * StartupStateMachine and queues the launch intent. The lifecycle callbacks mostly forward to that
 * singleton and its managers, switching foreground state and saving data on pause. Activity
 * results, key and touch events and new intents become messages for the dispatcher. The static
 * exiting flag links finish() and onCreate, and releaseResources tears everything down once before
 * killing the process.
 */
package com.uc.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.MelvaLor.Public.Interface.UcSensorManagerLoader;
import com.MelvaLor.Public.Interface.WebKitLoader;
import com.MelvaLor.barcode.client.result.ScanCardResult;
import com.MelvaLor.barcode.client.result.ScanListResult;
import com.MelvaLor.barcode.client.result.ScanPhoneResult;
import com.MelvaLor.barcode.client.result.ScanResult;
import com.MelvaLor.barcode.client.result.ScanTextResult;
import com.MelvaLor.barcode.client.result.ScanUrlResult;
import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.jnibridge.JNIProxy;
import com.MelvaLor.main.NotificationService;
import com.MelvaLor.model.BarcodeActionStatistics;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartUriModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.TrafficStats;
import com.MelvaLor.receivers.SysBatteryMgmt;
import com.MelvaLor.receivers.SysReceiver;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.AppFlags;
import com.uc.addon.engine.AddonEnvironment;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonInfo2;
import com.uc.addon.engine.AddonListWriter;
import com.uc.addon.engine.AddonReceiver;
import com.uc.addon.engine.AddonRuntime;
import com.uc.addon.engine.AddonScheduler;
import com.uc.browser.ad.ShareIntentBuilder;
import com.uc.browser.share.MultiScreenHandler;
import com.uc.browser.launcher.config.LauncherConfig;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.browser.traffic.TrafficStatManager;
import com.uc.browser.webwindow.WebSettingAdapter;
import com.uc.framework.AddonManager;
import com.uc.framework.DeviceManager;
import com.uc.framework.LoadRequest;
import com.uc.framework.Message2;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.PanelContainer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.state.StateHolder;
import com.uc.util.device.DeviceInfo;
import com.uc.util.device.DeviceType;
import com.uc.util.perf.EventLogger;
import com.uc.util.perf.PerfTracker;
import com.uc.util.perf.StartupTimer;
import com.uc.util.storage.ConfigSaver;
import com.uc.util.storage.DataCleaner;
import com.uc.util.storage.DataFlusher;
import com.uc.util.storage.DataStore;
import com.uc.util.ui.PrefsHelper;
import com.uc.util.ui.UiSetup;
import com.uc.util.ui.ViewUtils;
import com.uc.util.system.MediaReceiver;
import com.uc.util.system.SystemUtil;

import java.util.ArrayList;

public class InnerUCMobile extends Activity implements ActivityCallbacks {
	/**
	 * Set by finish() and cleared at the end of releaseResources; while it is true, onCreate
	 * finishes any new instance straight away.
	 */
	public static boolean exiting = false;
	/**
	 * Makes releaseResources run its teardown and process kill at most once per instance, even if
	 * it is reached more than once.
	 */
	private boolean destroyed = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting flags and the prefs context are set up before the exiting check, so the counter
		// increment in the exiting branch can use them; this only runs while AppFlags is not yet
		// initialized.
		if (!AppFlags.initialized) {
			SettingFlags.init(this);
			PrefsHelper.appContext = getApplicationContext();
		}
		// A new instance started while the previous one is still exiting: close it right away.
		if (exiting) {
			SettingFlags.increase("3d0fa1fa339bffb0cfaecf43618dc57a");
			finish();
		} else {
			exiting = false;
			Looper.getMainLooper();
			UiSetup.init(getApplicationContext());
			// The AppFlags.initialized guard keeps this one-time setup to a single run per
			// process, even when several activity instances are created.
			if (!AppFlags.initialized) {
				AppFlags.initialized = true;
				AppFlags.initialize();
			}
			// Resets the startup timer, then records wall time and this thread's CPU time as the
			// baseline for measuring startup.
			StartupTimer startupTimer = StartupTimer.getInstance();
			startupTimer.wallTimeMillis = 0;
			startupTimer.elapsedMillis = 0;
			startupTimer.wallTimeMillis = System.currentTimeMillis();
			startupTimer.cpuTimeMillis = SystemClock.currentThreadTimeMillis();
			// Requests portrait orientation (constant 1) until setOrientation changes it.
			setRequestedOrientation(1);
			SystemUtil.setupActivity(this);
			Window superWindow = getWindow();
			if (SystemUtil.isHardwareAccelerationSupported()) {
				superWindow.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
			superWindow.setFormat(1);
			if (SystemUtil.needsDecorViewSetup()) {
				ViewUtils.setupDecorView(getWindow().getDecorView());
			}
			BrowserApp instance = BrowserApp.getInstance();
			PerfTracker.mark();
			// The activity is stored on the singleton before anything reads it back; the other
			// lifecycle methods rely on instance.activity, for example to start and stop
			// NotificationService.
			instance.activity = this;
			Activity activity = instance.activity;
			// Touch slop and raw display metrics are cached in static fields, and
			// onConfigurationChanged compares against these cached sizes later.
			AppFlags.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
			WindowManager windowManager = activity.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);
			DeviceInfo.screenWidth = displayMetrics.widthPixels;
			DeviceInfo.screenHeight = displayMetrics.heightPixels;
			ViewUtils.densityDpi = displayMetrics.densityDpi;
			AppContextHolder.setContext(activity);
			DeviceInfo.init(activity);
			SystemUtil.initScreenInfo(activity);
			CrashHandler.setEnabled(true);
			CrashHandler.recordStartTime();
			CrashMemStats.getInstance().startTime = System.currentTimeMillis();
			TrafficStats.getInstance().initHandler();
			SysReceiver.setStartedFlag(true);
			SysReceiver.checkIsNewInstall(activity);
			DeviceType.init(activity);
			LauncherModel.init();
			LauncherAppCenterModel.init();
			PerfTracker.mark();
			// The state machine is stored on the singleton and begins with InitEnvState; the
			// launch intent is passed on only after that state has been posted.
			instance.pendingStateHandler = new StartupStateMachine(instance);
			StartupStateMachine stateHandler = instance.pendingStateHandler;
			stateHandler.postState(new InitEnvState(stateHandler, (byte) 0));
			instance.queueOrHandleIntent(getIntent());
		}
	}

	@Override
	public final void registerSo() {
		// The handler name is the class name followed by 128, for example
		// "com.uc.browser.InnerUCMobile128".
		nativeRegisterSo(new NamedHandler(String.valueOf(getClass().getName()) + 128));
	}

	public native int nativeRegisterSo(Handler hookHandler);

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only a real change of orientation does any work; repeated configuration changes with the
		// same orientation are ignored.
		if (AppFlags.orientation != newConfig.orientation) {
			AppFlags.orientation = newConfig.orientation;
			int i = AppFlags.orientation;
			if (WebKitLoader.isInitialized()) {
				WebKitProvider.getWebKit().onOrientationChanged();
			}
			// Infers the previous orientation from the cached sizes: height >= width gives 1
			// (portrait), otherwise 2. For example, a cached 720x1280 gives 1, so a new
			// orientation of 2 causes the sizes to be refreshed.
			int prevOrientation = DeviceInfo.screenHeight >= DeviceInfo.screenWidth ? 1 : 2;
			new StringBuilder("Previous Orientation: ").append(prevOrientation).append(" New Orientation: ").append(i);
			if (i != prevOrientation) {
				// A non-positive status bar height counts as 0. For example, a 1280x720 landscape
				// display with a 50 px status bar gives a content size of 1280x670.
				int statusHeight = ViewUtils.statusBarHeight > 0 ? ViewUtils.statusBarHeight : 0;
				Display display = getWindowManager().getDefaultDisplay();
				DeviceInfo.screenWidth = display.getWidth();
				DeviceInfo.screenHeight = display.getHeight();
				DeviceInfo.contentWidth = DeviceInfo.screenWidth;
				DeviceInfo.contentHeight = DeviceInfo.screenHeight - statusHeight;
				// Layout requests are blocked for a while only when the app is in the foreground.
				if (BrowserApp.getInstance().foreground) {
					BrowserApp.getInstance().blockAllRequestLayoutTemporary();
				}
			}
			ViewUtils.refreshMetrics();
			// The notification goes out on every orientation change, including when the cached
			// sizes already matched, and its value is the new orientation.
			Message2 msg = NotificationCenter.createNotification(NotificationCenter.NOTIFY_ORIENTATION_CHANGED);
			msg.value = i;
			NotificationCenter.getInstance().dispatch(msg);
		}
	}

	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		BrowserApp.getInstance();
		BrowserApp.attachContext(this);
	}

	/**
	 * Forwards results from started activities (barcode scanner and others) to the dispatcher.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each request code is mapped to a dispatcher message; a resultCode of -1 is RESULT_OK,
		// and any code or result not listed is dropped.
		BrowserApp instance = BrowserApp.getInstance();
		if (requestCode == 3) {
			if (resultCode == -1) {
				BrowserApp.mDispatcher.sendMessageSync(1076, resultCode, -1, data);
			}
		} else if (requestCode == 4) {
			if (resultCode == -1) {
				MessageDispatcher.sendMessage(1077, resultCode, -1, data);
			} else if (resultCode == 2) {
				BrowserApp.mDispatcher.sendMessageSync(1075);
			}
		} else if (requestCode == 5) {
			if (resultCode == -1) {
				if (data != null) {
					// The scan result is read as a Serializable under this extras key, so the
					// extras bundle must be present when the result is OK.
					ScanResult scanResult = (ScanResult) data.getExtras().getSerializable("com.MelvaLor.Barcode.scan.result");
					// Types are 1-based, so type 1 reads cases[0]. Cases 1 to 4 handle card, URL,
					// list and phone results, and anything else is treated as plain text.
					switch (ScanResultSwitchMap.cases[scanResult.type - 1]) {
						case 1:
							ScanCardResult scanCardResult = (ScanCardResult) scanResult;
							DeviceType.getInstance();
							DeviceType.addContact(scanCardResult.name, "", "", scanCardResult.phone, scanCardResult.email);
							return;
						case 2:
							ScanUrlResult scanUrlResult = (ScanUrlResult) scanResult;
							// The scanned URL is opened here only in the international version,
							// when multi-screen is disabled, or when dispatcher query 1618 returns
							// false; otherwise nothing more happens.
							if (SettingModel.isInternationalVersion() || !MultiScreenHandler.isMultiScreenEnabled() || !((Boolean) BrowserApp.mDispatcher.query(1618, scanUrlResult.url))) {
								String scannedUrl = scanUrlResult.url;
								// Prefixes are stripped from a lowercased copy. If that removes n
								// characters, the first n characters of the original are dropped
								// so the rest keeps its case. For example, a 20-character URL
								// stripped to 13 characters becomes substring(7) of the original.
								String lowerCase = scannedUrl.toLowerCase();
								if (lowerCase.startsWith("http://")) {
									lowerCase = BrowserApp.stripRepeatedPrefix(lowerCase, "http://", true);
								} else if (lowerCase.startsWith("https://")) {
									lowerCase = BrowserApp.stripRepeatedPrefix(lowerCase, "https://", true);
								} else if (lowerCase.startsWith("url:")) {
									lowerCase = BrowserApp.stripRepeatedPrefix(lowerCase, "url:", false);
								}
								if (scanUrlResult.url.length() != lowerCase.length()) {
									scannedUrl = scanUrlResult.url.substring(scanUrlResult.url.length() - lowerCase.length());
								}
								// Source 8 identifies a scanned URL, and it always opens in a new
								// window in the foreground.
								LoadRequest loadRequest = new LoadRequest();
								loadRequest.url = scannedUrl;
								loadRequest.source = 8;
								loadRequest.newWindow = true;
								loadRequest.foreground = true;
								Message obtainMessage = new Message();
								obtainMessage.obj = loadRequest;
								obtainMessage.what = 1141;
								BrowserApp.mDispatcher.sendMessageSync(obtainMessage);
								// Index 0 holds an empty title and index 1 the URL; the same array
								// is used again when recording history.
								String[] titleAndUrl = {"", scannedUrl};
								MessageDispatcher.sendMessage(1043, 3, 0, titleAndUrl);
								// When the IsNoFootmark setting is on, the URL is opened but not
								// recorded.
								if (SettingModel.getBooleanValueByKey("IsNoFootmark")) {
									return;
								}
								String validUrl = URLUtil.getValidUrl(scannedUrl);
								// Only a non-blank result from getValidUrl is recorded: the
								// international version adds it to SmartUriModel, and other
								// versions send a bundle that uses the valid URL as both title and
								// URL.
								if (validUrl != null && validUrl.trim().length() != 0) {
									if (SettingModel.isInternationalVersion()) {
										SmartUriModel.addInputUri(titleAndUrl[1], titleAndUrl[0], 0, 5);
										return;
									}
									Bundle bundle = new Bundle();
									bundle.putString("title", validUrl);
									bundle.putString("url", validUrl);
									instance.sendMessage(1636, 0, 0, bundle);
									return;
								}
								return;
							}
							return;
						case 3:
							// Only the first value is used, with commas turned into semicolons;
							// for example "a,b" becomes "a;b".
							String urlList = ((ScanListResult) scanResult).values[0].replace(",", ";");
							DeviceType.getInstance().addUrl(urlList, false, ((ScanListResult) scanResult).keepOpen);
							return;
						case 4:
							BrowserApp.openTelUrl(((ScanPhoneResult) scanResult).phoneNumber);
							return;
						default:
							// Any unmatched type is cast to ScanTextResult, and its text is
							// offered through a plain-text share intent with source type 3.
							String text = ((ScanTextResult) scanResult).text;
							ShareIntentBuilder shareIntentBuilder = new ShareIntentBuilder();
							shareIntentBuilder.content = text;
							shareIntentBuilder.mimeType = "text/plain";
							shareIntentBuilder.sourceType = 3;
							Intent shareIntent = shareIntentBuilder.toIntent();
							Message obtain = Message.obtain();
							obtain.what = 1127;
							obtain.obj = shareIntent;
							MessageDispatcher.sendMessage(obtain, 0L);
							return;
					}
				}
			} else if (resultCode == 1) {
				Activity activity = instance.activity;
				ResourceManager.getInstance().ensureInitialized();
				Toast.makeText(activity, ResourceStrings.getString(946), 0).show();
			}
		} else if (requestCode == 2) {
			MessageDispatcher.sendMessage(1071, resultCode, -1, data);
		} else if (requestCode == 1) {
			MessageDispatcher.sendMessage(1072, resultCode, -1, data);
		} else if (requestCode == 32973 || requestCode == 32974) {
			MessageDispatcher.sendMessage(1463, requestCode, resultCode, data);
		} else if (requestCode == 7 && resultCode == -1) {
			BrowserApp.mDispatcher.sendMessageSync(1582, resultCode, -1, data);
		}
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		BrowserApp instance = BrowserApp.getInstance();
		PanelContainer windowPanel = BrowserApp.getPanelContainer();
		// The panel container handles the key first when it exists, is visible and does not have
		// touchEnabled set; if it consumes the event, true is returned and no one else sees it.
		if (windowPanel == null || windowPanel.touchEnabled || windowPanel.getVisibility() != View.VISIBLE || !windowPanel.dispatchKeyEvent(event)) {
			// Any key press clears OFFNET_ON once WebKit is loaded.
			if (event.getAction() == KeyEvent.ACTION_DOWN && WebKitLoader.isInitialized() && WebSettingAdapter.getInstance().hasFlag("OFFNET_ON")) {
				WebSettingAdapter.getInstance().setFlag("OFFNET_ON", false);
			}
			// Without a current window, the key falls through to the default Activity handling.
			return instance.getCurrentWindow() != null ? instance.getCurrentWindow().dispatchKeyEvent(event) : super.dispatchKeyEvent(event);
		}
		return true;
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// A touch down clears OFFNET_ON just as a key press does, while a touch up is passed to
		// the barcode statistics; the event always continues to super.
		if (action == MotionEvent.ACTION_DOWN && WebKitLoader.isInitialized()) {
			if (WebSettingAdapter.getInstance().hasFlag("OFFNET_ON")) {
				WebSettingAdapter.getInstance().setFlag("OFFNET_ON", false);
			}
		} else if (action == MotionEvent.ACTION_UP) {
			BarcodeActionStatistics.checkTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}

	protected void onResume() {
		super.onResume();
		BrowserApp instance = BrowserApp.getInstance();
		// The resume runnable runs 100 ms later, but foreground state is set and broadcast at
		// once.
		instance.handler.postDelayed(new ResumeRunnable(instance), 100);
		instance.foreground = true;
		instance.dispatchForegroundState();
		// The device manager resumes only after the app is ready and its window carries flag 512.
		if (BrowserApp.mDeviceMgr != null && instance.ready) {
			DeviceManager deviceManager = BrowserApp.mDeviceMgr;
			if (DeviceManager.hasWindowFlag(deviceManager.activity.getWindow(), 512)) {
				deviceManager.onActivityResume(true);
			}
		}
		if (BrowserApp.mWindowMgr != null) {
			BrowserApp.mWindowMgr.onActivityResume();
		}
		// The notification service is started on each resume and marked inactive while in the
		// foreground; onPause marks it active again.
		Intent service = new Intent(instance.activity, NotificationService.class);
		instance.activity.startService(service);
		NotificationService.setActive(false);
		StateHolder.getInstance().state.setActive(false);
		MessageDispatcher.sendMessage(1581);
		WebSettingAdapter.getInstance().setFlag("OFFNET_ON", false);
	}

	protected void onPause() {
		boolean hasLauncherChanges;
		super.onPause();
		BrowserApp instance = BrowserApp.getInstance();
		// A pause that comes before startup has finished is recorded in AppFlags.
		if (!AppFlags.startupDone) {
			AppFlags.pausedDuringStartup = true;
		}
		new StringBuilder("=======BrowserController onPause =====mIsForeground = ").append(instance.foreground);
		// The foreground check counts st_02 once per foreground period, because foreground is set
		// to false just below.
		if (instance.startedOnce && instance.foreground) {
			StatsModel.addCustomStats("st_02");
			StatsModel.saveData();
		}
		instance.foreground = false;
		instance.dispatchForegroundState();
		if (instance.resumed) {
			NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_APP_PAUSED));
		}
		if (BrowserApp.mDeviceMgr != null && instance.ready) {
			DeviceManager deviceManager = BrowserApp.mDeviceMgr;
			if (DeviceManager.hasWindowFlag(deviceManager.activity.getWindow(), 1024)) {
				deviceManager.onActivityPause();
			}
		}
		if (BrowserApp.mWindowMgr != null) {
			BrowserApp.mWindowMgr.onActivityPause();
		}
		if (instance.ready && instance.webWindowHost != null) {
			instance.webWindowHost.onPause();
		}
		boolean finishTaskWhenExit = SettingFlags.getFlag("563F482F3C0526C2BA984CA29B450369");
		if (LauncherModel.isDirty() || LauncherAppCenterModel.isDirty()) {
			hasLauncherChanges = true;
		} else {
			hasLauncherChanges = false;
		}
		// startupTask is scheduled 600 ms later only when ready, not exiting and not already
		// paused, and either the flag is off or a launcher model is dirty. For example, with the
		// flag on and no dirty models, nothing is scheduled.
		if (instance.ready && !instance.exiting && !instance.paused && (!finishTaskWhenExit || hasLauncherChanges)) {
			instance.paused = true;
			instance.handler.postDelayed(instance.startupTask, 600);
		}
		NotificationService.setActive(true);
		StateHolder.getInstance().state.setActive(true);
		instance.handler.postDelayed(new PauseRunnable(instance), 100);
		// Configuration and data are saved synchronously on every pause, before the process might
		// be stopped.
		ConfigSaver.save();
		DataStore.save();
		DataFlusher.flush();
		DataFlusher.flush();
		// The cleanup runnable is posted only when the singleton is not exiting.
		if (!instance.exiting) {
			instance.handler.postDelayed(new ExitCleanupRunnable(instance), 600);
		}
	}

	protected void onStart() {
		super.onStart();
		BrowserApp.getInstance();
		BrowserApp.onAppForeground();
	}

	protected void onStop() {
		super.onStop();
		BrowserApp.getInstance();
		BrowserApp.onAppBackground();
	}

	protected void onNewIntent(Intent intent) {
		BrowserApp instance = BrowserApp.getInstance();
		Message obtain = Message.obtain();
		obtain.what = 1329;
		obtain.obj = LaunchIntentHolder.getLaunchIntent();
		// Message 1329 is sent with the saved launch intent. A result of true clears that intent
		// and skips the rest of the handling; a null result counts as false.
		Object result = BrowserApp.mDispatcher.sendMessageSync(obtain);
		if (result != null ? ((Boolean) result).booleanValue() : false) {
			LaunchIntentHolder.setLaunchIntent(null);
		} else {
			if (instance.resumed) {
				instance.onNewIntent();
			}
			if (intent != null) {
				Bundle extras = intent.getExtras();
				if (extras != null) {
					String string = extras.getString("type");
					// An extras "type" of "ucmMessage" triggers message 1276 with true.
					if (string != null && string.equals("ucmMessage")) {
						MessageDispatcher.sendMessage(1276, 0, 0, Boolean.valueOf(true));
					}
				}
			}
		}
	}

	public void finish() {
		// exiting is set before super.finish, so an instance created during shutdown closes in
		// onCreate; the native layer is told as well.
		exiting = true;
		JNIProxy.setIsExiting(true);
		super.finish();
		EventLogger.log();
		NamedHandler namedHandler = new NamedHandler(String.valueOf(getClass().getName()) + 281, getMainLooper());
		// DelayedExitTask runs one second later on the main looper, through a handler named after
		// the class plus 281.
		namedHandler.postDelayed(new DelayedExitTask(this), 1000);
	}

	protected void onDestroy() {
		// Resources are released before super.onDestroy, and releaseResources ends by killing the
		// process.
		releaseResources();
		super.onDestroy();
	}

	final void releaseResources() {
		if (!this.destroyed) {
			this.destroyed = true;
			BrowserApp instance = BrowserApp.getInstance();
			try {
				EventLogger.log();
				// The notification is sent only if the app had reached its resumed state.
				if (instance.resumed) {
					NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_TYPE_40));
				}
				// Time since lastExitTime is bucketed: over 2000 ms adds sp_84, and over 10000 ms
				// adds sp_85 as well. For example, 12 s records both.
				if (instance.exiting) {
					long currTime = System.currentTimeMillis() - instance.lastExitTime;
					if (currTime > 2000L) {
						StatsModel.addCustomStats("sp_84");
					}
					if (currTime > 10000L) {
						StatsModel.addCustomStats("sp_85");
					}
				}
				BrowserApp.mDispatcher.sendMessageSync(1367);
				BrowserApp.mDispatcher.sendMessageSync(1621);
				if (BrowserApp.mWindowMgr != null) {
					BrowserApp.mWindowMgr.onActivityDestroy();
				}
				EventLogger.log();
				NotificationCenter.getInstance().dispatch(NotificationCenter
						.createNotification(NotificationCenter.NOTIFY_APP_DESTROYED, Boolean.valueOf(instance.exiting)));
				EventLogger.log();
				DataCleaner.cleanup();
				EventLogger.log();
				JNIProxy inst = JNIProxy.getInstance();
				inst.exit();
				EventLogger.log();
				TrafficStatManager.getInstance().save();
				EventLogger.log();
				SettingModel.saveSetting(false);
				EventLogger.log();
				UcSensorManagerLoader.getSensorManager().unregisterAllSensorListener();
				if (instance.screenStateReceiver != null) {
					BrowserApp.mContext.getApplicationContext().unregisterReceiver(instance.screenStateReceiver);
				}
				EventLogger.log();
				BrowserApp.mDispatcher.sendMessageSync(1516);
				EventLogger.log();
				// Scheduled launcher saves are cancelled and run right away, because the process
				// is about to die.
				if (LauncherModel.isSaveScheduled()) {
					LauncherModel.cancelScheduledSave();
					LauncherModel.save();
				}
				if (LauncherAppCenterModel.isSaveScheduled()) {
					LauncherAppCenterModel.cancelScheduledSave();
					LauncherAppCenterModel.save();
				}
				EventLogger.log();
				// startupTask is removed so a pending run from onPause cannot fire during
				// teardown.
				instance.handler.removeCallbacks(instance.startupTask);
				LauncherModel.saveAll(true);
				LauncherAppCenterModel.saveAll(true);
				EventLogger.log();
				if (WebKitLoader.isInitialized()) {
					WebKitProvider.getWebKit().onDestroy();
				}
				EventLogger.log();
				SysReceiver.setStartedFlag(false);
				EventLogger.log();
				// Each receiver is unregistered in its own try block, so one that was never
				// registered does not stop the others.
				if (instance.receiverMgr != null) {
					ReceiverManager receiverManager = instance.receiverMgr;
					SysBatteryMgmt batteryMgmt = receiverManager.batteryMgmt;
					try {
						receiverManager.owner.activity.getApplicationContext().unregisterReceiver(MediaReceiver.getInstance());
					} catch (Exception e) {
					}
					if (receiverManager.timeTickReceiver != null) {
						try {
							receiverManager.owner.activity.getApplicationContext().unregisterReceiver(receiverManager.timeTickReceiver);
						} catch (Exception e2) {
						}
					}
					if (receiverManager.networkReceiver != null) {
						try {
							receiverManager.owner.activity.getApplicationContext().unregisterReceiver(receiverManager.networkReceiver);
						} catch (Exception e3) {
						}
					}
					if (receiverManager.packageReceiver != null) {
						try {
							receiverManager.owner.activity.getApplicationContext().unregisterReceiver(receiverManager.packageReceiver);
						} catch (Exception e4) {
						}
					}
					if (receiverManager.mediaReceiver != null) {
						try {
							receiverManager.owner.activity.getApplicationContext().unregisterReceiver(receiverManager.mediaReceiver);
						} catch (Exception e5) {
						}
					}
					if (receiverManager.powerReceiver != null) {
						try {
							receiverManager.owner.activity.getApplicationContext().unregisterReceiver(receiverManager.powerReceiver);
						} catch (Exception e6) {
						}
					}
					if (receiverManager.sdcardReceiver != null) {
						try {
							receiverManager.owner.activity.getApplicationContext().unregisterReceiver(receiverManager.sdcardReceiver);
						} catch (Exception e7) {
						}
					}
				}
				// Addon teardown unregisters the receiver, stops a running scheduler and saves its
				// list, unloads each addon of non-zero type, recycles icons and resets
				// AddonManager.
				if (AddonManager.isLoaded()) {
					AddonRuntime addonRuntime = AddonManager.getInstance().runtime;
					AddonReceiver addonReceiver = addonRuntime.receiver;
					Context context = AddonEnvironment.context;
					if (context != null) {
						context.unregisterReceiver(addonReceiver);
					}
					AddonScheduler addonScheduler = addonRuntime.scheduler;
					ArrayList addons = addonScheduler.getAddons();
					if (addonScheduler.running) {
						addonScheduler.handler.removeCallbacks(addonScheduler.pollTask);
						addonScheduler.running = false;
						if (addonScheduler.saver != null) {
							AddonListWriter saver = addonScheduler.saver;
							AddonListWriter.saveList(addons);
						}
					}
					for (int i = 0; i < addons.size(); i++) {
						AddonInfo2 addonInfo2 = (AddonInfo2) addons.get(i);
						if (addonInfo2 != null) {
							AddonInfo info = addonInfo2.getInfo();
							if (info != null) {
								if (info.type != 0) {
									addonInfo2.unload();
								}
								if (info.icon != null && !info.icon.isRecycled()) {
									info.icon.recycle();
								}
							}
						}
					}
					AddonManager.loaded = false;
					AddonManager.instance = null;
				}
				EventLogger.log();
				LauncherConfig.shutdown();
				EventLogger.log();
				NotificationService.setActive(false);
				Intent intent = new Intent(instance.activity, NotificationService.class);
				instance.activity.stopService(intent);
				// On exit, the time since lastExitTime is also stored in preferences.
				if (instance.exiting) {
					long currTime = System.currentTimeMillis() - instance.lastExitTime;
					PrefsHelper.recordValue(BrowserApp.mContext, "1E1633B18E8FF424EB2836EEC722BC5D", "6DA1CF71C264F0D8E65A4120239C89A9", currTime, true);
				}
				EventLogger.log();
			} catch (Throwable th) {
			}
			// The catch above swallows every Throwable, so the log flush, the clearing of exiting
			// and the process kill happen even if teardown failed partway.
			EventLogger.flush();
			exiting = false;
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public void onLowMemory() {
		// Observers are notified first, then WebKit is asked to free memory, but only once it is
		// loaded.
		NotificationCenter.getInstance().dispatch(NotificationCenter.createNotification(NotificationCenter.NOTIFY_LOW_MEMORY));
		if (WebKitLoader.isInitialized()) {
			WebKitProvider.getWebKit().freeMemory(false);
		}
	}

	public int getScreenWidth() {
		// These read the display live, unlike the sizes cached in DeviceInfo.
		return getWindowManager().getDefaultDisplay().getWidth();
	}

	public int getScreenHeight() {
		return getWindowManager().getDefaultDisplay().getHeight();
	}

	@Override
	public final void setOrientation(int orientation) {
		// The orientation is only requested again when it differs from the current request.
		if (getRequestedOrientation() != orientation) {
			setRequestedOrientation(orientation);
		}
	}

	@Override
	public final void setScreenBrightness(int brightness) {
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		// Brightness 0 to 255 is scaled to the window's 0 to 1 range; for example, 128 gives about
		// 0.502. Values outside that range are not clamped.
		attributes.screenBrightness = ((float) brightness) / 255.0f;
		getWindow().setAttributes(attributes);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// super is not called, so no view state is saved; the marker is added only to an empty
		// bundle, which means the bundle is never empty after this call.
		if (outState.isEmpty()) {
			outState.putBoolean("bug:fix", true);
		}
	}

	@Override
	public void onBackPressed() {
	}
}
