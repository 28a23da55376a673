package com.MelvaLor.feature.notice;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.MelvaLor.device.AppContextHolder;

/**
 * A notice left for the next start, shown as a toast a moment after the browser is up.
 */
public class StartupNotice {
    public static void show(final String text, long delayMs) {
        if (text == null || text.length() == 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppContextHolder.appContext != null) {
                    Toast.makeText(AppContextHolder.appContext, text, Toast.LENGTH_LONG).show();
                }
            }
        }, delayMs);
    }
}
