package com.uc.browser.mediaplayer;

import java.util.List;

public interface LoadCallback {

	public abstract void onRequest(String s, String s1, List list, String s2);

	public abstract void onStart();
}
