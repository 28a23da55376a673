package com.MelvaLor.push;

import com.uc.framework.FrameworkEvent;

public interface PushCallback {

	void onStart();

	void onNotify(PushMessage message, String action);

	void onResult(FrameworkEvent result);

	void onStop();

	void onPause();

	void onResume();

}
