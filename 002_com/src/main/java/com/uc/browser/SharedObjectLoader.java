/*
 * Finds, checks, extracts and loads the app's native libraries. The candidate directories are
 * gDataDir plus "/native/" and "/lib/", then each java.library.path entry. findValidLibDir picks
 * the first directory whose library files all match expectedSizes, and loadFromDir System.loads
 * libBrowserShell_UC.so from it and records that directory in libDir, which loadLibrary later
 * passes to the native prelinked loader (null until then). extractLibraries copies the APK's
 * bundled .so entries into gDataDir/native/, the first directory searched. Load failures become
 * "Back traces" crash logs through CrashHandler.saveCrashLogSync.
 */
package com.uc.browser;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.StatsModel;
import com.uc.GlobalConst;
import com.uc.util.ui.IoUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class SharedObjectLoader {
   /**
    * Built only by the first constructor call, so later instances reuse it even if gDataDir
    * changes. appendLibraryReport iterates it, so an instance must exist before loadLibrary's
    * failure path runs.
    */
   private static ArrayList searchDirs;
   /**
    * Verified library directory with a trailing separator. loadFromDir sets it just before
    * System.load, so it stays set even if that load throws.
    */
   private static String libDir = null;
   /**
    * Cached by getLibBasePath. It stays null until a maps line matches, so every call rescans
    * until then.
    */
   private static String libBasePath;
   private static final HashSet loadedLibs = new HashSet();
   /**
    * Twelve pairs of APK entry path and target suffix; extractLibraries writes each entry to
    * gDataDir plus the suffix.
    */
   private static final String[][] libEntries = new String[][]{{"lib/armeabi/libBrowserShell_UC.so", "/native/libBrowserShell_UC.so"}, {"lib/armeabi/libWebCore_UC.so", "/native/libWebCore_UC.so"}, {"lib/armeabi/libandroid_uc_40.so", "/native/libandroid_uc_40.so"}, {"lib/armeabi/libandroid_uc_41.so", "/native/libandroid_uc_41.so"}, {"lib/armeabi/libandroid_uc_42.so", "/native/libandroid_uc_42.so"}, {"lib/armeabi/libandroid_uc_43.so", "/native/libandroid_uc_43.so"}, {"lib/armeabi/libandroid_uc_44.so", "/native/libandroid_uc_44.so"}, {"lib/armeabi/libJpegArm5_UC.so", "/native/libJpegArm5_UC.so"}, {"lib/armeabi/libJpegArm7_UC.so", "/native/libJpegArm7_UC.so"}, {"lib/armeabi/libWebpArm5_UC.so", "/native/libWebpArm5_UC.so"}, {"lib/armeabi/libWebpArm7_UC.so", "/native/libWebpArm7_UC.so"}, {"lib/armeabi/libskia_neon_uc.so", "/native/libskia_neon_uc.so"}};
   /**
    * Expected size per library file name, stored as a Long, where -1 accepts any size. Every name
    * LibraryFileFilter admits must be a key, because findValidLibDir unboxes the lookup.
    */
   static final HashMap expectedSizes = new LibrarySizeMap();
   private static final String[] searchSubdirs = new String[]{"/native/", "/lib/"};

   public SharedObjectLoader() {
      if(searchDirs == null) {
         searchDirs = buildSearchDirs();
      }

   }

   /**
    * Order sets precedence, since findValidLibDir returns the first directory that passes. With
    * gDataDir D and java.library.path "/a:/b", the list is D/native/, D/lib/, /a/, /b/;
    * StringTokenizer drops empty path segments.
    */
   private static ArrayList buildSearchDirs() {
      ArrayList result = new ArrayList();
      String[] subdirs = searchSubdirs;
      int count = searchSubdirs.length;

      for(int i = 0; i < count; ++i) {
         String path = subdirs[i];
         result.add(GlobalConst.gDataDir + path);
      }

      String libraryPath = System.getProperty("java.library.path");
      if(libraryPath != null) {
         StringTokenizer tokenizer = new StringTokenizer(libraryPath, ":");

         while(tokenizer.hasMoreTokens()) {
            result.add(tokenizer.nextToken() + "/");
         }
      }

      return result;
   }

   private static native void nativeShrinkSoMaps();

   public static void shrinkSoMaps() {
      nativeShrinkSoMaps();
   }

   private static native boolean nativeLoadPrelinkedLibrary(String libName, String libDir);

   /**
    * Loads each name at most once through the prelinked native loader, using the libDir set by
    * loadFromDir. On a throw it writes a crash log with the size report, resets crash flags and
    * kills the process; a load the loader reports as failed leaves the name unmarked.
    */
   public static void loadLibrary(String libName) {
      if(!loadedLibs.contains(libName)) {
         try {
            if(nativeLoadPrelinkedLibrary(libName, libDir)) {
               loadedLibs.add(libName);
            }
         } catch (Throwable throwable) {
            StringBuffer trace = new StringBuffer("Back traces starts.\n");
            String message = throwable.getLocalizedMessage();
            StringBuilder sb = new StringBuilder();
            sb.append("LocalizedMessage: ").append(message == null?"NULL":message).append("\n");
            trace.append(sb.toString());
            message = throwable.getMessage();
            sb = new StringBuilder();
            // The Message line always carries the fixed label "loadWebCoreLibrary", whatever
            // libName was passed.
            sb.append("Message: ").append("loadWebCoreLibrary").append(" ").append(message == null?"NULL":message).append("\n");
            trace.append(sb.toString());
            message = throwable.toString();
            sb = new StringBuilder();
            sb.append("Type: ").append(message == null?"NULL":message).append("\n");
            trace.append(sb.toString());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(baos);
            throwable.printStackTrace(ps);
            trace.append(baos.toString());
            appendLibraryReport(trace, "Library");
            trace.append("\nBack traces ends.\n");
            // The log is saved synchronously first, because killProcess on the current pid ends
            // the process.
            CrashHandler.saveCrashLogSync(trace);
            StatsModel.resetCrashFlags();
            android.os.Process.killProcess(android.os.Process.myPid());
         }
      }

   }

   /**
    * Returns the text of the first maps line that mentions libBrowserShell_UC.so, taken from the
    * start column up to that name, e.g. a mapped path /x/lib/libBrowserShell_UC.so gives /x/lib/.
    * Lines shorter than the start column get -1 from indexOf and are skipped. Read errors
    * propagate as IOException.
    */
   public static String getLibBasePath() throws IOException {
      if(libBasePath == null) {
         BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"));

         while(true) {
            String line = reader.readLine();
            if(line == null) {
               break;
            }

            // Fixed column at which the mapped file path begins
            int startPos = 49;
            int endPos = line.indexOf("libBrowserShell_UC.so", startPos);
            if(endPos > startPos) {
               libBasePath = line.substring(startPos, endPos);
               if(libBasePath == null) {
                  libBasePath = "";
               }
               break;
            }
         }

         reader.close();
      }

      return libBasePath;
   }

   /**
    * Writes "<libName>: Library size should be", then "\n\t<name>[<expected>], " for each key,
    * then "\nbut" and the same pattern with actual lengths for every existing search directory.
    * For example, D/native/ holding libX.so of 90 bytes gives "\n\tD/native/libX.so[90], ", and a
    * missing file shows 0.
    */
   public static void appendLibraryReport(StringBuffer buffer, String libName) {
      buffer.append(libName + ": Library size should be");
      Iterator iterator = expectedSizes.keySet().iterator();

      StringBuilder sb;
      String key;
      while(iterator.hasNext()) {
         key = (String)iterator.next();
         sb = new StringBuilder();
         sb.append("\n\t" + key).append("[").append(expectedSizes.get(key)).append("], ");
         buffer.append(sb.toString());
      }

      buffer.append("\nbut");
      iterator = searchDirs.iterator();

      while(iterator.hasNext()) {
         key = (String)iterator.next();
         File dir = new File(key);
         if(dir.exists() && dir.isDirectory()) {
            Iterator nameIterator = expectedSizes.keySet().iterator();

            while(nameIterator.hasNext()) {
               Object name = nameIterator.next();
               File file = new File(dir + File.separator + name);
               sb = new StringBuilder();
               sb.append("\n\t" + file.getAbsolutePath()).append("[").append(file.length()).append("], ");
               buffer.append(sb.toString());
            }
         }
      }

   }

   /**
    * Returns the absolute path of the first search directory that lists at least
    * expectedSizes.size() library files, each one the expected size or expected -1; otherwise
    * returns null. For example, with three expected names, a directory holding only two matching
    * files is skipped.
    */
   private String findValidLibDir() {
      Iterator dirIterator = searchDirs.iterator();

      while(true) {
         while(dirIterator.hasNext()) {
            String dirPath = (String)dirIterator.next();
            File dir = new File(dirPath);
            if(dir.exists() && dir.isDirectory()) {
               File[] soFiles = dir.listFiles(new LibraryFileFilter(this, (byte) 0));
               if(soFiles != null && soFiles.length >= expectedSizes.size()) {
                  boolean allValid = true;
                  int count = soFiles.length;

                  for(int i = 0; i < count; ++i) {
                     File soFile = soFiles[i];
                     StringBuilder sb = new StringBuilder();
                     sb.append("file: ").append(soFile.getAbsolutePath()).append(" size: ").append(soFile.length());
                     // An expected size of -1 accepts any file size
                     long expectedSize = (Long)expectedSizes.get(soFile.getName());
                     // Once one file fails, allValid stays false and the loop breaks, moving on to
                     // the next directory.
                     if((expectedSize == -1L || soFile.length() == expectedSize) && allValid) {
                        allValid = true;
                     } else {
                        allValid = false;
                     }

                     if(!allValid) {
                        break;
                     }
                  }

                  if(allValid) {
                     return dir.getAbsolutePath();
                  }
               }
            }
         }

         return null;
      }
   }

   /**
    * True only when a valid directory is found and the load from it completes. A Throwable from
    * the load becomes false, but one from findValidLibDir propagates.
    */
   public final boolean loadValidLib() {
      boolean result = false;
      String validDir = findValidLibDir();
      if(validDir != null) {
         try {
            loadFromDir(validDir);
            result = true;
         } catch (Throwable ignored) {
            ;
         }
      }

      return result;
   }

   private static void loadFromDir(String validDir) {
      if(validDir != null) {
         libDir = validDir + File.separator;
         // System.load needs an absolute path, which the getAbsolutePath result from
         // findValidLibDir provides.
         System.load(validDir + File.separator + "libBrowserShell_UC.so");
      }

   }

   /**
    * Returns 0 when libBrowserShell_UC.so loaded, 1 when no directory passed the size check, and 2
    * when the search or the load threw; cases 1 and 2 save a crash log first.
    */
   public final int loadAndReport() {
      int result = 0;

      try {
         String validDir = findValidLibDir();
         if(validDir == null) {
            // Created but never thrown, only so its printed stack shows the calling path in the
            // log.
            Throwable trace = new Throwable();
            StringBuffer libTrace = new StringBuffer("Back traces starts.\n");
            libTrace.append("LocalizedMessage: Library size invalid!\n");
            // Labelled "Message" so the size report fills the log's Message field.
            appendLibraryReport(libTrace, "Message");
            libTrace.append("\nType: LoadLibraryException\n");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(baos);
            trace.printStackTrace(ps);
            libTrace.append(baos.toString());
            libTrace.append("\nBack traces ends.\n");
            CrashHandler.saveCrashLogSync(libTrace);
            result = 1;
         } else {
            loadFromDir(validDir);
         }
      } catch (Throwable throwable) {
         StringBuffer trace1 = new StringBuffer("Back traces starts.\n");
         String buffer = throwable.getLocalizedMessage();
         StringBuilder sb = new StringBuilder();
         sb.append("LocalizedMessage: ").append(buffer == null?"NULL":buffer).append("\n");
         trace1.append(sb.toString());
         buffer = throwable.getMessage();
         sb = new StringBuilder();
         sb.append("Message: ").append(buffer == null?"NULL":buffer).append("\n");
         trace1.append(sb.toString());
         buffer = throwable.toString();
         sb = new StringBuilder();
         sb.append("Type: ").append(buffer == null?"NULL":buffer).append("\n");
         trace1.append(sb.toString());
         ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
         PrintStream ps1 = new PrintStream(baos1);
         throwable.printStackTrace(ps1);
         trace1.append(throwable.toString());
         trace1.append("Back traces ends.\n");
         CrashHandler.saveCrashLogSync(trace1);
         result = 2;
      }

      return result;
   }

   /**
    * Returns true as soon as the APK opens as a zip, even if some or all entries are missing or
    * fail to copy. Returns false if the package lookup fails or the APK is absent or unreadable.
    */
   public static boolean extractLibraries() {
      boolean result = false;

      try {
         PackageManager packageManager = AppContextHolder.getContext().getPackageManager();

         ApplicationInfo appInfo = packageManager.getApplicationInfo(AppContextHolder.getContext().getPackageName(), 8192);
         if(appInfo != null && appInfo.sourceDir != null) {
            File apkFile = new File(appInfo.sourceDir);
            if(apkFile.exists()) {
               ZipFile zipFile = null;

               try {
                  zipFile = new ZipFile(apkFile);
               } catch (ZipException ignored) {
                  ;
               } catch (IOException ignored) {
                  ;
               }

               if(zipFile != null) {
                  result = true;

                  for(int i = 0; i < libEntries.length; ++i) {
                     String[] entryPair = libEntries[i];
                     if(entryPair != null && entryPair.length == 2) {
                        String path = entryPair[0];
                        // Targets land in gDataDir/native/, the first directory buildSearchDirs
                        // lists, so findValidLibDir checks them first.
                        String target = GlobalConst.gDataDir + entryPair[1];
                        InputStream in = null;
                        FileOutputStream out = null;

                        try {
                           ZipEntry entry = zipFile.getEntry(path);
                           // Entries absent from this APK are skipped; continue still runs the
                           // finally block.
                           if(entry == null) {
                              continue;
                           }

                           File dstFile = new File(target);
                           File parentDir = dstFile.getParentFile();
                           if(parentDir != null && !parentDir.exists()) {
                              parentDir.mkdirs();
                           }

                           in = zipFile.getInputStream(entry);
                           out = new FileOutputStream(dstFile);
                           byte[] buffer = new byte[8192];

                           int count;
                           while((count = in.read(buffer)) != -1) {
                              out.write(buffer, 0, count);
                           }
                        } catch (IOException ignored) {
                           // A failed copy moves on to the next entry and leaves the result
                           // unchanged.
                           continue;
                        } finally {
                           IoUtils.closeInputQuietly(in);
                           IoUtils.closeQuietly(out);
                        }
                     }
                  }
               }
            }
         }
      } catch (PackageManager.NameNotFoundException ignored) {
         ;
      }

      return result;
   }
}
