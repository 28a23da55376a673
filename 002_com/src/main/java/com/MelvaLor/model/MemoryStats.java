/*
 * Collects memory figures and passes them as named values to the object returned by
 * WebKitProvider.getWebKit(), and runs a package-size query at most once per INTERVAL. Each call
 * to requestMemoryReport does three separate things. On every third call it turns the raw list
 * from DebugMemory.getMemoryInfo into named PSS/RSS pairs. Whenever CrashMemStats.enabled is false
 * it sends the shell_ values. It then checks the persisted last-report time, which is kept in
 * mLastReportTime and under "lasttime" in the "MemoryStats" preferences and is updated before the
 * reflective getPackageSizeInfo call hands its result to a PackageStatsObserver holding this
 * instance.
 */
package com.MelvaLor.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import com.MelvaLor.Public.Interface.IMemoryManagerListener;
import com.uc.browser.CrashMemStats;
import com.uc.browser.WebKitProvider;
import com.uc.uidl.gen.debug.DebugMemory;
import com.uc.uidl.gen.debug.DebugMemory.Meminfo;
import com.uc.util.ui.ViewUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MemoryStats implements IMemoryManagerListener {
	/**
	 * Epoch milliseconds of the last due report, mirrored in preferences so the schedule carries
	 * over between processes.
	 */
	private long mLastReportTime;
	private static final long FIRST_INTERVAL = 180000;
	/**
	 * 259,200,000 ms, which is three days; the product stays inside int range before it is widened
	 * to long.
	 */
	private static final long INTERVAL = 3 * 24 * 60 * 60 * 1000;
	private static final String PREFERENCE_NAME = "MemoryStats";
	private static final String KEY_NAME = "lasttime";
	private Context mContext;
    /**
     * Counts calls to requestMemoryReport; only calls whose pre-increment value is a multiple of 3
     * (the 1st, 4th, 7th and so on) build the heap breakdown.
     */
    private int mReportFactor = 0;
	Handler mHandler;

	public MemoryStats(Context context) {

		mContext = context;
		SharedPreferences settings = mContext.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		// A value of -1 means nothing is stored yet, which is the first run.
		mLastReportTime = settings.getLong(KEY_NAME, -1);
		if (mLastReportTime == -1) {
			Date currentDate = new Date();
			long currenttime = currentDate.getTime();
			// Backdates the first-run time so the first report falls due FIRST_INTERVAL later: now
			// - 259,200,000 + 180,000 reaches the INTERVAL gap once 180,000 more ms have passed.
			mLastReportTime = currenttime - INTERVAL + FIRST_INTERVAL;
			SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERENCE_NAME,
					Context.MODE_PRIVATE).edit();
			editor.putLong(KEY_NAME, mLastReportTime);
			ViewUtils.apply(editor);
		}

	}

	/**
	 * Returns the byte size of the data partition, or 0 when the data directory or its path is
	 * null.
	 */
	final long getInternalStorageTotalSize() {
		File rootDirectory = Environment.getDataDirectory();
		long total = 0;
		if (rootDirectory != null && rootDirectory.getPath() != null) {
			StatFs statFs = new StatFs(rootDirectory.getPath());
			long availibleBlocks = statFs.getBlockSize();
			// The block size is held in a long, so the product is computed in long: 1,000,000
			// blocks × 4096 bytes = 4,096,000,000, which would not fit in an int.
			total = statFs.getBlockCount() * availibleBlocks;
		}
		return total;
	}

	/**
	 * Works like the total-size method but multiplies available blocks, giving the free bytes of
	 * the data partition.
	 */
	final long getInternalStorageAvailSize() {
		File rootDirectory = Environment.getDataDirectory();
		long avail = 0;
		if (rootDirectory != null && rootDirectory.getPath() != null) {
			StatFs statFs = new StatFs(rootDirectory.getPath());
			long availibleBlocks = statFs.getBlockSize();
			avail = statFs.getAvailableBlocks() * availibleBlocks;
		}
		return avail;
	}

	@Override
	public void requestMemoryReport() {
	    if (mReportFactor++ % 3 == 0) {
    		// dm is used only as a factory for Meminfo entries.
    		DebugMemory dm = new DebugMemory();
    		java.util.List<Meminfo> meminfo_list = null;
            List<Integer> list = DebugMemory.getMemoryInfo();
            // An empty list leaves meminfo_list null and nothing is reported; a non-empty list
            // with fewer than 42 values gives an empty meminfo_list, so again nothing is sent.
            if (!list.isEmpty()) {
                meminfo_list = new ArrayList<Meminfo>();
                // 42 values make 21 (pss, rss) pairs: index 2k is the pss and 2k+1 the rss of the
                // k-th entry, so HEAP_NATIVE takes indexes 4 and 5.
                if (list.size() >= 42) {
                    meminfo_list.add(dm.createMeminfo("HEAP_UNKNOW", list.get(0), list.get(1)));
                    meminfo_list.add(dm.createMeminfo("HEAP_DALVIK", list.get(2), list.get(3)));
                    meminfo_list.add(dm.createMeminfo("HEAP_NATIVE", list.get(4), list.get(5)));
                    meminfo_list.add(dm.createMeminfo("HEAP_DALVIK_OTHER", list.get(6), list.get(7)));
                    meminfo_list.add(dm.createMeminfo("HEAP_STACK", list.get(8), list.get(9)));
                    meminfo_list.add(dm.createMeminfo("HEAP_CURSOR", list.get(10), list.get(11)));
                    meminfo_list.add(dm.createMeminfo("HEAP_ASHMEM", list.get(12), list.get(13)));
                    meminfo_list.add(dm.createMeminfo("HEAP_UNKNOWN_DEV", list.get(14), list.get(15)));
                    meminfo_list.add(dm.createMeminfo("HEAP_SO", list.get(16), list.get(17)));
                    meminfo_list.add(dm.createMeminfo("HEAP_JAR", list.get(18), list.get(19)));
                    meminfo_list.add(dm.createMeminfo("HEAP_APK", list.get(20), list.get(21)));
                    meminfo_list.add(dm.createMeminfo("HEAP_TTF", list.get(22), list.get(23)));
                    meminfo_list.add(dm.createMeminfo("HEAP_DEX", list.get(24), list.get(25)));
                    meminfo_list.add(dm.createMeminfo("HEAP_OAT", list.get(26), list.get(27)));
                    meminfo_list.add(dm.createMeminfo("HEAP_ART", list.get(28), list.get(29)));
                    meminfo_list.add(dm.createMeminfo("HEAP_UNKNOWN_MAP", list.get(30), list.get(31)));
                    
                    // HEAP_TOTAL sums only the 16 entries added so far (values 0-31); the Dalvik
                    // sub-entries appended after it are left out of the total.
                    int proportional = 0;
                    int resident = 0;
                    for (Meminfo mem:meminfo_list) {
                        proportional += mem.pss;
                        resident += mem.rss;
                    }
                    meminfo_list.add(dm.createMeminfo("HEAP_TOTAL", proportional, resident));
                    
                    meminfo_list.add(dm.createMeminfo("HEAP_DALVIK_NORMAL", list.get(32), list.get(33)));
                    meminfo_list.add(dm.createMeminfo("HEAP_DALVIK_LARGE", list.get(34), list.get(35)));
                    meminfo_list.add(dm.createMeminfo("HEAP_DALVIK_LINEARALLOC", list.get(36), list.get(37)));
                    meminfo_list.add(dm.createMeminfo("HEAP_DALVIK_ACCOUNTING", list.get(38), list.get(39)));
                    meminfo_list.add(dm.createMeminfo("HEAP_DALVIK_CODE_CACHE", list.get(40), list.get(41)));
                    
                }
            }
            if (meminfo_list != null) {
                for(Meminfo mem:meminfo_list){
                    // Each entry yields two values, suffixed _P for pss and _R for rss, such as
                    // HEAP_TOTAL_P and HEAP_TOTAL_R.
                    WebKitProvider.getWebKit().reportMemory(mem.name+"_P",mem.pss);
                    WebKitProvider.getWebKit().reportMemory(mem.name+"_R",mem.rss);
                }
            }
	    }
// add shell_ nodes
        if (!CrashMemStats.enabled) {
            // This block sits outside the every-third-call gate; setting CrashMemStats.enabled at
            // its end makes later calls skip it unless the flag is cleared somewhere else.
            CrashMemStats.getInstance().readStatsFile();
            WebKitProvider.getWebKit().reportMemory("shell_crashflag", CrashMemStats.getInstance().stats.crashState);
            WebKitProvider.getWebKit().reportMemory("shell_pv", CrashMemStats.getInstance().stats.pv);
            WebKitProvider.getWebKit().reportMemory("shell_runtime", CrashMemStats.getInstance().stats.runtime);
            // shell_rss and shell_free are sent only when the stats are not marked expired; the
            // other three values go out in either case.
            if (!CrashMemStats.getInstance().expired) {
                WebKitProvider.getWebKit().reportMemory("shell_rss", CrashMemStats.getInstance().stats.rss);
                // debug log message, never printed
                new StringBuilder("shell_rss ").append(CrashMemStats.getInstance().stats.rss);
                WebKitProvider.getWebKit().reportMemory("shell_free", CrashMemStats.getInstance().stats.free);
                new StringBuilder("shell_free ").append(CrashMemStats.getInstance().stats.free);
            }
            new StringBuilder("shell_crashflag ").append(CrashMemStats.getInstance().stats.crashState);
            new StringBuilder("shell_pv ").append(CrashMemStats.getInstance().stats.pv);
            new StringBuilder("shell_runtime ").append(CrashMemStats.getInstance().stats.runtime);
            CrashMemStats.enabled = true;
        }
		Date currentDate = new Date();
		long currenttime = currentDate.getTime();
		// The gap is measured from the persisted time, so it spans process restarts; if the clock
		// is behind the stored time, the difference is negative and no report is made.
		if (currenttime - mLastReportTime >= INTERVAL) {
			// The new time is saved before the size query runs, so a query that throws is not
			// tried again until another INTERVAL has passed.
			mLastReportTime = currenttime;
			SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERENCE_NAME,
					Context.MODE_PRIVATE).edit();
			editor.putLong(KEY_NAME, mLastReportTime);
			ViewUtils.apply(editor);
			if (mHandler == null) {
				// Created on the first due report and reused after that.
				mHandler = new StorageReportHandler(this);				
			}
			try {
				getPkgSize(mContext, mContext.getPackageName());
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void notifyLowMemory(int level) {

	}

	private void getPkgSize(Context context, String pkgName)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		// These parameter types must match getPackageSizeInfo(String, IPackageStatsObserver) for
		// getMethod to find it; otherwise NoSuchMethodException reaches the caller, which ignores
		// it.
		Class<?>[] args = new Class[2];
		args[0] = String.class;
		args[1] = IPackageStatsObserver.class;

		PackageManager pm = context.getPackageManager();
		Method getPkgSizeInfo = PackageManager.class.getMethod("getPackageSizeInfo",
				args);
		// The size data comes back later through the observer callback, not as a return value.
		getPkgSizeInfo.invoke(pm, pkgName, new PackageStatsObserver(this));

	}

}
