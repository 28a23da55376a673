/*
 * Decides whether a plugin jar in the app's private "asset_dex" folder, and the .dex file named
 * after it in the private "dex" folder, still match what the app ships. Jar checks compare
 * digestOf against a table that loadConfig decrypts from a config asset into digestCache. Dex
 * checks compare against a value kept in SharedPreferences; installDex writes that value and
 * resetDigest replaces it. ensureDex repairs a stale jar by deleting it, resetting the stored
 * value and copying it again through DexLoader.copyAssetDex. checkAndClean deletes a cached .dex
 * that no longer matches.
 */
package com.uc.util.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.uc.util.crypto.ByteCipher;
import com.uc.util.file.FileUtils;
import com.uc.util.ui.ViewUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

public final class DexConfig
{
    private static final String CONFIG_PATH = "UCMobile" + File.separator + "dex.config";
    /**
     * Maps a jar name to its expected digest text. Only loadConfig fills it and nothing clears it,
     * so entries last for the process.
     */
    private static final HashMap digestCache = new HashMap();
    /**
     * Set only after a full parse succeeds, so a failed read is retried on the next call.
     */
    private static boolean initialized = false;

    /**
     * A null context gives false. An empty table, as after a missing or unreadable config, counts
     * as up to date. Otherwise the jar needs an entry equal to its current digest, so a jar absent
     * from the table fails, and so does a missing file, whose digest is "".
     */
    private static boolean isUpToDate(Context context, String dexName)
    {
        boolean upToDate = false;
        if (context != null)
        {
            String actualDigest = digestOf(new File(context.getDir("asset_dex", Context.MODE_PRIVATE), dexName));
            // Must run before the lookup, since digestCache stays empty until the first successful
            // load.
            loadConfig(context);
            if (digestCache.size() > 0)
            {
                String expectedDigest = (String)digestCache.get(dexName);
                upToDate = false;
                if (expectedDigest != null)
                    upToDate = expectedDigest.equals(actualDigest);
            } else
            {
                upToDate = true;
            }
        }
        return upToDate;
    }

    /**
     * Returns "" for a null or missing file or on any exception. Otherwise it returns the digest
     * text with the file length in decimal appended, so digest "AB12" for a 2048-byte file gives
     * "AB122048".
     */
    private static String digestOf(File dex)
    {
        String digest = "";
        if (dex != null)
        {
            try
            {
                if (dex.exists())
                {
                    digest = FileUtils.computeDigest(dex, 0L) + dex.length();
                }
            } catch (Exception e)
            {
                digest = "";
            }
        }
        return digest;
    }

    /**
     * Reads the whole asset into one buffer sized by available(), decrypts it with ByteCipher's
     * default key and splits the UTF-8 text on newlines. Entries stored before an exception stay
     * in digestCache even though initialized stays false.
     */
    private static void loadConfig(Context context)
    {
        if (!initialized && context != null)
        {
            try
            {
                InputStream is = context.getResources().getAssets().open(CONFIG_PATH);
                byte[] buf = new byte[is.available()];
                is.read(buf);
                byte[] decrypted = ByteCipher.decrypt(buf, ByteCipher.DEFAULT_KEY);
                String text = new String(decrypted, "UTF-8");
                String[] confs = text.split("\n");
                int len = confs.length;

                // Entries come in groups of three lines: jar name, then its digest split over two lines
                String key = null;
                String firstPart = null;
                // Traced on lines [a.jar, P, Q]: the first line becomes key. The second sets
                // firstPart to P and resets cur to key, so key survives. The third stores "a.jar"
                // -> "PQ" and clears both, so the next line starts a new entry. A trailing
                // incomplete group is never stored.
                for (int i = 0; i < len; ++i)
                {
                    String cur = confs[i];
                    if (key != null)
                    {
                        if (firstPart == null)
                        {
                            firstPart = cur;
                            cur = key;
                        }
                        else
                        {
                            digestCache.put(key, firstPart + cur);
                            firstPart = null;
                            cur = null;
                        }
                    }
                    key = cur;
                }
                initialized = true;
            } catch (Exception e)
            {
            }
        }
    }

    /**
     * True only when the file existed and File.delete succeeded; any exception yields false.
     */
    private static boolean deleteDex(Context context, String dexName)
    {
        boolean deleted = false;
        File dex = null;
        try
        {
            dex = getDexFile(context, dexName);
            if (dex != null)
            {
                if (dex.exists())
                {
                    deleted = dex.delete();
                }
            }
        } catch (Exception exception)
        {
        }

        return deleted;
    }

    /**
     * Null for a null name or when the directory lookup throws.
     */
    private static File getDexFile(Context context, String dexName)
    {
        File result = null;
        try
        {
            if (dexName != null)
            {
                result = new File(context.getDir("asset_dex", Context.MODE_PRIVATE), dexName);
            }
        } catch (Exception e)
        {
            result = null;
        }
        return result;
    }

    /**
     * Returns "" when the key has no stored value, and null when context or key is null or the
     * lookup throws. checkAndClean treats both as no match through TextUtils.isEmpty.
     */
    private static String getStoredDigest(Context context, String key)
    {
        String digest = null;
        if ((context != null) && (key != null))
        {
            try
            {
                SharedPreferences prefs = context.getSharedPreferences("D821938912FB031DD975B6C7D5669F6B", Context.MODE_PRIVATE);
                if (prefs != null)
                {
                    digest = prefs.getString(key, "");
                }
            } catch (Throwable ignored)
            {
            }
        }
        return digest;
    }

