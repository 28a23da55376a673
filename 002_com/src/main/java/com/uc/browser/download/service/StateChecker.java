/*
 * Holds task snapshots keyed by id, plus a main-looper handler that runs StateCheckTask in a loop.
 * The loop starts as soon as the checker is constructed, and entries put in tasks are checked and
 * cleared on the next pass.
 */
package com.uc.browser.download.service;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.uc.framework.NamedHandler;

public final class StateChecker {

    Handler handler;
    public SparseArray tasks;
    Runnable checkTask;
    public final RemoteDownloadService service;

    public StateChecker(RemoteDownloadService service) {
        handler = null;
        this.service = service;
        tasks = new SparseArray();
        checkTask = new StateCheckTask(this);
        handler = new NamedHandler((new StringBuilder()).append(getClass().getName()).append("126").toString(),
                Looper.getMainLooper());
        handler.post(checkTask);
    }
}
