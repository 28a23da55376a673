package com.uc.browser.webwindow;

import android.graphics.Bitmap;

import com.MelvaLor.barcode.BarcodeResult;
import com.uc.util.system.DexLoader;
import com.uc.util.system.DexType;

/**
 * Background thread that decodes a barcode from a bitmap by reflection, loading the barcode module
 * first if the decoder class is missing.
 */
final class BarcodeDecodeThread extends Thread {
    final Bitmap bitmap;
    final ThumbnailCallback owner;

    BarcodeDecodeThread(ThumbnailCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        Class decoderClass;
        try {
            decoderClass = Class.forName("com.MelvaLor.barcode.client.android.BarcodeDecoder");
        } catch (ClassNotFoundException e) {
            // decoder not available yet: load the barcode module, then retry below
            DexLoader.loadDex(this.owner.host.getContext(), DexType.BARCODE);
            decoderClass = null;
        }
        try {
            // A null class means the first lookup failed; look it up again now that the module
            // load has run.
            if (decoderClass == null) {
                decoderClass = Class.forName("com.MelvaLor.barcode.client.android.BarcodeDecoder");
            }
            BarcodeResult result = (BarcodeResult) decoderClass.getMethod("decode", new Class[]{Bitmap.class}).invoke(decoderClass, new Object[]{this.bitmap});
            this.owner.host.barcodeResult = result;
            if (result != null) {
                // The result is stored even when null, but only a non-null result has the host
                // offer it (detachWindow sends 1318, which shows the window's menu again).
                this.owner.host.windowHost.detachWindow(this.owner.host);
            }
            // Reached only if nothing above threw; the catch below swallows every Throwable,
            // including a second ClassNotFoundException.
            this.bitmap.recycle();
        } catch (Throwable th) {
        }
    }
}
