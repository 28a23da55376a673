package com.uc.browser.mediaplayer;

import java.util.Set;

public interface MediaStateProvider {
	boolean isPrepared();
	
	boolean isPlaying();
	
	VideoQuality getQuality();
	
	Set getQualitySet();
	
	int getBufferPercent();
	
	boolean isStopped();
	
	boolean isLoading();
	
	boolean isLocked();
	
	boolean isFullScreen();
	
	boolean isLocalVideo();
	
	/** False for a stream without a timeline, such as a live one. */
	boolean hasProgress();
	
	String getBatteryIconName();
}
