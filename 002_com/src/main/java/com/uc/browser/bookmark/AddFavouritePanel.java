/*
 * Shows a small popup of five page actions: add or remove a bookmark, add one manually, add to
 * navigation, add to desktop, and open bookmarks. The constructor inflates the layout and wires
 * every button to one PanelClickListener, which turns a click into a FavouriteAction code for the
 * PanelActionListener and then hides the panel. applyTheme loads backgrounds, icons and colours,
 * and runs again on theme change; setBookmarked later flips the bookmark button between its two
 * states. On each show, onShowAnimationStart derives position, animation pivot and background
 * anchor from startPoint and endPoint, using 0 for whichever is null. In the international build
 * the panel width is the widest measured button rather than a fixed dimension.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Panel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.resources.SegmentedDrawable;
import com.uc.util.common.UiTracker;
import com.uc.util.device.DeviceInfo;
import com.uc.widget.Button;

public class AddFavouritePanel extends Panel {
	/**
	 * Static, so one instance is shared by every panel; it drives only the 300 ms enter animation.
	 */
	private static final Interpolator interpolator = new EaseOutBackInterpolator();
	private LinearLayout panelLayout = null;
	Button bookmarkButton = null;
	ImageView manualButton = null;
	Button navigationButton = null;
	Button desktopButton = null;
	Button enterBookmarkButton = null;
	/**
	 * Both points are read only in onShowAnimationStart; a null point contributes 0 to position,
	 * pivot and anchor.
	 */
	private Point startPoint = null;
	private Point endPoint = null;
	/**
	 * Three-part background built in applyTheme; its anchor fraction is set from endPoint.x on
	 * each show.
	 */
	private SegmentedDrawable backgroundDrawable = null;
	/**
	 * Read by PanelClickListener to choose between REMOVE_BOOKMARK and ADD_BOOKMARK; only
	 * setBookmarked changes it.
	 */
	boolean bookmarked = false;
	/**
	 * Grows only through Math.max as buttons are measured in the international build, and then
	 * becomes the panel's content width.
	 */
	private int panelWidth = 0;
	/**
	 * Package-private so PanelClickListener can forward actions; while it is null, clicks neither
	 * fire an action nor hide the panel.
	 */
	PanelActionListener listener = null;
	/**
	 * One listener instance serves all five buttons and tells them apart by identity.
	 */
	private View.OnClickListener clickListener = new PanelClickListener(this);

	public AddFavouritePanel(Context context) {
		super(context);
		// Inflated with no parent, so the layout root's own LayoutParams are ignored and the ones
		// passed to setContentView below apply instead.
		this.panelLayout = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.add_favourite_panel, null);
		assert (this.panelLayout != null);
		this.bookmarkButton = (Button) this.panelLayout.findViewById(R.id.add_favourite_bookmark);
		this.manualButton = (ImageView) this.panelLayout.findViewById(R.id.add_favourite_bookmark_manual);
		this.navigationButton = (Button) this.panelLayout.findViewById(R.id.add_favourite_navigation);
		this.desktopButton = (Button) this.panelLayout.findViewById(R.id.add_favourite_desktop);
		this.enterBookmarkButton = (Button) this.panelLayout.findViewById(R.id.add_favourite_enter_bookmark_btn);
		// If the layout lacks any of the five ids, all listener and text setup is skipped and the
		// buttons stay inert.
		if (this.hasAllViews()) {
			this.bookmarkButton.setOnClickListener(this.clickListener);
			this.manualButton.setOnClickListener(this.clickListener);
			this.navigationButton.setOnClickListener(this.clickListener);
			this.desktopButton.setOnClickListener(this.clickListener);
			this.enterBookmarkButton.setOnClickListener(this.clickListener);
		}
		// applyTheme runs first, so the desktop and enter-bookmark widths already feed panelWidth
		// before the bookmark and navigation buttons are measured below.
		this.applyTheme();
		if (hasAllViews()) {
			ResourceStrings resourceStrings = ResourceManager.getInstance().getResources();
			if (resourceStrings != null) {
				Button button = this.bookmarkButton;
				// bookmarked is still false at this point, so the button starts with string 333,
				// the add_favourite_bookmark icon and the manual button visible.
				String string = this.bookmarked ? ResourceManager.getInstance().getResources().getString(1116) : ResourceManager.getInstance().getResources().getString(333);
				button.setText(string);
				int paddingLeft = this.getContext().getResources().getDimensionPixelSize(R.dimen.add_favourite_button_padding_left);
				Drawable drawable = resourceStrings.getDrawable(this.bookmarked ? "remove_favourite_bookmark.png" : "add_favourite_bookmark.png");
				if (drawable != null) {
					drawable.setBounds(paddingLeft, 0, paddingLeft + drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					this.bookmarkButton.setCompoundDrawables(drawable, null, null, null);
				}
				if (SettingModel.isInternationalVersion()) {
					// Measured with AT_MOST the screen size, giving the button's natural width
					// capped at the screen; the candidate adds left padding and icon width, e.g.
					// 12 + 32 + 150 = 194.
					this.bookmarkButton.measure(View.MeasureSpec.makeMeasureSpec(DeviceInfo.screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(DeviceInfo.screenHeight, View.MeasureSpec.AT_MOST));
					int width = paddingLeft + drawable.getIntrinsicWidth() + this.bookmarkButton.getMeasuredWidth();
					this.panelWidth = Math.max(this.panelWidth, width);
				}
				Drawable drawable2 = resourceStrings.getDrawable("add_favourite_navi.png");
				if (drawable2 != null) {
					drawable2.setBounds(paddingLeft, 0, paddingLeft + drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
					this.navigationButton.setCompoundDrawables(drawable2, null, null, null);
				}
				Button button2 = this.bookmarkButton;
				String string2 = this.bookmarked ? ResourceManager.getInstance().getResources().getString(1116) : ResourceManager.getInstance().getResources().getString(333);
				button2.setText(string2);
				ImageView imageView = this.manualButton;
				// 8 and 0 are View.GONE and View.VISIBLE.
				int visibility = this.bookmarked ? 8 : 0;
				imageView.setVisibility(visibility);
				Button button3 = this.navigationButton;
				String string3 = ResourceManager.getInstance().getResources().getString(334);
				button3.setText(string3);
				if (SettingModel.isInternationalVersion()) {
					this.navigationButton.measure(View.MeasureSpec.makeMeasureSpec(DeviceInfo.screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(DeviceInfo.screenHeight, View.MeasureSpec.AT_MOST));
					int width = paddingLeft + drawable2.getIntrinsicWidth() + this.navigationButton.getMeasuredWidth();
					this.panelWidth = Math.max(this.panelWidth, width);
				}
			}
		}
		// Only the width is fixed and the height follows the content.
		RelativeLayout.LayoutParams layoutParams = SettingModel.isInternationalVersion() ? new RelativeLayout.LayoutParams(this.panelWidth, RelativeLayout.LayoutParams.WRAP_CONTENT) : new RelativeLayout.LayoutParams(this.getContext().getResources().getDimensionPixelSize(R.dimen.add_favourite_panel_width), RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Example: collected widths 194, 210, 180 and 205 give a 210-pixel panel in the
		// international build.
		this.setContentView(this.panelLayout, layoutParams);
	}

	/**
	 * Returns early, changing nothing, when resources or any of the five views are missing. Called
	 * from the constructor and again on NOTIFY_THEME_CHANGED.
	 */
	public final void applyTheme() {
		Drawable drawable;
		ResourceManager resourceManager = ResourceManager.getInstance();
		ResourceStrings resourceStrings = resourceManager.getResources();
		if (resourceStrings == null) {
			return;
		}
		if (!this.hasAllViews()) {
			return;
		}
		// onShowAnimationStart sets the anchor fraction on whichever SegmentedDrawable this method
		// stored last.
		Drawable[] drawables = new Drawable[]{resourceStrings.getDrawable("add_favourite_bg_left.9.png"), resourceStrings.getDrawable("add_favourite_bg_middle.9.png"), resourceStrings.getDrawable("add_favourite_bg_right.9.png")};
		this.backgroundDrawable = new SegmentedDrawable(drawables);
		this.panelLayout.setBackgroundDrawable(this.backgroundDrawable);
		int paddingLeft = this.getContext().getResources().getDimensionPixelSize(R.dimen.add_favourite_button_padding_left);
		this.bookmarkButton.setCompoundDrawablePadding(this.getContext().getResources().getDimensionPixelSize(R.dimen.add_favourite_button_text_image_padding));
		// The add icon is set here regardless of bookmarked; only the constructor and
		// setBookmarked choose the icon by state.
		drawable = resourceStrings.getDrawable("add_favourite_bookmark.png");
		// Bounds start at paddingLeft, shifting each icon right by that padding inside its
		// compound-drawable slot.
		drawable.setBounds(paddingLeft, 0, paddingLeft + drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		this.bookmarkButton.setCompoundDrawables(drawable, null, null, null);
		this.bookmarkButton.setTextColorName("add_favourite_btn_text_color_selector.xml");
		this.bookmarkButton.setBackgroundName("add_favourite_btn_bg_selector.xml");
		this.bookmarkButton.refreshTheme();
		this.manualButton.setBackgroundDrawable(resourceStrings.getDrawable("add_favourite_bkm_manual_bg_selector.xml"));
		this.navigationButton.setCompoundDrawablePadding(this.getContext().getResources().getDimensionPixelSize(R.dimen.add_favourite_button_text_image_padding));
		Drawable drawable2 = resourceStrings.getDrawable("add_favourite_navi.png");
		drawable2.setBounds(paddingLeft, 0, paddingLeft + drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
		this.navigationButton.setCompoundDrawables(drawable2, null, null, null);
		this.navigationButton.setTextColorName("add_favourite_btn_text_color_selector.xml");
		this.navigationButton.setBackgroundName("add_favourite_btn_bg_selector.xml");
		this.navigationButton.refreshTheme();
		this.desktopButton.setCompoundDrawablePadding(this.getContext().getResources().getDimensionPixelSize(R.dimen.add_favourite_button_text_image_padding));
		Drawable drawable3 = resourceStrings.getDrawable("add_favourite_desktop.png");
		drawable3.setBounds(paddingLeft, 0, paddingLeft + drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
		this.desktopButton.setCompoundDrawables(drawable3, null, null, null);
		Button button = this.desktopButton;
		ResourceManager resourceManager2 = ResourceManager.getInstance();
		ResourceStrings resourceStrings2 = resourceManager2.getResources();
		String string = resourceStrings2.getString(330);
		button.setText(string);
		this.desktopButton.setTextColorName("add_favourite_btn_text_color_selector.xml");
		this.desktopButton.setBackgroundName("add_favourite_btn_bg_selector.xml");
		this.desktopButton.refreshTheme();
		// These two buttons are measured here, after their text is set, so their widths count
		// toward panelWidth.
		if (SettingModel.isInternationalVersion()) {
			this.desktopButton.measure(View.MeasureSpec.makeMeasureSpec(DeviceInfo.screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(DeviceInfo.screenHeight, View.MeasureSpec.AT_MOST));
			int width = paddingLeft + drawable3.getIntrinsicWidth() + this.desktopButton.getMeasuredWidth();
			this.panelWidth = Math.max(this.panelWidth, width);
		}
		this.enterBookmarkButton.setCompoundDrawablePadding(this.getContext().getResources().getDimensionPixelSize(R.dimen.add_favourite_button_text_image_padding));
		Drawable drawable4 = resourceStrings.getDrawable("add_favourite_enter.png");
		drawable4.setBounds(paddingLeft, 0, paddingLeft + drawable4.getIntrinsicWidth(), drawable4.getIntrinsicHeight());
		this.enterBookmarkButton.setCompoundDrawables(drawable4, null, null, null);
		Button button2 = this.enterBookmarkButton;
		ResourceManager resourceManager3 = ResourceManager.getInstance();
		ResourceStrings resourceStrings3 = resourceManager3.getResources();
		String string2 = resourceStrings3.getString(1115);
		button2.setText(string2);
		this.enterBookmarkButton.setTextColorName("add_favourite_btn_text_color_selector.xml");
		this.enterBookmarkButton.setBackgroundName("add_favourite_btn_bg_selector.xml");
		this.enterBookmarkButton.refreshTheme();
		if (SettingModel.isInternationalVersion()) {
			this.enterBookmarkButton.measure(View.MeasureSpec.makeMeasureSpec(DeviceInfo.screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(DeviceInfo.screenHeight, View.MeasureSpec.AT_MOST));
			int width = paddingLeft + drawable4.getIntrinsicWidth() + this.enterBookmarkButton.getMeasuredWidth();
			this.panelWidth = Math.max(this.panelWidth, width);
		}
		// One drawable instance backs all three separators; a separator id missing from the layout
		// is skipped.
		Drawable drawable5 = resourceStrings.getDrawable("add_favourite_line.9.png");
		ImageView imageView = (ImageView) this.panelLayout.findViewById(R.id.add_favourite_separate_line_1);
		if (imageView != null) {
			imageView.setBackgroundDrawable(drawable5);
		}
		imageView = (ImageView) this.panelLayout.findViewById(R.id.add_favourite_separate_line_2);
		if (imageView != null) {
			imageView.setBackgroundDrawable(drawable5);
		}
		imageView = (ImageView) this.panelLayout.findViewById(R.id.add_favourite_separate_line_3);
		if (imageView != null) {
			imageView.setBackgroundDrawable(drawable5);
		}
	}

	@Override
	public final void onShowAnimationStart() {
		super.onShowAnimationStart();
		// x comes from startPoint and y from endPoint; with endPoint null the panel goes to (x, 0)
		// with anchor and pivot both 0.
		int x = this.startPoint != null ? this.startPoint.x : 0;
		int y = 0;
		float anchorFraction = 0.0f;
		if (this.endPoint != null) {
			// The anchor fraction is endPoint.x over the panel width: panelWidth in the
			// international build, the width dimension otherwise, and the measured layout width
			// when resources are missing; e.g. 60 / 240 gives 0.25.
			double endX = 1.0 * (double) this.endPoint.x;
			ResourceManager resourceManager = ResourceManager.getInstance();
			ResourceStrings resourceStrings = resourceManager.getResources();
			double fraction;
			if (SettingModel.isInternationalVersion()) {
				double width = resourceStrings == null ? (double) this.panelLayout.getMeasuredWidth() : (double) this.panelWidth;
				fraction = endX / width;
			} else {
				double width = resourceStrings == null ? (double) this.panelLayout.getMeasuredWidth() : (double) ResourceStrings.getDimension(R.dimen.add_favourite_panel_width);
				fraction = endX / width;
			}
			anchorFraction = (float) fraction;
			y = this.endPoint.y;
		}
		// The pivot divides by the measured layout width instead; pivot type 2 is
		// Animation.RELATIVE_TO_PARENT, so both animations scale from that fraction across and
		// from the top.
		float pivotX = this.endPoint != null ? (float) ((double) this.endPoint.x * 1.0 / (double) this.panelLayout.getMeasuredWidth()) : 0.0f;
		// Enter grows from 0 to full size over 300 ms with the overshooting interpolator; exit
		// shrinks back over 200 ms with the default interpolator.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 2, pivotX, 2, 0.0f);
		scaleAnimation.setDuration(300L);
		scaleAnimation.setInterpolator(interpolator);
		this.setEnterAnimation(scaleAnimation);
		ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 2, pivotX, 2, 0.0f);
		scaleAnimation2.setDuration(200L);
		this.setExitAnimation(scaleAnimation2);
		if (this.backgroundDrawable != null) {
			this.backgroundDrawable.setAnchorFraction(anchorFraction);
		}
		this.setPanelPosition(x, y);
	}

	public final void setActionListener(PanelActionListener listener) {
		this.listener = listener;
	}

	/**
	 * The bookmark button then reads and shows remove for a bookmarked page, add otherwise, and
	 * the manual-add button shows only for a page not yet bookmarked.
	 */
	public final void setBookmarked(boolean bookmarked) {
		// The flag is stored before the guard, so PanelClickListener still picks the matching
		// action even when resources or views are missing and the button is not redrawn.
		this.bookmarked = bookmarked;
		ResourceStrings resourceStrings = ResourceManager.getInstance().getResources();
		if (resourceStrings == null || !this.hasAllViews()) {
			return;
		}
		this.bookmarkButton.setText(resourceStrings.getString(bookmarked ? 1116 : 333));
		int paddingLeft = this.getContext().getResources().getDimensionPixelSize(R.dimen.add_favourite_button_padding_left);
		Drawable drawable = resourceStrings.getDrawable(bookmarked ? "remove_favourite_bookmark.png" : "add_favourite_bookmark.png");
		if (drawable != null) {
			drawable.setBounds(paddingLeft, 0, paddingLeft + drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			this.bookmarkButton.setCompoundDrawables(drawable, null, null, null);
		}
		this.manualButton.setVisibility(bookmarked ? View.GONE : View.VISIBLE);
	}

	/**
	 * True only when all five constructor lookups found a view; the constructor, applyTheme and
	 * setBookmarked check it before touching any button.
	 */
	private boolean hasAllViews() {
		if (this.bookmarkButton == null) return false;
		if (this.manualButton == null) return false;
		if (this.navigationButton == null) return false;
		if (this.desktopButton == null) return false;
		if (this.enterBookmarkButton == null) return false;
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		boolean handled = true;
		// A press to the right of the panel content hides the panel and
		// consumes the event.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && motionEvent.getX() > this.panelLayout.getMeasuredWidth()) {
			this.hide(handled);
		} else {
			// Any other event, including a press inside the panel, takes the normal dispatch path.
			handled = super.dispatchTouchEvent(motionEvent);
		}
		return handled;
	}

	@Override
	public void notify(Message2 message2) {
		// An orientation change hides a showing panel passing false, where button clicks and
		// outside presses pass true; a theme change reruns applyTheme.
		if (message2.type == NotificationCenter.NOTIFY_ORIENTATION_CHANGED) {
			if (this.showing) {
				this.hide(false);
			}
		} else if (message2.type == NotificationCenter.NOTIFY_THEME_CHANGED) {
			this.applyTheme();
		}
	}

	@Override
	protected final void onHideAnimationStart() {
		// UiTracker is told at both the start and the end of the hide animation.
		super.onHideAnimationStart();
		UiTracker.onPanelStateChanged();
	}

	@Override
	protected final void onHideAnimationEnd() {
		super.onHideAnimationEnd();
		UiTracker.onPanelStateChanged();
	}
}
