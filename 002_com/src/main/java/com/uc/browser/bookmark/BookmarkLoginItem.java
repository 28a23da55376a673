/*
 * A container view for the bookmark list that inflates the login layout and wraps it. It then
 * finds a login button and a tip label by id, and gives them text from the string table and themed
 * colors. Both are marked non-selectable, and only the button forwards clicks, which reach
 * loginListener.onLoginClick when a listener is set. Any exception during construction is caught,
 * and applyTheme and onClick check each field for null first.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.cmcc.R;
import com.uc.customview.BaseView;
import com.uc.customview.ViewClickListener;
import com.uc.customview.widget.ContainerView;
import com.uc.customview.widget.TextButton;
import com.uc.customview.wrapper.ViewGroupWrapper;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class BookmarkLoginItem extends ContainerView implements ViewClickListener {

	LoginListener loginListener;

	private TextButton loginButton;
	private TextButton loginTip;

	public BookmarkLoginItem(Context context) {
		try {
			View view = LayoutInflater.from(context).inflate(
					R.layout.bookmark_login_item, null);
			setContent(new ViewGroupWrapper((ViewGroup)view));
			loginButton = (TextButton) findViewById(R.id.login_button);
			if (loginButton != null) {
				ResourceManager.getInstance().getResources();
				loginButton.setText(ResourceStrings.getString(1398));
				// Turning off selection keeps the button from taking list-item selection.
				loginButton.selectable = false;
				loginButton.setClickListener(this);
			}
			loginTip = (TextButton) findViewById(R.id.login_tip);
			if (loginTip != null) {
				ResourceManager.getInstance().getResources();
				loginTip.setText(ResourceStrings.getString(1399));
				loginTip.selectable = false;
			}
			// Theme colors and backgrounds are applied once the views are found, and applyTheme
			// can be called again later to refresh them.
			applyTheme();
		}catch (Exception e) {
		}
	}

	public final void applyTheme() {
		ResourceStrings resourceStrings = ResourceManager.getInstance().getResources();
		if (loginButton != null) {
			// Only the first two slots receive images, the normal and the pressed backgrounds, and
			// the third stays null.
			Drawable drawable[] = new Drawable[3];
			drawable[0] = resourceStrings.getDrawable("return_item_right_btn.9.png");
			drawable[1] = resourceStrings.getDrawable("return_item_right_btn_pressed.9.png");
			drawable[2] = null;
			loginButton.setBackgroundDrawable(drawable);
			loginButton.textColor = ResourceStrings.getColor("return_item_btn_text_color");
			loginButton.pressedTextColor = ResourceStrings.getColor("return_item_btn_text_pressed_color");
		}
		if (loginTip != null) {
			int color = ResourceStrings.getColor("bookmark_cloudsync_refresh_tip_color");
			loginTip.textColor = color;
		}
	}

	@Override
	public final int getViewType() {
		// The list uses 2 to tell this row apart from other view types.
		return 2;
	}

	@Override
	public final void onClick(BaseView view) {
		if (loginListener != null) {
			loginListener.onLoginClick();
		}
	}

}
