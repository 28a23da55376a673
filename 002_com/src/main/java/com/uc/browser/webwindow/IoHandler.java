package com.uc.browser.webwindow;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import com.uc.framework.NamedHandler;
import com.uc.util.codec.ByteUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Does WindowStateManager's file work on the background looper: 1 writes the saved window state
 * (a Bundle) to the browser state file, which readSavedState reads back; 2 writes the url history
 * of a HistorySnapshot; 3 drops the saved state and the pages file; 4 writes the opened pages (an
 * ArrayList of titles whose last entry is the current index).
 */
final class IoHandler extends NamedHandler {
    final WindowStateManager manager;

    IoHandler(WindowStateManager manager, String name, Looper looper) {
        super(name, looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.obj instanceof Bundle) {
                    writeState((Bundle) msg.obj);
                }
                break;
            case 2:
                if (msg.obj instanceof HistorySnapshot) {
                    WindowStateManager.writeHistoryUrls((HistorySnapshot) msg.obj);
                }
                break;
            case 3:
                new File(WindowStateManager.getBrowserStatePath()).delete();
                new File(WindowStateManager.getOpenedPagesPath()).delete();
                break;
            case 4:
                if (msg.obj instanceof ArrayList) {
                    WindowStateManager.writePagesInfo((ArrayList) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    /** Saving is best effort: a state that cannot be written leaves the old file. */
    static void writeState(Bundle state) {
        Parcel parcel = Parcel.obtain();
        FileOutputStream out = null;
        try {
            parcel.writeBundle(state);
            byte[] encoded = ByteUtils.encode(parcel.marshall(), ByteUtils.STATE_KEY);
            if (encoded == null) {
                return;
            }
            File file = new File(WindowStateManager.getBrowserStatePath());
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(encoded);
        } catch (Exception e) {
            // keeps the previous state
        } finally {
            parcel.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignore) {
                }
            }
        }
    }
}
