/*
 * Drives a full-screen panel that shows the sniffed video list over a translucent mask and reports
 * to a SniffPanelCallback when it is shown or hidden or an item is chosen. getContainer lazily
 * builds a BackKeyFrameLayout with the mask below the list, and createWindowParams describes the
 * window for it. Closing goes through animateVisibility. With animation on, the list slides up,
 * then PanelShowListener, FadeOutStarter, FadeOutListener and PanelDismissTask fade the mask and
 * remove the container in turn; with it off, the container is removed at once. Orientation changes
 * rebuild the children on the container's handler.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemUtil;

public final class SniffListPanel 
	implements VideoSniffingListView$IDelegate, Observer {
	
	private SniffPanelCallback callback;
	/**
	 * Null when no panel exists; both close paths reset it, so the next getContainer call builds
	 * fresh views.
	 */
	FrameLayout container;
	boolean visible = false;
	/**
	 * Set true by PanelShowListener when the slide-up starts and reset by PanelHideListener;
	 * animateVisibility ignores animated close requests while it is true.
	 */
	protected boolean animating = false;
	private VideoSniffingListView$IDataSource dataSource;
	Context context;

	public SniffListPanel(final Context context,
			final VideoSniffingListView$IDataSource dataSource,
			final SniffPanelCallback callback) {
		this.context = context;
		this.callback = callback;
		this.dataSource = dataSource;
		// Lets notify rebuild the container's children when orientation changes.
		NotificationCenter.getInstance().addListener(this, 
				NotificationCenter.NOTIFY_ORIENTATION_CHANGED);
	}
	
	/**
	 * Records visibility and informs the callback, if there is one; PanelHideTask calls this.
	 */
	final void markShown() {
		visible = true;
		if (callback != null) {
			callback.onPanelShown();
		}
	}

	/**
	 * toggle picks an animated close (true) or an immediate one (false); callers pass the
	 * AnimationIsOpen setting. Nothing happens when no container exists.
	 */
	protected final void animateVisibility(final boolean toggle) {
		if (container != null) {
			if (toggle) {
				if (!animating) {
					// slide the list view out before the panel is dismissed
					final View listView = container.findViewById(R.id.video_sniff_video_list_view_id);
					
					final AccelerateInterpolator interpolator = new AccelerateInterpolator(1.5f);
					// The Y delta of -1 relative to self moves the list up by its own height; for
					// example, a 600 px tall list pinned to the top ends at -600 px, fully out of
					// view.
					final TranslateAnimation offsetAnimation 
						= new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 
								0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
					// Fill-after keeps the list off-screen while the mask fades, instead of
					// snapping back when the 300 ms slide ends.
					offsetAnimation.setFillAfter(true);
					offsetAnimation.setDuration(300);
					offsetAnimation.setInterpolator(interpolator);
					offsetAnimation.setAnimationListener(new PanelShowListener(this));
					listView.startAnimation(offsetAnimation);
				}
			} else {
				// The immediate close skips both animations and does the same teardown as
				// PanelDismissTask.
				com.uc.framework.WindowHelper.removeView(context, container);
				container = null;
				markHidden();
			}
		}
	}

	final void markHidden() {
		visible = false;
		if (callback != null) {
			callback.onPanelHidden();
		}
	}
	
	/**
	 * Builds the container once and caches it. The mask goes in first so the list sits above it,
	 * and the list's NoopClickListener keeps its taps from reaching the mask's close handler.
	 */
	final ViewGroup getContainer() {
		if (container == null) {
			container = new BackKeyFrameLayout(this, context);
			container.addView(createMaskView(), createFullParams());
			container.addView(createListView(), createListParams());
		}
		return container;
	}

	/**
	 * Describes a full-screen translucent application-panel window. FLAG_ALT_FOCUSABLE_IM is OR-ed
	 * onto the default flags, and hardware acceleration is requested only when SystemUtil reports
	 * it.
	 */
	static ViewGroup.LayoutParams createWindowParams() {
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		params.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		params.format = PixelFormat.TRANSLUCENT;
		if (SystemUtil.isHardwareAccelerated()) {
			params.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
		}
		return params;
	}

	final View createListView() {
		VideoSniffingListView view = new VideoSniffingListView(context, dataSource, this);
		// animateVisibility finds the list by this id to slide it out.
		view.setId(R.id.video_sniff_video_list_view_id);
		view.setOnClickListener(new NoopClickListener(this));
		return view;
	}

	/**
	 * Full width, height wrapped to the content, pinned to the top, so the slide-up moves it out
	 * by its own height.
	 */
	static ViewGroup.LayoutParams createListParams() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP;
		return params;
	}

	final View createMaskView() {
		View view = new View(context);
		// FadeOutStarter finds the mask by this id, and a tap on it closes the panel through
		// ToggleClickListener.
		view.setId(R.id.video_sniff_video_list_view_panel_mask_id);
		ResourceManager.getInstance().getTheme();
		view.setBackgroundColor(ResourceStrings.getColor("video_sniff_list_view_panel_mask_color"));
		view.setOnClickListener(new ToggleClickListener(this));
		return view;
	}

	/**
	 * Same close path as the back key and the close button: the stored setting chooses between the
	 * animated and the immediate close.
	 */
	protected final void reapplyAnimationSetting() {
		boolean visible = SettingModel.getBooleanValueByKey("AnimationIsOpen", false);
		animateVisibility(visible);
	}

	static ViewGroup.LayoutParams createFullParams() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}
	
	@Override
	public final void onCloseButtonClick() {
		boolean visible = SettingModel.getBooleanValueByKey("AnimationIsOpen", false);
		animateVisibility(visible);
	}
	
	@Override
	public final void onItemClick(final SniffItem videoItem2) {
		if (callback != null) {
			callback.onItemSelected(videoItem2);
		}
	}
	
	@Override
	public final int getSniffStatType() {
		// Returns 0 when no callback was supplied.
		return callback != null ? callback.getStatType() : 0;
	}
	
	@Override
	public final void notify(final Message2 message) {
		if (NotificationCenter.NOTIFY_ORIENTATION_CHANGED == message.id) {
			// container is tested directly first because calling getContainer on a null field
			// would build a new, unattached container just for this check.
			if (container != null && getContainer().getHandler() != null) {
				getContainer().getHandler().post(new ListRebuildTask(this));
			}
		}
	}
}
