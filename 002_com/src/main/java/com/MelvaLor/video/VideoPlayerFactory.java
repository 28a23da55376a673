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
	private static String playerConfigKey = "";

	/**
	 * Returns null for any type other than SYSTEM, VITAMIO or SYSTEM_UC.
	 */
	private static VideoPlayer newPlayer(Context paramContext, PlayerType paramPlayerType) {
		VideoPlayer localVideoPlayer = null;
		if (paramPlayerType == PlayerType.SYSTEM) {
			int flag = WebPreference.getIntFlag();
			// A non-negative flag picks the SYSTEM variant by its low byte: 4 gives the text view,
			// 8 the surface view, and anything else the system player.
			if (flag >= 0) {
				int isFlag802On = flag & 255;
				if (isFlag802On == 4) {
					localVideoPlayer = new TextViewPlayer(paramContext);
				} else if (isFlag802On == 8) {
					localVideoPlayer = new SurfaceViewPlayer(paramContext);
				} else {
					localVideoPlayer = new SystemVideoPlayer(paramContext);
				}
			} else {
				localVideoPlayer = new SystemVideoPlayer(paramContext);
			}
		} else if (paramPlayerType == PlayerType.VITAMIO) {
			localVideoPlayer = new VitamioPlayer(paramContext);
		} else if (paramPlayerType == PlayerType.SYSTEM_UC) {
			localVideoPlayer = new VideoViewUCPlayer(paramContext);
		}
		return localVideoPlayer;
	}

	public static VideoPlayer createDefaultPlayer(Context paramContext) {
		return newPlayer(paramContext, resolvePlayerType(paramContext, true));
	}

	public static VideoPlayer createPlayer(Context paramContext, boolean paramBoolean) {
		return newPlayer(paramContext, resolvePlayerType(paramContext, paramBoolean));
	}

	public static PlayerType resolveDefaultPlayerType(Context paramContext) {
		return resolvePlayerType(paramContext, true);
	}

	private static PlayerType resolvePlayerType(Context paramContext, boolean paramBoolean) {
		boolean bool1 = false;
		if ((CPU.getFeature() & 8) != 0) {
			bool1 = true;
		}
		int intValue = WebSettings.getInstance().getIntValue("u3js_sVT");
		int intValue2 = WebSettings.getInstance().getIntValue("u3_sVM");
		boolean bool2 = false;
		// u3_sVM is in megabytes, so 512 gives 536,870,912 bytes. The product is int, so the
		// setting must stay below 2048.
		if (DeviceMetrics.getTotalMemory() > intValue2 * 1024 * 1024) {
			bool2 = true;
		}
		boolean boolValue = WebSettings.getInstance().getBoolValue("ucvideoview");
		boolean boolValue2 = WebSettings.getInstance().getBoolValue("force_systemplayer");
		boolean boolValue3 = WebSettings.getInstance().getBoolValue("systemplayerandroidversion");
		PlayerType playerType = PlayerType.SYSTEM;
		int isFlag802On = WebPreference.getIntFlag();
		// With a non-negative flag, only low byte 1 goes on, starting from VITAMIO. Any other
		// value returns SYSTEM at once.
		if (isFlag802On >= 0) {
			isFlag802On &= 255;
			if (isFlag802On != 1) {
				return playerType;
			}
			playerType = PlayerType.VITAMIO;
		}
		// ucvideoview overrides everything else. The system-player settings apply only when
		// paramBoolean is false.
		if (boolValue) {
			playerType = PlayerType.SYSTEM_UC;
		} else if (((boolValue3) || (boolValue2)) && !paramBoolean) {
			playerType = PlayerType.SYSTEM;
		} else {
			if ((bool1) && (bool2)) {
				// VITAMIO needs the CPU feature bit and enough memory. It also needs a VITAMIO
				// start or a non-SYSTEM u3js_sVT, plus a successful Vitamio init and library load.
				if (((playerType == PlayerType.VITAMIO) || (PlayerType.fromInteger(intValue) != PlayerType.SYSTEM)) && (Vitamio.isInitialized(paramContext)) && (MediaPlayer.loadVitamioSo())) {
					playerType = PlayerType.VITAMIO;
				} else {
					playerType = PlayerType.SYSTEM;
				}
			} else {
				playerType = PlayerType.SYSTEM;
			}
			playerConfigKey = (bool1 ? "1" : "0") + "." + intValue + "." + (bool2 ? "1" : "0") + "." + (playerType == PlayerType.VITAMIO ? "1" : "0");
		}
		return playerType;
	}

	public static String getPlayerConfigKey() {
		return playerConfigKey;
	}
}
