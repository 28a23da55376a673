/*
 * Copies the bundled armeabi-v7a native libraries out of the APK into the app data directory,
 * finds a directory whose files have the expected sizes, and loads LightApp_UC and then WebCore_UC
 * from it. extractLibraries is meant to run first; it writes into /native/ and clears entryFound
 * when an APK entry is missing. loadLightAppLibraries and loadAndReport both search /lib/ and then
 * /native/ under GlobalConst.gDataDir. They store the chosen directory in the static
 * loadedLibraryPath and load LightApp_UC before loadWebCoreLibrary reads that path. Failures are
 * written to the crash log as "Back traces" text through CrashHandler.
 */
package com.uc.lightapp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.uc.GlobalConst;
import com.uc.browser.CrashHandler;
import com.uc.util.ui.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LightAppSharedObjectLoader
{

    /**
     * Loads lib<name>.so from searchDir when that file exists, and otherwise by bare name from the
     * system library path; for example, searchDir D and name LightApp_UC give D/libLightApp_UC.so.
     * A null searchDir still builds a "null/..." string, but the null check sends the call to
     * System.loadLibrary.
     */
    private static void loadLibrary(String searchDir, String libName)
    {
        String fullPath = searchDir + File.separator + "lib" + libName + ".so";
        File libFile = new File(fullPath);
        if (searchDir != null && libFile.exists())
        {
            System.load(fullPath);
            return;
        } else
        {
            System.loadLibrary(libName);
            return;
        }
    }

    /**
     * Returns the absolute path of the first search directory that holds every expected library at
     * the expected size, or null when none qualifies. The filter accepts only the seven expected
     * names, and names in a folder are unique, so a listing of at least seven files means all are
     * present. For example, a /lib/ holding six of them is skipped and /native/ is tried.
     */
    private String findValidLibraryPath()
    {
        String validPath;
        String dirs[] = searchDirs;
        int i = dirs.length;
        int j = 0;
        do
        {
            if (j >= i)
            {
                validPath = null;
                break;
            }
            String searchDir = dirs[j];
            // Directories are tried in searchDirs order, so a complete /lib/ wins over /native/.
            File folder = new File((new StringBuilder()).append(GlobalConst.gDataDir).append(searchDir).toString());
            if (folder.exists() && folder.isDirectory())
            {
                File libFiles[] = folder.listFiles(new LibraryFileFilter(this, (byte)0));
                if (libFiles.length >= librarySizes.size())
                {
                    int k = libFiles.length;
                    int l = 0;
                    boolean allSizesMatch = true;
                    do
                    {
                        if (l >= k)
                            break;
                        File resFile = libFiles[l];
                        (new StringBuilder("file: ")).append(resFile.getAbsolutePath()).append(" size: ").append(resFile.length());
                        // The get cannot return null here, since the filter admitted only names
                        // that are keys of the map.
                        long libSize = ((Long)librarySizes.get(resFile.getName())).longValue();
                        // a size of -1 accepts any file length
                        if (libSize != -1L && resFile.length() != libSize)
                        {
                            allSizesMatch = false;
                            break;
                        }
                        l++;
                    } while (true);
                    // One wrong size rejects the whole directory, and the search moves on to the
                    // next one.
                    if (allSizesMatch)
                    {
                        validPath = folder.getAbsolutePath();
                        break;
                    }
                }
            }
            j++;
        } while (true);
        (new StringBuilder("findValidLibraryPath return: ")).append(validPath != null ? validPath : "null");
        return validPath;
    }

    /**
     * Records the found directory in loadedLibraryPath before loading, so loadWebCoreLibrary uses
     * the same place. Any Throwable, including a link error from System.load, yields false instead
     * of propagating.
     */
    private boolean loadFromValidPath()
    {
        boolean loaded;
        try
        {
            String validPath = findValidLibraryPath();
            if (validPath != null)
            {
                loadedLibraryPath = validPath;
                loadLibrary(validPath, "LightApp_UC");
                loaded = true;
            } else
            {
                loaded = false;
            }
        }
        catch (Throwable throwable)
        {
            return false;
        }
        return loaded;
    }

    /**
     * WebCore_UC is loaded only after LightApp_UC succeeds. The result reports the LightApp_UC
     * step, because loadWebCoreLibrary handles its own failures.
     */
    public final boolean loadLightAppLibraries()
    {
        boolean loaded;
        if (loadFromValidPath())
        {
            loadWebCoreLibrary("WebCore_UC");
            loaded = true;
        } else
        {
            loaded = false;
        }
        return loaded;
    }

    /**
     * Builds crash-log text that lists each expected name with its expected size, then the actual
     * length of each expected name in every existing search directory, then the stack of the given
     * Throwable. A missing file shows [0] because File.length returns 0 for it, and the order of
     * names follows the HashMap, so it is not fixed.
     */
    private static StringBuffer buildErrorTrace(Throwable throwable)
    {
        StringBuffer stringbuffer = new StringBuffer("Back traces starts.\n");
        stringbuffer.append("LocalizedMessage: Library size invalid!\n");
        stringbuffer.append("Message: Library size should be ");
        String name;
        for (Iterator iterator = librarySizes.keySet().iterator(); iterator.hasNext(); stringbuffer.append((new StringBuilder()).append(name).append("[").append(librarySizes.get(name)).append("], ").toString()))
            name = (String)iterator.next();

        stringbuffer.append("\nbut ");
        String dirs[] = searchDirs;
        int i = dirs.length;
        for (int j = 0; j < i; j++)
        {
            String searchDir = dirs[j];
            File dir = new File((new StringBuilder()).append(GlobalConst.gDataDir).append(searchDir).toString());
            if (dir.exists() && dir.isDirectory())
            {
                for (Iterator nameIterator = librarySizes.keySet().iterator(); nameIterator.hasNext();)
                {
                    // The path is built from the expected name rather than from a listing, so
                    // absent files are reported too.
                    File libFile = new File((new StringBuilder()).append(dir).append(File.separator).append((String)nameIterator.next()).toString());
                    stringbuffer.append((new StringBuilder()).append(libFile.getAbsolutePath()).append("[").append(libFile.length()).append("], ").toString());
                }

            }
        }

        stringbuffer.append("\n").append("Type: LoadLibraryException\n");
        ByteArrayOutputStream traceOut = new ByteArrayOutputStream();
        throwable.printStackTrace(new PrintStream(traceOut));
        stringbuffer.append(traceOut.toString());
        stringbuffer.append("\nBack traces ends.\n");
        return stringbuffer;
    }

    /**
     * Loads both libraries and returns a code: 0 when the loads ran, 1 when no search directory
     * had the expected files, and 2 when anything threw, after saving the error. For result 1 a
     * size report is saved and LightApp_UC is not loaded at all. If extractLibraries found an
     * entry missing, LightApp_UC is loaded by name from the system path instead of from a searched
     * directory.
     */
    public final int loadAndReport()
    {
        try
        {
            int result = 0;
            if (!entryFound)
                loadLibrary(null, "LightApp_UC");
            else
            {
                String validPath = findValidLibraryPath();
                if (validPath == null)
                {
                    CrashHandler.saveCrashLogSync(buildErrorTrace(new Throwable()));
                    result = 1;
                } else
                {
                    loadedLibraryPath = validPath;
                    loadLibrary(validPath, "LightApp_UC");
                }
            }
            // WebCore_UC is attempted on every path that did not throw, including result 1, with
            // whatever loadedLibraryPath holds at that moment.
            loadWebCoreLibrary("WebCore_UC");
            return result;
        }
        catch (Throwable throwable)
        {
            // The error text uses the same Back traces layout as buildErrorTrace, with NULL
            // written in place of an absent message.
            StringBuffer stringbuffer = new StringBuffer("Back traces starts.\n");
            String localizedMessage = throwable.getLocalizedMessage();
            String localizedLine = (new StringBuilder("LocalizedMessage: ")).append(localizedMessage != null ? localizedMessage : "NULL").append("\n").toString();
            stringbuffer.append(localizedLine);
            String message = throwable.getMessage();
            String messageLine = (new StringBuilder("Message: ")).append(message != null ? message : "NULL").append("\n").toString();
            stringbuffer.append(messageLine);
            String type = throwable.toString();
            String typeLine = (new StringBuilder("Type: ")).append(type != null ? type : "NULL").append("\n").toString();
            stringbuffer.append(typeLine);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            PrintStream printstream = new PrintStream(bytearrayoutputstream);
            throwable.printStackTrace(printstream);
            String typeText = throwable.toString();
            stringbuffer.append(typeText);
            stringbuffer.append("Back traces ends.\n");
            CrashHandler.saveCrashLogSync(stringbuffer);
            return 2;
        }
    }

    /**
     * Copies each libraryEntries item from the APK zip to gDataDir plus its destination, creating
     * the parent directory and streaming in 8 KB chunks. Returns false only when the package or
     * its APK file cannot be found; a single entry that fails to copy does not change the result.
     */
    public final boolean extractLibraries(Context context)
    {
        ApplicationInfo appInfo;
        try
        {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            return false;
        }
        if (appInfo != null && appInfo.sourceDir != null)
        {
            File apkFile = new File(appInfo.sourceDir);
            if (apkFile.exists())
            {
                for (int i = 0; i < libraryEntries.length; i++)
                {
                    String entry[] = libraryEntries[i];
                    if (entry != null && entry.length == 2)
                    {
                        String entryName = entry[0];
                        String destPath = (new StringBuilder()).append(GlobalConst.gDataDir).append(entry[1]).toString();
                        InputStream inputstream = null;
                        FileOutputStream fileoutputstream = null;
                        try
                        {
                            ZipFile zipfile = new ZipFile(apkFile);
                            ZipEntry zipentry = zipfile.getEntry(entryName);
                            if (zipentry == null)
                            {
                                // The flag is only ever cleared here. Once an entry is missing,
                                // loadAndReport falls back to System.loadLibrary for this loader
                                // instance.
                                entryFound = false;
                            } else
                            {
                                File destFile = new File(destPath);
                                File destDir = destFile.getParentFile();
                                if (destDir != null && !destDir.exists())
                                    destDir.mkdirs();
                                inputstream = zipfile.getInputStream(zipentry);
                                fileoutputstream = new FileOutputStream(destFile);
                                byte buffer[] = new byte[8192];
                                do
                                {
                                    int count = inputstream.read(buffer);
                                    if (count == -1)
                                        break;
                                    fileoutputstream.write(buffer, 0, count);
                                } while (true);
                            }
                        }
                        catch (IOException ioexception1)
                        {
                            // a library that cannot be extracted is skipped
                        }
                        finally
                        {
                            IoUtils.closeInput(inputstream);
                            IoUtils.closeOutput(fileoutputstream);
                        }
                    }
                }

                return true;
            }
        }
        return false;
    }

    /**
     * Deletes every entry of gDataDir/native except a path containing libWebCore_UC_opt.so. This
     * also removes the copies that extractLibraries wrote there.
     */
    public static void removeStaleLibraries()
    {
        File nativeDir = new File((new StringBuilder()).append(GlobalConst.gDataDir).append(File.separator).append("native").toString());
        if (nativeDir.exists())
        {
            File files[] = nativeDir.listFiles();
            int i = files.length;
            for (int j = 0; j < i; j++)
            {
                File child = files[j];
                if (child.getAbsolutePath() != null && child.getAbsolutePath().contains("libWebCore_UC_opt.so"))
                {
                    (new StringBuilder("skip remove file: ")).append(child.getAbsolutePath());
                } else
                {
                    (new StringBuilder("remove file: ")).append(child.getAbsolutePath());
                    child.delete();
                }
            }

        }
    }

    /**
     * Loads each name at most once per process through the native prelinked loader, using the
     * directory chosen by loadFromValidPath. A throw saves a crash log and kills the process; a
     * load the loader reports as failed leaves the name unmarked, so a later call tries again.
     */
    private static void loadWebCoreLibrary(String libName)
    {
        if (!loadedLibraries.contains(libName))
            try
            {
                // loadedLibraryPath is null unless a directory search has succeeded earlier in
                // this process.
                if (nativeLoadPrelinkedLibrary(libName, loadedLibraryPath))
                    loadedLibraries.add(libName);
            }
            catch (Throwable throwable)
            {
                StringBuffer stringbuffer = new StringBuffer("Back traces starts.\n");
                String localizedMessage = throwable.getLocalizedMessage();
                String localizedLine = (new StringBuilder("LocalizedMessage: ")).append(localizedMessage != null ? localizedMessage : "NULL").append("\n").toString();
                stringbuffer.append(localizedLine);
                String message = throwable.getMessage();
                String messageLine = (new StringBuilder("Message: loadWebCoreLibrary ")).append(message != null ? message : "NULL").append("\n").toString();
                stringbuffer.append(messageLine);
                String type = throwable.toString();
                String typeLine = (new StringBuilder("Type: ")).append(type != null ? type : "NULL").append("\n").toString();
                stringbuffer.append(typeLine);
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                throwable.printStackTrace(new PrintStream(bytearrayoutputstream));
                String stackTrace = bytearrayoutputstream.toString();
                stringbuffer.append(stackTrace);
                stringbuffer.append("\nBack traces ends.\n");
                CrashHandler.saveCrashLogSync(stringbuffer);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
    }

    private static native boolean nativeLoadPrelinkedLibrary(String s, String s1);

    /**
     * Pairs of APK entry name and destination path relative to gDataDir. Every destination sits in
     * /native/, the second search directory, and every source comes from the armeabi-v7a folder.
     */
    private static final String libraryEntries[][] = {
        {
            "lib/armeabi-v7a/libLightApp_UC.so", "/native/libLightApp_UC.so"
        }, {
            "lib/armeabi-v7a/libWebCore_UC.so", "/native/libWebCore_UC.so"
        }, {
            "lib/armeabi-v7a/libandroid_uc_40.so", "/native/libandroid_uc_40.so"
        }, {
            "lib/armeabi-v7a/libandroid_uc_41.so", "/native/libandroid_uc_41.so"
        }, {
            "lib/armeabi-v7a/libandroid_uc_42.so", "/native/libandroid_uc_42.so"
        }, {
            "lib/armeabi-v7a/libandroid_uc_43.so", "/native/libandroid_uc_43.so"
        }, {
            "lib/armeabi-v7a/libandroid_uc_44.so", "/native/libandroid_uc_44.so"
        }
    };
    /**
     * Shared with LibraryFileFilter, and read by the size check and by buildErrorTrace.
     */
    static final HashMap librarySizes = new LibrarySizeMap();
    /**
     * findValidLibraryPath tries these in this order, and buildErrorTrace lists them in the same
     * order.
     */
    private static final String searchDirs[] = {
        "/lib/", "/native/"
    };
    /**
     * Names that nativeLoadPrelinkedLibrary reported as loaded; it is static, so every loader
     * shares it.
     */
    private static final HashSet loadedLibraries = new HashSet();
    /**
     * Written by each successful directory search and read by loadWebCoreLibrary; it is static, so
     * the last search in the process wins.
     */
    private static String loadedLibraryPath;
    /**
     * True until extractLibraries meets a missing APK entry. In loadAndReport it chooses between
     * the directory search and System.loadLibrary.
     */
    private boolean entryFound;

    public LightAppSharedObjectLoader()
    {
        entryFound = true;
    }
}
