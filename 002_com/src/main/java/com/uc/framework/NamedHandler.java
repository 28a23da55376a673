package com.uc.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler that carries a name telling where it was made. Without a looper it runs on the main
 * looper.
 */
public class NamedHandler extends Handler {
	public final String name;

	public NamedHandler(String name) {
		this(name, Looper.getMainLooper());
	}

	public NamedHandler(String name, Looper looper) {
		super(looper);
		this.name = name;
	}

	public NamedHandler(String name, Handler.Callback callback) {
		this(name, Looper.getMainLooper(), callback);
	}

	public NamedHandler(String name, Looper looper, Handler.Callback callback) {
		super(looper, callback);
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
