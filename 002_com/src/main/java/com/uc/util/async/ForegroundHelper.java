/*
 * Puts a Service into the foreground by calling startForeground or setForeground through
 * reflection. The constructor looks the methods up once and stores them for startForegroundCompat.
 * It looks up startForeground and stopForeground only below API 18, and setForeground on every
 * version. startForegroundCompat prefers startForeground with notification id 1000. Otherwise it
 * calls setForeground(true) and posts the notification itself through NotificationManager under
 * the same id. Errors from the reflective calls are swallowed.
 */
package com.uc.util.async;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

public final class ForegroundHelper {
    private static final Class<?>[] START_FOREGROUND_ARG_TYPES = new Class[]{Integer.TYPE, Notification.class};
    private static final Class<?>[] STOP_FOREGROUND_ARG_TYPES = new Class[]{Boolean.TYPE};
    private static final Class<?>[] BOOLEAN_ARG_TYPES = new Class[]{Boolean.TYPE};
    public NotificationManager notificationManager;
    public Method setForegroundMethod;
    private Method startForegroundMethod = null;
    public Method stopForegroundMethod = null;
    public Service service = null;
    public Object[] setForegroundArgs = new Object[1];
    private Object[] startForegroundArgs = new Object[2];
    public Object[] stopForegroundArgs = new Object[1];

    /**
     * Fails with IllegalStateException when neither startForeground nor setForeground can be found.
     */
    public ForegroundHelper(Service service) {
        this.service = service;
        this.notificationManager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                this.startForegroundMethod = this.service.getClass().getMethod("startForeground", START_FOREGROUND_ARG_TYPES);
                // If either lookup fails, the method stays null, and startForegroundCompat falls
                // back to the setForeground path.
                this.stopForegroundMethod = this.service.getClass().getMethod("stopForeground", STOP_FOREGROUND_ARG_TYPES);
            } catch (Throwable e) {
            }
        }
        try {
            this.setForegroundMethod = this.service.getClass().getMethod("setForeground", BOOLEAN_ARG_TYPES);
        } catch (NoSuchMethodException e2) {
            if (this.startForegroundMethod == null) {
                throw new IllegalStateException("OS doesn't have Service.startForeground OR Service.setForeground!");
            }
        }
    }

    public final void startForegroundCompat(Notification notification) {
        if (this.startForegroundMethod != null) {
            // The argument array is a reused field, so concurrent calls on one helper share it.
            this.startForegroundArgs[0] = Integer.valueOf(1000);
            this.startForegroundArgs[1] = notification;
            try {
                this.startForegroundMethod.invoke(this.service, this.startForegroundArgs);
            } catch (Throwable e) {
            }
        } else if (this.notificationManager != null) {
            // This branch runs only when startForegroundMethod is null, and the constructor allows
            // that only after setForeground was found, so the invoke always has a target.
            this.setForegroundArgs[0] = Boolean.valueOf(true);
            try {
                this.setForegroundMethod.invoke(this.service, this.setForegroundArgs);
                this.notificationManager.notify(1000, notification);
            } catch (Exception e2) {
            }
        }
    }
}
