package com.uc.browser.mediaplayer;

import com.uc.browser.download.DownloadTaskInfo;
import com.uc.framework.MessageDispatcher;

/**
 * Keeps the player library that an upgrade check offered (address, checksum, size, version) and
 * fetches it, once, when the browser or the player asks for it.
 */
public final class PlayerRecorder {
    private static final PlayerRecorder instance = new PlayerRecorder();

    public String libraryVersion;
    private String libraryUrl;
    private String checksum;
    private String flag;
    private long fileSize;
    private boolean fetching;

    private PlayerRecorder() {
    }

    public static PlayerRecorder getInstance() {
        return instance;
    }

    public synchronized void setupLibrary(String url, String checksum, String flag, long fileSize) {
        this.libraryUrl = url;
        this.checksum = checksum;
        this.flag = flag;
        this.fileSize = fileSize;
        this.fetching = false;
    }

    /**
     * Hands the offered library to the download manager (message 1067), once per offer. Throws
     * IllegalAccessException while no library has been offered.
     */
    public synchronized void start() throws IllegalAccessException {
        if (libraryUrl == null) {
            throw new IllegalAccessException("no player library offered");
        }
        if (!fetching) {
            fetching = true;
            DownloadTaskInfo task = new DownloadTaskInfo(libraryUrl);
            MessageDispatcher.sendMessage(1067, 0, 0, task);
        }
    }

    /** Playback began: fetch the library if one is offered. */
    public void onPlayStarted() throws IllegalAccessException {
        start();
    }
}