    /**
     * Replaces ".jar" with ".dex" and places the name in the private "dex" folder, so "novel.jar"
     * becomes dex/novel.dex. Returns null for a null name or on exception.
     */
    private static File getDexCacheFile(Context context, String dexName)
    {
        String fileName = null;
        try
        {
            if (dexName == null)
            {
                fileName = null;
            }
            else
            {
                fileName = dexName.replace(".jar", ".dex");
            }
            if (dexName != null)
            {
                return new File(context.getDir("dex", Context.MODE_PRIVATE), fileName);
            }
        } catch (Exception e)
        {
            fileName = null;
        }
        return null;
    }

    /**
     * Records the current digest of the cached .dex under the jar's preference key, so a later
     * checkAndClean can accept that file. Unknown jar names have no key and are skipped. A missing
     * file gives an empty digest, which saveDigest refuses to store.
     */
    public static void installDex(Context context, String dexName)
    {
        if (context != null)
        {
            String key = getExpectedDigest(dexName);
            if (key != null)
            {
                try
                {
                    File dex = getDexCacheFile(context, dexName);
                    String value = digestOf(dex);
                    saveDigest(context, key, value);
                } catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * Writes nothing when the key or value is null or empty, and swallows every error.
     */
    private static void saveDigest(Context context, String key, String value)
    {
        if ((context != null) && (!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value)))
        {
            try
            {
                SharedPreferences sp = context.getSharedPreferences("D821938912FB031DD975B6C7D5669F6B", Context.MODE_PRIVATE);
                if (sp != null)
                {
                    SharedPreferences.Editor ed = sp.edit();
                    if (ed != null)
                    {
                        ed.putString(key, value);
                        ViewUtils.applyPreferences(ed);
                    }
                }
            } catch (Throwable errorIgnore)
            {
            }
        }
    }

    /**
     * Returns a fixed preference key for each of the four jar names handled here and null for any
     * other name. The result is only used as a SharedPreferences key and is never compared with a
     * file digest.
     */
    private static String getExpectedDigest(String dexName)
    {
        String expectedDigest = null;
        if ("barcode.jar".equals(dexName))
        {
            expectedDigest = "8AE75B03B561022B6CA564B16CC30B31";
        }
        else if ("wechat.jar".equals(dexName))
        {
            expectedDigest = "B9A093EE54A2CE3FC0A2B3BAE54F3AE8";
        }
        else if ("weibo.jar".equals(dexName))
        {
            expectedDigest = "584804C7CA358538E3838499CE26C4C8";
        }
        else if ("novel.jar".equals(dexName))
        {
            expectedDigest = "E64A3BAEB00E5856E0921D5014CE6D1A";
        }
        return expectedDigest;
    }

    /**
     * Replaces whatever installDex stored for this jar with "0". For an unknown name the key is
     * null and saveDigest does nothing.
     */
    public static void resetDigest(Context context, String dexName)
    {
        saveDigest(context, getExpectedDigest(dexName), "0");
    }

    /**
     * Returns true only when the cached .dex exists, the jar has a key, and the stored value is
     * non-empty and equals the file's current digest. When the file exists but any of these fails,
     * the file is deleted and false is returned. When the file is absent, nothing is deleted.
     */
    public static boolean checkAndClean(Context context, String dexName)
    {
        boolean valid = false;
        try
        {
            if ((getDexCacheFile(context, dexName) != null) && (getDexCacheFile(context, dexName).exists()))
            {
                boolean matches;
                if (context == null)
                    matches = false;
                else
                {
                    File cacheFile = getDexCacheFile(context, dexName);
                    if (cacheFile == null)
                        matches = false;
                    else
                    {
                        String key = getExpectedDigest(dexName);
                        if (key == null)
                            matches = false;
                        else
                        {
                            String storedDigest = getStoredDigest(context, key);
                            String currentDigest = digestOf(cacheFile);
                            if (!TextUtils.isEmpty(storedDigest))
                                matches = storedDigest.equals(currentDigest);
                            else
                                matches = false;
                        }
                    }
                }
                if (matches)
                    valid = true;
                else
                    if ((getDexCacheFile(context, dexName) != null) && (getDexCacheFile(context, dexName).exists()))
                        getDexCacheFile(context, dexName).delete();
            }
        } catch (Exception e)
        {
        }
        return valid;
    }

    /**
     * A stale jar is deleted first, because copyAssetDex returns early for an existing file. The
     * stored .dex value is then reset, the asset is copied again and the check is repeated. Copy
     * errors are ignored and show up as a false second check.
     */
    public static boolean ensureDex(Context context, String dexName)
    {
        boolean res = isUpToDate(context, dexName);
        if (!res)
        {
            deleteDex(context, dexName);

            resetDigest(context, dexName);

            try
            {
                DexLoader.copyAssetDex(context, dexName);
            } catch (Exception e)
            {
            }
            res = isUpToDate(context, dexName);
        }
        return res;
    }
}
