package com.MelvaLor.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;

/** Draws a view into a bitmap (needs @GraphicsMode(NATIVE)) and writes it as PNG. */
final class Screens {
	static Bitmap save(View v, File out) throws Exception {
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bmp));
		out.getParentFile().mkdirs();
		try (FileOutputStream fos = new FileOutputStream(out)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		return bmp;
	}
}
