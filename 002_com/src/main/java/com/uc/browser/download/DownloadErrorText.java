package com.uc.browser.download;

/**
 * The message shown for a failed task's download_errortype: "de" and the HTTP status the server
 * gave, or "de819" when the connection broke off.
 */
public final class DownloadErrorText {
    private DownloadErrorText() {
    }

    public static String getErrorMessage(String errorType) {
        if (errorType == null || errorType.length() == 0) {
            return "Download failed";
        }
        if ("de819".equals(errorType)) {
            return "Download failed: the network connection was lost";
        }
        if (errorType.startsWith("de") && errorType.length() > 2) {
            return "Download failed: the server answered " + errorType.substring(2);
        }
        return "Download failed (" + errorType + ")";
    }
}
