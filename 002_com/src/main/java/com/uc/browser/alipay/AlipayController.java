/*
 * Handles the pay message. When the payment app is installed, it rewrites the pay URL into an
 * order string with a fixed channel id, decodes it, logs it and starts payment with an
 * AlipayCallback. Otherwise it installs an extracted package or, if none was extracted, offers an
 * online update in a dialog. The dialog's listeners set and clear updateDialogShowing so that only
 * one dialog is open at a time. Confirming the dialog ends in onUpdateAvailable, which queues a
 * download task, or onUpdateFailed, which shows a toast. The two static parsers serve
 * AlipayCallback's result handling.
 */
package com.uc.browser.alipay;

import android.os.Message;

import com.MelvaLor.alipay.AlipayApp;
import com.MelvaLor.model.StatsModel;
import com.uc.GlobalConst;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.download.DownloadTaskType;
import com.uc.framework.BaseHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.util.system.StoragePaths;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.toast.ToastManager;

import java.net.URLDecoder;
import java.util.HashMap;

public final class AlipayController extends BaseHandler implements UpdateCallback {
    /**
     * Set just before the update dialog is shown and cleared by AlipayDismissListener. While it is
     * true, further pay messages that arrive without the app installed open no second dialog.
     */
    boolean updateDialogShowing = false;
    /**
     * Created on the first confirm by AlipayDialogListener, with this controller as its callback,
     * and reused after that.
     */
    UpdateChecker updateChecker;

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1210) {
            Object[] args = (Object[]) message.obj;
            // The message obj must be an Object[] with the pay URL first and a stats tag second. A
            // null or shorter array is ignored.
            if (args != null && args.length >= 2) {
                String payUrl = args[0].toString();
                String statsTag = args[1].toString();
                if (SystemHelper.getInstance().alipayIsInstall()) {
                    String payInfo;
                    String orderInfo;
                    // Strips whichever of the two prefixes is present; any other URL is used
                    // whole. For example, 'ext:alipay/a=1' becomes 'a=1'.
                    if (payUrl.startsWith("alipay://securitypay/?")) {
                        payInfo = payUrl.substring("alipay://securitypay/?".length());
                    } else {
                        payInfo = payUrl.startsWith("ext:alipay/") ? payUrl.substring("ext:alipay/".length()) : payUrl;
                    }
                    // Force the pay channel id to 10010, replacing any value already present
                    String channelKey = "pay_channel_id=";
                    int indexOf = payInfo.indexOf(channelKey);
                    if (-1 == indexOf) {
                        orderInfo = payInfo + "&" + channelKey + "\"10010\"";
                    } else {
                        // The search for the next '&' starts after the key, so the old value runs
                        // up to that separator or to the end of the string.
                        int nextSeparator = payInfo.indexOf("&", channelKey.length() + indexOf);
                        if (-1 == nextSeparator) {
                            // Here the old value ran to the end, so the text before the key is
                            // kept and the new value is appended. For example,
                            // 'a=1&pay_channel_id="5"' becomes 'a=1&pay_channel_id="10010"'.
                            orderInfo = payInfo.substring(0, indexOf) + channelKey + "\"10010\"";
                        } else {
                            // In the middle case the head, the new value and the tail starting at
                            // its '&' are joined. For example, 'pay_channel_id="5"&b=2' becomes
                            // 'pay_channel_id="10010"&b=2'.
                            String head = indexOf > 0 ? payInfo.substring(0, indexOf) : "";
                            orderInfo = head + channelKey + "\"10010\"";
                            if (nextSeparator < payInfo.length()) {
                                orderInfo = orderInfo + payInfo.substring(nextSeparator);
                            }
                        }
                    }
                    // Decoding happens after the channel rewrite, so an encoded key such as
                    // pay_channel_id%3D is not matched above.
                    payInfo = URLDecoder.decode(orderInfo);
                    // The stats entry stores the current time in milliseconds, the tag and the
                    // decoded order string, and it is written before payment starts.
                    StatsModel.alipaySetValue(String.valueOf(System.currentTimeMillis()), statsTag, payInfo);
                    try {
                        // Any Throwable from creating the pay client or starting payment is caught
                        // and dropped, so handling of this message ends there.
                        new AlipayApp(this.mContext, new AlipayCallback(this)).pay(payInfo);
                    } catch (Throwable e) {
                    }
                } else {
                    // The extraction result picks the outcome. -1 shows the update dialog and
                    // installs nothing. 1 installs from the tmp folder under the storage root. Any
                    // other value installs from the app's data files folder.
                    int extractedFile = SystemHelper.getInstance().extractedFile(this.mContext, "app_alipay");
                    String apkPath = GlobalConst.gDataDir + "/files/app_alipay";
                    if (extractedFile == -1) {
                        if (!this.updateDialogShowing) {
                            ResourceManager.getInstance().getCurrent();
                            DialogFactory dialog = DialogFactory.create(this.mContext, ResourceStrings.getString(1007));
                            dialog.addConfirmButtons(ResourceStrings.getString(648), ResourceStrings.getString(649));
                            DialogBuilder2 builder = dialog.builder;
                            builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
                            dialog.setClickInterceptor(new AlipayDialogListener(this));
                            dialog.builder.setOnDismissListener(new AlipayDismissListener(this));
                            this.updateDialogShowing = true;
                            dialog.show();
                        }
                    } else if (extractedFile == 1) {
                        apkPath = StoragePaths.getRootDir() + "tmp/app_alipay";
                    }
                    if (extractedFile != -1) {
                        SystemUtil.installApk(apkPath);
                    }
                }
            }
        }
    }

    // Parses entries of the form "key={value}" separated by ';', keys lower-cased
    static void parseResultFields(String str, HashMap hashMap) {
        // The map is cleared first, so fields from an earlier call never survive.
        hashMap.clear();
        // Entries with no '=', a blank key, or no {…} pair after the '=' are skipped, and text
        // outside the braces is ignored. For example, 'resultStatus={ok};memo={}' gives
        // resultstatus 'ok' and memo ''. A value that contains ';' is cut by the split, loses its
        // closing brace and is dropped.
        for (String entry : str.split(";")) {
            int separator = entry.indexOf('=');
            if (separator != -1) {
                String key = entry.substring(0, separator).trim();
                if (key.length() != 0) {
                    int open = entry.indexOf("{", separator + 1);
                    if (open != -1) {
                        int close = entry.indexOf("}", open + 1);
                        if (close != -1) {
                            String value = entry.substring(open + 1, close).trim();
                            // Lower-casing the key lets callers look up 'resultstatus' whatever
                            // case the sender used. A later duplicate key overwrites the earlier
                            // one.
                            hashMap.put(key.toLowerCase(), value);
                        }
                    }
                }
            }
        }
    }

    // Returns the first double-quoted value following the given name, or "" if none
    static String extractQuotedValue(String str, String name) {
        if (str.length() == 0 || name.length() == 0) {
            return "";
        }
        int start = str.indexOf(name);
        if (start != -1) {
            // Only the first occurrence of name is used, and the opening quote may lie anywhere
            // after it. For example, name 'k' in 'x=1&k="v"' yields 'v'. A missing closing quote
            // yields "".
            int open = str.indexOf("\"", name.length() + start);
            if (open != -1) {
                int close = str.indexOf("\"", open + 1);
                if (close != -1) {
                    return str.substring(open + 1, close);
                }
            }
        }
        return "";
    }

    @Override
    public final void onUpdateFailed() {
        ResourceManager.getInstance().getCurrent();
        String text = ResourceStrings.getString(1009);
        ToastManager.getInstance().show((byte) 0, text, 0);
    }

    @Override
    public final void onUpdateAvailable(String str) {
        // A null URL counts as a failure and shows the same toast.
        if (str == null) {
            onUpdateFailed();
            return;
        }
        Message message = new Message();
        // The URL becomes an app-type download task that is posted through the dispatcher with no
        // delay, not started here.
        DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo(str);
        downloadTaskInfo.taskType = DownloadTaskType.APP;
        message.what = 1159;
        message.obj = downloadTaskInfo;
        MessageDispatcher.sendMessageDelayed(message, 0L);
    }
}
