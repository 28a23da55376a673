/*
 * Routes a shared URL to the connection add-on "com.pp.addon.uc.connection", or helps the user get
 * that add-on first. The async path (message 1619) sends the URL to the add-on as "share_url". The
 * sync path (message 1618) reads the URL's pp_type parameter and picks one of three outcomes:
 * install dialog, opening the URL in a new window, or a "request_connect_barcode" intent. When the
 * install dialog is shown for pp_type "0", the URL is kept in pendingUrl and package-change
 * notifications are subscribed. notify then finishes the connect once that package is added.
 */
package com.uc.browser.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.uc.addon.engine.AddonInfo;
import com.uc.browser.UcParamManager;
import com.uc.framework.AddonManager;
import com.uc.framework.BaseHandler;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Message2;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.dialog.DialogBuilder;
import com.uc.widget.dialog.DialogStyle;
import com.uc.widget.toast.ToastManager;

public final class MultiScreenHandler extends BaseHandler {
    /**
     * Set only by handleShareUrl when pp_type is "0" and the add-on is missing. It is cleared at
     * the start of every handleShareUrl call and read by notify, which does not clear it.
     */
    private String pendingUrl = null;

    @Override
    public final void handleMessage(Message message) {
        // Messages with any other code or a non-String obj are ignored. A null context or an empty
        // URL also does nothing.
        if (message != null && message.what == 1619 && (message.obj instanceof String)) {
            String url = (String) message.obj;
            Context context = mContext;
            if (context != null && !TextUtils.isEmpty(url)) {
                // Three outcomes: no add-on shows the install dialog, an installed and enabled
                // add-on gets the URL, and an installed but disabled add-on gets a toast.
                if (!isConnectionInstalled()) {
                    showInstallDialog(context);
                } else if (isConnectionReady()) {
                    Intent intent = new Intent();
                    intent.setAction("com.pp.addon.uc.connection.action.connection");
                    intent.putExtra("auth", "PPUCADDONCONNECTION");
                    intent.putExtra("type", "share_url");
                    intent.putExtra("data", url);
                    // startActivity needs FLAG_ACTIVITY_NEW_TASK when mContext is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Any failure to start the activity, such as no activity handling the action,
                    // is swallowed so message handling never throws.
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    showDownloadPrompt();
                }
            }
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        // The caller always receives a Boolean. A null message or any code other than 1618 with a
        // String obj yields false.
        if (message == null) {
            return false;
        }
        if (message.what == 1618 && (message.obj instanceof String)) {
            return Boolean.valueOf(handleShareUrl(mContext, (String) message.obj));
        }
        return false;
    }

    @Override
    public final void notify(Message2 message) {
        // Reacts only while a URL is pending and the notification carries an Intent, so unrelated
        // package changes before any share are ignored.
        if (message != null && message.type == NotificationCenter.NOTIFY_PACKAGE_CHANGED && this.pendingUrl != null && (message.data instanceof Intent)) {
            Intent intent = (Intent) message.data;
            // Package broadcasts carry a "package:<name>" URI, so the scheme-specific part is the
            // package name that was added.
            if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction()) && "com.pp.addon.uc.connection".equals(intent.getData().getSchemeSpecificPart())) {
                requestConnectBarcode(mContext, this.pendingUrl);
            }
        }
    }

    /**
     * Installed means AddonManager knows the add-on; isConnectionReady additionally requires it to
     * be enabled.
     */
    private static boolean isConnectionInstalled() {
        return AddonManager.getInstance().getAddon("com.pp.addon.uc.connection") != null;
    }

    /**
     * Only a parameter value of exactly 1 enables the feature; any other value disables it.
     */
    public static boolean isMultiScreenEnabled() {
        return UcParamManager.getParamInt("share_multi_screen") == 1;
    }

    private static boolean isConnectionReady() {
        AddonInfo addonInfo = AddonManager.getInstance().getAddon("com.pp.addon.uc.connection");
        return addonInfo != null && addonInfo.isEnabled();
    }

    private static void showDownloadPrompt() {
        ToastManager toastManager = ToastManager.getInstance();
        // String resources are made ready before the toast text is looked up.
        ResourceManager.getInstance().ensureLoaded();
        toastManager.show((byte) 0, ResourceStrings.getString(1743), 0);
    }

    private void showInstallDialog(Context context) {
        MultiScreenListener listener = new MultiScreenListener(this);
        String downloadText = UcParamManager.getParamString("download_multi_screen");
        ResourceManager.getInstance().ensureLoaded();
        String title = ResourceStrings.getString(1741);
        String detailsText = UcParamManager.getParamString("details_multi_screen");
        // The add-on package name is passed to the dialog, and the listener records statistics for
        // the dialog's stages.
        DialogBuilder.create(mDispatcher, context, listener, title, downloadText, detailsText, "com.pp.addon.uc.connection", DialogStyle.DEFAULT).show();
    }

    private boolean handleShareUrl(Context context, String url) {
        // Cleared first so a URL from an earlier share can never trigger a connect for this one.
        this.pendingUrl = null;
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String ppType;
        Uri uri = Uri.parse(url);
        try {
            // Android throws for opaque URIs such as "mailto:x", which is treated the same as a
            // missing parameter.
            ppType = uri.getQueryParameter("pp_type");
        } catch (Exception e) {
            ppType = null;
        }
        // Returning false tells the caller the URL was not consumed. Example: a URL without
        // pp_type in its query.
        if (TextUtils.isEmpty(ppType)) {
            return false;
        }
        if (!isConnectionInstalled()) {
            // Without the add-on, "0" prompts an install and waits, while "1" opens the URL
            // itself. Any other value does nothing but still returns true.
            if (ppType.equals("0")) {
                showInstallDialog(context);
                this.pendingUrl = url;
                NotificationCenter.getInstance();
                // Wait for the add-on package to be installed before connecting
                NotificationCenter.addListener(this, NotificationCenter.NOTIFY_PACKAGE_CHANGED);
            } else if (ppType.equals("1")) {
                LoadRequest loadRequest = new LoadRequest();
                loadRequest.url = url;
                loadRequest.openType = 8;
                loadRequest.openInNewWindow = true;
                loadRequest.foreground = true;
                Message message = new Message();
                message.obj = loadRequest;
                message.what = 1141;
                MessageDispatcher messageDispatcher = mDispatcher;
                // Message 1141 carries the LoadRequest: open type 8, in a new foreground window,
                // sent with no delay.
                MessageDispatcher.sendMessage(message, 0);
            }
        } else if (isConnectionReady()) {
            requestConnectBarcode(context, url);
        } else {
            showDownloadPrompt();
        }
        // Every non-empty pp_type counts as handled, including values that matched no branch.
        return true;
    }

    /**
     * Uses the same action and auth extra as the async share path, but asks the add-on for a
     * connect barcode for the URL.
     */
    private static void requestConnectBarcode(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("com.pp.addon.uc.connection.action.connection");
        intent.putExtra("auth", "PPUCADDONCONNECTION");
        intent.putExtra("type", "request_connect_barcode");
        intent.putExtra("data", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
