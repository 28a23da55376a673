/*
 * Drives the pull-to-refresh header for cloud sync: an icon, a tip line and a last-sync line.
 * State 0 is pulling, 1 is pulled past the threshold and 2 is loading; onPull moves between 0 and
 * 1 and flips the arrow with a short rotation, startLoading enters 2 and spins the loading icon,
 * and stopLoading returns to 0. Each state change updates the tip text and the icon drawable, and
 * updateTheme reloads drawables and label colours.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.CloudSyncModel;
import com.uc.customview.BaseView;
import com.uc.customview.adapter.ViewGroupAdapter;
import com.uc.customview.widget.LabelView;
import com.uc.customview.widget.RefreshMenu;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import android.animation.ObjectAnimator;

public final class CloudSyncRefreshMenu extends RefreshMenu {
	
	private float pullOffset;
	/**
	 * 180 while the arrow is at rest, 0 once it has flipped; onPull checks it so the same rotation
	 * is not started twice.
	 */
	private float rotationDegree = 180;
	
	private String pullTip;
	private String refreshingTip;
	private String completeTip;
	
	private Drawable arrowDrawable;
	private Drawable loadingDrawable;
	
	private LabelView iconView;
	private LabelView tipView;
	private LabelView dateView;
	
	private Interpolator linearInterpolator;
	private Interpolator decelerateInterpolator;
	
	/**
	 * 构造一个CloudSyncRefreshMenu
	 * @param context Android Context
	 */
	public CloudSyncRefreshMenu(Context context) {
		ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.bookmark_pulldown_refresh_menu, null);
		setContent(new ViewGroupAdapter(view));
		
		iconView = (LabelView) findViewById(R.id.refresh_icon);
		
		tipView = (LabelView) findViewById(R.id.refresh_tip);
		if (tipView != null) {
			// Tip and date labels start hidden, and this class does not change their visibility
			// again.
			tipView.visible = false;
		}
		dateView = (LabelView) findViewById(R.id.refresh_date);
		if (dateView != null) {
			dateView.visible = false;
		}
		
		ResourceStrings res = ResourceManager.getInstance().getResources();
		pullTip = res.getString(1394);
		
		res = ResourceManager.getInstance().getResources();
		refreshingTip = res.getString(1395);
		
		res = ResourceManager.getInstance().getResources();
		completeTip = res.getString(1396);
		
		// With a known last sync time the label shows a prefix plus that time; an empty or null
		// time shows a fallback string.
		String lastSyncDate = CloudSyncModel.getLastSyncTime(1);
		String str;
		if (!TextUtils.isEmpty(lastSyncDate)) {
			res = ResourceManager.getInstance().getResources();
			str = res.getString(1397) + lastSyncDate;
		} else {
			res = ResourceManager.getInstance().getResources();
			str = res.getString(1406);
		}
		dateView.setText(str);
		
		// Loads icon drawables and label colours, then sets the tip for the starting state.
		updateTheme();
		updateTipText();
	}
	
	/**
	 * 更新主题
	 */
	public void updateTheme() {
		ResourceStrings res = ResourceManager.getInstance().getResources();
		arrowDrawable = res.getDrawable("cloud_sync_arrows.png");
		loadingDrawable = res.getDrawable("bookmarksyncloading.png");
		// Reapplies the icon so a theme change shows at once in the current state.
		updateIconDrawable();
		
		if (tipView != null) {
			int color = ResourceStrings.getColor("bookmark_cloudsync_refresh_tip_color");
			tipView.foregroundColor = color;
		}
		
		if (dateView != null) {
			int color = ResourceStrings.getColor("bookmark_cloudsync_refresh_lasttime_color");
			dateView.foregroundColor = color;
		}
	}
	
	/**
	 * 处理下拉回调
	 * @param offset 下拉比例
	 */
	@Override
	public void onPull(float offset) {
		pullOffset = offset;
		// While loading, the offset is stored but state and arrow stay unchanged.
		if (getState() == 2) {
			return;
		}
		
		// 1.1 is the threshold: at or beyond it the state becomes 1 and the arrow rotates 0 to
		// 180, and dropping back below turns it back. For example offsets 1.0, 1.2, 1.0 give one
		// flip forward and one back, while 1.2 then 1.3 flips only once.
		if (pullOffset >= 1.1f && rotationDegree == 180) {
			state = 1;
			rotationDegree = 0;
			updateTipText();
			rotateIcon(iconView, 0, 180);
		} else if (pullOffset < 1.1f && rotationDegree == 0) {
			state = 0;
			rotationDegree = 180;
			updateTipText();
			rotateIcon(iconView, 180, 0);
		}
	}
	
	private void updateTipText() {
		if (tipView != null) {
			String str = "";
			// An unknown state leaves the tip empty.
			switch (getState()) {
			case 0:
				str = pullTip;
				break;
			case 1:
				str = refreshingTip;
				break;
			case 2:
				str = completeTip;
				break;
			default:
				break;
			}
			tipView.setText(str);
			// The tip width can change with the text, so the menu lays out again.
			this.reLayout();
		}
	}
	
	private void rotateIcon(BaseView view, int fromDegree, int toDegree) {
		if (view != null) {
			// Stops any running rotation first so two animators do not drive the same angle.
			if (view.isRunningAnimation()) {
				view.stopAnimation();
			}
			ObjectAnimator anim = null;
			if (view != null) {
				// Animates the view's rotateDegree property over 200 ms; the decelerate
				// interpolator is created once and reused.
				anim = ObjectAnimator.ofFloat(view, "rotateDegree", new float[]{fromDegree, toDegree});
				anim.setDuration(200L);
				if (decelerateInterpolator == null) {
					decelerateInterpolator = new DecelerateInterpolator();
				}
				anim.setInterpolator(decelerateInterpolator);
			}
			if (anim != null) {
				view.startAnimator(anim);
			}
		}
	}
	
	/**
	 * 开始执行刷新动作
	 */
	@Override
	public void startLoading() {
		// Repeated calls while loading do nothing, so the spin is not restarted.
		if (getState() == 2) {
			return;
		}		
		state = 2;
		updateTipText();
		updateIconDrawable();
		
		if (iconView != null) {
			if (iconView.isRunningAnimation()) {
				iconView.stopAnimation();
			}
			ObjectAnimator anim = null;
			if (iconView != null) {
				// One full turn per second, restarting and repeating without end at constant speed
				// until stopLoading stops it.
				anim = ObjectAnimator.ofFloat(iconView, "rotateDegree", new float[]{0, 360});
				anim.setDuration(1000L);
				anim.setRepeatMode(1);
				anim.setRepeatCount(-1);
				if (linearInterpolator == null) {
					linearInterpolator = new LinearInterpolator();
				}
				anim.setInterpolator(linearInterpolator);
			}
			if (anim != null) {
				iconView.startAnimator(anim);
			}
		}
	}
	
	/**
	 * 停止刷新
	 */
	@Override
	public void stopLoading() {
		// Only acts while loading.
		if (getState() != 2) {
			return;
		}
		
		// Back to state 0, which restores the pull tip and the arrow icon.
		state = 0;
		updateTipText();
		updateIconDrawable();
		
		if (iconView != null && iconView.isRunningAnimation()) {
			iconView.stopAnimation();
		}
	}
	
	private void updateIconDrawable() {
		if (iconView != null) {
			Drawable drawable = arrowDrawable;
			if (getState() == 2) {
				drawable = loadingDrawable;
			}
			// A missing drawable leaves the current background in place.
			if (drawable != null) {
				iconView.setBackgroundDrawable(drawable);
			}
		}
	}

	@Override
	public void setDate(String date) {
		// A null date or missing label leaves the text as it was.
		if (date != null && dateView != null) {
			dateView.setText(date);
		}
	}
}
