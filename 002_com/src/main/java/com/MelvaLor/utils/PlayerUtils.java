package com.MelvaLor.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.MelvaLor.business.useragent.UserAgentManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Helpers of the player and the network stack: times for display, the data and log folders, the
 * system's properties, byte ciphering of the files they keep, and a player's own listeners.
 */
public class PlayerUtils {
    /** Key of the files the network stack keeps (referrers, resources). */
    public static final byte[] cipherKey = "uc_network_store".getBytes();
    /** Key of the uploaded HTTP logs. */
    public static final byte[] encryptKey = "uc_network_httplog".getBytes();

    private static String dataDir;

    public static void setDataDir(String dir) {
        dataDir = dir;
    }

    /** The data folder with a closing "/"; "" before setDataDir. */
    public static String getDataPath() {
        if (dataDir == null) {
            return "";
        }
        return dataDir.endsWith("/") ? dataDir : dataDir + "/";
    }

    public static String getLogDir() {
        return getDataPath() + "httplog/";
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** "m:ss", or "h:mm:ss" from an hour on, of a time in milliseconds. */
    public static String formatTime(long ms) {
        long seconds = Math.max(ms, 0) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.ENGLISH, "%d:%02d", minutes, rest);
    }

    /** A duration in seconds, as formatTime shows it. */
    public static String formatDuration(double seconds) {
        return formatTime((long) (seconds * 1000));
    }

    /** The largest {width, height} of the video's shape that fits in the box. */
    public static int[] fitSize(int videoWidth, int videoHeight, int boxWidth, int boxHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return new int[]{boxWidth, boxHeight};
        }
        if ((long) videoWidth * boxHeight > (long) boxWidth * videoHeight) {
            return new int[]{boxWidth, (int) ((long) boxWidth * videoHeight / videoWidth)};
        }
        return new int[]{(int) ((long) boxHeight * videoWidth / videoHeight), boxHeight};
    }

    /** True while the view's activity runs in full screen. */
    public static boolean isForcedFullScreen(Object view) {
        if (!(view instanceof View)) {
            return false;
        }
        Context context = ((View) view).getContext();
        if (!(context instanceof Activity)) {
            return false;
        }
        int flags = ((Activity) context).getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** A system property through android.os.SystemProperties; "" where it can't be read. */
    public static String getSystemProperty(String name) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            Object value = get.invoke(null, name);
            return value != null ? value.toString() : "";
        } catch (Throwable e) {
            return "";
        }
    }

    /** Local hosts are never pre-connected. */
    public static boolean isExcludedHost(String host) {
        if (host == null || host.length() == 0) {
            return true;
        }
        String lower = host.toLowerCase(Locale.ENGLISH);
        return lower.equals("localhost") || lower.startsWith("127.") || lower.equals("0.0.0.0");
    }

    public static String getUserAgent(String host) {
        return UserAgentManager.getInstance().getUserAgent(host);
    }

    /** The "name=value" pairs of the cookie string, as sent to the host. */
    public static String getCookiesForHost(String cookie, String host) {
        if (cookie == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String pair : cookie.split(";")) {
            String trimmed = pair.trim();
            String lower = trimmed.toLowerCase(Locale.ENGLISH);
            // Cookie attributes name the domain and path; they are not sent.
            if (trimmed.length() == 0 || lower.startsWith("domain=") || lower.startsWith("path=")
                    || lower.startsWith("expires=") || lower.startsWith("max-age=")) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(trimmed);
        }
        return sb.toString();
    }

    /** Xors the bytes with the key, so the same call takes them back. */
    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data == null || key == null || key.length == 0) {
            return data;
        }
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return encrypt(data, key);
    }

    public static boolean copyFile(String from, String to) {
        return copyFile(new File(from), new File(to));
    }

    public static boolean copyFile(File from, File to) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /** The player's own field of the listener type, where it keeps what was set on it; else null. */
    public static Object getListener(Object player, Class<?> listenerType) {
        for (Class<?> c = player != null ? player.getClass() : null; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (listenerType.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        return field.get(player);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
