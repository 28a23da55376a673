package com.MelvaLor.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.pm.PackageManager;

import com.MelvaLor.AssetsRes.AssetsRes;

/**
 * Holds the contexts the process runs with: context is the one last given (often the activity),
 * appContext its application context, instance the service or application that called init.
 */
public class AppContextHolder {
    public static Context context;
    public static Context appContext;
    public static Context instance;

    public static void init(Context ctx) {
        instance = ctx;
        setContext(ctx);
    }

    public static void setContext(Context ctx) {
        if (ctx == null) {
            return;
        }
        context = ctx;
        Context app = ctx.getApplicationContext();
        appContext = app != null ? app : ctx;
        AssetsRes.setContext(appContext);
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getApplication() {
        return appContext;
    }

    public static AssetManager getAssets() {
        return appContext.getAssets();
    }

    public static PackageManager getPackageManager() {
        return appContext.getPackageManager();
    }

    public static String getPackageName() {
        return appContext.getPackageName();
    }

    /** Databases of this install are named after its package. */
    public static String getDbNamePrefix() {
        return getPackageName();
    }

    /** Applies only while the held context is an activity. */
    public static void setRequestedOrientation(int orientation) {
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(orientation);
        }
    }
}
