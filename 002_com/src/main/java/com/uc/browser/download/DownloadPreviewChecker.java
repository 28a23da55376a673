package com.uc.browser.download;

/**
 * Whether a download can be watched while it runs: a video (download_type 102, or a video file
 * name) whose first bytes have arrived.
 */
final class DownloadPreviewChecker {
    private static final String[] VIDEO_EXTENSIONS = { "mp4", "3gp", "flv", "m4v", "webm", "mkv", "avi", "mov", "ts" };

    private DownloadPreviewChecker() {
    }

    static boolean canPreview(DownloadTask task) {
        if (task == null) {
            return false;
        }
        if (task.getInt("download_type") == 102) {
            return true;
        }
        String name = task.getString("download_taskname");
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String extension = name.substring(dot + 1).toLowerCase();
        for (String video : VIDEO_EXTENSIONS) {
            if (video.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /** At least 512 KB (or all of a smaller file) is there to play from. */
    static boolean isPreviewReady(DownloadTask task) {
        long done = task.getDownloadedSize();
        long total = task.getTotalSize();
        return done >= 524288L || (total > 0 && done >= total);
    }
}
