/*
 * Checks off the main thread whether the chosen save path and name are free, then acts on the main
 * thread. doInBackground returns another name from DownloadService when the file exists, or null.
 * onPostExecute either shows a toast and puts that name into the name field, or builds the
 * WifiOnlyExclude extras and runs CreateTaskRunnable directly.
 */
package com.uc.browser.download;

import android.os.AsyncTask;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.download.service.DownloadService;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.EditText;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.util.HashMap;

final class SavePathValidateTask extends AsyncTask
{
	final FileChooseListener owner;
	
	final String savePath;
	final String fileName;
	
	final EditText pathInput;
	final String url;
	
	SavePathValidateTask(FileChooseListener win, String savePath, String saveName, EditText input, String url)
	{
		super();
		owner = win;
		this.savePath = savePath;
		fileName = saveName;
		pathInput = input;
		this.url = url;
	}

	@Override
	protected final Object doInBackground(Object[] types)
	{
		String savePath = this.savePath;
		// Appending the separator turns "/sdcard/dl" plus "a.apk" into "/sdcard/dl/a.apk" rather
		// than "/sdcard/dla.apk".
		if (!savePath.endsWith(File.separator)) {
			savePath = savePath  + File.separator;
		}
		
		// A blank name skips the check and returns null, leaving CreateTaskRunnable to reject it.
		if (fileName != null && fileName.trim().length() > 0
				&& !DownloadService.isPathAvailable(savePath + fileName)) {
			return DownloadService.getAvailableFileName(savePath, fileName);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object o)
	{
		String errorMsg = (String) o;
		if (errorMsg != null)
		{
			ToastManager toastManager = ToastManager.getInstance();
			ResourceManager.getInstance().getTheme();
			toastManager.show((byte) 0, ResourceStrings.getString(274), 0);
			
			pathInput.setText(errorMsg);
		}
		else
		{
			HashMap map = new HashMap();
			// True only outside the international version when the named setting flag is set.
			map.put(
							"WifiOnlyExclude",
							Boolean.valueOf(!SettingModel
							.isInternationalVersion()
									&& SettingFlags
											.getBoolean(
													"flag_download_create_2g3g_dialog_not_show",
							false)));
			HashMap extras = map;
			Runnable runnable = new CreateTaskRunnable(this, extras);
			try {
				// Runs synchronously on the main thread; any exception is swallowed.
				runnable.run();
			} catch (Exception ex) {
			}
		}
	}
}
