package com.uc.browser.crimerecorder;

import android.os.Handler;

import com.uc.GlobalConst;
import com.uc.util.async.BackgroundExecutor;

import java.io.File;
import java.util.ArrayList;

/**
 * Locates the crash log cache directory under the global data dir, measures it, and splits its
 * files into upload batches. Uploading runs on the handler, which uses a background looper and
 * calls the static batch and delete helpers here. The handler's name is the class name with "64"
 * appended.
 */
public final class CrimeFileManager {
	public long lastRunTime = 0;

	public Handler handler = new CrimeUploadHandler(this,
			getClass().getName() + 64, BackgroundExecutor.backgroundLooper());

	// 从列表头部取出一批文件，总大小不超过100KB
	static ArrayList getUploadBatch(ArrayList files) {
		ArrayList batch = new ArrayList();
		int totalSize = 0;
		for (File file : (ArrayList<File>) files) {
			totalSize = (int) (totalSize + file.length());
			// The file that crosses 102400 bytes is left out and the scan stops. For example, 60
			// KB then 50 KB yields only the first file, and a first file over the limit yields an
			// empty batch.
			if (totalSize > 102400) {
				break;
			}
			batch.add(file);
		}
		return batch;
	}

	static String getCacheDir() {
		return GlobalConst.gDataDir + File.separator + "UCMobile"
				+ File.separator + "crime";
	}

	public long getCacheSize() {
		String path = getCacheDir();
		long result = 0;
		try {
			File dir = new File(path);
			File[] files = dir.listFiles(new CrimeFileFilter(this, (byte) 0));
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					result += files[i].length();
				}
			} else {
				// -1 marks a directory that cannot be listed; an empty one gives 0.
				result = -1;
			}
		} catch (Exception e) {
		}
		return result;
	}

	static boolean deleteFiles(ArrayList toDelFiles) {
		for (File temp : (ArrayList<File>) toDelFiles) {
			try {
				temp.delete();
			} catch (Throwable th) {
			}
		}
		return true;
	}
}
