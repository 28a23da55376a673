/*
 * A singleton bridge between Java and the native library used by the background process. Data
 * moves per channel as Object arrays of strings, each one a key and a value joined by a fixed
 * separator. pushBundle flattens a Bundle into such an array, and pullBundle rebuilds a Bundle
 * from what the native side returns. Channel and command constants are always passed minus one. A
 * value that names a cache file is replaced by the file's contents before it is pushed. The native
 * side calls back through the static nativeNotify, which turns an event index into a code and
 * forwards settings state or event data to the listeners.
 */
package com.uc.browser.msgpush;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.uc.browser.SharedObjectLoader;
import com.uc.util.text.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RemoteBackgroundProcessDataBridge {
    private static final RemoteBackgroundProcessDataBridge instance = new RemoteBackgroundProcessDataBridge();
    /**
     * Untyped list of DataBridgeListener objects; dispatchEvent walks it on whichever thread calls
     * nativeNotify.
     */
    List listeners = new ArrayList();

    private native Object nativeGetData(int i, Object obj);

    native Object nativeExecuteCommand(int i, int i2, Object obj);

    native void nativeStartup(Handler handler);

    private RemoteBackgroundProcessDataBridge() {
    }

    public static RemoteBackgroundProcessDataBridge getInstance() {
        return instance;
    }

    public final void flush() {
        nativeExecuteCommand(DataChannel.FLUSH - 1, 0, null);
    }

    public final void pushBundle(int channel, Bundle bundle) {
        if (bundle != null) {
            Set<String> keySet = bundle.keySet();
            // The array has one slot per key; entries that are skipped leave null slots at the
            // end.
            int size = keySet.size();
            Object[] entries = new Object[size];
            int count = 0;
            for (String key : keySet) {
                String value = bundle.getString(key);
                // A value naming a cache file "..._<time>_<length>" is replaced by the file's content
                if (value != null && value.contains("backgroundCommonDataCacheFile_")) {
                    // The marker is 30 characters long. For
                    // ".../backgroundCommonDataCacheFile_1000_11" the suffix is "1000_11", the
                    // timestamp is "1000" and the length text is "11".
                    String suffix = value.substring(value.indexOf("backgroundCommonDataCacheFile_") + 30);
                    String timestamp = suffix.substring(0, suffix.indexOf("_"));
                    int indexOf = suffix.indexOf(timestamp);
                    String lengthText = suffix.substring(timestamp.length() + indexOf + 1);
                    int length;
                    try {
                        length = Integer.parseInt(lengthText);
                    } catch (NumberFormatException unused) {
                        continue;
                    }
                    File file = new File(value);
                    if (!file.exists()) {
                        continue;
                    }
                    String cachedValue = null;
                    try {
                        InputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
                        // The buffer is exactly the recorded length; if a single read returns
                        // fewer bytes, the value is not replaced and the entry is skipped.
                        byte[] buffer = new byte[length];
                        try {
                            if (bufferedInputStream.read(buffer) == length) {
                                cachedValue = new String(buffer);
                            }
                        } finally {
                            try {
                                bufferedInputStream.close();
                            } catch (IOException unused) {
                            }
                        }
                    } catch (Exception unused) {
                    }
                    if (cachedValue == null) {
                        continue;
                    }
                    // The directory is everything before the marker, so
                    // "/cache/backgroundCommonDataCacheFile_1000_11" gives "/cache/".
                    String dirPath = value.substring(0, value.indexOf(value.substring(value.indexOf("backgroundCommonDataCacheFile_"))));
                    File dir = new File(dirPath);
                    if (!dir.isDirectory()) {
                        continue;
                    }
                    // Remove this cache file and all older ones
                    for (File cacheFile : dir.listFiles()) {
                        if (file.isFile() && cacheFile.getName().startsWith("backgroundCommonDataCacheFile_")) {
                            // Names are compared as strings, so when the timestamps have the same
                            // number of digits every file up to and including this one is deleted
                            // and newer files are kept for later pushes.
                            if (cacheFile.getName().compareTo(file.getName()) <= 0) {
                                cacheFile.delete();
                            }
                        }
                    }
                    value = cachedValue;
                }
                if (key != null && value != null) {
                    String entry = null;
                    try {
                        // The fixed separator "<~a~:!1!>" joins key and value, and pullBundle
                        // splits on it.
                        entry = new StringBuilder((key.length() + 9) + value.length()).append(key).append("<~a~:!1!>").append(value).toString();
                    } catch (Exception unused5) {
                    }
                    if (entry != null && count < size) {
                        entries[count] = entry;
                        count++;
                    }
                }
            }
            // Entries go to the native side as one array, and any null slots are passed along with
            // them.
            nativeExecuteCommand(channel - 1, BridgeCommand.PUT_DATA - 1, entries);
        }
    }

    public final Bundle pullBundle(int channel) {
        Bundle bundle = new Bundle();
        Object[] entries = (Object[]) nativeGetData(channel - 1, null);
        if (entries != null && entries.length > 0) {
            for (Object item : entries) {
                if (item != null) {
                    String entry = item.toString();
                    if (!TextUtils.isEmpty(entry)) {
                        // An entry that does not split into exactly two parts is skipped, so a
                        // value that contains the separator or is empty is lost; for example,
                        // "k<~a~:!1!>" gives only ["k"].
                        String[] split = entry.split("<~a~:!1!>");
                        if (split != null && split.length == 2) {
                            bundle.putString(split[0], split[1]);
                        }
                    }
                }
            }
        }
        return bundle;
    }

    public final void sendNotifyCode(int code) {
        Object[] args = new Object[]{String.valueOf(code)};
        nativeExecuteCommand(DataChannel.NOTIFY - 1, BridgeCommand.SEND_CODE - 1, args);
    }

    /**
     * The absolute path inside libraryDir is tried first, so libraryDir must end with a path
     * separator. Only an empty or null directory falls back to the system library search, and a
     * failing System.load throws to the caller.
     */
    static void loadNativeLibrary(String libraryDir) {
        Object loaded = null;
        if (libraryDir != null && libraryDir.length() > 0) {
            new StringBuilder("load So full path ").append(libraryDir).append("libBrowserShell_UC.so");
            System.load(libraryDir + "libBrowserShell_UC.so");
            loaded = 1;
        }
        if (loaded == null) {
            System.loadLibrary("BrowserShell_UC");
        }
    }

    /**
     * Never returns null; a missing base path or an exception gives an empty string.
     */
    static String getLibraryDir() {
        String libraryDir = "";
        try {
            libraryDir = SharedObjectLoader.getLibBasePath();
            return libraryDir == null ? "" : libraryDir;
        } catch (Exception unused) {
            return libraryDir;
        }
    }

    private void dispatchEvent(int type, Object data) {
        for (DataBridgeListener listener : (List<DataBridgeListener>) this.listeners) {
            if (listener != null) {
                listener.onBridgeEvent(type, data);
            }
        }
    }

    /**
     * Takes an index into EventIdTable and ignores any index out of range. Code 2 tells listeners
     * with type 3 when the stored enable_bkg_process switch is "0", and code 3 fetches the event
     * data and passes it to listeners as type 1.
     */
    public static void nativeNotify(int eventIndex) {
        if (eventIndex >= 0) {
            if (eventIndex <= EventIdTable.values().length - 1) {
                int eventId = EventIdTable.values()[eventIndex];
                switch (EventCodeMap.codes[eventId - 1]) {
                    case 2:
                        String enableValue = instance.pullBundle(DataChannel.SETTINGS).getString("enable_bkg_process");
                        if (!StringUtils.isEmpty(enableValue) && "0".equals(enableValue)) {
                            instance.dispatchEvent(3, null);
                            return;
                        }
                        return;
                    case 3:
                        instance.dispatchEvent(1, (Object[]) instance.nativeGetData(DataChannel.EVENT_DATA - 1, null));
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
