package com.uc.widget.multiwindowlist;

/** What the browser asks of its window list panel. */
public interface WindowListCallback {
    void setSelectedPosition(int position);

    void setSnapshotEnabled(boolean snapshotEnabled);

    void releaseCache();
}
