package com.uc.lightapp.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;

import com.MelvaLor.device.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * The light app's device and network helpers: the screen size, the network state, URL checks
 * and file reads.
 */
public final class NetworkUtil
{
    public static int screenWidth;
    public static int screenHeight;
    /** The page size the search requests ask for. */
    public static int piWidth;
    public static int piHeight;
    private static boolean hardwareAcceleration;
    private static final Pattern URL_PATTERN = Pattern.compile(
            "^((https?|ftp)://)?([\\w-]+\\.)+[a-zA-Z]{2,}(:\\d+)?(/\\S*)?$");

    /** Reads the screen size and whether the device draws with hardware acceleration. */
    public static void init()
    {
        Context context = AppContextHolder.appContext;
        if (context != null)
        {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        piWidth = Math.min(screenWidth, screenHeight);
        piHeight = Math.max(screenWidth, screenHeight);
        // Hardware acceleration of windows is there from Android 3.0 (API 11).
        hardwareAcceleration = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isHardwareAccelerationEnabled()
    {
        return hardwareAcceleration;
    }

    public static Drawable toDrawable(Resources resources, Bitmap bitmap)
    {
        return new BitmapDrawable(resources, bitmap);
    }

    /** A web address with or without its scheme, and no blanks. */
    public static boolean isUrl(String text)
    {
        return text != null && URL_PATTERN.matcher(text.trim()).matches();
    }

    public static boolean isNetworkAvailable()
    {
        return com.MelvaLor.device.info.NetworkUtil.isNetworkConnected();
    }

    public static boolean isMobileNetwork()
    {
        Context context = AppContextHolder.appContext;
        return isNetworkAvailable() && context != null && !com.MelvaLor.device.info.NetworkUtil.isWifi(context);
    }

    public static int getNetworkType(Context context)
    {
        return com.MelvaLor.device.info.NetworkUtil.getNetworkType();
    }

    /** The download folder on the external storage. */
    public static String getDefaultSavePath()
    {
        return new File(Environment.getExternalStorageDirectory(), "UCDownloads").getAbsolutePath();
    }

    /** The file's text, or null when it can't be read. */
    public static String readFile(String path)
    {
        FileInputStream in = null;
        try
        {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0)
                out.write(buffer, 0, count);
            return out.toString("UTF-8");
        }
        catch (IOException e)
        {
            return null;
        }
        finally
        {
            try
            {
                if (in != null)
                    in.close();
            }
            catch (IOException e)
            {
            }
        }
    }
}
