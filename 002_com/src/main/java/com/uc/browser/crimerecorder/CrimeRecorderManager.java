/*
 * Process-wide singleton holding the record key names, an enabled flag that starts false, and a
 * public crash file manager field that is null until set.
 */
package com.uc.browser.crimerecorder;

public final class CrimeRecorderManager {
	
	static public String networkKey = "network";
	static public String downloadKey = "download";
	static public String historyKey = "history";
	static public String statsKey = "stats";
	static public boolean enabled = false;

	private static CrimeRecorderManager manager = new CrimeRecorderManager();
	public static CrimeRecorderManager getInstance() {
		return manager;
	}
	
	public CrimeFileManager fileManager;
}
