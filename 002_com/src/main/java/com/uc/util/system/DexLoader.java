/*
 * Loads a plugin jar for a DexType. loadDexFile copies the jar from the assets into the private
 * "asset_dex" folder when it is missing, lets DexConfig.ensureDex verify or re-copy it, then
 * passes its path to DexInstaller.install. Each stage adds a "ucedex_" counter to StatsModel that
 * embeds the type's ordinal. loadDex hands the final result code to DexLoadResults. DexConfig also
 * calls copyAssetDex when a stale jar must be replaced.
 */
package com.uc.util.system;

import android.content.Context;
import android.util.Log;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.CrashHandler;
import com.uc.util.log.LogWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public final class DexLoader
{
    /**
     * The static block fills this once; after that it is only read.
     */
    private static HashMap jarNameByType = new HashMap();
    
    public static String[] jarNames = { "barcode.jar", "wechat.jar", "weibo.jar", "novel.jar" };

    /**
     * Pairs each DexType ordinal with the jarNames entry at the same index, so BARCODE maps to
     * "barcode.jar" and NOVEL to "novel.jar". DexType must not have more constants than jarNames
     * has entries, or class initialization throws.
     */
    static
    {
        for (int i = 0; i < DexType.values().length; i++)
            jarNameByType.put(DexType.values()[i], jarNames[i]);
    }

    public static int loadDex(Context context, DexType type)
    {
        int i = loadDexFile(context, type);
        DexLoadResults.record(type, i);
        return i;
    }

    // Result codes: 0 loaded, 1 jar missing or not copied, 2 jar digest mismatch, 3 loading failed
    private static int loadDexFile(Context context, DexType type)
    {
        new StringBuilder("type: ").append(type.ordinal());
        String jarName = (String)jarNameByType.get(type);
        int i = 0;
        // The same path that copyAssetDex writes and DexConfig checks.
        File jarFile = new File(context.getDir("asset_dex", Context.MODE_PRIVATE), jarName);
        if (!jarFile.exists())
        {
            try
            {
                // A failed copy sets 1. The stored .dex value is reset whether or not the copy
                // worked.
                if (!copyAssetDex(context, jarName))
                    i = 1;
                DexConfig.resetDigest(context, jarName);
            }
            catch (Exception e)
            {
                i = 1;
            }
        }
        // Checked again because the copy above may have created the file; a file still missing
        // ends with 1.
        if (jarFile.exists())
        {
            // False means the jar did not match the config table even after ensureDex copied it
            // again.
            boolean isLoaded = DexConfig.ensureDex(context, jarName);
            if (!isLoaded)
                i = 2;
            if (isLoaded)
            {
                long start = System.currentTimeMillis();
                StringBuffer log = new StringBuffer();
                try
                {
                    String result = DexInstaller.install(context, jarFile.getAbsolutePath(), jarName);
                    log.append(result);
                    // Any result other than "success" (case ignored) is turned into an exception,
                    // so the failure path below handles it too. For WEIBO (ordinal 2), success
                    // counts "ucedex_2050".
                    if ("success".equalsIgnoreCase(result))
                    {
                        i = 0;
                        StatsModel.addCustomStats(String.format("ucedex_%d050", new Object[] { Integer.valueOf(type.ordinal()) }));
                    }
                    else
                    {
                        throw new Exception("fail");
                    }
                }
                catch (Throwable ignored)
                {
                    i = 3;
                    LogWriter.write(Log.getStackTraceString(ignored));
                    StatsModel.addCustomStats(String.format("ucedex_%d060", new Object[] { Integer.valueOf(type.ordinal()) }));
                    // The crash log holds the install result text, or is empty when install itself
                    // threw.
                    CrashHandler.saveCrashLogAsync(log);
                }
                finally
                {
                    // Runs after success and failure alike, and the elapsed time picks one bucket:
                    // 1500 ms counts "ucedex_<ordinal>042". A negative duration falls through to
                    // the 045 bucket.
                    int ordinal = type.ordinal();
                    long tookTime = System.currentTimeMillis() - start;
                    if ((tookTime >= 0L) && (tookTime < 500L))
                        StatsModel.addCustomStats(String.format("ucedex_%d040", new Object[] { Integer.valueOf(ordinal) }));
                    else if ((tookTime >= 500L) && (tookTime < 1000L))
                        StatsModel.addCustomStats(String.format("ucedex_%d041", new Object[] { Integer.valueOf(ordinal) }));
                    else if ((tookTime >= 1000L) && (tookTime < 2000L))
                        StatsModel.addCustomStats(String.format("ucedex_%d042", new Object[] { Integer.valueOf(ordinal) }));
                    else if ((tookTime >= 2000L) && (tookTime < 3000L))
                        StatsModel.addCustomStats(String.format("ucedex_%d043", new Object[] { Integer.valueOf(ordinal) }));
                    else if ((tookTime >= 3000L) && (tookTime < 4000L))
                        StatsModel.addCustomStats(String.format("ucedex_%d044", new Object[] { Integer.valueOf(ordinal) }));
                    else
                        StatsModel.addCustomStats(String.format("ucedex_%d045", new Object[] { Integer.valueOf(ordinal) }));
                }
            }
        }
        else
        {
            i = 1;
        }
        return i;
    }

    public static void init()
    {
    }

    /**
     * Returns true without copying when the target already exists, so a caller that needs a fresh
     * copy deletes it first, as DexConfig.ensureDex does.
     */
    public static boolean copyAssetDex(Context context, String dexName)
    {
        File targetFile = new File(context.getDir("asset_dex", Context.MODE_PRIVATE), dexName);
        // Index of the jar in DexType order, or the type count when not found
        int i;
        for (i = 0; i < DexType.values().length; i++)
            if (dexName.equalsIgnoreCase((String)jarNameByType.get(DexType.values()[i])))
                break;
        if (targetFile.exists())
            return true;
        InputStream in = null;
        OutputStream out = null;
        boolean copied = false;
        try
        {
            long start = System.currentTimeMillis();
            in = new BufferedInputStream(context.getAssets().open("dex/" + dexName));
            out = new BufferedOutputStream(new FileOutputStream(targetFile));
            byte[] buffer = new byte[4096];
            while (true)
            {
                int count = in.read(buffer);
                if (count == -1)
                    break;
                out.write(buffer, 0, count);
            }
            long tookTime = System.currentTimeMillis() - start;
            // Copy-time buckets are: under 50 ms suffix 010, 50 to 99 ms 011, 100 to 199 ms 012,
            // anything else 013. A 75 ms copy of "wechat.jar" (index 1) counts "ucedex_1011".
            if ((tookTime >= 0L) && (tookTime < 50L))
                StatsModel.addCustomStats(String.format("ucedex_%d010", new Object[] { Integer.valueOf(i) }));
            else if ((tookTime >= 50L) && (tookTime < 100L))
                StatsModel.addCustomStats(String.format("ucedex_%d011", new Object[] { Integer.valueOf(i) }));
            else if ((tookTime >= 100L) && (tookTime < 200L))
                StatsModel.addCustomStats(String.format("ucedex_%d012", new Object[] { Integer.valueOf(i) }));
            else
                StatsModel.addCustomStats(String.format("ucedex_%d013", new Object[] { Integer.valueOf(i) }));
            StatsModel.addCustomStats(String.format("ucedex_%d020", new Object[] { Integer.valueOf(i) }));
            copied = true;
        }
        catch (Throwable t)
        {
            // Any failure counts suffix 030 and queues a crash log with the stack trace; copied
            // stays false.
            StatsModel.addCustomStats(String.format("ucedex_%d030", new Object[] { Integer.valueOf(i) }));
            CrashHandler.saveCrashLogAsync(new StringBuffer("Copy Dex Jar error: " + Log.getStackTraceString(t)));
        }
        finally
        {
            // Errors from closing are ignored.
            try
            {
                in.close();
                out.close();
            }
            catch (Exception e)
            {
            }
        }
        return copied;
    }
}
