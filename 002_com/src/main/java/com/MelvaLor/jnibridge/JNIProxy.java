package com.MelvaLor.jnibridge;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.MelvaLor.device.AppContextHolder;
import com.uc.business.BusinessCallback;

import java.util.Locale;

/**
 * The browser shell's bridge to the native core: device facts the core asks for, the start and
 * exit of the core, and the results (albums, camera, speech, unzip...) handed back to it. The
 * native* calls run on the main thread through JNIProxyMessageHandler.
 */
public final class JNIProxy {

	/** The model number listeners hear when the us parameters were updated. */
	static final int MODEL_US_PARAM_UPDATED = 44;

	private static JNIProxy sInstance = null;

	private static boolean sIsExiting = false;

	final Handler mHandler;

	private JNIProxy() {
		mHandler = new JNIProxyMessageHandler(this, "JNIProxy");
	}

	public static synchronized JNIProxy getInstance() {
		if (sInstance == null) {
			sInstance = new JNIProxy();
		}
		return sInstance;
	}

	public static void setIsExiting(boolean exiting) {
		sIsExiting = exiting;
	}

	/** Starts the native core with the startup configuration flags. */
	public void startInit(int startupConfig) {
		NativeModels.init(startupConfig);
	}

	/** Stops the native core; the models write what they hold. */
	public void exit() {
		NativeModels.exit();
	}

	/** The callback the us-data download reports to. */
	public BusinessCallback getBusinessEventListener() {
		return new UsDataCallback(this);
	}

	/**
	 * The us-data download finished: the parameters are written on the main thread, then the
	 * model listeners hear of the update (44).
	 */
	static void onUsDataUpdateFinish() {
		JNIProxy proxy = getInstance();
		proxy.mHandler.post(new UsDataRefreshTask(proxy));
		ModelAgent.getInstance().onNotify(MODEL_US_PARAM_UPDATED, 0, null);
	}

	static void onGetUsDataFailed() {
		NativeModels.addStat("us_fail", 1);
	}

	/** Records the client address the server saw, for the round-trip statistics. */
	public static void statsRtt(String clientIp) {
		NativeModels.setStat("client_ip", clientIp);
	}

	private static Context context() {
		return AppContextHolder.getContext();
	}

	public boolean getNetworkState() {
		Context context = context();
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		return info != null && info.isConnected();
	}

	/** [mcc, mnc] of the current network operator, or null when there is none. */
	public String[] getMccAndMnc() {
		Context context = context();
		if (context == null) {
			return null;
		}
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm != null ? tm.getNetworkOperator() : null;
		if (operator == null || operator.length() < 4) {
			return null;
		}
		return new String[] { operator.substring(0, 3), operator.substring(3) };
	}

	public String getMacAddress() {
		Context context = context();
		if (context == null) {
			return "";
		}
		WifiManager wm = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm != null ? wm.getConnectionInfo() : null;
		String mac = info != null ? info.getMacAddress() : null;
		return mac != null ? mac : "";
	}

	public String getSystemLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public String getSystemCountry() {
		return Locale.getDefault().getCountry();
	}

	/** Imports a bookmark file into the bookmark model. */
	void nativeImportUcwebBookmark(String path) {
		NativeModels.importBookmarkFile(path);
	}

	void nativeFinishAlbum(int requestId, int[] pictures) {
		NativeModels.onShellResult("album", requestId, pictures);
	}

	void nativeSendMessageToUcm() {
		NativeModels.onShellResult("ucm", 0, null);
	}

	void nativeFinishSelWnd(int windowId) {
		NativeModels.onShellResult("selwnd", windowId, null);
	}

	void nativeFinishCamera(int requestId) {
		NativeModels.onShellResult("camera", requestId, null);
	}

	void nativeOpenDownloadWindow(int taskId) {
		NativeModels.onShellResult("download_window", taskId, null);
	}

	void nativeUnzipNotify(boolean success, String source, String target) {
		NativeModels.onShellResult("unzip", success ? 1 : 0, new String[] { source, target });
	}

	void nativeOnReadyForSpeech() {
		NativeModels.onShellResult("speech_ready", 0, null);
	}

	void nativeOnBeginningOfSpeech() {
		NativeModels.onShellResult("speech_begin", 0, null);
	}

	void nativeOnRmsChange(float rms) {
		NativeModels.onShellResult("speech_rms", Math.round(rms), null);
	}

	void nativeOnEndOfSpeech() {
		NativeModels.onShellResult("speech_end", 0, null);
	}

	void nativeOnError(int error) {
		NativeModels.onShellResult("speech_error", error, null);
	}

	void nativeOnSIRIResult(String[] results) {
		NativeModels.onShellResult("speech_result", 0, results);
	}

	void nativeHandleAppNotification(String content) {
		NativeModels.onShellResult("app_notification", 0, content);
	}
}
