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

/**
 * Finds, extracts, loads and cleans up the bundled native libraries. A directory is used only when
 * every expected library file in it has the size listed in librarySizes.
 */
public class LightAppSharedObjectLoader
{

    /**
     * Loads lib<libName>.so from searchDir when that file exists. With a null searchDir or a
     * missing file it falls back to System.loadLibrary, which searches the default library path.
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
     * Returns the absolute path of the first directory under GlobalConst.gDataDir whose library
     * files all match their expected sizes, or null when none does. Directories are tried in
     * searchDirs order, so "/lib/" wins over "/native/".
     */
    private String findValidLibraryPath()
    {
        String validPath;
        String as[] = searchDirs;
        int i = as.length;
        int j = 0;
        do
        {
            if (j >= i)
            {
                validPath = null;
                break;
            }
            String searchDir = as[j];
            File folder = new File((new StringBuilder()).append(GlobalConst.gDataDir).append(searchDir).toString());
            if (folder.exists() && folder.isDirectory())
            {
                File freres[] = folder.listFiles(new LibraryFileFilter(this, (byte)0));
                // File names in one directory are unique and the filter keeps only keys of
                // librarySizes. With seven keys, a length of at least seven therefore means all
                // seven libraries are present.
                if (freres.length >= librarySizes.size())
                {
                    int k = freres.length;
                    int l = 0;
                    boolean flag = true;
                    do
                    {
                        if (l >= k)
                            break;
                        File resFile = freres[l];
                        (new StringBuilder("file: ")).append(resFile.getAbsolutePath()).append(" size: ").append(resFile.length());
                        // The filter accepts only names that are keys, so get finds a value for
                        // every file here.
                        long libSize = ((Long)librarySizes.get(resFile.getName())).longValue();
                        // a size of -1 accepts any file length
                        if (libSize != -1L && resFile.length() != libSize)
                        {
                            flag = false;
                            break;
                        }
                        l++;
                    } while (true);
                    if (flag)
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
     * Records the chosen directory before loading, because loadWebCoreLibrary later reads
     * loadedLibraryPath. Any Throwable from the search or the load, including link errors, yields
     * false.
     */
    private boolean loadFromValidPath()
    {
        boolean flag;
        try
        {
            String validPath = findValidLibraryPath();
            if (validPath != null)
            {
                loadedLibraryPath = validPath;
                loadLibrary(validPath, "LightApp_UC");
                flag = true;
            } else
            {
                flag = false;
            }
        }
        catch (Throwable throwable)
        {
            return false;
        }
        return flag;
    }

    /**
     * The first library must load before the WebCore library. If no valid directory is found,
     * nothing is loaded and false is returned.
     */
    public final boolean loadLightAppLibraries()
    {
        boolean flag;
        if (loadFromValidPath())
        {
            loadWebCoreLibrary("WebCore_UC");
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    /**
     * Builds a crash log listing the expected size of each library and the actual size found in
     * each existing search directory. A missing file shows as 0, since File.length returns 0 for
     * it.
     */
    private static StringBuffer buildErrorTrace(Throwable throwable)
    {
        StringBuffer stringbuffer = new StringBuffer("Back traces starts.\n");
        stringbuffer.append("LocalizedMessage: Library size invalid!\n");
        stringbuffer.append("Message: Library size should be ");
        String s;
        for (Iterator iterator = librarySizes.keySet().iterator(); iterator.hasNext(); stringbuffer.append((new StringBuilder()).append(s).append("[").append(librarySizes.get(s)).append("], ").toString()))
            s = (String)iterator.next();

        stringbuffer.append("\nbut ");
        String as[] = searchDirs;
        int i = as.length;
        for (int j = 0; j < i; j++)
        {
            String s1 = as[j];
            File file = new File((new StringBuilder()).append(GlobalConst.gDataDir).append(s1).toString());
            if (file.exists() && file.isDirectory())
            {
                for (Iterator iterator1 = librarySizes.keySet().iterator(); iterator1.hasNext();)
                {
                    File file1 = new File((new StringBuilder()).append(file).append(File.separator).append((String)iterator1.next()).toString());
                    stringbuffer.append((new StringBuilder()).append(file1.getAbsolutePath()).append("[").append(file1.length()).append("], ").toString());
                }

            }
        }

        stringbuffer.append("\n").append("Type: LoadLibraryException\n");
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        throwable.printStackTrace(new PrintStream(localByteArrayOutputStream));
        stringbuffer.append(localByteArrayOutputStream.toString());
        stringbuffer.append("\nBack traces ends.\n");
        return stringbuffer;
    }

    /**
     * Returns 0 when loading succeeded and 2 when anything threw. It returns 1 when no directory
     * passed the size check; a log is saved and the WebCore library is still attempted.
     */
    public final int loadAndReport()
    {
        try
        {
            int result = 0;
            // entryFound is cleared only when extraction meets an APK without one of the listed
            // entries. The size check is then skipped and the library comes from the default
            // library path.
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
            loadWebCoreLibrary("WebCore_UC");
            return result;
        }
        catch (Throwable throwable)
        {
            StringBuffer stringbuffer = new StringBuffer("Back traces starts.\n");
            String s = throwable.getLocalizedMessage();
            String s1 = (new StringBuilder("LocalizedMessage: ")).append(s != null ? s : "NULL").append("\n").toString();
            stringbuffer.append(s1);
            String s2 = throwable.getMessage();
            String s3 = (new StringBuilder("Message: ")).append(s2 != null ? s2 : "NULL").append("\n").toString();
            stringbuffer.append(s3);
            String s4 = throwable.toString();
            String s5 = (new StringBuilder("Type: ")).append(s4 != null ? s4 : "NULL").append("\n").toString();
            stringbuffer.append(s5);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            PrintStream printstream = new PrintStream(bytearrayoutputstream);
            throwable.printStackTrace(printstream);
            String s6 = throwable.toString();
            stringbuffer.append(s6);
            stringbuffer.append("Back traces ends.\n");
            CrashHandler.saveCrashLogSync(stringbuffer);
            return 2;
        }
    }

    /**
     * Copies each listed APK entry to its path under GlobalConst.gDataDir. Returns true whenever
     * the APK file exists, even if some entries were missing or failed to copy. Returns false only
     * when the package info or the APK file is unavailable.
     */
    public final boolean extractLibraries(Context context)
    {
        ApplicationInfo appinfo;
        try
        {
            appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 8192);
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            return false;
        }
        if (appinfo != null && appinfo.sourceDir != null)
        {
            File file = new File(appinfo.sourceDir);
            if (file.exists())
            {
                for (int i = 0; i < libraryEntries.length; i++)
                {
                    String as[] = libraryEntries[i];
                    // Each row is {entry name inside the APK, destination relative to gDataDir}.
                    if (as != null && as.length == 2)
                    {
                        String s = as[0];
                        String s1 = (new StringBuilder()).append(GlobalConst.gDataDir).append(as[1]).toString();
                        InputStream inputstream = null;
                        FileOutputStream fileoutputstream = null;
                        try
                        {
                            ZipFile zipfile = new ZipFile(file);
                            ZipEntry zipentry = zipfile.getEntry(s);
                            if (zipentry == null)
                            {
                                entryFound = false;
                            } else
                            {
                                File file1 = new File(s1);
                                File file2 = file1.getParentFile();
                                // Creates the destination directory, such as gDataDir + "/native",
                                // on first extraction.
                                if (file2 != null && !file2.exists())
                                    file2.mkdirs();
                                inputstream = zipfile.getInputStream(zipentry);
                                fileoutputstream = new FileOutputStream(file1);
                                byte abyte0[] = new byte[8192];
                                do
                                {
                                    int j = inputstream.read(abyte0);
                                    if (j == -1)
                                        break;
                                    fileoutputstream.write(abyte0, 0, j);
                                } while (true);
                            }
                        }
                        catch (IOException ioexception1)
                        {
                            // a library that cannot be extracted is skipped
                        }
                        finally
                        {
                            // Streams are closed even when the copy throws partway through.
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
     * Deletes every file in the native directory except those whose path contains
     * "libWebCore_UC_opt.so".
     */
    public static void removeStaleLibraries()
    {
        File file = new File((new StringBuilder()).append(GlobalConst.gDataDir).append(File.separator).append("native").toString());
        if (file.exists())
        {
            File afile[] = file.listFiles();
            int i = afile.length;
            for (int j = 0; j < i; j++)
            {
                File file1 = afile[j];
                if (file1.getAbsolutePath() != null && file1.getAbsolutePath().contains("libWebCore_UC_opt.so"))
                {
                    (new StringBuilder("skip remove file: ")).append(file1.getAbsolutePath());
                } else
                {
                    (new StringBuilder("remove file: ")).append(file1.getAbsolutePath());
                    file1.delete();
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
                // A name is added only after a successful load.
                if (nativeLoadPrelinkedLibrary(libName, loadedLibraryPath))
                    loadedLibraries.add(libName);
            }
            catch (Throwable throwable)
            {
                StringBuffer stringbuffer = new StringBuffer("Back traces starts.\n");
                String s = throwable.getLocalizedMessage();
                String s1 = (new StringBuilder("LocalizedMessage: ")).append(s != null ? s : "NULL").append("\n").toString();
                stringbuffer.append(s1);
                String s2 = throwable.getMessage();
                String s3 = (new StringBuilder("Message: loadWebCoreLibrary ")).append(s2 != null ? s2 : "NULL").append("\n").toString();
                stringbuffer.append(s3);
                String s4 = throwable.toString();
                String s5 = (new StringBuilder("Type: ")).append(s4 != null ? s4 : "NULL").append("\n").toString();
                stringbuffer.append(s5);
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                throwable.printStackTrace(new PrintStream(bytearrayoutputstream));
                String s6 = bytearrayoutputstream.toString();
                stringbuffer.append(s6);
                stringbuffer.append("\nBack traces ends.\n");
                CrashHandler.saveCrashLogSync(stringbuffer);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
    }

    private static native boolean nativeLoadPrelinkedLibrary(String s, String s1);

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
     * Also read by LibraryFileFilter; its keys decide which files count as libraries.
     */
    static final HashMap librarySizes = new LibrarySizeMap();
    /**
     * Order matters: findValidLibraryPath returns the first directory that matches.
     */
    private static final String searchDirs[] = {
        "/lib/", "/native/"
    };
    private static final HashSet loadedLibraries = new HashSet();
    private static String loadedLibraryPath;
    private boolean entryFound;

    public LightAppSharedObjectLoader()
    {
        entryFound = true;
    }
}
