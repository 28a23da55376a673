package com.MelvaLor.barcode.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import com.MelvaLor.barcode.BarcodeResult;
import com.MelvaLor.barcode.client.result.BarcodeResultType;
import com.MelvaLor.barcode.client.result.ScanCardResult;
import com.MelvaLor.barcode.client.result.ScanPhoneResult;
import com.MelvaLor.barcode.client.result.ScanTextResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The decoder reads a code from a picture file (as the long-pressed image and the screenshot
 * editor's file are decoded) and finds none in a blank one; the scanner tells phone numbers,
 * cards and text apart.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeDecoderTest {

	@Test
	public void decodesAPictureFile() throws Exception {
		BarcodeResult result = BarcodeDecoder.decode(BitmapFactory.decodeFile(picture("http://localhost/qr.html", true)));
		assertEquals("http://localhost/qr.html", result.text);
		assertEquals(BarcodeResultType.URI, result.type);
		assertNull(BarcodeDecoder.decode(BitmapFactory.decodeFile(picture("none", false))));
	}

	@Test
	public void scanResultsByKind() {
		assertEquals("123", ((ScanPhoneResult) CaptureActivity.toScanResult(result("tel:123"))).phoneNumber);
		ScanCardResult card = (ScanCardResult) CaptureActivity.toScanResult(result("MECARD:N:Li Lei;TEL:456;EMAIL:l@x.cn;;"));
		assertEquals("Li Lei", card.name);
		assertEquals("456", card.phone);
		assertEquals("l@x.cn", card.email);
		assertEquals("hello", ((ScanTextResult) CaptureActivity.toScanResult(result("hello"))).text);
	}

	private static Result result(String text) {
		return new Result(text, null, null, BarcodeFormat.QR_CODE);
	}

	/** A PNG file of 200 by 200 pixels: the QR code of text, or white when code is false. */
	private static String picture(String text, boolean code) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 200; x++)
				bitmap.setPixel(x, y, code && matrix.get(x, y) ? Color.BLACK : Color.WHITE);
		File file = File.createTempFile("code", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
		return file.getPath();
	}
}
