package com.uc.browser.appmanager;

/**
 * Keeps the app manager's rows in step with their downloads.
 */
public final class AppMenu {
    static final String[] PROGRESS_IMAGES = new String[] { null, "dl_progressbar_downloading.png",
            "dl_progressbar_pause.png", "dl_progressbar_fail.png", "dl_progressbar_waiting.png",
            "dl_progressbar_complete.png" };

    public final AppManager manager;

    public AppMenu(AppManager manager) {
        this.manager = manager;
    }

    /** Sets a row's download status and the progress image that goes with it. */
    public static void setItemState(AppItem item, int state) {
        if (item == null) {
            return;
        }
        item.setStatus(state);
        if (state >= 0 && state < PROGRESS_IMAGES.length) {
            item.setProgressImage(PROGRESS_IMAGES[state]);
        }
    }

    /** Redraws a row after its download changed. */
    public void updateItem(AppItem item) {
        if (item != null) {
            item.callInvalidate();
        }
    }
}
