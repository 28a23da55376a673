package com.uc.widget.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.MelvaLor.device.AppContextHolder;

/**
 * Shows the browser's short messages. One toast shows at a time: a new one replaces the one on
 * screen. A duration of 0 is short and 1 is long; a larger value is taken as milliseconds, long
 * past 2 s. The byte type is the toast's style, 0 for a plain message and 1 for a progress tip;
 * both show as plain text here. Calls from any thread are run on the main thread.
 */
public final class ToastManager {
    public static final byte TYPE_NORMAL = 0;
    public static final byte TYPE_PROGRESS = 1;

    private static ToastManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast current;
    /** The text and type last shown, for callers and tests that ask. */
    public CharSequence lastText;
    public byte lastType;

    private ToastManager() {
    }

    public static synchronized ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    public void show(final byte type, final CharSequence text, final int duration) {
        lastText = text;
        lastType = type;
        final Context context = AppContextHolder.getAppContext();
        if (context == null || text == null) {
            return;
        }
        run(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                }
                int length = duration == 1 || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                current = Toast.makeText(context, text, length);
                current.show();
            }
        });
    }

    public void showToast(byte type, CharSequence text, int duration) {
        show(type, text, duration);
    }

    public void show(CharSequence text) {
        show(TYPE_NORMAL, text, 0);
    }

    public void show(CharSequence text, int duration) {
        show(TYPE_NORMAL, text, duration);
    }

    public void dismiss() {
        run(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                    current = null;
                }
            }
        });
    }

    public void dismissAll() {
        dismiss();
    }

    private void run(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
