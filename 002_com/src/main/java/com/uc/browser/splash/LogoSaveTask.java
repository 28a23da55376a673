/*
 * Writes a bitmap as the saved splash logo JPEG off the main thread. doInBackground takes the
 * first bitmap of the array. It shrinks the bitmap by screen density only when both sides exceed
 * the device maximum. It then creates the parent folder if needed and compresses at quality 80 to
 * the path from SplashConfig. The Boolean result is not used afterwards.
 */
package com.uc.browser.splash;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.uc.util.device.DeviceInfo;
import com.uc.util.ui.ViewUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存logo
 */
final class LogoSaveTask extends AsyncTask {

    @Override
    protected final Object doInBackground(Object... params) {
        // The varargs array must really be a Bitmap[], as SplashWindow passes it, or this cast
        // fails.
        return LogoSaveTask.saveBitmap((Bitmap[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {}

    private static Boolean saveBitmap(Bitmap... params) {
        if (params.length <= 0) {
            return false;
        }
        Bitmap bmp = params[0];
        if (bmp == null) {
            return false;
        }

        Bitmap savedBmp = null;
        //操作前在尺码大小上进行检验，如果尺寸大于主屏尺寸，则按屏幕密度进行缩放
        boolean oversize = (bmp.getWidth() > DeviceInfo
                .getMaxWidth())
                && (bmp.getHeight() > DeviceInfo
                        .getMaxHeight());
        if (oversize) {
            float ratio = 1.0f;
            if (ViewUtils.densityDpi > 0) {
                // Scales to a 160 dpi baseline. Example: densityDpi 320 gives 0.5, so 1440 by 2560
                // becomes 720 by 1280; an unknown density of 0 keeps ratio 1.
                ratio = 160f / ViewUtils.densityDpi;
            }
            int width = (int) (bmp.getWidth() * ratio);
            int height = (int) (bmp.getHeight() * ratio);
            savedBmp = Bitmap.createScaledBitmap(bmp, width, height, false);
        }

        if (savedBmp == null) {
            savedBmp = bmp;
        }

        String fullPath = SplashConfig.initLogoPath();
        File file = new File(fullPath);
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            savedBmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

}
