/*
 * Shows a popup panel of shortcut items supplied by a ShortcutDataProvider. Its content view,
 * size, position and animations depend on whether the build is international and on screen
 * orientation. show() and hide() choose property or window-style animations, and the animating
 * flag, set and cleared by the animation callbacks, blocks new calls while one runs. A click
 * stores the tapped item and tells the provider; once hiding finishes, DeferredSelectionSubmit
 * delivers the selection 50 ms later on the main looper. Layout is recomputed on each show, on
 * notification type 15 and on orientation changes, and icon updates are pushed into the matching
 * item views.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.addon.engine.AddonEventReceiver;
import com.uc.addon.engine.AddonIconSet;
import com.uc.browser.account.UCAccountManager;
import com.uc.browser.account.UserPlatformInfo;
import com.uc.framework.AddonManager;
import com.uc.framework.Message2;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Panel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.util.text.StringUtils;
import com.uc.util.system.SystemUtil;
import com.uc.util.trace.PerfLog;
import com.uc.util.ui.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShortcutPanel extends Panel implements OnClickListener, ShortcutPanelListener {
	/**面板宽*/
	private int panelWidth;
	/**面板高*/
	private int panelHeight;
	/**面板X坐标*/
	private int panelX;
	/**面板Y坐标*/
	private int panelY;
	
	/**当前面板中的项目个数*/
	int	itemCount;

	/**
	 * Set by onClick, then read and reset to null by DeferredSelectionSubmit after the hide
	 * animation.
	 */
	ShortcutItemInfo	selectedItem = null;
	/**是否需要动画*/
	private boolean animate = true;
	/**动画进行态标记, 可以通过控制该标记防止动画态中重启动画*/
	private boolean animating = false;

	/** 内容视图布局父布局 */
	ShortcutPanelBase contentView;
	/** 快捷设置数据源提供器 */
	ShortcutDataProvider dataProvider;
	/** 窗口进入动画 */
	private Animation animateIn;
	/** 窗口退出动画 */
	private Animation animateOut;

	/**延迟任务HANDLER*/
	private Handler handler;
	/**
	 * 构造
	 * @param context Context
	 */
	public ShortcutPanel(Context context) {
		super(context);
		// With animator support the Animation objects are loaded now; otherwise show and hide fall
		// back to window animation styles.
		if (SystemUtil.supportsAnimator()) {
			//使用属性动画
			setUseAnimator(true);
			initAnimations();
		} else {
			setUseAnimator(false);
		}
        NotificationCenter.getInstance().addListener(this,
				NotificationCenter.NOTIFY_TYPE_15);

        if(!SettingModel.isInternationalVersion()){
        	contentView = new ShortcutBottomBar(getContext());
        }else{
        	contentView = new ShortcutPanelView(getContext());
        }
		// Setting this lets the content view call back for refresh and icon changes.
		contentView.listener = this;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		setContentView(contentView, lp);
		// The main-looper handler runs the deferred selection after hiding.
		handler = new NamedHandler(getClass().getName() + "116", Looper.getMainLooper());
	}

	/**
	 * 通知数据源面板动画开始
	 * */
	private void notifyProvider(boolean show ,boolean startAni) {
		if (dataProvider != null) {
			dataProvider.onPanelAnimation(show,startAni);
		}
	}


	private void initAnimations() {
		// Non-international landscape loads the landscape resources, non-international portrait
		// builds the pair in code, and international builds always load the translate resources.
		// show and hide call this again so a rotation gets the matching pair.
		if(!SettingModel.isInternationalVersion()){
			if(ViewUtils.orientationType() ==Configuration.ORIENTATION_LANDSCAPE){
				animateIn = AnimationUtils.loadAnimation(mContext, R.anim.share_platform_land_in);
				animateOut = AnimationUtils.loadAnimation(mContext, R.anim.share_platform_land_out);
			}else{
				animateIn = createEnterAnimation();
				animateOut = createExitAnimation();
			}
		}else{
			animateIn = AnimationUtils.loadAnimation(mContext, R.anim.addon_shortcut_panel_translate_in);
			animateOut = AnimationUtils.loadAnimation(mContext, R.anim.addon_shortcut_panel_translate_out);
		}
	}
	
	private void computeLayout(){
		boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		
		if(!SettingModel.isInternationalVersion()){
			ResourceManager.getInstance().getTheme();
			// The starting width is the device's shorter side, cut down to whole columns when it
			// exceeds the screen width.
			panelWidth = DeviceInfo.getMinSide();
			if(panelWidth > DeviceInfo.screenWidth){
				int itemWidth = (int)ResourceStrings.getDimension(R.dimen.addon_shortcut_panel_cell_width);
				int itemGap = (int)ResourceStrings.getDimension(R.dimen.addon_shortcut_panel_cell_width_gap);
				int scrollMargin = (int)(ResourceStrings.getDimension(R.dimen.addon_shortcut_panel_scrollview_margin_left)
								+ ResourceStrings.getDimension(R.dimen.addon_shortcut_panel_scrollview_margin_right));
				// Example: cells 100 wide with a 20 gap, margins totalling 40 and a screen 700
				// wide give (700-40)/120 = 5 columns, so the width is 120*5+40 = 640.
				int columns = (DeviceInfo.screenWidth - scrollMargin)/(itemWidth + itemGap);
				panelWidth = (itemWidth+itemGap)*columns+scrollMargin;
			}
			panelY = (int) ResourceStrings.getDimension(R.dimen.toolbar_height);
			// The panel is right-aligned. In portrait it then sits at the bottom with its fixed
			// height; in landscape it moves to (0,0) and spans the full screen height.
			panelX = DeviceInfo.screenWidth - panelWidth;

			//不同屏幕方向不同size
			panelHeight = (int)ResourceStrings.getDimension(R.dimen.addon_shortcut_panel_height_inland);
			if(isLand){
				panelY = 0;
				panelX = 0;
				
				panelHeight=DeviceInfo.screenHeight;
			}else{
				panelY = DeviceInfo.screenHeight - panelHeight;
			}
			contentView.setPanelSize(panelWidth, panelHeight);
			

			setSize(panelWidth, panelHeight);
			setPosition(panelX, panelY);
		}else{
			ResourceManager.getInstance().getTheme();
			int toolbarHeight = (int) ResourceStrings.getDimension(R.dimen.toolbar_height);
			// Large screens subtract no toolbar height.
			if(ViewUtils.isLargeScreen){
				toolbarHeight =0;
			}
			//不同屏幕方向不同size
			if(isLand){
				panelWidth = (int)ResourceStrings.getDimension(R.dimen.addon_shortcut_panel_width_land);
			}else{
				panelWidth = (int)ResourceStrings.getDimension(R.dimen.addon_shortcut_panel_width_port);
			}
			if(panelWidth > DeviceInfo.screenWidth){
				int itemWidth = (int)ResourceStrings.getDimension(R.dimen.addon_shortcut_panel_cell_width);
				int itemGap = (int)ResourceStrings.getDimension(R.dimen.addon_shortcut_panel_cell_width_gap);
				int scrollMargin = (int)(ResourceStrings.getDimension(R.dimen.addon_shortcut_panel_scrollview_margin_left)
								+ ResourceStrings.getDimension(R.dimen.addon_shortcut_panel_scrollview_margin_right));
				int columns = (DeviceInfo.screenWidth - scrollMargin)/(itemWidth + itemGap);
				panelWidth = (itemWidth+itemGap)*columns+scrollMargin;
			}
			panelY = (int) ResourceStrings.getDimension(R.dimen.titlebar_height);
			panelX = DeviceInfo.screenWidth - panelWidth;
			// The panel fills the space below the title bar: a 1280 screen with an 80 title bar
			// and a 100 toolbar gives a height of 1100.
			panelHeight = DeviceInfo.screenHeight - panelY - toolbarHeight;
			contentView.setPanelSize(panelWidth, panelHeight);

			setSize(panelWidth, panelHeight);
			setPosition(panelX, panelY);	
		}
	}
	/**
	 * 强制列表数据刷新
	 * */
	private void refreshList() {
		// Before the manager is initialized, or without a provider, the list is left unchanged.
		if (dataProvider != null && AddonManager.getInstance().initialized) {
			ArrayList<ShortcutItemInfo> items = dataProvider
					.getItems();
			items.size();
			// Layout is recomputed before the items are set, so the content view already has the
			// new panel size.
			computeLayout();
			itemCount = items.size();
			contentView.setItems(items, true);
		}
	}

	@Override
	public final void show(boolean hasAnimation) {
		if (AddonManager.getInstance().initialized) {
			// A call made during a running animation is dropped, not queued.
			if (animating)
				return;
			
			animate = hasAnimation;
			// prepareShow runs before the animations and items are set.
			contentView.prepareShow();
			
			if (!SystemUtil.supportsAnimator()) {
				if (!SettingModel.isInternationalVersion()) {
					if (ViewUtils.orientationType() == Configuration.ORIENTATION_LANDSCAPE) {
						setAnimationStyle(R.style.SharePlatformLandAnim);
					} else {
						setAnimationStyle(R.style.MenuLandAnim);
					}
				} else {
					setAnimationStyle(R.style.AddonShortcutPanelAnim);
				}
			} else {
				initAnimations();
				setEnterAnimation(animateIn);
			}
			if (dataProvider != null) {
				ArrayList<ShortcutItemInfo> items = dataProvider.getItems();
				items.size();
				computeLayout();
				itemCount = items.size();
				
				if(SettingModel.isInternationalVersion()) {
					ShortcutPanelView panel = (ShortcutPanelView)contentView;
					ResourceManager.getInstance().getTheme();
					UserPlatformInfo info = UCAccountManager.getInstance().getUserInfo();
					// The username view is shown only for login status 2002 with user info
					// present; otherwise the login prompt is shown.
					if (2002 == UCAccountManager.getInstance().getLoginStatus() && info != null) {
						panel.usernameView.setVisibility(View.VISIBLE);
						panel.loginView.setVisibility(View.GONE);
						
						String username = info.getUserName();
						// An empty user name falls back to the user id.
						if(StringUtils.isEmpty(info.getUserName())) {
							username = info.getUserId();
						}
						if (!SettingModel.isInternationalVersion()) {
							String userNickName = info.getUserNickName();
							if (StringUtils.isEmpty(info.getUserNickName())) {
								ResourceManager.getInstance().getTheme();
								userNickName = ResourceStrings.getString(100);
							}
							panel.usernameView.setText(userNickName);
						} 
						else {
							panel.usernameView.setText(username);
						}
						if (!SettingModel.isInternationalVersion()) {
							ResourceManager.getInstance().getTheme();
							panel.userInfoView.setText(ResourceStrings.getString(644) + username);
						}
					} else {
						panel.loginView.setVisibility(View.VISIBLE);
						panel.usernameView.setVisibility(View.GONE);
						ResourceManager.getInstance().getTheme();
						panel.loginView.setText(ResourceStrings.getString(642));
						panel.loginView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.addon_shortcut_panel_account_tv_username_text_size));
						if (!SettingModel.isInternationalVersion()) {
							ResourceManager.getInstance().getTheme();
							panel.userInfoView.setText(ResourceStrings.getString(643));
						}
					}
				}
				// Items are set after computeLayout, so the sizes applied here are current.
				contentView.setItems(items, false);
			}
			super.show(hasAnimation);
			
			PerfLog.log();

		}
	}

	@Override
	public final void hide(boolean hasAnimation) {
		// Unlike show, hide does not check whether the manager is initialized.
		if (animating)
			return;
		
		animate = hasAnimation;
		// The content view is marked as hiding before the exit animation starts.
		contentView.hiding = true;
		if (SystemUtil.supportsAnimator()) {
			initAnimations();
			setExitAnimation(animateOut);
		} else {
			if (!SettingModel.isInternationalVersion()) {
				if (ViewUtils.orientationType() == Configuration.ORIENTATION_LANDSCAPE) {
					setAnimationStyle(R.style.SharePlatformLandAnim);
				} else {
					setAnimationStyle(R.style.MenuLandAnim);
				}
				// Without animator support the style is applied only for non-international builds;
				// international builds keep whatever style is already set.
				applyAnimationStyle();
			}
		}
		super.hide(hasAnimation);
	}

	@Override
	protected void onShowAnimationStart() {
		animating = true;
		notifyProvider(animate, true);
	}

	@Override
	protected void onHideAnimationStart() {
		animating = true;
		notifyProvider(animate, false);
	}

	@Override
	protected void onShowAnimationEnd() {
		animating = false;
		ShortcutPanelBase contentView2 = contentView;
		if(contentView2.pendingRefresh){
			// A refresh held back during the entrance animation runs 100 ms after it ends, and the
			// flag is cleared so it runs once.
			contentView2.postDelayed(new PanelRefreshRunnable(contentView2), 100);
			contentView2.pendingRefresh = false;
		}
		PerfLog.log();
	}

	@Override
	protected void onHideAnimationEnd() {
		animating = false;
		if (handler != null) {
			// The selection goes to the provider 50 ms after the exit animation ends, not during
			// it.
			handler.postDelayed(new DeferredSelectionSubmit(this), 50l);
		}
	}

	@Override
	public final void onThemeChanged() {
		super.onThemeChanged();
		contentView.onThemeChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void notify(Message2 mes) {
		super.notify(mes);
		// Type 15 recomputes the size and item count without resetting the items. An orientation
		// change rebuilds the list only while the panel is showing and visible.
		if (mes.id == NotificationCenter.NOTIFY_TYPE_15 && dataProvider != null) {
			ArrayList<ShortcutItemInfo> items = dataProvider.getItems();
			items.size();
			computeLayout(); //刷新面板宽度
			itemCount = items.size();
		} else if (mes.id == NotificationCenter.NOTIFY_ORIENTATION_CHANGED && showing && getVisibility() == View.VISIBLE) {
			refreshList();
		}
	}

	
	@Override
	public final void restoreSize() {
		// The size from the last computeLayout is reapplied.
		setSize(panelWidth, panelHeight);
	}

	@Override
	public final void onClick(View v) {
		Object info = v.getTag();
		// Only views tagged with a ShortcutItemInfo count as item clicks; other views are ignored.
		if (info != null && dataProvider != null && info instanceof ShortcutItemInfo) {
			selectedItem = (ShortcutItemInfo)info;
			dataProvider.onItemClick();
		}
	}

	@Override
	public final void refresh() {
		if (AddonManager.getInstance().initialized && showing && getVisibility() == View.VISIBLE) {
			refreshList();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onAddonIconsChanged(ArrayList addons) {
		// Icons are patched only while the panel is visible, in place without a full refresh;
		// hidden panels pick up changes on the next show.
		if (AddonManager.getInstance().initialized && showing && getVisibility() == View.VISIBLE 
				&& addons != null) {
			// 按插件ID找到对应项目并刷新其图标
			ShortcutPanelBase panelBase = contentView;
			ViewGroup itemContainer = panelBase.getItemContainer();
			for (int i = 0; i < itemContainer.getChildCount(); i++) {
				View javaView = itemContainer.getChildAt(i);
				Object object = javaView.getTag();
				// Children without a ShortcutItemInfo tag, or whose addonId is null, are skipped.
				if (object != null && object instanceof ShortcutItemInfo) {
					ShortcutItemInfo shortcutItemInfo = (ShortcutItemInfo) object;
					String curMenuKey = shortcutItemInfo.addonId;
					if (curMenuKey != null) {
						ArrayList<AddonEventReceiver> addonEventReceiverList = addons;
						updateItemIcons(shortcutItemInfo, curMenuKey, addonEventReceiverList, javaView);
					}
				}
			}
		}
	}

	private void updateItemIcons(ShortcutItemInfo shortcutItemInfo, String curMenuKey,
			ArrayList<AddonEventReceiver> addonEventReceiverList, View javaView) {
		// The first receiver with a matching add-on id and a non-null icon set wins, and the loop
		// stops there. Matched children are cast to ShortcutItemView, so tagged items must use
		// that view class.
		Iterator<AddonEventReceiver> iterator = addonEventReceiverList.iterator();
		while (iterator.hasNext()) {
			AddonEventReceiver addonEventReceiver = iterator.next();
			AddonIconSet newIconSet = addonEventReceiver.getIcons();
			if (curMenuKey.equals(addonEventReceiver.addonId) && newIconSet != null) {
				// 刷新view的数据
				shortcutItemInfo.icon = newIconSet.icon;
				shortcutItemInfo.overlay = newIconSet.overlay;
				shortcutItemInfo.title = newIconSet.title;
				ShortcutItemView shortcutItemView = (ShortcutItemView) javaView;
				shortcutItemView
						.bindData(shortcutItemInfo.title, shortcutItemInfo.icon, shortcutItemInfo.overlay);
				break;
			}
		}
	}
}
