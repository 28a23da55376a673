/*
 * Builds and shows the episode panel when its button is clicked. It reads the episode list, the
 * current index and the download flag from the controller's event listener and turns them into tab
 * entries: a select tab, plus a download tab unless downloads are disabled. When the follow state
 * allows it, it builds a container holding a DramaTabHost with one DramaListPanel per entry,
 * pinned to the right. The container is added to the controller either with a 200 ms slide-in
 * whose listener finishes the setup, or directly between hideAndSyncPanels and onDramaPanelShown.
 * Clicking the container hides the panel again.
 */
package com.uc.browser.mediaplayer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.util.system.SystemUtil;

import java.util.ArrayList;
import java.util.List;

// 剧集按钮
final class DramaMenuClickListener implements View.OnClickListener {
	final VideoControllerView controller;
	
	DramaMenuClickListener(VideoControllerView controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View view) {
		// Logged before the listener check, so every click is counted even when no event listener
		// is set.
		StatsModel.addCustomStats("mo_8");
		VideoControllerView controller = this.controller;
		if (controller.eventListener != null) {
			EpisodeList info = null;
			if (controller.eventListener != null) {
				// A failed lookup, or a value of another type, leaves info null instead of
				// aborting the click.
				try {
					info = (EpisodeList) controller.eventListener.getItem(BusinessCode.EPISODE_LIST);
				} catch(Exception e) {
				}
			}
			
			// Stays -1 when the listener returns null or a non-Integer; it is later passed to the
			// select panel as is.
			int currentIndex = -1;
			if (controller.eventListener != null) {
				Object value = controller.eventListener
						.getItem(BusinessCode.CURRENT_INDEX);
				if (value != null && value instanceof Integer) {
					currentIndex = (Integer) value;
				}
			}

			PlayInfoHolder holder = new PlayInfoHolder();
			List<TimeRange> episodes = new ArrayList<TimeRange>();
			
			
			// Each TimeRange is used as a tab descriptor: end holds the panel's view id, start the
			// DramaMode, and name the tab title.
			TimeRange selectItem = new TimeRange();
			selectItem.end = 9527;
			DramaListPanel.getResourceStrings(); 
			selectItem.name = com.uc.framework.resources.ResourceStrings.getString(1662); 
			selectItem.start = DramaMode.MODE_SELECT;
			episodes.add(selectItem);
			
			// 该标志为true时，没有下载列表项
			if (controller.eventListener != null) {
				Object value = controller.eventListener.getItem(BusinessCode.DOWNLOAD_DISABLED);
				boolean noDown = (Boolean) value;
				if (!noDown) {
					TimeRange downloadItem = new TimeRange();
					downloadItem.end = 9528;
					DramaListPanel.getResourceStrings(); 
					downloadItem.name = com.uc.framework.resources.ResourceStrings.getString(1663); 
					downloadItem.start = DramaMode.MODE_DOWNLOAD;
					episodes.add(downloadItem);
				}
			}
			
			// The list reaches two entries only when the download tab was added, so this stat
			// counts panels that have both tabs.
			if (episodes.size() >= 2) {
				StatsModel.addCustomStats("kn_4"); 
			}
			holder.episodes = episodes;
			holder.info = info;
			
			// The panel is built only when the follow state is neither cannotFollow nor unknown;
			// otherwise the click ends after the stats and lookups.
			FollowState state = holder.getPlayInfo().follow;
			if (FollowState.cannotFollow != state
					&& FollowState.unknown != state) {
				com.uc.framework.resources.ResourceManager.getInstance().getTheme();
				
				FrameLayout container = new FrameLayout(controller.getContext());
				container.setId(9526);
				
				// A click on the container itself hides the drama panel, the same as the close
				// button.
				container.setOnClickListener(new ToggleClickListener(controller));
				
				
				DramaTabHost progressBarView = new DramaTabHost(
						controller.getContext());
				progressBarView.setId(9529);
				progressBarView.setController(controller);
				progressBarView.setTitleBarHeight((int) com.uc.framework.resources.ResourceStrings
						.getDimension(R.dimen.drama_view_tab_title_bar_height));
				progressBarView.setBackgroundColor(com.uc.framework.resources.ResourceStrings
						.getColor("drama_view_bg_color"));
				progressBarView.setIndicator(null);
				progressBarView.initTabs();
				progressBarView.setTitleTextSize((int) com.uc.framework.resources.ResourceStrings
						.getDimension(R.dimen.drama_view_tab_title_font_size));
				// Index 0 styles the default tab title and index 1 the selected one, for both text
				// color and background.
				progressBarView.setTitleTextColor(0, com.uc.framework.resources.ResourceStrings
						.getColor("drama_view_tab_title_default_font_color"));
				progressBarView.setTitleTextColor(1, com.uc.framework.resources.ResourceStrings
						.getColor("drama_view_tab_title_selected_font_color"));
				progressBarView.setTitleBackground(0, new ColorDrawable(
						com.uc.framework.resources.ResourceStrings
								.getColor("drama_view_drama_title_default_bg_color")));
				progressBarView
						.setTitleBackground(1,
								new ColorDrawable(
										com.uc.framework.resources.ResourceStrings
												.getColor("drama_view_drama_title_selected_bg_color")));
				// The close button is a TextView with a selector background, centered at closeSize
				// by closeSize in the tab host's action container.
				TextView closeButton = new TextView(controller.getContext());
				closeButton.setBackgroundDrawable(VideoControllerView
						.loadDrawable("drama_view_close_btn_selector.xml")); 
				
				int closeSize = (int) com.uc.framework.resources.ResourceStrings
						.getDimension(R.dimen.drama_view_tab_close_btn_size);
				
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						closeSize, closeSize);
				params.gravity = Gravity.CENTER;
				progressBarView.actionContainer.addView(closeButton, params);
				closeButton.setOnClickListener(new CloseClickListener(controller));
				
				
				// One DramaListPanel per entry, at most two, in the order they were added: select,
				// then download.
				for (TimeRange item : (List<TimeRange>) holder.episodes) {
					DramaListPanel panel = new DramaListPanel(
							controller.getContext(), holder.getPlayInfo(),
							controller, item.start);
					panel.setId(item.end);
					// Only the select panel is told the current index, which may still be -1.
					if (DramaMode.MODE_SELECT == item.start) {
						panel.selectIndex(currentIndex);
					}
					panel.getAdapter().notifyDataSetChanged();

					String title = item.name;
					TextView tabTitle = new TextView(progressBarView.getContext());
					tabTitle.setText(title);
					tabTitle.setGravity(Gravity.CENTER);
					// Tab titles use the host's title size in pixels, as set above through
					// setTitleTextSize.
					tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressBarView.titleTextSize);
					progressBarView.addTab(panel, tabTitle);
				}

				
				progressBarView.setIndicator(new ColorDrawable(Color.TRANSPARENT));
				// Fixed width from resources, full height, pinned to the
				// right edge.
				FrameLayout.LayoutParams dramaParams = new FrameLayout.LayoutParams(
						(int) com.uc.framework.resources.ResourceStrings
								.getDimension(R.dimen.drama_view_width), FrameLayout.LayoutParams.MATCH_PARENT);
				dramaParams.gravity = Gravity.RIGHT;
				container.addView(progressBarView, dramaParams);
				
				// Both branches end in hideAndSyncPanels and then onDramaPanelShown; on the
				// animated path the listener calls them at animation start and animation end.
				if (SettingModel.getBooleanValueByKey("AnimationIsOpen") && SystemUtil.isAnimationSupported()) {
					
					int dramaviewwide = (int) com.uc.framework.resources.ResourceStrings
							.getDimension(R.dimen.drama_view_width);

					// The container starts shifted right by exactly the panel's width and slides
					// to its resting place over 200 ms; with a 300 px width, for example, it moves
					// from x+300 to x.
					TranslateAnimation animation = new TranslateAnimation(
							dramaviewwide, 0.0f, 0.0f, 0.0f);
					
					animation.setDuration(200);
					animation
							.setAnimationListener(new ShowPanelAnimationListener(
									controller, container));

					// The animation is attached before addView, so the container enters with it
					// already set.
					container.setAnimation(animation);
					controller.addView(container);
					animation.start();
				} else {
					// Without animation, the same hide-then-notify order runs synchronously around
					// addView.
					controller.hideAndSyncPanels();
					controller.addView(container);
					controller.onDramaPanelShown();
				}
			}
		}
	}
}
