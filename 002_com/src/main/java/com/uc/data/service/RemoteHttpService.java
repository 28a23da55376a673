/*
 * Runs an Android service that loads the BrowserShell_UC native library and registers it with the
 * JNI bridge. It then starts one HTTP listener thread that serves a file using the decode key and
 * size taken from the start intent. onStartCommand loads the library only once per service
 * instance, guarded by soLoaded, and creates the listener only once, guarded by started. onDestroy
 * closes that listener's socket and unregisters the native side.
 */
package com.uc.data.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.MelvaLor.jnibridge.RemoteReadFileServiceBridge;
import com.uc.framework.NamedHandler;

import java.io.File;
import java.io.IOException;

public class RemoteHttpService extends Service {
    /**
     * Set after the first non-null intent is handled; later starts still overwrite decodeKey and
     * fileSize, but the running listener keeps the key and size it was built with.
     */
    private boolean started = false;
    /**
     * A port of 0 lets the ServerSocket pick a free port; this field keeps the value asked for,
     * not the port actually bound.
     */
    private int port = 0;
    private int fileSize = 0;
    private String decodeKey = null;
    private Thread listenerThread = null;
    private RemoteReadFileServiceBridge bridge = new RemoteReadFileServiceBridge();
    static final int DEFAULT_PORT = ServiceConstants.DEFAULT_PORT;
  private boolean soLoaded = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!this.soLoaded) {
            String uc_so_path = null;
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    uc_so_path = extras.getString("uc_so_path");
                }
            }
            boolean isloadedBySpecifiedSoPath = false;
            // The path is joined to the file name with no separator added, so it must end in one.
            // A path outside the app directories, or a load that throws, leaves the flag false and
            // falls back to loadLibrary below.
            if (!(uc_so_path == null || uc_so_path.length() <= 0)) {
                try {
                    new StringBuilder("load So full path ").append(uc_so_path).append("libBrowserShell_UC.so");
                    String soFile = uc_so_path + "libBrowserShell_UC.so";
                    if (isInsideAppDirs(soFile)) {
                        System.load(soFile);
                        isloadedBySpecifiedSoPath = true;
                    }
                } catch (Throwable th) {
                }
            }
            if (!isloadedBySpecifiedSoPath) {
                System.loadLibrary("BrowserShell_UC");
            }
            // A failed registration throws before soLoaded is set, so that start gets no listener.
            if (!this.bridge.nativeRegisterSo(new NamedHandler(getClass().getName() + 143))) {
                throw new IllegalStateException();
            }
            this.soLoaded = true;
        }
        if (intent != null) {
            this.decodeKey = intent.getStringExtra("decodekey");
            this.fileSize = intent.getIntExtra("fileSize", 1024000000);
            if (!this.started) {
                this.port = intent.getIntExtra("port", 0);
                try {
                    this.listenerThread = new RequestListenerThread(this.port, this.fileSize, this.decodeKey);
                    this.listenerThread.setDaemon(false);
                    this.listenerThread.start();
                } catch (IOException e) {
                    new StringBuilder("init RequestListenerThread exit: ").append(e.getMessage());
                }
                this.started = true;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Closing the socket makes the blocked accept throw, which ends the listener's run loop.
        if (this.listenerThread != null) {
            ((RequestListenerThread) this.listenerThread).close();
        }
        this.bridge.nativeUnregisterSo();
    }

    /**
     * Canonicalising resolves ".." and symbolic links before the comparison. The added separator
     * stops a sibling such as /data/data/app2 matching the base /data/data/app. Any IOException
     * gives false.
     */
    private boolean isInsideAppDirs(String path) {
        try {
            String target = new File(path).getCanonicalPath();
            String[] bases = {getApplicationInfo().dataDir, getApplicationInfo().nativeLibraryDir};
            for (String base : bases) {
                if (base != null && base.length() > 0
                        && target.startsWith(new File(base).getCanonicalPath() + File.separator)) {
                    return true;
                }
            }
        } catch (IOException e) {
        }
        return false;
    }
}
