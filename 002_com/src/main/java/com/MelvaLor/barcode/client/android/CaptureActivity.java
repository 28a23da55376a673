package com.MelvaLor.barcode.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.MelvaLor.barcode.async.BackgroundTask;
import com.MelvaLor.barcode.client.android.camera.CameraManager;
import com.MelvaLor.barcode.client.result.ScanCardResult;
import com.MelvaLor.barcode.client.result.ScanPhoneResult;
import com.MelvaLor.barcode.client.result.ScanResult;
import com.MelvaLor.barcode.client.result.ScanTextResult;
import com.MelvaLor.barcode.client.result.ScanUrlResult;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;

import java.io.IOException;

/**
 * The barcode scanner (action com.MelvaLor.barcode.SCAN): shows the camera's preview, decodes its
 * frames one at a time until one holds a barcode, and gives the browser the content as a ScanResult
 * in the extra "com.MelvaLor.Barcode.scan.result" (RESULT_OK). A camera that can't be opened gives
 * result 1.
 */
public final class CaptureActivity extends Activity implements SurfaceHolder.Callback {

	public static final String EXTRA_RESULT = "com.MelvaLor.Barcode.scan.result";
	private static final int MSG_FRAME = 1;
	private static final int MSG_DECODED = 2;
	private static final int MSG_FAILED = 3;

	CameraManager cameraManager;
	private SurfaceView surfaceView;
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (cameraManager == null) {
				return;
			}
			if (msg.what == MSG_FRAME) {
				decodeFrame((byte[]) msg.obj, msg.arg1, msg.arg2);
			} else if (msg.what == MSG_DECODED) {
				finishWith((Result) msg.obj);
			} else if (msg.what == MSG_FAILED) {
				cameraManager.requestPreviewFrame(this, MSG_FRAME);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		surfaceView = new SurfaceView(this);
		setContentView(surfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		cameraManager = new CameraManager(getApplication(), null);
		SurfaceHolder holder = surfaceView.getHolder();
		holder.addCallback(this);
		if (holder.getSurface() != null && holder.getSurface().isValid()) {
			surfaceCreated(holder);
		}
	}

	@Override
	protected void onPause() {
		surfaceView.getHolder().removeCallback(this);
		if (cameraManager != null) {
			cameraManager.stopPreview();
			cameraManager.closeDriver();
			cameraManager = null;
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (cameraManager == null || cameraManager.isOpen()) {
			return;
		}
		try {
			cameraManager.openDriver();
		} catch (IOException | RuntimeException e) {
			setResult(1);
			finish();
			return;
		}
		cameraManager.conifgCamera();
		cameraManager.setPreviewDisplay(holder);
		cameraManager.startPreview();
		cameraManager.requestPreviewFrame(handler, MSG_FRAME);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/** Decodes the whole frame on a thread of its own; the answer comes back to the handler. */
	private void decodeFrame(final byte[] data, final int width, final int height) {
		final CameraManager manager = cameraManager;
		new BackgroundTask() {
			@Override
			protected Object doInBackground() {
				Result result = BarcodeDecoder.decode(manager.buildLuminanceSource(data, width, height, true));
				handler.obtainMessage(result == null ? MSG_FAILED : MSG_DECODED, result).sendToTarget();
				return result;
			}
		}.execute();
	}

	private void finishWith(Result result) {
		Intent data = new Intent();
		data.putExtra(EXTRA_RESULT, toScanResult(result));
		setResult(RESULT_OK, data);
		finish();
	}

	/** A web address, a telephone number, a business card, or else the text. */
	static ScanResult toScanResult(Result result) {
		ParsedResult parsed = ResultParser.parseResult(result);
		if (parsed.getType() == ParsedResultType.URI) {
			return new ScanUrlResult(((URIParsedResult) parsed).getURI());
		} else if (parsed.getType() == ParsedResultType.TEL) {
			return new ScanPhoneResult(((TelParsedResult) parsed).getNumber());
		} else if (parsed.getType() == ParsedResultType.ADDRESSBOOK) {
			AddressBookParsedResult card = (AddressBookParsedResult) parsed;
			return new ScanCardResult(first(card.getNames()), first(card.getPhoneNumbers()), first(card.getEmails()));
		}
		return new ScanTextResult(result.getText());
	}

	private static String first(String[] values) {
		return values == null || values.length == 0 ? "" : values[0];
	}
}
