/*
 * Text cell for a famous site on the home page that highlights itself on touch. Text size and item
 * width are shared and read once per process, on first construction. The text colors and the touch
 * background come from loadStyleResources and stay null until it runs. A press sets highlighted
 * through a PressStartTask and a PressEndTask posted on this view, and performLongClick pins the
 * highlight. While highlighted is set, onDraw paints the touch background over the text.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.homepage.famoussite.FamousSite;
import com.uc.framework.resources.IconDrawable;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.resources.ThemeListener;
import com.uc.util.ui.ViewUtils;

public final class FamousSiteTextView extends TextView implements HomepageController {
	/**
	 * Static, and set by the first constructor, so later views reuse textSize and itemWidth
	 * without reading the dimensions again.
	 */
	private static boolean resourcesLoaded = false;
	private static int textSize;
	static int itemWidth;
	private static Drawable touchBackground;
	private static ColorStateList textColor;
	/** Rounded, like the other icons of the home page. */
	static final int ICON_STYLE = IconDrawable.STYLE_ROUNDED;
	FamousSite controller;
	IconDrawable iconDrawable;
	boolean longPressed;
	private Runnable pressStartTask = new PressStartTask(this);
	private Runnable pressEndTask = new PressEndTask(this);
	private boolean highlighted;
	ThemeListener themeListener;
	
	public FamousSiteTextView(Context context) {
		super(context);
		if (!resourcesLoaded) {
			resourcesLoaded = true;
			ResourceManager.getInstance().getResources();
			if (SettingModel.isInternationalVersion()) {
				textSize = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_textsize_for_intl);
			} else {
				textSize = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_textsize);
			}
			if (SettingModel.isInternationalVersion()) {
				itemWidth = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_icon_width_intl);
			} else {
				itemWidth = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_icon_width);
			}
		}
		TextView view = this;
		view.setGravity(Gravity.CENTER_VERTICAL);
		// Only the non-international build forces a single line with an ellipsis at the end, so
		// international labels may wrap.
		if (!SettingModel.isInternationalVersion()) {
			view.setSingleLine();
			view.setEllipsize(TextUtils.TruncateAt.END);
		}        
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);        
		onRefresh();
		
	}
	
	public final FamousSite getPageAdapter() {
		return controller;
	}
	
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (highlighted && touchBackground != null) {
			touchBackground.setBounds(0, 0, getWidth(), getHeight());
			touchBackground.draw(canvas);
		}
	}
	
	/**
	 * Setting longPressed makes the pending PressEndTask keep the highlight after the finger
	 * lifts.
	 */
	public final boolean performLongClick() {
		setEditMode(true);
		longPressed = true;
		return super.performLongClick();
	}
	
	public final boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		boolean rt = super.onTouchEvent(event);
		switch (action) {
		// ACTION_DOWN cancels the tasks left by a previous press and delays the highlight by 130
		// ms. ACTION_UP does not remove the start task, so a tap lifted at 50 ms is still
		// highlighted at 130 ms and cleared at 300 ms.
		case 0:
			removeCallbacks(pressEndTask);
			removeCallbacks(pressStartTask);
			longPressed = false;
			setPressed(true);
			postDelayed(pressStartTask, 130L);
			invalidate();
			break;
		case 1:
			postDelayed(pressEndTask, 250L);
			break;
		// ACTION_CANCEL drops a highlight that has not started yet and clears one that has.
		case 3:
			removeCallbacks(pressStartTask);
			setEditMode(false);
			break;
		}
		return rt;
	}
	
	public final void setEditMode(boolean flag) {
		highlighted = flag;
		invalidate();
	}
	
	public final void onRefresh() {
		if (textColor != null) {
			setTextColor(textColor);
		}
		ResourceStrings res = ResourceManager.getInstance().getResources();
		if (res != null) {
			res.setThemeListener(themeListener);
			// Theme type 2 gets a colored shadow with the navigation shadow radius; any other
			// theme removes the shadow.
			if (res.getThemeType() == 2) {
				int textShadowColor = ResourceStrings.getColor("homepage_text_shadow_color");
				setShadowLayer((int) ResourceStrings.getDimension(R.dimen.navigation_text_shadow_radius), 0.0F, 0.0F, textShadowColor);
			}
			else {
				setShadowLayer(0.0F, 0.0F, 0.0F, 0);
			}
		}
	}
	
	/**
	 * Must run before textColor and touchBackground are used; views created earlier pick up the
	 * colors only on their next onRefresh.
	 */
	public static void loadStyleResources() {
		ResourceStrings res = ResourceManager.getInstance().getResources();
		int textColorDefault = ResourceStrings.getColor("siteview_text_default_color");
		int textColorPressed = ResourceStrings.getColor("siteview_text_pressed_color");
		textColor = ViewUtils.createTextColorList(textColorDefault, textColorPressed, textColorPressed);
		touchBackground = res.getDrawable("menuitem_bg_touch.9.png");
	}
}
