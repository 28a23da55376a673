/*
 * Stand-in for the Vitamio media-player library's CPU feature probe (no registry serves Vitamio).
 * Reports the feature bits from the ABIs that the device lists.
 */
package io.vov.vitamio.utils;

import android.os.Build;

public final class CPU {
	public static final int FEATURE_ARM_V5TE = 1;
	public static final int FEATURE_ARM_V6 = 2;
	public static final int FEATURE_ARM_VFP = 4;
	public static final int FEATURE_ARM_V7A = 8;
	public static final int FEATURE_ARM_VFPV3 = 16;
	public static final int FEATURE_ARM_NEON = 32;
	public static final int FEATURE_X86 = 64;

	public static int getFeature() {
		int features = 0;
		String[] abis = Build.SUPPORTED_ABIS;
		if (abis == null) {
			return features;
		}
		for (String abi : abis) {
			if (abi == null) {
				continue;
			}
			if (abi.startsWith("arm64") || abi.equals("armeabi-v7a")) {
				features |= FEATURE_ARM_V5TE | FEATURE_ARM_V6 | FEATURE_ARM_VFP | FEATURE_ARM_V7A
						| FEATURE_ARM_VFPV3 | FEATURE_ARM_NEON;
			} else if (abi.equals("armeabi")) {
				features |= FEATURE_ARM_V5TE;
			} else if (abi.startsWith("x86")) {
				features |= FEATURE_X86;
			}
		}
		return features;
	}
}
