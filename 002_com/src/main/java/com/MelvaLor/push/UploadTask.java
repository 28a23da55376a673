package com.MelvaLor.push;

import com.MelvaLor.device.AppContextHolder;
import com.uc.GlobalConst;
import com.uc.browser.FileUploader;
import com.uc.util.file.FileUtils;
import com.uc.util.file.ZipUtils;
import com.ucweb.message.UcwebRegister;

import java.io.File;
import java.io.IOException;

final class UploadTask implements Runnable {

	final PushTrafficManager manager;

    UploadTask(final PushTrafficManager mgr) {
    	this.manager = mgr;
    }

    @Override
    public final void run() {
    	String logPathBase = GlobalConst.gDataDir + manager.logPath;
    	File logFile = new File(logPathBase);
    	if (!logFile.exists() || !logFile.isDirectory() || !isUnderDataDir(logFile)) {
    		return;
    	}
    	String zipPath = GlobalConst.gDataDir + "/trafficlog.zip";
    	File zipFile = new File(zipPath);
    	if (!zipFile.exists()) {
    		try {
				zipFile.createNewFile();
			} catch (IOException e1) {
			}
    	}
    	if (!ZipUtils.zip(logPathBase, zipPath)) {
    		return;
    	}
    	String id = UcwebRegister.getRegistrationId(AppContextHolder.getAppContext());
    	boolean uploadSucc = FileUploader.upload(zipFile,
    			String.valueOf(manager.uploadName) + "_" + id + ".zip", manager.uploadUrl);
    	FileUtils.delete(zipFile);
    	if (!uploadSucc) {
    		return;
    	}
    	if (manager.deleteAfterUpload != 1) {
    		return;
    	}
    	FileUtils.delete(logFile);
    }

    private static boolean isUnderDataDir(final File file) {
    	try {
    		String base = new File(GlobalConst.gDataDir).getCanonicalPath();
    		String target = file.getCanonicalPath();
    		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    		return target.equals(base) || target.startsWith(prefix);
    	} catch (IOException e) {
    		return false;
    	}
    }

}
