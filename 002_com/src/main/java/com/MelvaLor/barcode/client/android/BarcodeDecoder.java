package com.MelvaLor.barcode.client.android;

import android.graphics.Bitmap;

import com.MelvaLor.barcode.BarcodeResult;
import com.MelvaLor.barcode.LuminanceSource;
import com.MelvaLor.barcode.client.result.BarcodeResultType;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

/**
 * The barcode module's decoder: reads a barcode from a picture (a long-pressed image) or from the
 * grey levels of a camera frame, and tells what kind of content it holds.
 */
public final class BarcodeDecoder {

	private BarcodeDecoder() {
	}

	/** The barcode in bitmap, or null when there is none. */
	public static BarcodeResult decode(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		return toResult(decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))));
	}

	/** The barcode in a frame's grey levels, or null when there is none. */
	public static Result decode(LuminanceSource source) {
		if (source == null) {
			return null;
		}
		int width = source.getWidth();
		int height = source.getHeight();
		return decode(new BinaryBitmap(new HybridBinarizer(
				new PlanarYUVLuminanceSource(source.getMatrix(), width, height, 0, 0, width, height, false))));
	}

	private static Result decode(BinaryBitmap image) {
		try {
			return new MultiFormatReader().decode(image);
		} catch (ReaderException e) {
			return null;
		}
	}

	private static BarcodeResult toResult(Result result) {
		if (result == null) {
			return null;
		}
		ParsedResultType kind = ResultParser.parseResult(result).getType();
		int type = BarcodeResultType.TEXT;
		if (kind == ParsedResultType.URI) {
			type = BarcodeResultType.URI;
		} else if (kind == ParsedResultType.TEL) {
			type = BarcodeResultType.TEL;
		} else if (kind == ParsedResultType.SMS) {
			type = BarcodeResultType.SMS;
		} else if (kind == ParsedResultType.EMAIL_ADDRESS) {
			type = BarcodeResultType.EMAIL;
		}
		return new BarcodeResult(result.getText(), type);
	}
}
