package com.uc.uidl.bridge;

import android.util.SparseArray;

/**
 * The services the UI offers the core, by service id: each is registered once, as the adaptor that
 * hands the core's calls to its listener.
 */
public final class ServiceManager {
    private static final ServiceManager instance = new ServiceManager();

    private final SparseArray<Object> services = new SparseArray<Object>();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return instance;
    }

    public synchronized void registerService(int id, Object service) {
        this.services.put(id, service);
    }

    /** The service registered under id, or null. */
    public synchronized Object getService(int id) {
        return this.services.get(id);
    }
}
