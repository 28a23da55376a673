/*
 * Records uncaught exceptions as crash report files in the app data directory's crash folder,
 * counts crashes in an ini-style stats file, and then restarts or kills the process. Report names
 * come from a template whose "datetime" and "ground" parts are replaced with a timestamp and with
 * fg, bg or unknown, depending on which marker file exists. Each writer helper appends one
 * section, encoded as gb2312 and closed by a dashed separator, to a shared stream. Almost every
 * path comes from the static context, so a CrashHandler must be constructed before those methods
 * run. After writing a report, the crashing thread starts a "CrashLog" thread, sets crashHandled
 * and waits on crashLock.
 */
package com.uc.browser;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import com.MelvaLor.model.StatsModel;
import com.uc.AppFlags;
import com.uc.storage.BuildConfig;
import com.uc.util.async.EncodedData;
import com.uc.util.async.PreCrashBuffers;
import com.uc.util.codec.ByteUtils;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.SystemUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Only the constructor and uncaughtException are instance members; every other member is static
 * and works from the static fields below.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Set on the first entry into uncaughtException; any later entry, while the pid is positive,
     * kills the process instead of writing another report.
     */
    private static volatile boolean inCrashHandling = false;
    /**
     * Set to true while crashLock is held, just before the crashing thread waits on it.
     */
    static volatile boolean crashHandled = false;
    /**
     * Zero-length array used only as a monitor for synchronized and wait.
     */
    static byte[] crashLock = new byte[0];
    /**
     * Set to true at the start of saveCrashLogSync and never reset in this class.
     */
    public static boolean handlingCrash = false;
    /**
     * When false, startCrashLogThread starts nothing and getUploadUrl returns null whenever the
     * config file exists.
     */
    private static boolean enabled = true;
    /**
     * Cleared by disableRestart; when false, the end of uncaughtException kills the process
     * instead of restarting the browser.
     */
    private static boolean restartOnCrash = true;
    /**
     * Milliseconds from recordStartTime, printed in the report header; if it is never recorded it
     * stays 0 and prints as the epoch.
     */
    private static long startTime;
    /**
     * Overwritten by every constructor call; until then it is null and getDataDir throws a
     * NullPointerException.
     */
    private static Context appContext;

    /**
     * Delegates to FileUploader with the file's own name as the upload name and a fixed endpoint,
     * and returns its result unchanged.
     */
    static boolean uploadCrashFile(File file) {
        return FileUploader.upload(file, file.getName(), "http://crashlog.example:8015/log.php");
    }

    public CrashHandler(Context context){
        appContext = context;
    }


    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Every crash, stats and userdata path below is built on this directory, so it needs
     * appContext to be set.
     */
    private static String getDataDir() {
        return appContext.getApplicationInfo().dataDir;
    }

    /**
     * Only the existence of this marker is checked; both path builders and uncaughtException test
     * it before the background marker, so fg wins when both exist.
     */
    private static String getFgCrashMarkerPath() {
        return String.valueOf(getDataDir()) + "/UCMobile/crash";
    }

    private static String getBgCrashMarkerPath() {
        return String.valueOf(getDataDir()) + "/UCMobile/crashbg";
    }

    /**
     * Any exception from DeviceInfo.getChannel is swallowed, and a null or empty channel becomes
     * "unknown", so this segment of the file name is never empty.
     */
    private static String 获取渠道() {
        String channel = null;
        try {
            channel = DeviceInfo.getChannel();
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(channel)) {
            channel = "unknown";
        }
        return channel;
    }

    // "datetime" and "ground" are placeholders that the callers replace
    private static String getLogFileName(int logType) {
        // Builds prefix, version and build id, model, release, channel, the two placeholders, then
        // a type suffix; for logType 1 the name ends "_datetime_ground_java.log".
        StringBuffer b = new StringBuffer();
        try {
            String model = Build.MODEL;
            String release = Build.VERSION.RELEASE;
            String releaseName = "unknown";
            String modelName;
            try {
                // Every character outside the allowed class becomes '-', so a model "Nexus 5"
                // yields "Nexus-5".
                modelName = model.replaceAll("[^0-9a-zA-Z-.]", "-");
                releaseName = release.replaceAll("[^0-9a-zA-Z-.]", "-");
            } catch (Exception e) {
                modelName = "unknown";
            }
            b.append("UCMobile");
            b.append("_");
            b.append("9.9.2");
            b.append(".");
            b.append("467");
            b.append("(");
            b.append("140909150028");
            b.append(")");
            b.append("_");
            b.append(modelName);
            b.append("_");
            b.append(releaseName);
            b.append("_");
            b.append(获取渠道());
            b.append("_");
            b.append("datetime");
            b.append("_");
            b.append("ground");
            // Type codes 0 to 5 map to the suffixes jni, java, uceso, upgrade, ace and ucedex; any
            // other value gives "unknown".
            if (logType == 0) {
                b.append("_");
                b.append("jni");
                b.append(".log");
            } else if (logType == 1) {
                b.append("_");
                b.append("java");
                b.append(".log");
            } else if (logType == 2) {
                b.append("_");
                b.append("uceso");
                b.append(".log");
            } else if (logType == 3) {
                b.append("_");
                b.append("upgrade");
                b.append(".log");
            } else if (logType == 4) {
                b.append("_");
                b.append("ace");
                b.append(".log");
            } else if (logType == 5) {
                b.append("_");
                b.append("ucedex");
                b.append(".log");
            } else {
                b.append("_");
                b.append("unknown");
                b.append(".log");
            }
        } catch (Exception e2) {
        }
        // If an exception interrupts building, the partly built name is still returned.
        return b.toString();
    }

    /**
     * Reads crashstats.ini, adds one to the counter line chosen by crashType, and writes the whole
     * text back; it does nothing when appContext is null, and every failure is swallowed.
     */
    private static void updateCrashStats(int crashType) {
        if (appContext != null) {
            String statsPath = getDataDir() + "/UCMobile/crashstats.ini";
            String statsDir = getDataDir() + "/UCMobile";
            File file = new File(statsPath);
            int i;
            try {
                File statsFolder = new File(statsDir);
                if (!statsFolder.exists()) {
                    statsFolder.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                StringBuffer stringBuffer = new StringBuffer();
                // One read call of at most 1024 characters makes up the buffer that is later
                // rewritten.
                char[] chars = new char[1024];
                FileReader fileReader = new FileReader(file);
                i = fileReader.read(chars);
                // An empty file makes read return -1, so the buffer starts with the
                // "[CrashStatis]" section header instead.
                if (i < 0) {
                    chars[0] = 0;
                    stringBuffer.append("[CrashStatis]\n");
                } else {
                    chars[i] = 0;
                    stringBuffer.append(chars, 0, i);
                }
                fileReader.close();
                String counterKey = null;
                // crashType is mapped through AbiSwitchMap.ordinalMap at index crashType - 1, so a
                // crashType of 0 throws and is swallowed below; an unmapped value leaves
                // counterKey null and the file is not written.
                switch (AbiSwitchMap.ordinalMap[crashType - 1]) {
                    case 1:
                        counterKey = "total_exception_times";
                        break;
                    case 2:
                        counterKey = "java_fg_crash_times";
                        break;
                    case 3:
                        counterKey = "java_bg_crash_times";
                        break;
                    case 4:
                        counterKey = "fgexception_times";
                        break;
                    case 5:
                        counterKey = "unknownexception_times";
                        break;
                }
                if (counterKey != null) {
                    // Example: a buffer holding "java_fg_crash_times=3\n" has the '=' and the
                    // newline located, "3" parsed, and the span replaced with
                    // "java_fg_crash_times=4"; a key not yet present is appended as "=1".
                    if (stringBuffer.indexOf(counterKey) < 0) {
                        stringBuffer.append(counterKey).append("=1\n");
                    } else {
                        i = stringBuffer.indexOf(counterKey);
                        int indexOf = stringBuffer.indexOf("=", i);
                        // A key line without '=' ends the method without writing anything.
                        if (indexOf < 0) {
                            return;
                        }
                        int indexOf2 = stringBuffer.indexOf("\n", indexOf);
                        // On a last line with no newline, the value runs to the end of the buffer.
                        if (indexOf2 < 0) {
                            indexOf2 = stringBuffer.toString().length();
                        }
                        // A value that is not a number makes parseInt throw, and the catch below
                        // leaves the file as it was.
                        stringBuffer.replace(i, indexOf2, counterKey + "=" + Integer.valueOf(Integer.parseInt(stringBuffer.substring(indexOf + 1, indexOf2)) + 1).toString());
                    }
                    // FileWriter truncates the file, so the whole buffer, not just the changed
                    // line, is written back.
                    FileWriter fileWriter = new FileWriter(file);
                    fileWriter.write(stringBuffer.toString(), 0, stringBuffer.toString().length());
                    fileWriter.close();
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e2) {
            } catch (IndexOutOfBoundsException e3) {
            } catch (Exception e4) {
            }
        }
    }

    /**
     * The "datetime" and "ground" placeholders are left in the name for the caller to replace.
     */
    public static String getNativeCrashLogName() {
        return getLogFileName(0);
    }

    /**
     * Fills the type-2 template and appends ".jm", so the name ends "_uceso.log.jm".
     */
    private static String getUcesoLogPath() {
        String aLogPathName = getDataDir() + "/crash/" + getLogFileName(2);
        String timestamp = getTimestamp();
        String crashGroundString = "unknown";
        try {
            if (new File(getFgCrashMarkerPath()).exists()) {
                crashGroundString = "fg";
            } else if (new File(getBgCrashMarkerPath()).exists()) {
                crashGroundString = "bg";
            }
        } catch (Exception e) {
        }
        return aLogPathName.replace("datetime", timestamp).replace("ground", crashGroundString) + ".jm";
    }

    /**
     * Same as the uceso path with type 1 and no ".jm"; uncaughtException adds that suffix only
     * when it encodes the file.
     */
    private static String getJavaLogPath() {
        String aLogPathName = getDataDir() + "/crash/" + getLogFileName(1);
        String timestamp = getTimestamp();
        String crashGroundString = "unknown";
        try {
            if (new File(getFgCrashMarkerPath()).exists()) {
                crashGroundString = "fg";
            } else if (new File(getBgCrashMarkerPath()).exists()) {
                crashGroundString = "bg";
            }
        } catch (Exception e) {
        }
        return aLogPathName.replace("datetime", timestamp).replace("ground", crashGroundString);
    }

    static String getCrashDirPath() {
        return getDataDir() + "/crash";
    }

    /**
     * Creates the crash folder if it is missing; otherwise, once it holds at least
     * BuildConfig.MAX_RETRY_COUNT entries, deletes the first one in FileModifiedComparator order.
     * Only one file is removed per call, and every error is swallowed.
     */
    private static void trimCrashFiles() {
        try {
            File file = new File(getCrashDirPath());
            if (!file.exists()) {
                file.mkdirs();
            } else if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length >= BuildConfig.MAX_RETRY_COUNT) {
                    Arrays.sort(listFiles, new FileModifiedComparator());
                    listFiles[0].delete();
                    if (AppFlags.ENABLED) {
                        StatsModel.addCustomStats("e_uploadf");
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Writes a banner, a pid/tid/time/ABI line, the fingerprint, the start time with max heap, the
     * report name (null becomes empty) and a separator; an exception part way leaves a partial
     * header.
     */
    private static void writeLogHeader(OutputStream outputStream, String reportName) {
        try {
            outputStream.write("*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***\n".getBytes("gb2312"));
            outputStream.write(String.format("Basic Information: 'pid: %d/tid: %d/logver: 2/time: %s/cpu: %s'\n", new Object[]{Integer.valueOf(android.os.Process.myPid()), Integer.valueOf(android.os.Process.myTid()), getTimestamp(), Build.CPU_ABI}).getBytes("gb2312"));
            outputStream.write(("fingerprint: '" + Build.FINGERPRINT + "'\n").getBytes("gb2312"));
            outputStream.write(String.format("Runtime Information: 'start: %s/maxheap: %s'\n", new Object[]{SystemUtil.getDateFormat("yyyyMMddHHmmss").format(new Date(startTime)), Long.valueOf(Runtime.getRuntime().maxMemory())}).getBytes("gb2312"));
            StringBuilder stringBuilder = new StringBuilder("Report Name: ");
            if (reportName == null) {
                reportName = "";
            }
            outputStream.write((stringBuilder.append(reportName).append("\n").toString()).getBytes("gb2312"));
            outputStream.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n".getBytes("gb2312"));
        } catch (UnsupportedEncodingException e) {
        } catch (IOException e2) {
        }
    }

    /**
     * Looks only at the last 50 entries of the listFiles order, walking backward: with 120
     * entries, indexes 119 down to 70. Entries whose path contains the fixed package string or
     * "traces.txt" go to AnrLogExtractor with the crash time; a null listing throws and is
     * swallowed.
     */
    public static void writeANRLOG(String aCrashTime) {
        AnrLogExtractor anrLogExtractor = new AnrLogExtractor();
        try {
            File file = new File("/data/anr/");
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                int length = listFiles.length;
                int i = length - 50;
                if (i <= 0) {
                    i = 0;
                }
                for (length--; length >= i; length--) {
                    if (listFiles[length].getPath().contains("com.MelvaLor") || listFiles[length].getPath().contains("traces.txt")) {
                        anrLogExtractor.extractAnrLog(listFiles[length].getPath(), aCrashTime);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a single line of heap figures; any Throwable returns the "exception exists." text
     * instead.
     */
    public static String getJavaMemory() {
        String memoryText = "exception exists.";
        try {
            StringBuilder builder = new StringBuilder("JavaTotal:").append(Runtime.getRuntime().totalMemory())
                    .append(" JavaFree:").append(Runtime.getRuntime().freeMemory()).append(" NativeHeap:")
                    .append(Debug.getNativeHeapSize()).append(" NativeAllocated:")
                    .append(Debug.getNativeHeapAllocatedSize()).append(" NativeFree:")
                    .append(Debug.getNativeHeapFreeSize()).append(" threshold:");
            String threshold = "not valid";
            if (appContext != null) {
                ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    // Shifting right by 10 turns bytes into KB, for example 67108864 becomes 65536
                    // KB; without a context or ActivityManager it stays "not valid".
                    threshold = (int) (memoryInfo.threshold >> 10) + " KB";
                }
            }
            memoryText = builder.append(threshold).toString();
        } catch (Throwable th) {
        }
        return memoryText;
    }

    public static String getProcessList(String aCrashTime, String aDate) {
        return "";
    }

    /**
     * Dumps the main log buffer in time format, with the -t count taken from
     * BuildConfig.DELAY_MS_TEXT, copying each line and a newline, then a separator.
     */
    private static void writeLogcat(OutputStream outputStream) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-b", "main", "-v", "time", "-t", BuildConfig.DELAY_MS_TEXT});
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 8096);
            outputStream.write("logcat: \n".getBytes("gb2312"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                outputStream.write(readLine.getBytes("gb2312"));
                outputStream.write("\n".getBytes("gb2312"));
            }
            outputStream.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n".getBytes("gb2312"));
            // "logcat -c" clears the buffer once it has been copied, so the next report holds only
            // lines logged after this one.
            Runtime.getRuntime().exec(new String[]{"logcat", "-c"});
            bufferedReader.close();
        } catch (UnsupportedEncodingException e) {
        } catch (IOException e2) {
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * A null path writes nothing, not even a separator; a file that cannot be decoded writes a
     * "not found or decode failed" line, so the section is still present.
     */
    private static void writeFileContent(OutputStream outputStream, String path) {
        if (path != null) {
            try {
                String content = ByteUtils.decodeFile(path);
                if (content == null) {
                    content = "file: " + path + " not found or decode failed!";
                }
                outputStream.write(content.getBytes("gb2312"));
                outputStream.write("\n".getBytes("gb2312"));
                outputStream.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n".getBytes("gb2312"));
            } catch (UnsupportedEncodingException e) {
            } catch (IOException e2) {
            }
        }
    }

    /**
     * Copies raw bytes in 1 KB chunks; a missing file writes a "not exists!!" line instead, and
     * the input stream is closed on every path.
     */
    private static void copyFile(OutputStream outputStream, String path) {
        DataInputStream dataInputStream = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                byte[] buffer = new byte[1024];
                dataInputStream = new DataInputStream(new FileInputStream(file));
                while (true) {
                    int read = dataInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            } else {
                outputStream.write((path + " not exists!!\n").getBytes("gb2312"));
            }
        } catch (IOException e3) {
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException e4) {
                }
            }
            return;
        } catch (Throwable th2) {
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException e5) {
                }
            }
            throw th2;
        }
        if (dataInputStream != null) {
            try {
                dataInputStream.close();
            } catch (IOException e2) {
            }
        }
    }

    /**
     * Writes the system /proc/meminfo, this process's /proc/<pid>/status and the runtime heap
     * figures, each followed by a separator.
     */
    private static void writeMemInfo(OutputStream outputStream) {
        try {
            outputStream.write("meminfo:\n".getBytes("gb2312"));
            copyFile(outputStream, "/proc/meminfo");
            outputStream.write("\n--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n".getBytes("gb2312"));
            String format = String.format("/proc/%d/status", new Object[]{Integer.valueOf(android.os.Process.myPid())});
            outputStream.write("status:\n".getBytes("gb2312"));
            copyFile(outputStream, format);
            outputStream.write("\n--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n".getBytes("gb2312"));
            outputStream.write(("Dalvik:\nMaxMemory: " + Runtime.getRuntime().maxMemory() + " TotalMemory: " + Runtime.getRuntime().totalMemory() + " FreeMemory: " + Runtime.getRuntime().freeMemory() + "\n").getBytes("gb2312"));
            outputStream.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n".getBytes("gb2312"));
        } catch (UnsupportedEncodingException e) {
        } catch (IOException e2) {
        }
    }

    /**
     * Each entry is written as a "PreCrashBufferStack" line, its encoding, its length and its
     * data, with a single separator after all entries and none when the map is empty.
     */
    private static void writePreCrashBuffer(OutputStream outputStream) {
        try {
            HashMap hashMap = new HashMap();
            PreCrashBuffers.collect();
            if (!hashMap.isEmpty()) {
                outputStream.write("\nPreCrashBuffer:\n".getBytes("gb2312"));
                Iterator it = hashMap.values().iterator();
                while (it.hasNext()) {
                    EncodedData encodedData = (EncodedData) it.next();
                    String entry = "\n";
                    entry = entry + "PreCrashBufferStack\n";
                    entry = entry + encodedData.encoding;
                    entry = entry + "\n";
                    // ISO-8859-1 maps each byte to exactly one char, so the length printed equals
                    // the byte length of the data.
                    String data = new String(encodedData.data, "ISO-8859-1");
                    entry = entry + "PreCrashBufferLen = " + data.length() + "\n";
                    entry = entry + data;
                    entry = entry + "\n";
                    outputStream.write(entry.getBytes("gb2312"));
                }
                outputStream.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n".getBytes("gb2312"));
            }
        } catch (UnsupportedEncodingException e) {
        } catch (IOException e2) {
        }
    }

    /**
     * Messages are written as they are, so each must carry its own newline; one separator follows
     * the whole list.
     */
    private static void writeLines(OutputStream aStream, ArrayList aMessages) {
        try {
            Iterator it = aMessages.iterator();
            while (it.hasNext()) {
                aStream.write(((String) it.next()).getBytes("gb2312"));
            }
            aStream.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n".getBytes("gb2312"));
        } catch (UnsupportedEncodingException e) {
        } catch (IOException e2) {
        }
    }

    /**
     * Appends the decoded openedpages.ini from the userdata folder, with writeFileContent's
     * fallback line and separator.
     */
    private static void writeOpenedPages(OutputStream outputStream) {
        try {
            outputStream.write("".getBytes("gb2312"));
        } catch (Exception e) {
        }
        writeFileContent(outputStream, getDataDir() + "/UCMobile/userdata/openedpages.ini");
    }

    /**
     * Appends the decoded historyurls.ini from the userdata folder in the same way.
     */
    private static void writeUrlHistory(OutputStream outputStream) {
        try {
            outputStream.write("".getBytes("gb2312"));
        } catch (Exception e) {
        }
        writeFileContent(outputStream, getDataDir() + "/UCMobile/userdata/historyurls.ini");
    }

    /**
     * Writes the same section into memory and returns it as a String, or "" if an exception
     * escapes.
     */
    public static String getOpenedPages() {
        String empty = "";
        try {
            ByteArrayOutputStream bArrayOutputStream = new ByteArrayOutputStream();
            writeOpenedPages(bArrayOutputStream);
            return new String(bArrayOutputStream.toByteArray());
        } catch (Exception e) {
            return empty;
        }
    }

    /**
     * Writes the URL history section into memory and returns it as a String, or "" if an exception
     * escapes.
     */
    public static String getUrlHistory() {
        String empty = "";
        try {
            ByteArrayOutputStream bArrayOutputStream = new ByteArrayOutputStream();
            writeUrlHistory(bArrayOutputStream);
            return new String(bArrayOutputStream.toByteArray());
        } catch (Exception e) {
            return empty;
        }
    }

    /**
     * Does nothing while enabled is false; every Throwable from starting the thread is swallowed.
     */
    public static void startCrashLogThread() {
        try {
            if (enabled) {
                new Thread(new CrashFileCleaner((byte) 0), "CrashLog").start();
            }
        } catch (Throwable th) {
        }
    }

    public static void disableRestart() {
        restartOnCrash = false;
    }

    private static String getUploadUrlConfigPath() {
        return getDataDir() + "/UCMobile/userdata/CrashUploadUrl";
    }

    /**
     * When the config file exists, returns the fixed test endpoint for test builds or the decoded
     * file contents otherwise, but null when disabled; without the file, the default endpoint is
     * returned whatever enabled says.
     */
    public static String getUploadUrl() {
        String uploadUrl = null;
        if (new File(getUploadUrlConfigPath()).exists()) {
            uploadUrl = BuildConfig.IS_TEST ? "http://crashlog.example:8013/log.php" : ByteUtils.decodeFile(getUploadUrlConfigPath());
            if (!enabled) {
                uploadUrl = null;
            }
            return uploadUrl;
        }
        return "http://crashlog.example:8012/log.php";
    }

    /**
     * Writes the given crash text and logcat into the uceso log, encodes it in place, and then
     * blocks the calling thread on crashLock.
     */
    public static void saveCrashLogSync(StringBuffer aCrashTime) {
        DataOutputStream dataOutputStream = null;
        try {
            handlingCrash = true;
            try {
                trimCrashFiles();
                String ucesoLogPath = getUcesoLogPath();
                dataOutputStream = new DataOutputStream(new FileOutputStream(ucesoLogPath));
                dataOutputStream.write(aCrashTime.toString().getBytes("gb2312"));
                try {
                    // Flushing before writeLogcat keeps the crash text on disk even if the logcat
                    // step fails part way.
                    dataOutputStream.flush();
                } catch (Exception e) {
                }
                writeLogcat(dataOutputStream);
                try {
                    dataOutputStream.flush();
                } catch (Exception e1) {
                }
                // The stream is flushed just before this call so encodeFile reads the complete
                // contents, with source and target on the same path.
                ByteUtils.encodeFile(ucesoLogPath, ucesoLogPath, true);
                if (dataOutputStream != null) {
                    try {
                        dataOutputStream.close();
                    } catch (Exception e2) {
                    }
                }
            } catch (Exception e3) {
                if (dataOutputStream != null) {
                    try {
                        dataOutputStream.close();
                    } catch (Exception e4) {
                    }
                }
            } catch (Throwable th) {
                if (dataOutputStream != null) {
                    try {
                        dataOutputStream.close();
                    } catch (Exception e5) {
                    }
                }
            }
            // wait must run while crashLock is held; it releases the monitor and blocks until
            // crashLock is notified, and an interruption is swallowed by the outer catch.
            synchronized (crashLock) {
                startCrashLogThread();
                crashHandled = true;
                crashLock.wait();
            }
        } catch (Exception e6) {
        }
    }

    /**
     * Writes the crash text and logcat to a type-5 ("ucedex") log ending in ".jm" and encodes it
     * in place; unlike the sync variant, it never waits on crashLock.
     */
    public static void saveCrashLogAsync(StringBuffer aCrashTime) {
        DataOutputStream dataOutputStream = null;
        try {
            trimCrashFiles();
            String logNameTemplate = getDataDir() + "/crash/" + getLogFileName(5);
            String timestamp = getTimestamp();
            String crashGroundString = "unknown";
            try {
                if (new File(getFgCrashMarkerPath()).exists()) {
                    crashGroundString = "fg";
                } else if (new File(getBgCrashMarkerPath()).exists()) {
                    crashGroundString = "bg";
                }
            } catch (Exception e) {
            }
            String logPath = logNameTemplate.replace("datetime", timestamp).replace("ground", crashGroundString) + ".jm";
            dataOutputStream = new DataOutputStream(new FileOutputStream(logPath));
            dataOutputStream.write(aCrashTime.toString().getBytes("gb2312"));
            writeLogcat(dataOutputStream);
            dataOutputStream.flush();
            // Encoding happens after the flush and before the close, matching the sync variant.
            ByteUtils.encodeFile(logPath, logPath, true);
        } catch (Exception e3) {
        } catch (Throwable th) {
        }
        if (dataOutputStream != null) {
            try {
                dataOutputStream.close();
            } catch (Exception e4) {
            }
        }
    }

    /**
     * Local time as 14 digits in yyyyMMddHHmmss form, taken from SystemUtil's formatter.
     */
    private static String getTimestamp() {
        return SystemUtil.getDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    public static void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        try {
            // Runs the report only on first entry or when myPid is not positive; otherwise the
            // else branch kills the process at once.
            if (!inCrashHandling || android.os.Process.myPid() <= 0) {
                inCrashHandling = true;
                File fgMarker = new File(getFgCrashMarkerPath());
                File bgMarker = new File(getBgCrashMarkerPath());
                boolean dumpBuffer = true;
                // The fg marker is checked first, so the counter bumped follows the same
                // fg-then-bg order as the file names.
                if (fgMarker.exists()) {
                    updateCrashStats(CpuAbi.TYPE_FG);
                } else if (bgMarker.exists()) {
                    updateCrashStats(CpuAbi.TYPE_BG);
                } else {
                    updateCrashStats(CpuAbi.TYPE_UNKNOWN);
                }
                // For OutOfMemoryError, the header, stack trace, memory info and logcat are
                // written straight to the file with no in-memory text, and it is flushed after
                // each step so a later failure keeps the earlier sections.
                if (th instanceof OutOfMemoryError) {
                    try {
                        trimCrashFiles();
                        String javaLogPath = getJavaLogPath();
                        LoggingOutputStream loggingOutputStream = new LoggingOutputStream(this, new FileOutputStream(javaLogPath));
                        writeLogHeader(loggingOutputStream, javaLogPath);
                        try {
                            loggingOutputStream.flush();
                        } catch (Exception e) {
                        }
                        loggingOutputStream.write("Back traces starts.\n".getBytes("gb2312"));
                        th.printStackTrace(new PrintStream(loggingOutputStream));
                        try {
                            loggingOutputStream.flush();
                        } catch (Exception e2) {
                        }
                        loggingOutputStream.write("Back traces ends.\n".getBytes("gb2312"));
                        loggingOutputStream.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n\n".getBytes("gb2312"));
                        writeMemInfo(loggingOutputStream);
                        try {
                            loggingOutputStream.flush();
                        } catch (Exception e3) {
                        }
                        writeLogcat(loggingOutputStream);
                        try{
                            loggingOutputStream.flush();
                        }catch (Exception e4){

                        }
                    } catch (Exception e) {
                    }
                } else {
                    // For every other Throwable, the messages are collected as lines first; null
                    // messages print as "NULL".
                    ArrayList arrayList = new ArrayList();
                    arrayList.add("Back traces starts.\n");
                    arrayList.add("AC Mode: " + (SystemUtil.isHardwareAccelerated() ? "Hardware" : "Software") + "\n");
                    String localizedMessage = th.getLocalizedMessage();
                    arrayList.add("LocalizedMessage: " + (localizedMessage == null ? "NULL" : localizedMessage) + "\n");
                    String message = th.getMessage();
                    arrayList.add("Message: " + (message == null ? "NULL" : message) + "\n");
                    String th2 = th.toString();
                    arrayList.add("Type: " + (th2 == null ? "NULL" : th2) + "\n");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    PrintStream printStream = new PrintStream(byteArrayOutputStream);
                    // The stack trace is printed into a byte buffer and turned into one String
                    // with the platform charset.
                    th.printStackTrace(printStream);
                    th2 = byteArrayOutputStream.toString();
                    arrayList.add(th2);
                    arrayList.add("Back traces ends.\n");
                    try {
                        trimCrashFiles();
                        // th2 is reused here to hold the java log path, which the encode step
                        // below also uses.
                        th2 = getJavaLogPath();
                        LoggingOutputStream loggingOutputStream2 = new LoggingOutputStream(this, new FileOutputStream(th2));
                        writeLogHeader(loggingOutputStream2, th2);
                        writeLines(loggingOutputStream2, arrayList);
                        try {
                            loggingOutputStream2.write("plugins:\n".getBytes("gb2312"));
                        } catch (Exception e4) {
                        }
                        // Sections follow in a fixed order: plugins, merge log, opened pages, URL
                        // history, memory, logcat and the pre-crash buffer.
                        writeFileContent(loggingOutputStream2, getDataDir() + "/UCMobile/userdata/plugininfo.ini");
                        try {
                            loggingOutputStream2.write("mergelog:\n".getBytes("gb2312"));
                        } catch (Exception e5) {
                        }
                        writeFileContent(loggingOutputStream2, getDataDir() + "/UCMobile/merge.log");
                        writeOpenedPages(loggingOutputStream2);
                        writeUrlHistory(loggingOutputStream2);
                        writeMemInfo(loggingOutputStream2);
                        writeLogcat(loggingOutputStream2);
                        writePreCrashBuffer(loggingOutputStream2);
                        try {
                            loggingOutputStream2.flush();
                            loggingOutputStream2.close();
                        } catch (Exception e6) {
                        }
                        // Opening and closing at once leaves an empty USD.crashLog file in the
                        // data folder.
                        new LoggingOutputStream(this, new FileOutputStream(getDataDir() + "/UCMobile/USD.crashLog")).close();
                        // When IS_CHECKED is set, the report is encoded into "<path>.jm" and the
                        // plain file is deleted, so only the encoded copy remains.
                        if (BuildConfig.IS_CHECKED) {
                            ByteUtils.encodeFile(th2, th2 + ".jm", true);
                            File file3 = new File(th2);
                            if (file3.exists()) {
                                file3.delete();
                            }
                        }

                    } catch (IOException e7) {
                    } catch (Throwable e8) {
                    }
                    printStream.close();
                    byteArrayOutputStream.close();
                }
                // With AppFlags.ENABLED the thread skips waiting on crashLock; otherwise it starts
                // the CrashLog thread and blocks until crashLock is notified.
                if (AppFlags.ENABLED) {
                    dumpBuffer = false;
                }
                if (dumpBuffer) {
                    synchronized (crashLock) {
                        startCrashLogThread();
                        crashHandled = true;
                        crashLock.wait();
                    }
                }
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Throwable th5) {
        }
        // Runs even if handling threw: the browser restarts only when restartOnCrash and
        // AppFlags.ENABLED are both true; otherwise the process kills itself.
        try {
            if (restartOnCrash && AppFlags.ENABLED) {
                BrowserRestarter.restart(appContext, true);
            } else if (android.os.Process.myPid() > 0) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Throwable th6) {
        }
    }
}
