package com.MelvaLor.desktopwidget.floatview;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.main.UCMobile;

/**
 * Shows the browser's floating button over other apps while it runs. A tap opens the browser; a
 * drag moves the button. DesktopFloatController starts, binds and stops it, and an alarm restarts
 * it every ten minutes.
 */
public class DesktopFloatService extends Service implements View.OnTouchListener {

	/** Hands the running service to the controller's connection. */
	public final class FloatBinder extends Binder {
		public DesktopFloatService getService() {
			return DesktopFloatService.this;
		}
	}

	private final IBinder binder = new FloatBinder();
	private WindowManager windowManager;
	private WindowManager.LayoutParams params;
	private ImageView floatView;
	private float downX;
	private float downY;
	private boolean dragged;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		showFloatView();
		return START_STICKY;
	}

	/** Adds the button once; later calls leave it where it is. */
	public final void showFloatView() {
		if (floatView != null) {
			return;
		}
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		floatView = new ImageView(this);
		floatView.setImageResource(R.drawable.appnotification_icon);
		floatView.setOnTouchListener(this);
		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.LEFT | Gravity.TOP;
		try {
			windowManager.addView(floatView, params);
		} catch (RuntimeException e) {
			// no permission to draw over other apps
			floatView = null;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX() - params.x;
				downY = event.getRawY() - params.y;
				dragged = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				int x = (int) (event.getRawX() - downX);
				int y = (int) (event.getRawY() - downY);
				// a move of a few pixels still counts as a tap
				if (dragged || Math.abs(x - params.x) > 8 || Math.abs(y - params.y) > 8) {
					dragged = true;
					params.x = x;
					params.y = y;
					windowManager.updateViewLayout(floatView, params);
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (!dragged) {
					Intent intent = new Intent(this, UCMobile.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				return true;
			default:
				return false;
		}
	}

	@Override
	public void onDestroy() {
		if (floatView != null) {
			windowManager.removeView(floatView);
			floatView = null;
		}
		super.onDestroy();
	}
}
