/*
 * Installs CrashHandler2 as the default handler for uncaught exceptions on every thread when the
 * application starts.
 */
package com.MelvaLor.main;

import android.app.Application;

public class UCMobileApp extends Application {

	public static boolean ucInitialized = false;

	public static boolean ucReady = false;

	@Override
	public void onCreate() {
		super.onCreate();

		StringBuilder sb = new StringBuilder("Thead - ").append(Thread.currentThread().toString());

		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler2(this));
	}
}
