package com.uc.browser.appmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.main.UCMobile;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.cmcc.R;

/**
 * The status bar notice that installed apps have updates. Tapping it opens the update page
 * ("app_notification" with "app_notification_url"); its second action asks whether to stop these
 * notices ("no_app_updata_notification"). BrowserApp handles both when the intent comes back.
 */
public final class AppUpdateNotifier {
    static final int NOTIFICATION_ID = 0x41505055;
    /** Set once the user chose to receive no more update notices. */
    static final String FLAG_NOTIFICATIONS_OFF = "app_update_notification_off";
    private static final String CHANNEL_ID = "app_update_notification";

    private static AppUpdateNotifier sInstance;

    public Context context;

    public static synchronized AppUpdateNotifier getInstance() {
        if (sInstance == null) {
            sInstance = new AppUpdateNotifier();
        }
        return sInstance;
    }

    private AppUpdateNotifier() {
        context = AppContextHolder.getAppContext();
    }

    public static boolean isEnabled() {
        return !SettingFlags.getFlag(FLAG_NOTIFICATIONS_OFF);
    }

    public static void setEnabled(boolean enabled) {
        SettingFlags.setFlag(FLAG_NOTIFICATIONS_OFF, !enabled);
    }

    /** Shows the notice for count apps, opening url when tapped; nothing when notices are off. */
    public void show(int count, String url) {
        if (context == null || count <= 0 || !isEnabled()) {
            return;
        }
        Intent open = new Intent(context, UCMobile.class);
        open.putExtra("intent_param_key", "app_notification");
        open.putExtra("app_notification_url", url);
        Intent stop = new Intent(context, UCMobile.class);
        stop.putExtra("intent_param_key", "no_app_updata_notification");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        Notification notification = newBuilder()
                .setSmallIcon(R.drawable.appnotification_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(String.valueOf(count))
                .setNumber(count)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 1, open, flags))
                .addAction(0, context.getString(R.string.uceso_cancel_btn),
                        PendingIntent.getActivity(context, 2, stop, flags))
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID,
                notification);
    }

    private Notification.Builder newBuilder() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new Notification.Builder(context);
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_DEFAULT));
        return new Notification.Builder(context, CHANNEL_ID);
    }

    public void cancelNotification() {
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        }
    }
}
