/*
 * Handles every uncaught exception it receives by ending the process with System.exit(0), without
 * passing the error on to any other handler.
 */
package com.MelvaLor.main;

final class CrashHandler2 implements Thread.UncaughtExceptionHandler {

	final UCMobileApp app;

	CrashHandler2(final UCMobileApp ucmobile) {
		super();
		app = ucmobile;
	}

	@Override
	public final void uncaughtException(final Thread thread, final Throwable ex) {
		StringBuilder sb = new StringBuilder("Thead - ").append(Thread.currentThread().toString());

		System.exit(0);
	}
}
