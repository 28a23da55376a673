package com.MelvaLor.novel.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.MelvaLor.novel.views.NovelRequest;
import com.uc.util.system.SystemUtil;

/**
 * shell.novelHandleGaussianBlur: args[1] is a base64 image and args[2] the radius (default 8);
 * the page (callback args[0]) gets the blurred image back as base64 PNG, or "" for bad input.
 * Three box-blur passes stand for the Gaussian.
 */
final class GaussianBlurTask implements Runnable {
    final NovelShellHandler handler;
    final NovelRequest request;

    GaussianBlurTask(NovelShellHandler handler, NovelRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void run() {
        String result = "";
        if (request.args != null && request.args.length >= 2) {
            try {
                byte[] data = Base64.decode(request.args[1], Base64.DEFAULT);
                Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
                int radius = 8;
                if (request.args.length >= 3) {
                    radius = Math.max(1, Integer.parseInt(request.args[2]));
                }
                if (source != null) {
                    result = SystemUtil.encodeBitmap(blur(source, radius));
                }
            } catch (RuntimeException e) {
                result = "";
            }
        }
        NovelShellHandler.postJsResult(handler, request, result);
    }

    static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * One pass along rows (horizontal) or columns, averaging each channel over 2*radius+1 pixels.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
