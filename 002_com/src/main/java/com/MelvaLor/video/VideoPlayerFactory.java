/*
 * Chooses a PlayerType from CPU features, total memory, WebSettings values and the WebPreference
 * flag, then builds the matching VideoPlayer. createDefaultPlayer and resolveDefaultPlayerType
 * both resolve with the system-player settings ignored. When resolvePlayerType reaches its final
 * branch, it stores a dotted summary of its inputs in playerConfigKey for getPlayerConfigKey.
 */
package com.MelvaLor.video;

import android.content.Context;

import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.ucflags.WebPreference;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.utils.DeviceMetrics;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.utils.CPU;

public final class VideoPlayerFactory {
	/**
	 * Static and shared by all callers. It stays empty until resolvePlayerType reaches its last
	 * branch, and each such call overwrites it.
	 */
	private static String playerConfigKey = "";

	private static VideoPlayer newPlayer(Context context, PlayerType type) {
		VideoPlayer player = null;
		if (type == PlayerType.SYSTEM) {
			int flag = WebPreference.getIntFlag();
			if (flag >= 0) {
				// The low 8 bits of a non-negative flag choose the SYSTEM view. For example, 0x104
				// gives 4, which builds a TextViewPlayer, and 8 builds a SurfaceViewPlayer. Any
				// other value, or a negative flag, builds a real SystemVideoPlayer.
				int variant = flag & 255;
				if (variant == 4) {
					player = new TextViewPlayer(context);
				} else if (variant == 8) {
					player = new SurfaceViewPlayer(context);
				} else {
					player = new SystemVideoPlayer(context);
				}
			} else {
				player = new SystemVideoPlayer(context);
			}
		} else if (type == PlayerType.VITAMIO) {
			player = new VitamioPlayer(context);
		} else if (type == PlayerType.SYSTEM_UC) {
			player = new VideoViewUCPlayer(context);
		}
		// Stays null for a type not matched above.
		return player;
	}

	public static VideoPlayer createDefaultPlayer(Context context) {
		return newPlayer(context, resolvePlayerType(context, true));
	}

	public static VideoPlayer createPlayer(Context context, boolean ignoreSystemPlayerSettings) {
		return newPlayer(context, resolvePlayerType(context, ignoreSystemPlayerSettings));
	}

	public static PlayerType resolveDefaultPlayerType(Context context) {
		return resolvePlayerType(context, true);
	}

	private static PlayerType resolvePlayerType(Context context, boolean ignoreSystemPlayerSettings) {
		boolean armV7a = false;
		if ((CPU.getFeature() & CPU.FEATURE_ARM_V7A) != 0) {
			armV7a = true;
		}
		int configuredType = WebSettings.getInstance().getIntValue("u3js_sVT");
		int minMemoryMb = WebSettings.getInstance().getIntValue("u3_sVM");
		boolean enoughMemory = false;
		// The setting is in megabytes and is converted to bytes. For example, u3_sVM = 512 needs
		// more than 536,870,912 bytes of total memory.
		if (DeviceMetrics.getTotalMemory() > minMemoryMb * 1024 * 1024) {
			enoughMemory = true;
		}
		boolean useUcVideoView = WebSettings.getInstance().getBoolValue("ucvideoview");
		boolean forceSystemPlayer = WebSettings.getInstance().getBoolValue("force_systemplayer");
		boolean systemPlayerForVersion = WebSettings.getInstance().getBoolValue("systemplayerandroidversion");
		PlayerType playerType = PlayerType.SYSTEM;
		int flag = WebPreference.getIntFlag();
		// If the flag is non-negative and its low byte is not 1, SYSTEM is returned at once,
		// skipping every setting below and leaving playerConfigKey unchanged. A low byte of 1
		// preselects VITAMIO, but the settings below can still override it.
		if (flag >= 0) {
			flag &= 255;
			if (flag != 1) {
				return playerType;
			}
			playerType = PlayerType.VITAMIO;
		}
		// ucvideoview overrides everything else. The system-player settings apply only when
		// ignoreSystemPlayerSettings is false.
		if (useUcVideoView) {
			playerType = PlayerType.SYSTEM_UC;
		} else if (((systemPlayerForVersion) || (forceSystemPlayer)) && !ignoreSystemPlayerSettings) {
			playerType = PlayerType.SYSTEM;
		} else {
			if ((armV7a) && (enoughMemory)) {
				// Vitamio is chosen only if it was preselected or the configured type maps to
				// something other than SYSTEM, and Vitamio is initialized and its native library
				// loads. The && operator short-circuits, so loadVitamioSo runs only when the
				// earlier conditions hold.
				if (((playerType == PlayerType.VITAMIO) || (PlayerType.fromInteger(configuredType) != PlayerType.SYSTEM)) && (Vitamio.isInitialized(context)) && (MediaPlayer.loadVitamioSo())) {
					playerType = PlayerType.VITAMIO;
				} else {
					playerType = PlayerType.SYSTEM;
				}
			} else {
				playerType = PlayerType.SYSTEM;
			}
			playerConfigKey = (armV7a ? "1" : "0") + "." + configuredType + "." + (enoughMemory ? "1" : "0") + "." + (playerType == PlayerType.VITAMIO ? "1" : "0");
		}
		return playerType;
	}

	public static String getPlayerConfigKey() {
		return playerConfigKey;
	}
}
