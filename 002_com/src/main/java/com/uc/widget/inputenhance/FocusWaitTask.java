/*
 * Waits for a focused view to appear and then decides whether the input-enhance dialog should show
 * and with which handler. The dialog's setShown starts the task. doInBackground polls for focus
 * off the UI thread. onPostExecute then, on the UI thread, checks the dialog's showing flag, the
 * focused view and the visible window height.
 */
package com.uc.widget.inputenhance;

import android.app.Activity;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.MelvaLor.webkit.WebView;
import com.uc.util.device.DeviceInfo;

final class FocusWaitTask extends AsyncTask<Object, Void, Object> {
	final InputEnhanceDialog dialog;

	FocusWaitTask(InputEnhanceDialog enhanceDialog) {
		dialog = enhanceDialog;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		// Shows only if the visible frame is under 80% of the screen, as when a keyboard covers
		// part of it. For a 1280 px screen, the limit is 1024.
		if (dialog.showing && chooseHandler(dialog) && visibleHeight(dialog) < DeviceInfo.screenHeight * 0.8) {
			if (dialog.currentHandler == null) {
				dialog.setHandler(dialog.defaultHandler);
			}
			dialog.show();
		}
	}

	/**
	 * A WebView gets webHandler. An EditText with tag 1 gets tagOneHandler, and any other non-null
	 * tag except 2 gets defaultHandler. Untagged or other views return false and leave the handler
	 * unchanged.
	 */
	private static boolean chooseHandler(InputEnhanceDialog enhanceDialog) {
		View findFocusedView = enhanceDialog.getFocusedView();
		if(findFocusedView != null ) {
			if (findFocusedView instanceof WebView) {
				enhanceDialog.setHandler(enhanceDialog.webHandler);
			} else if (  ((findFocusedView instanceof EditText) || (findFocusedView instanceof com.uc.widget.EditText)) && findFocusedView.getTag() != null) {
				if (findFocusedView.getTag().equals(Integer.valueOf(1))) {
					enhanceDialog.setHandler(enhanceDialog.tagOneHandler);
				} else if (!findFocusedView.getTag().equals(Integer.valueOf(2))) {
					enhanceDialog.setHandler(enhanceDialog.defaultHandler);
				} else {
					// Tag 2 selects its handler but does not show the dialog.
					enhanceDialog.setHandler(enhanceDialog.tagTwoHandler);
					return false;
				}
			} 
			else {
			   return false;
			}
		} else {
		   return false;
		}
		return true;
	}

	/**
	 * Returns the decor view's visible display frame height, or 0 without a window.
	 */
	private static int visibleHeight(InputEnhanceDialog enhanceDialog) {
		Window window = ((Activity) enhanceDialog.context).getWindow();
		int height = 0;
		if (window != null) {
			Rect rect = new Rect();
			View decorView = window.getDecorView();
			if (decorView != null) {
				decorView.getWindowVisibleDisplayFrame(rect);
			}
			height = rect.height();
		}
		return height;
	}

	@Override
	protected final Object doInBackground(Object... objArr) {
		int i = 0;
		while (i < 10) {
			if (dialog.getFocusedView() != null) {
				break;
			}
			try {
				Thread.sleep(200);
			} catch (Exception e) {
			}
			i++;
		}
		return null;
	}
}
