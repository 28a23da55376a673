package com.uc.util.device;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import com.MelvaLor.device.AppContextHolder;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;

/** The device's kind (phone or pad), its user agent and the system actions tied to it. */
public final class DeviceType {

    private static final DeviceType INSTANCE = new DeviceType();
    private static Context sContext;
    private static boolean sKeyState;
    private static boolean sLarge;

    private DeviceType() {
    }

    public static DeviceType getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        refreshDeviceState();
    }

    public static void init() {
        init(AppContextHolder.appContext);
    }

    private static Context context() {
        return sContext != null ? sContext : AppContextHolder.appContext;
    }

    /** Reads again the screen class and whether a hardware keyboard is there. */
    public static void refreshDeviceState() {
        Context c = context();
        if (c == null) {
            return;
        }
        Configuration config = c.getResources().getConfiguration();
        int size = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        sLarge = size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        sKeyState = config.keyboard != Configuration.KEYBOARD_NOKEYS
                && config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
    }

    public static void refresh() {
        refreshDeviceState();
    }

    public static boolean hasKeyState() {
        return sKeyState;
    }

    public static void clearKeyState() {
        sKeyState = false;
    }

    public static boolean isLargeDevice() {
        return sLarge;
    }

    public static String getType() {
        return sLarge ? "pad" : "phone";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCpuType() {
        return DeviceInfo.getCpuFamily();
    }

    public static String getBundleId() {
        Context c = context();
        return c == null ? "" : c.getPackageName();
    }

    /** The browser's user agent; type 1 asks for the desktop one. */
    public static String getUserAgent(int type) {
        if (type == 1) {
            return "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.30 (KHTML, like Gecko) Chrome/12.0.742.91 Safari/534.30";
        }
        return "Mozilla/5.0 (Linux; U; Android " + getOsVersion() + "; " + Build.MODEL + " Build/" + Build.ID
                + ") AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
    }

    /** The user agent for this device: the desktop one on large screens. */
    public String buildUserAgent() {
        return getUserAgent(sLarge ? 1 : 0);
    }

    public String getUserAgent() {
        return buildUserAgent();
    }

    public static void addContact(String name, String company, String title, String phone, String email) {
        Context c = context();
        if (c == null) {
            return;
        }
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, title);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    /**
     * Opens each of the ';'-separated URLs of a scanned list in a new window, as a scanned URL
     * is opened (message 1141, source 8); the windows come to the front unless keepOpen keeps
     * the current page in front.
     */
    public void addUrl(String urls, boolean activate, boolean keepOpen) {
        if (urls == null) {
            return;
        }
        for (String url : urls.split(";")) {
            if (url.trim().length() == 0) {
                continue;
            }
            LoadRequest request = new LoadRequest();
            request.url = url.trim();
            request.source = 8;
            request.newWindow = true;
            request.inBackground = !activate && keepOpen;
            MessageDispatcher.sendMessageSync(1141, request);
        }
    }

    /** Opens the message editor with the body; without recipients the user picks them there. */
    public void sendSms(String recipients, boolean noRecipients, String body) {
        Context c = context();
        if (c == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (noRecipients ? "" : recipients)));
        intent.putExtra("sms_body", body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    public static void sendMail(String to, String cc, String bcc, String subject, String body) {
        Context c = context();
        if (c == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (to == null ? "" : to)));
        if (cc != null && cc.length() > 0) {
            intent.putExtra(Intent.EXTRA_CC, cc.split(";"));
        }
        if (bcc != null && bcc.length() > 0) {
            intent.putExtra(Intent.EXTRA_BCC, bcc.split(";"));
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }
}
