package com.MelvaLor.Public.Factory;

import android.content.Context;

import com.MelvaLor.Public.Interface.CoreStatProvider;
import com.MelvaLor.Public.Interface.ICollectListener;
import com.MelvaLor.Public.Interface.IFontListener;
import com.MelvaLor.Public.Interface.IMemoryManagerListener;
import com.MelvaLor.Public.Interface.INetworkStateListener;
import com.MelvaLor.Public.Interface.IUCMobileWebKit;
import com.MelvaLor.webkit.UCMobileWebKit;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.WebViewCoreEx;
import com.MelvaLor.webkit.utils.MemoryManager;

import java.util.HashMap;

/**
 * Makes the one web engine object that WebKitLoader reaches by reflection. It keeps the listeners
 * the browser registers, the business values by type (updateBussinessInfo sets them,
 * getBusinessInfo reads them back) and the memory figures it is told of, which go to the core
 * statistics.
 */
public final class UCMobileWebKitFactory {
	private static WebKit sInstance = null;

	public static synchronized IUCMobileWebKit initInstance(Context context,
			boolean installX5WebKit, boolean useSystemWebView) {
		if (sInstance == null) {
			sInstance = new WebKit(context.getApplicationContext() != null
					? context.getApplicationContext() : context);
		}
		return sInstance;
	}

	public static synchronized boolean isInitialized() {
		return sInstance != null;
	}

	public static synchronized IUCMobileWebKit getInstance() {
		return sInstance;
	}

	/** A copy of the values of this type, or null before initInstance. */
	public static synchronized HashMap getBusinessInfo(int type) {
		if (sInstance == null) {
			return null;
		}
		HashMap values = sInstance.businessInfo.get(type);
		return values == null ? new HashMap() : new HashMap(values);
	}

	static synchronized void destroy(WebKit webKit) {
		if (sInstance == webKit) {
			sInstance = null;
		}
	}

	static final class WebKit implements IUCMobileWebKit {
		final Context context;
		final HashMap<Integer, HashMap> businessInfo = new HashMap<Integer, HashMap>();
		final HashMap<String, Integer> preConnections = new HashMap<String, Integer>();
		Object threadCreateListener;
		INetworkStateListener networkStateListener;
		Object statisticListener;
		ICollectListener collectListener;
		Object webResourcesListener;
		Object memoryListener;
		IFontListener fontListener;
		boolean paused;
		boolean screenLocked;

		WebKit(Context context) {
			this.context = context;
		}

		@Override
		public void setWebCoreThreadCreateListener(Object listener) {
			threadCreateListener = listener;
		}

		@Override
		public void setNetworkStateListener(INetworkStateListener listener) {
			networkStateListener = listener;
		}

		@Override
		public void setStatisticListener(Object listener) {
			statisticListener = listener;
		}

		@Override
		public void setCollectListener(ICollectListener listener) {
			collectListener = listener;
		}

		@Override
		public void setWebResourcesListener(Object listener) {
			webResourcesListener = listener;
		}

		@Override
		public void setMemoryManagerListener(Object memoryListener, IMemoryManagerListener listener) {
			this.memoryListener = memoryListener;
			MemoryManager.setMemoryListener(listener);
		}

		@Override
		public void setFontListener(IFontListener listener) {
			fontListener = listener;
		}

		@Override
		public void updateBussinessInfo(int type, int op, String key, Object value) {
			synchronized (UCMobileWebKitFactory.class) {
				HashMap values = businessInfo.get(type);
				if (values == null) {
					values = new HashMap();
					businessInfo.put(type, values);
				}
				if (op == 1) {
					values.put(key, value);
				} else {
					values.remove(key);
				}
			}
		}

		@Override
		public void reportMemory(String name, long value) {
			CoreStatProvider.record(name, String.valueOf(value));
		}

		@Override
		public void freeMemory(boolean all) {
			System.gc();
		}

		@Override
		public void addPreConnection(String host, int maxCount) {
			if (host != null) {
				synchronized (preConnections) {
					preConnections.put(host, maxCount);
				}
			}
		}

		@Override
		public boolean installAmusePlugin(String path) {
			return WebViewCoreEx.installAmusePlugin(path);
		}

		/** A font download finished; the engine draws with the system's fonts, so nothing reloads. */
		@Override
		public void downloadFinish(int progress, boolean success) {
		}

		@Override
		public void onResourcesChanged(int type) {
			UCMobileWebKit.getInstance().nativeOnResourcesChanged(type);
		}

		@Override
		public void onResume() {
			paused = false;
		}

		@Override
		public void onPause() {
			paused = true;
		}

		@Override
		public void onDestroy() {
			destroy(this);
		}

		@Override
		public void onOrientationChanged() {
			relayoutCurrentView();
		}

		@Override
		public void onWindowSizeChanged() {
			relayoutCurrentView();
		}

		/** The page in front lays out again for the new window size. */
		private void relayoutCurrentView() {
			final WebView view = UCMobileWebKit.getInstance().getCurrentWebView();
			if (view != null) {
				view.post(new Runnable() {
					@Override
					public void run() {
						view.requestLayout();
					}
				});
			}
		}

		@Override
		public void onScreenLock() {
			screenLocked = true;
		}

		@Override
		public void onScreenUnLock() {
			screenLocked = false;
		}
	}
}
