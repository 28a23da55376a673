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

    public final void pushBundle(int i, Bundle bundle) {
        if (bundle != null) {
            Set<String> keySet = bundle.keySet();
            int size = keySet.size();
            Object[] objArr = new Object[size];
            int count = 0;
            for (String key : keySet) {
                String value = bundle.getString(key);
                // A value naming a cache file "..._<time>_<length>" is replaced by the file's content
                if (value != null && value.contains("backgroundCommonDataCacheFile_")) {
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
                        byte[] bArr = new byte[length];
                        try {
                            if (bufferedInputStream.read(bArr) == length) {
                                cachedValue = new String(bArr);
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
                    String dirPath = value.substring(0, value.indexOf(value.substring(value.indexOf("backgroundCommonDataCacheFile_"))));
                    File file2 = new File(dirPath);
                    if (!file2.isDirectory()) {
                        continue;
                    }
                    // Remove this cache file and all older ones
                    for (File file3 : file2.listFiles()) {
                        if (file.isFile() && file3.getName().startsWith("backgroundCommonDataCacheFile_")) {
                            if (file3.getName().compareTo(file.getName()) <= 0) {
                                file3.delete();
                            }
                        }
                    }
                    value = cachedValue;
                }
                if (key != null && value != null) {
                    String entry = null;
                    try {
                        entry = new StringBuilder((key.length() + 9) + value.length()).append(key).append("<~a~:!1!>").append(value).toString();
                    } catch (Exception unused5) {
                    }
                    if (entry != null && count < size) {
                        objArr[count] = entry;
                        count++;
                    }
                }
            }
            nativeExecuteCommand(i - 1, BridgeCommand.PUT_DATA - 1, objArr);
        }
    }

    public final Bundle pullBundle(int i) {
        Bundle bundle = new Bundle();
        Object[] objArr = (Object[]) nativeGetData(i - 1, null);
        if (objArr != null && objArr.length > 0) {
            for (Object obj : objArr) {
                if (obj != null) {
                    String entry = obj.toString();
                    if (!TextUtils.isEmpty(entry)) {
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

    public final void sendNotifyCode(int i) {
        Object[] objArr = new Object[]{String.valueOf(i)};
        nativeExecuteCommand(DataChannel.NOTIFY - 1, BridgeCommand.SEND_CODE - 1, objArr);
    }

    static void loadNativeLibrary(String str) {
        Object obj = null;
        if (str != null && str.length() > 0) {
            new StringBuilder("load So full path ").append(str).append("libBrowserShell_UC.so");
            System.load(str + "libBrowserShell_UC.so");
            obj = 1;
        }
        if (obj == null) {
            System.loadLibrary("BrowserShell_UC");
        }
    }

    static String getLibraryDir() {
        String str = "";
        try {
            str = SharedObjectLoader.getLibBasePath();
            return str == null ? "" : str;
        } catch (Exception unused) {
            return str;
        }
    }

    private void dispatchEvent(int i, Object obj) {
        for (DataBridgeListener listener : (List<DataBridgeListener>) this.listeners) {
            if (listener != null) {
                listener.onBridgeEvent(i, obj);
            }
        }
    }

    public static void nativeNotify(int i) {
        if (i >= 0) {
            if (i <= EventIdTable.values().length - 1) {
                int i2 = EventIdTable.values()[i];
                switch (EventCodeMap.codes[i2 - 1]) {
                    case 2:
                        String string = instance.pullBundle(DataChannel.SETTINGS).getString("enable_bkg_process");
                        if (!StringUtils.isEmpty(string) && "0".equals(string)) {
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
