package com.MelvaLor.Public.Interface;

/**
 * The web engine as a whole: its listeners, its life cycle, and the business values and memory
 * figures the browser hands it.
 */
public interface IUCMobileWebKit {
	public void setWebCoreThreadCreateListener(Object listener);

	public void setNetworkStateListener(INetworkStateListener listener);

	public void setStatisticListener(Object listener);

	public void setCollectListener(ICollectListener listener);

	public void setWebResourcesListener(Object listener);

	public void setMemoryManagerListener(Object memoryListener, IMemoryManagerListener listener);

	public void setFontListener(IFontListener listener);

	/** Sets (op 1) or removes (op 0) a business value of the given type. */
	public void updateBussinessInfo(int type, int op, String key, Object value);

	public void reportMemory(String name, long value);

	public void freeMemory(boolean all);

	public void addPreConnection(String host, int maxCount);

	public boolean installAmusePlugin(String path);

	public void downloadFinish(int progress, boolean success);

	public void onResourcesChanged(int type);

	public void onResume();

	public void onPause();

	public void onDestroy();

	public void onOrientationChanged();

	public void onWindowSizeChanged();

	public void onScreenLock();

	public void onScreenUnLock();
}
