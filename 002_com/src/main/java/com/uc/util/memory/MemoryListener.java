package com.uc.util.memory;

import android.os.Debug;
import android.util.Log;

import com.MelvaLor.Public.Interface.IMemoryManagerListener;
import com.uc.framework.resources.ResourceManager;

/** Hears the web engine's memory warnings: frees the cached theme resources, and logs reports. */
public class MemoryListener implements IMemoryManagerListener {

    @Override
    public void notifyLowMemory(int level) {
        ResourceManager.releaseCache();
        System.gc();
    }

    @Override
    public void requestMemoryReport() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        Log.i("MemoryListener", "pss " + info.getTotalPss() + " kB, java heap "
                + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 + " kB");
    }
}
