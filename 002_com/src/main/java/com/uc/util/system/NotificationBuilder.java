/*
 * Collects notification settings in fields and turns them into a platform Notification through
 * build, which assigns the legacy public Notification fields directly. When no custom RemoteViews
 * is set, build inflates R.layout.notification and fills its icon, title, text and optional button
 * from the fields. A supplied contentView makes all of those fields irrelevant.
 */
package com.uc.util.system;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.MelvaLor.cmcc.R;
import com.uc.util.build.BuildInfo;

public final class NotificationBuilder
{
    /**
     * When true, build lets the text view wrap to two lines and shrinks it to the
     * notification_content_text_size_small dimension.
     */
    public boolean useSmallText = false;
    public int defaults;
    private int number;
    private int flags;
    public PendingIntent contentIntent;
    public PendingIntent deleteIntent;
    private long when;
    public int icon;
    public int iconRes;
    public int contentIconRes;
    public Bitmap largeIcon;
    private int iconLevel;
    private RemoteViews contentView;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence tickerText;
    private Uri sound;
    private int audioStreamType;
    private long[] vibratePattern;
    private int ledArgb;
    private int ledOnMs;
    private int ledOffMs;
    public CharSequence buttonText;
    public PendingIntent buttonIntent;
    private Context context;

    /**
     * when is fixed here, so the notification carries the builder's creation time, not its build
     * time. audioStreamType -1 equals Notification.STREAM_DEFAULT.
     */
    public NotificationBuilder(Context context)
    {
        this.context = context;
        this.when = System.currentTimeMillis();
        this.audioStreamType = -1;
    }

    /**
     * Adds FLAG_AUTO_CANCEL to the flags that build copies; calling it again changes nothing.
     */
    public final NotificationBuilder setAutoCancel()
    {
        this.flags |= Notification.FLAG_AUTO_CANCEL;
        return this;
    }

    public final Notification build()
    {
        Notification notification = new Notification();
        notification.when = this.when;

        notification.icon = this.icon;
        notification.iconLevel = this.iconLevel;

        notification.number = this.number;
        if (this.contentView != null)
        {
            notification.contentView = this.contentView;
        }
        else
        {
            notification.contentView = new RemoteViews(this.context.getPackageName(), R.layout.notification);
            // Icon order is bitmap, then contentIconRes, then iconRes, then the small icon; with none of them the icon
            // view is hidden.
            if (this.largeIcon != null)
                notification.contentView.setImageViewBitmap(R.id.icon, this.largeIcon);
            else if (this.contentIconRes != 0)
                notification.contentView.setImageViewResource(R.id.icon, this.contentIconRes);
            else if (this.iconRes != 0)
                notification.contentView.setImageViewResource(R.id.icon, this.iconRes);
            else if (this.icon != 0)
                notification.contentView.setImageViewResource(R.id.icon, this.icon);
            else
                notification.contentView.setViewVisibility(R.id.icon, View.GONE);
            if (this.contentTitle != null)
                notification.contentView.setTextViewText(R.id.title, this.contentTitle);
            // Applied before the text is set, so the text view is already in multi-line mode when
            // it gets its content.
            if (this.useSmallText)
            {
                notification.contentView.setBoolean(R.id.text, "setSingleLine", false);
                notification.contentView.setInt(R.id.text, "setMaxLines", 2);
                notification.contentView.setFloat(R.id.text, "setTextSize",
                        this.context.getResources().getDimension(R.dimen.notification_content_text_size_small));
            }
            if (this.contentText != null)
                notification.contentView.setTextViewText(R.id.text, this.contentText);
            // The button is shown only when buttonText is set and the SDK is 14 or higher.
            // buttonIntent is attached as given, even when null.
            if ((this.buttonText != null) && (BuildInfo.isSdkAtLeast(14)))
            {
                notification.contentView.setViewVisibility(R.id.button, View.VISIBLE);
                notification.contentView.setTextViewText(R.id.button, this.buttonText);
                notification.contentView.setOnClickPendingIntent(R.id.button, this.buttonIntent);
            }
        }
        notification.contentIntent = this.contentIntent;
        notification.deleteIntent = this.deleteIntent;
        notification.tickerText = this.tickerText;

        notification.sound = this.sound;
        notification.audioStreamType = this.audioStreamType;
        notification.vibrate = this.vibratePattern;
        notification.ledARGB = this.ledArgb;
        notification.ledOnMS = this.ledOnMs;
        notification.ledOffMS = this.ledOffMs;
        notification.defaults = this.defaults;
        // Must be copied before the lights checks below, or this assignment would erase the bit
        // they add.
        notification.flags = this.flags;

        // Lights are flagged when both LED on and off times are non-zero, or when defaults
        // includes DEFAULT_LIGHTS.
        if ((this.ledOnMs != 0) && (this.ledOffMs != 0))
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        if ((this.defaults & Notification.DEFAULT_LIGHTS) != 0)
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        return notification;
    }
}
