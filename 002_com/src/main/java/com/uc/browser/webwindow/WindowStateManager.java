/*
 * Keeps the browser's window session. On first use it loads the last saved session from the
 * browserstate file into pendingState. restoreSession then reopens it at once, offers a dialog, or
 * drops it, depending on a stored flag and the StartupOpenPage setting. Restoring copies each
 * window bundle into the static closedWindowStates list, which discardClosedState later drains,
 * and hands the session bundle to the controller's restoreWindows. A session bundle holds a long
 * array under "positions" and one window bundle per position, keyed by that position as a string.
 * Static helpers also write plain-text history and opened-page dumps under userdata.
 */
package com.uc.browser.webwindow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.GlobalConst;
import com.uc.framework.NamedHandler;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.codec.ByteUtils;
import com.uc.util.async.BackgroundExecutor;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.DialogBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class WindowStateManager {
    /**
     * Each id is taken once from ViewUtils.nextId during class initialisation.
     */
    public static final int ITEM_ID_1 = ViewUtils.nextId();
    public static final int ITEM_ID_2 = ViewUtils.nextId();
    public static final int ITEM_ID_3 = ViewUtils.nextId();
    /**
     * Static, so it is shared by every manager. stashPendingPages fills it with each window bundle
     * of the pending session, and discardClosedState removes entries one at a time.
     */
    private static final ArrayList closedWindowStates = new ArrayList<Bundle>();
    private static WindowStateManager instance; // singleton pattern
    HashMap stateMap = new LinkedHashMap<>();
    /**
     * Read once in the constructor, so later changes to the flag do not affect this manager.
     */
    private boolean restoreEnabled;
    Handler ioHandler;
    WebWindowController2 host;
    Handler mainHandler;
    /**
     * Null when no session was saved or it could not be read. It is also set to null after
     * dispatchPendingState, after restoreHiddenPages, or when restoreSession drops it.
     */
    Bundle pendingState = null;
    /** The window config the controller set when it made its main window; nothing reads it yet. */
    Bundle config;
    /** True once the controller has handled its start request and its windows stand. */
    boolean ready;
    
    /**
     * Each task is one fixed instance bound to this manager, reused every time it is posted.
     */
    Runnable showPagesTask = new StateSaveTask(this);
    Runnable restoreTask = new TabListUpdateTask(this);
    private Runnable clearPagesTask = new ClearPagesTask(this);

    // Appends the windows of the pending state behind the windows already in the bundle.
    static void appendPendingState(WindowStateManager manager, Bundle bundle) {
        int i = 0;
        // pendingState is read but not cleared, so calling this twice appends the same windows
        // twice.
        if (manager.pendingState != null) {
            long[] positions = bundle.getLongArray("positions");
            int count;
            if (positions == null) {
                count = 0;
            } else {
                count = positions.length;
            }
            long[] pendingPositions = manager.pendingState.getLongArray("positions");
            int pendingCount;
            if (pendingPositions == null) {
                pendingCount = 0;
            } else {
                pendingCount = pendingPositions.length;
            }
            long[] merged;
            if (pendingCount > 0) {
                merged = new long[count + pendingCount];
                // base starts at the existing count and rises past the largest existing position,
                // so new keys never clash. Example: existing [0,5] and pending [2,7] give base 6
                // and merged [0,5,6,7]. Pending windows 2 and 7 are stored under "6" and "7".
                long base = count;
                for (int j = 0; j < count; j++) {
                    merged[j] = positions[j];
                    base = Math.max(base, positions[j] + 1);
                }
                for (; i < pendingCount; i++) {
                    long position = pendingPositions[i];
                    long newPosition = base + i;
                    merged[count + i] = newPosition;
                    Bundle windowState = manager.pendingState.getBundle(String.valueOf(position));
                    bundle.putBundle(String.valueOf(newPosition), windowState);
                }
            } else {
                merged = positions;
            }
            // Once pending windows were added the bundle is non-empty, so the merged array is
            // always written then. An empty bundle with nothing pending gets no positions array.
            if (!bundle.isEmpty()) {
                bundle.putLongArray("positions", merged);
            }
        }
    }

    // Writes the urls around the current entry of every window to the history file.
    static void writeHistoryUrls(HistorySnapshot snapshot) {
        int after = 3;
        if (snapshot != null) {
            String path = getHistoryUrlsPath();
            FileWriter writer = null;
            try {
                File file = new File(path);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // FileWriter opens without append, so each call replaces the previous contents.
                writer = new FileWriter(file);
                writer.write("url history:\n");
                ArrayList windows = snapshot.windows;
                int before;
                // Several windows get 3 urls before and 1 after the current entry; a single window
                // gets 6 before and 3 after. Example: one window, current 10, 12 urls: start 4,
                // end 10+min(3,1)=11, so entries 4 to 11 are written.
                if (windows.size() > 1) {
                    before = 3;
                } else {
                    before = 6;
                }
                if (windows.size() > 1) {
                    after = 1;
                }
                for (int i = 0; i < windows.size(); i++) {
                    writer.write(String.format("[%s] window[%d]\n", snapshot.currentWindow == i ? "*" : " ", Integer.valueOf(i)));
                    int current = ((WindowHistory) windows.get(i)).currentIndex;
                    ArrayList urls = ((WindowHistory) windows.get(i)).urls;
                    int start;
                    if (current - before >= 0) {
                        start = current - before;
                    } else {
                        start = 0;
                    }
                    // end is capped at the last url index, so the loop never runs past the list.
                    int end = (urls.size() - 1 - current >= after ? after : urls.size() - 1 - current) + current;
                    for (; start <= end; start++) {
                        writer.write(String.format("    [%s] %d.%s\n", current == start ? "*" : " ", Integer.valueOf(start),
                                urls.get(start)));
                    }
                }
            } catch (Exception e) {
                // writing the history file is best effort
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception ignore) {
                    }
                }
            }
        }
    }

    // Writes the opened pages to the pages file; the last entry is the current page index.
    static void writePagesInfo(ArrayList pages) {
        FileWriter writer = null;
        String path = getOpenedPagesPath();
        try {
            // An empty list returns before the file is opened, leaving any earlier file untouched.
            // A null list throws inside the try and is swallowed by the catch.
            if (pages.size() <= 0) {
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            writer = new FileWriter(file);
            writer.write("pages info:\n");
            int size = pages.size();
            // Every entry except the last is a page line. Example: ["a","b","1"] writes a and b,
            // then "current page index: 1" and "total pages: 2".
            for (int i = 0; i < size - 1; i++) {
                writer.write((String) pages.get(i) + "\n");
            }
            writer.write("current page index: " + pages.get(size - 1) + "\n");
            writer.write("total pages: " + String.valueOf(size - 1) + "\n");
        } catch (Exception e) {
            // writing the pages file is best effort
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignore) {
                }
            }
        }
    }
    
    /**
     * Private, so only getInstance builds one. ioHandler is given BackgroundExecutor's background
     * looper, while mainHandler gets only a name.
     */
    private WindowStateManager(WebWindowController2 host) {
        this.host = host;
        mainHandler = new NamedHandler(getClass().getName() + "126");
        restoreEnabled = SettingFlags.getFlag("E22B69B8916227BEB262B29C0458F581");
        ioHandler = new IoHandler(this, getClass().getName() + "128", BackgroundExecutor.backgroundLooper());
        // The last session, which restoreSession offers back.
        pendingState = readSavedState();
    }

    /**
     * The flag is computed before the removal: clear_cache_state is true only if the bundle has
     * pages2disk and the list holds exactly one entry. Example: with two stashed windows, the
     * first discard writes false. It returns true in every case.
     */
    public static boolean discardClosedState(Bundle bundle) {
        bundle.putBoolean("clear_cache_state", bundle.getBoolean("pages2disk") && closedWindowStates.size() == 1);
        closedWindowStates.remove(bundle);
        return true;
    }

    /**
     * Not synchronized. The first call creates the manager with its host; later calls only swap in
     * the new host and keep the pendingState loaded the first time.
     */
    public static WindowStateManager getInstance(WebWindowController2 host) {
        if (instance == null) {
            instance = new WindowStateManager(host);
        } else {
            instance.host = host;
        }
        return instance;
    }

    /**
     * The session file that readSavedState decodes; the two userdata paths below are plain-text
     * dumps.
     */
    static String getBrowserStatePath() {
        return GlobalConst.gDataDir + "/UCMobile/browserstate";
    }

    static String getHistoryUrlsPath() {
        return GlobalConst.gDataDir + "/UCMobile/userdata/historyurls.ini";
    }

    static String getOpenedPagesPath() {
        return GlobalConst.gDataDir + "/UCMobile/userdata/openedpages.ini";
    }

    public final void restoreSession(boolean restoreHidden) {
        boolean docked = SettingModel.getBooleanValueByKey("StartupOpenPage");
        // With the flag off or StartupOpenPage on, and saved pages present, the session is
        // restored at once, hidden or not.
        if ((!restoreEnabled || docked) && hasSavedPages()) {
            if (restoreHidden) {
                restoreHiddenPages();
            } else {
                dispatchPendingState();
            }
        } else {
            docked = SettingModel.getBooleanValueByKey("StartupOpenPage");
            // Here only flag on, StartupOpenPage off and saved pages lead to the dialog; every
            // other case drops the session for good.
            if (!restoreEnabled || docked || !hasSavedPages()) {
                pendingState = null;
            } else if (host != null){
                WebWindowController2 ins = host;
                WebWindow window = WebWindowController2.getActiveWindow();
                DialogBuilder builder = window == null ? null : window.getFreeMenu(WebWindowController2.RESTORE_DIALOG_ID);
                if (builder != null) {
                    ResourceManager.getInstance().getTheme();
                    builder.title = ResourceStrings.getString(719);
                    builder.message = ResourceStrings.getString(720);
                    builder.listener = new ImageMenuListener(ins);
                    Dialog2 dialog = builder.create();
                    if (dialog != null) {
                        window.addFreeMenuItem(dialog);
                    }
                }
            }
        }
    }

    /** A new, empty window config. */
    static Bundle getDefaultConfig() {
        return new Bundle();
    }

    final void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Zero delay still posts, so the task runs on mainHandler's looper after the current message,
     * not inline; each call queues it again.
     */
    public final void scheduleShowPages() {
        mainHandler.postDelayed(showPagesTask, 0L);
    }
    
    public final void scheduleClearPages() {
        mainHandler.postDelayed(clearPagesTask, 0L);
    }
    
    public final void dispatchPendingState() {
        Bundle bundle = pendingState;
        stashPendingPages();
        // Cleared before restoreWindows, so hasSavedPages reports false during and after
        // restoration and a second call has no session to pass.
        pendingState = null;
        host.restoreWindows(bundle);
    }

    static Bundle readSavedState() {
        Bundle bundle = null;
        Parcel parcel = Parcel.obtain();
        FileInputStream fileInputStream = null;
        try {
            File file = new File(getBrowserStatePath());
            fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream stateData = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads the whole file in 4096-byte chunks; a read returning 0 or -1 ends the loop.
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                stateData.write(buffer, 0, read);
            }
            // The raw bytes go through ByteUtils.decode with STATE_KEY before being parsed as a
            // Parcel; a null result means no session.
            byte[] decoded = ByteUtils.decode(stateData.toByteArray(), ByteUtils.STATE_KEY);
            if (decoded != null && decoded.length >= 0) {
                parcel.unmarshall(decoded, 0, decoded.length);
                // unmarshall leaves the position at the end of the data, so it is rewound before
                // readBundle.
                parcel.setDataPosition(0);
                bundle = parcel.readBundle();
                // An empty bundle counts as no session, so null is returned; every path recycles
                // the parcel and closes the stream.
                if (bundle == null || bundle.isEmpty()) {
                    bundle = null;
                    parcel.recycle();
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException ioexception) {
                        }
                    }
                } else {
                    parcel.recycle();
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException ignore) {
                        }
                    }

                }
            } else {
                parcel.recycle();
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException ioexception1) {
                    }
                }
            }

        } catch (FileNotFoundException e) {
            parcel.recycle();
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ioexception2) {
                }
            }
        } catch (Throwable e) {
            parcel.recycle();
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ioexception3) {
                }
            }
        }
        return bundle;
    }

    private boolean hasSavedPages() {
        boolean hasPages = false;
        if (pendingState != null) {
            long[] ids = pendingState.getLongArray("positions");
            if (ids != null && ids.length > 0) {
                // Two or more windows always count. A single window counts only if its bundle has
                // a non-empty "history" list; for example, positions [4] with an empty history
                // under "4" gives false.
                if (ids.length > 1) {
                    hasPages = true;
                } else {
                    Bundle state = pendingState.getBundle(Long.toString(ids[0]));
                    if (state != null) {
                        List history = (List)state.getSerializable("history");
                        if (history != null && history.size() > 0) {
                            hasPages = true;
                        }
                    }
                }
            }
        }
        return hasPages;
    }

    private void stashPendingPages() {
        if (pendingState != null) {
            long ids[] = pendingState.getLongArray("positions");
            int size = 0;
            if (ids != null) {
                size = ids.length;
            }
            for (int i = 0; i < size; i++) {
                long id = ids[i];
                Bundle bundle = pendingState.getBundle(String.valueOf(id));
                // A position with no bundle adds null. pendingState is left for the caller to
                // clear.
                closedWindowStates.add(bundle);
            }

        }
    }

    public final void restoreHiddenPages() {
        if (pendingState != null) {
            Bundle state = pendingState;
            stashPendingPages();
            // Cleared before restoreWindows, as in dispatchPendingState.
            pendingState = null;
            if (state != null) {
                long[] ids = state.getLongArray("positions");
                int size = 0;
                if (ids != null) {
                    size = ids.length;
                }

                // Every restored window is marked invisible, and the session as a whole is flagged
                // to use the default window, before restoreWindows receives it.
                for (int i = 0; i < size; i++) {
                    long id = ids[i];
                    Bundle wState = state.getBundle(String.valueOf(id));
                    if (wState != null) {
                        wState.putBoolean("invisible", true);
                    }
                }

            }
            state.putBoolean("isUseDefaultWindow", true);
            host.restoreWindows(state);
        }
    }
}
