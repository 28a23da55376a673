/*
 * Background task that packs one log file into a zip and uploads it through LogZipUploader. The
 * zip is named from the time, a fixed version string, the device maker, model and OS release, and
 * a tag. The source log is removed after zipping, and the zip is removed only when the upload
 * succeeds, so a failed upload leaves it in logDir.
 */
package com.uc.browser.download;

import android.os.AsyncTask;
import android.os.Build;

import com.uc.util.system.SystemUtil;

import java.io.File;
import java.util.Date;

/**
 * 将log打成zip包，并上传
 */
public final class LogUploadTask extends AsyncTask {

    final String logDir;
    final String tag;
    final String fileName;
    final String uploadUrl;
    final String extraParam;

    public LogUploadTask(final String logDir, final String tag, final String fileName,
            final String uploadUrl, final String extraParam) {
        this.logDir = logDir;
        this.tag = tag;
        this.fileName = fileName;
        this.uploadUrl = uploadUrl;
        this.extraParam = extraParam;
    }

    @Override
    protected final Object doInBackground(Object[] arg0) {
        // The AsyncTask arguments are not read; everything comes from the constructor fields, and
        // the result is always null.
        return buildAndUploadLog();
    }

    private Void buildAndUploadLog() {
        // Minute-resolution stamp: twelve digits running from year down to minute.
        String dateNow = SystemUtil.getDateFormat("yyyyMMddHHmm").format(new Date());
        String androidModel, androidRelease;
        String androidName = Build.MANUFACTURER;
        String versionName = "9.9.2.467";

        try {
            // 非法字符替换为 "-"
            String invalidChars = "[^0-9a-zA-Z-.]";

            androidModel = Build.MODEL;
            // Anything outside letters, digits, hyphen and dot becomes a hyphen, underscores
            // included, so model X_1/2 becomes X-1-2 and the underscores between name fields stay
            // unambiguous.
            androidModel = androidModel.replaceAll(invalidChars, "-");

            androidRelease = Build.VERSION.RELEASE;
            androidRelease = androidRelease.replaceAll(invalidChars, "-");

            androidName = androidName.replaceAll(invalidChars, "-");
        } catch (Throwable e) {
            // If any of these throws, model and release both become unknown, while the maker keeps
            // whatever value it had reached.
            androidModel = androidRelease = "unknown";
        }

        // The name takes the form logDir, separator, fixed prefix, stamp, version, maker, model,
        // release and tag joined by underscores, then .zip.
        StringBuilder zipfilename = new StringBuilder(logDir);
        zipfilename.append(File.separator);
        zipfilename.append("uc_dl_log_");
        zipfilename.append(dateNow);
        zipfilename.append("_").append(versionName).append("_");
        zipfilename.append(androidName).append("_").append(androidModel).append("_").append(androidRelease).append("_");
        zipfilename.append(tag).append(".zip");
        String zipfile = zipfilename.toString();

        //压缩
        String[] filesToZip = new String[]{fileName};
        LogZipUploader.zipFiles(logDir, zipfile, filesToZip);
        File file = new File(logDir + File.separator + fileName);
        // zipFiles already deletes the source in its finally block; this delete targets the same
        // path.
        file.delete();
        //上传
        String url = uploadUrl;
        boolean result = LogZipUploader.uploadLog(zipfile, url);

        // Only a successful upload removes the zip.
        if (result) {
            File zip = new File(zipfile);
            zip.delete();
            new StringBuilder("upload uc autoremove zip file[").append(zipfile).append("] OK!");
        } else {
            new StringBuilder("upload uc autoremove zip file[").append(zipfile).append("] error!");
        }
        return null;
    }

}
