/*
 * Builds and sends a problem report. It copies the network error log and the stats file into the
 * problem_report directory, zips that directory, deletes it, and gzips the zip. It then saves a
 * copy to the download folder and uploads the gzip if it is small enough. Start and outcome are
 * shown as toasts posted to the main handler. Copy and zip failures are ignored, so later steps
 * still run.
 */
package com.MelvaLor.debug;

import android.os.Build;

import com.MelvaLor.model.SettingFlags;
import com.uc.browser.FileUploader;
import com.uc.browser.UcParamManager;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.StoragePaths;
import com.uc.util.device.DeviceInfo;
import com.uc.util.device.DeviceType;
import com.uc.util.codec.ByteUtils;
import com.uc.util.file.FileUtils;
import com.uc.util.file.ZipUtils;
import com.uc.util.text.StringUtils;
import com.uc.util.system.SystemUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

final class ProblemReportTask implements Runnable {
    final DebugManager owner;

    ProblemReportTask(DebugManager owner) {
        this.owner = owner;
    }

    public final void run() {
        boolean pushResult = false;
        // Both the context and the data directory are required; if either is null nothing happens,
        // not even the start toast.
        if (DebugManager.mContext != null && this.owner.dataDir != null) {
            ResourceStrings rs = ResourceManager.getInstance().getStrings();
            this.owner.mainHandler.post(new ReportStartToast(this.owner, rs));
            String logDir = this.owner.dataDir + "/UCMobile/problem_report";
            String targetZipPath = this.owner.dataDir + "/UCMobile/problem_report.zip";
            // The counter is read before it is incremented: a value of 0 gives
            // 0_problem_report.gzip, and the next report uses 1.
            String gzipPath = this.owner.dataDir + "/UCMobile/" + DebugManager.reportCounter + "_problem_report.gzip";
            DebugManager.reportCounter++;
            File logFile = new File(logDir);
            if (!logFile.exists()) {
                logFile.mkdirs();
            }
            if (logFile.isDirectory()) {
                // Looks first at the path stored in the SD setting and falls back to the ROM path
                // when that file does not exist.
                File keyFile = new File(SettingFlags.getStringValue("NetworkErrorLogSaveSdPath"));
                if (!keyFile.exists()) {
                    keyFile = new File(SettingFlags.getStringValue("NetworkErrorLogSaveRomPath"));
                }
                if (keyFile.exists() && !keyFile.isDirectory()) {
                    File destFile = new File(logDir + "/corehttplog.zip");
                    try {
                        FileUtils.copy(keyFile, destFile);
                    } catch (FileNotFoundException e) {
                    } catch (IOException e2) {
                    }
                }
                keyFile = new File(this.owner.dataDir + "/UCMobile/userdata/statsdata.ini");
                if (keyFile.exists() && !keyFile.isDirectory()) {
                    File destStats = new File(logDir + "/statsdata.ini");
                    try {
                        FileUtils.copy(keyFile, destStats);
                    } catch (FileNotFoundException e3) {
                    } catch (IOException e4) {
                    }
                }
                try {
                    ZipUtils.zip(logDir, targetZipPath);
                } catch (Throwable th) {
                }
                // Removes the collected files after zipping, so the next report starts from a
                // fresh directory; the zip is then gzipped and itself deleted.
                DebugManager.deleteRecursively(logFile);
                ByteUtils.compress(targetZipPath, gzipPath, true);
                new File(targetZipPath).delete();
                File gzipFile = new File(gzipPath);
                String httpUrl = UcParamManager.getParamString("errorlogserverip");
                DeviceType.getInstance();
                // The name joins model, device type, device id, a yyyyMMddHHmmss timestamp and
                // subscriber id, each passed through toSafeValue. It serves as both the saved file
                // name and the upload name.
                String timeStr = "UCMobile_9.9.2.467(14090915)_" + DebugManager.toSafeValue(Build.MODEL) + "_" + DebugManager.toSafeValue(DeviceType.getType()) + "_" + DebugManager.toSafeValue(DeviceInfo.getDeviceId()) + "_" + SystemUtil.createDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + "_" + DebugManager.toSafeValue(DeviceInfo.getSubscriberId()) + "_customlog.jm";
                String currentSavePath = StoragePaths.getDownloadDirectory() + "/" + timeStr;
                if (!StringUtils.isEmpty(currentSavePath)) {
                    try {
                        FileUtils.copy(gzipFile, new File(currentSavePath));
                    } catch (FileNotFoundException e5) {
                    } catch (IOException e6) {
                    }
                }
                // Only files under 102400 bytes (100 × 1024) are uploaded; larger ones skip the
                // upload and count as not sent.
                if (gzipFile.length() < 102400) {
                    pushResult = FileUploader.upload(gzipFile, timeStr, httpUrl);
                }
                gzipFile.delete();
                // On failure the download-folder copy is kept and its name is shown; on success
                // that copy is deleted.
                if (!pushResult) {
                    this.owner.mainHandler.post(new ReportSavedToast(this.owner, rs, timeStr));
                } else {
                    FileUtils.delete(new File(currentSavePath));
                    this.owner.mainHandler.post(new ReportDoneToast(this.owner, rs));
                }
            }
        }
    }

}
