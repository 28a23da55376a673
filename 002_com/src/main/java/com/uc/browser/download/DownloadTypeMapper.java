package com.uc.browser.download;

/** Maps a {@link CreationMode} (index mode - 1) to how its creation is confirmed. */
final class DownloadTypeMapper {
    static final int[] typeIndex = { 1, 2, 3 };

    private DownloadTypeMapper() {
    }
}
