/*
 * Lazily created singleton holding public, mutable settings: a logging switch, a default directory
 * and a log file name.
 */
package com.uc.browser.download;

public final class DownloadConfig2
{
	private static DownloadConfig2 instance = null;
    public boolean logEnabled = false;
    public String defaultDir = "/sdcard";
    public String logFileName = "uc_log_9.9.2.467.log" ;
    
    
    private DownloadConfig2()
    {
    }
    
    public static DownloadConfig2 getInstance() {
        if (instance == null) {
            instance = new DownloadConfig2();
        }
        return instance;
    }
}
