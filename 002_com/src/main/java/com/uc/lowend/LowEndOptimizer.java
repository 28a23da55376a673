/*
 * Decides once whether the device counts as low-end from DeviceInfo readings and caches the answer
 * in a lazily created singleton; applyLowEndSettings uses that answer to write lighter settings
 * into SettingModel and SettingFlags.
 */
package com.uc.lowend;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.MessageDispatcher;
import com.uc.util.device.DeviceInfo;

public final class LowEndOptimizer {

	private static LowEndOptimizer instance = null;

	private boolean sUseLowEndOpt;
	private boolean sCheckFinished;
	private double sMemOfFreeSpace;
	private int sCpuFrequencyMHZ;

	private LowEndOptimizer() {
        this.sUseLowEndOpt = false;
        this.sCheckFinished = false;
        this.sMemOfFreeSpace = -1.0D;
        this.sCpuFrequencyMHZ = -1;
	}

	public static LowEndOptimizer getInstance() {
		if (instance == null) {
			instance = new LowEndOptimizer();
		}
		return instance;
	}

	/*
	 * Checks once whether the device is low-end (small screen, single core,
	 * low CPU frequency and little free memory) and caches the result.
	 */
    public final boolean isLowEnd() {
        if (sCheckFinished) {
		   return sUseLowEndOpt;
	    }

    	// Set before any check, so every later call returns the cached sUseLowEndOpt, which only
    	// the innermost branch sets true.
    	sCheckFinished = true;
    	// Either dimension suffices: width 720 with height 800 and one core passes, while 720 by
    	// 1280 fails.
    	if ((DeviceInfo.getScreenWidth() <= 480
                || DeviceInfo.getScreenHeight() <= 854)
    			&& DeviceInfo.getCpuCoreCount() <= 1) {
            if (sCpuFrequencyMHZ == -1) {
                sCpuFrequencyMHZ = DeviceInfo.getCpuFrequency();
            }

            if (sCpuFrequencyMHZ < 1000000) {
                if (sMemOfFreeSpace == -1.0D) {
                    sMemOfFreeSpace = DeviceInfo.getFreeMemory();
                }

                // Passes for free memory up to and including 524288, but not for a reading of
                // exactly 0.
                if (!(sMemOfFreeSpace > 524288.0D) && sMemOfFreeSpace != 0.0D) {
                    sUseLowEndOpt = true;
                    return true;
                }
            }
		}
    	return false;
    }

    public final void applyLowEndSettings() {
        if (this.isLowEnd()) {
			SettingModel.setValueByKey("CachePageNumber", Integer.toString(5));
			// Message 1678 is sent synchronously only when IsQuickMode is not already true.
			if (!SettingModel.getBooleanValueByKey("IsQuickMode", false)) {
				MessageDispatcher.getInstance().sendMessageSync(1678, Boolean.valueOf(false));
			}
			SettingModel.setValueByKey("AnimationIsOpen", Integer.toString(0));
			SettingFlags.setFlag("B145796D298BF0653682FA2D3109EF7B", true);
        }
	}
}
