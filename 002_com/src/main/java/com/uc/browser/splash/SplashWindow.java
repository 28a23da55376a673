/*
 * Controls the splash screen through framework messages. Message 1457 loads the config, builds a
 * SplashFrame from a snapshot bitmap or from the config, and pushes it. Message 1456 adds the
 * detail and enter buttons on a first show and returns how long the splash must still stay.
 * Message 1025 removes the frame, and 1024 releases the splash manager. Shared state is the
 * current frame, the loaded config and startTime, which the first draw sets through onLogoLoaded.
 * Both button clicks dispatch a splash-closed notification, and the detail click also requests a
 * page load.
 */
package com.uc.browser.splash;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.resources.CacheCleaner;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.AbstractWindow;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.LoadRequest;
import com.uc.util.MemoryUtil;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.Button;

import java.net.URLDecoder;

public final class SplashWindow extends AbstractWindow implements SplashListener, LogoCallback {

	/**
	 * 对应的窗口
	 */
	private SplashFrame window;
	/**
	 * 配置信息
	 */
	private SplashConfig info;
	
	/**
     * 记录显示的开始时间，方便在消失时计算最少的显示时间
     */
    private long startTime;
	
	@Override
	public final void handleMessage(Message msg) {
		// Removes the pushed frame; onWindowExitEvent then drops the window reference.
		if(msg.what == 1025) {
			mWindowMgr.removeWindow((View) window);
			onWindowExitEvent(false);
			if (!info.showSplash) {
				StatsModel.addCustomStats("act_show");
			}
		}else if(msg.what == 1024){
			// Releases the splash manager and stops this controller from receiving further
			// messages.
			SplashManager.release();
			unregisterFromMsgDispatcher();
		}
	}
	
	@Override
	public final Object handleMessageSync(Message msg) {
		Object obj = null;
		// Returns, boxed as a Long, how many milliseconds the splash should still stay. It reads
		// info, so message 1457 must have loaded it first.
		if (1456 == msg.what) {
			boolean inner_release = false;
			// Buttons are added only on a first show while a frame exists. Both are anchored to
			// the bottom corners of the frame's container and reach this class through the frame's
			// listener.
			if(window != null && info.firstShow){
				SplashFrame frame = (SplashFrame)window;
				String url = info.detailUrl;
				Theme resourceStrings = ThemeManager.getInstance().getResourceStrings();
				// 网址按钮
				Drawable dr = resourceStrings.getDrawable("splash_detail_btn_bg.xml");
				Button webButton = new Button(frame.getContext());
				webButton.setBackgroundDrawable(dr);
				webButton.setText(Theme.getString(889));
				CacheCleaner sld = new CacheCleaner();
				sld.addStateDrawable(new int[] { android.R.attr.state_pressed },
						resourceStrings.getDrawable("splash_detail_btn_bg_default.9.png"));
				sld.addStateDrawable(new int[] {},
						resourceStrings.getDrawable("splash_detail_btn_bg_pressed.9.png"));
				int padding = (int) Theme.getDimension(R.dimen.splash_btn_padding_horizonal);
				// The vertical padding is half the horizontal padding.
				int paddingV = (int) (padding * 0.5f);
				int size = (int) Theme.getDimension(R.dimen.splash_btn_text_size);
				FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				param.gravity = Gravity.LEFT | Gravity.BOTTOM;
				int margin_h = (int) Theme.getDimension(R.dimen.splash_btn_margin_horizonal);
				param.leftMargin = margin_h;
				param.bottomMargin = (int) Theme.getDimension(R.dimen.splash_btn_margin_bottom);
				webButton.setBackgroundDrawable(sld);
				webButton.setPadding(padding, paddingV, padding, paddingV);
				webButton.setTextColor(Theme
						.getColor("splash_btn_detail_text_color"));
				webButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				webButton.setGravity(Gravity.CENTER);
				frame.container.addView(webButton, param);
				webButton.setOnClickListener(new DetailClickListener(frame));
				
				// 开始浏览按钮
				FrameLayout.LayoutParams enterParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				enterParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
				enterParams.rightMargin = (int) Theme.getDimension(R.dimen.splash_btn_margin_horizonal);
				enterParams.bottomMargin = (int) Theme.getDimension(R.dimen.splash_btn_margin_bottom);
				Button enterweb = new Button(frame.getContext());
				enterweb.setTextColor(Theme
						.getColor("splash_btn_home_text_color"));
				enterweb.setPadding(padding, paddingV, padding, paddingV);
				enterweb.setText(Theme.getString(890));
				enterweb.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				enterweb.setBackgroundDrawable(null);
				enterweb.setGravity(Gravity.CENTER);
				int home_shadow_size = (int) Theme.getDimension(R.dimen.splash_btn_home_shadow_size);
				int home_shadow_distance = (int) Theme.getDimension(R.dimen.splash_btn_home_shadow_distance);
				enterweb.setShadowLayer(home_shadow_size, home_shadow_distance,
						home_shadow_distance, Theme
								.getColor("splash_btn_home_shadow_color"));
				frame.container.addView(enterweb, enterParams);
				enterweb.setOnClickListener(new EnterClickListener(frame));
				
				// A positive configured time ends the request at once; zero or less falls through
				// to the counter check below.
				long time = info.getSpTime();
				if (time > 0) {
					return time;
				}
			}
			
			// When the config does not set showSplash and the stored counter is below 3, the
			// counter is increased and a minimum display time applies.
			final boolean explored = info.showSplash;
			//大图最多展示三次
			if (!explored && SettingFlags.getCounter("splash_window_4_festa_img") < 3) {
				//设置大图展示次数
				SettingFlags.increase("splash_window_4_festa_img");
				inner_release = true;
			}
			
			if (inner_release) {
				final long MIN_TIME = 3000;
				long now = System.currentTimeMillis();
				// This is what remains of a 3000 ms minimum, counted from startTime. Example:
				// drawn 1200 ms ago gives 1800, and drawn more than 3000 ms ago gives a negative
				// value. Before any draw, startTime is 0 and the result is hugely negative.
				return (startTime + MIN_TIME) - now;
			}
			// In all other cases no extra wait is requested.
			obj = 0L;

		}else if (1457 == msg.what) {
			//加载配置
			info = SplashManager.getConfig(mContext);
			SplashFrame win = null;
			SnapshotCache.setContext(mContext);

			if (SplashManager.isUseSnapshot()) {
				if (SplashManager.isLoaded() && SplashManager.getSplashDrawable() != null){
					win = new SplashFrame(mContext, this, SplashManager.getSplashDrawable());
				}else{
					Bitmap bitmap = MemoryUtil.decodeFile(SnapshotCache.getSnapshotPath(), false);
					if(bitmap != null){
						win = new SplashFrame(mContext, this,new BitmapDrawable(mContext.getResources(),bitmap));
					}
				}
			}

			if (win == null){
			    win = new SplashFrame(mContext, this, info);
			}
			
			// The callback must be set before the first draw, since SplashView reports only once;
			// show then makes the frame visible before it is pushed.
			win.view.callback = this;
			win.show();
			mWindowMgr.pushWindow((View) win);
			window = win;
		}else{
			obj = null;
		}
		
		return obj;
	}
	
	// ================= implements LogoCallback 适配器 ==================
	@Override
	public final void onLogoLoaded(Drawable logo) {
	    //标记开始时间
        startTime = System.currentTimeMillis();
		//未使用快照、且logo.jpg不存在时，进行logo.jpg的写入
		boolean keyFirstImg = SplashManager.isUseSnapshot();
		//当前分辨率是否为小屏模式
		boolean currentBelowSmall = ViewUtils.isSmallScreen();
		// Saving happens only outside snapshot mode and on small screens, matching the case where
		// SplashView reads a saved logo file; a missing or non-bitmap logo is skipped.
		if (!keyFirstImg && currentBelowSmall) {
			boolean hasLogo = SplashConfig.initLogoExists();
			if (!hasLogo) {
				if (logo != null) {
					if (logo instanceof BitmapDrawable) {
						BitmapDrawable bitmap = (BitmapDrawable) logo;
						//now ,save logo as jpg format
						if (null != bitmap) {
							// The JPEG is written on a background thread and its result is
							// ignored; if the save fails the file is still missing, so the next
							// start tries again.
							LogoSaveTask task = new LogoSaveTask();
							task.execute(new Bitmap[] { bitmap.getBitmap() });
						}
					}
				}
			}
		}
	}
	
	// ================= implements SplashListener 适配器 =================

    @Override
    public final void onDetailClick() {
        // Closes the splash through the notification centre before requesting the detail page.
        Message2 notification = new Message2(NotificationCenter.NOTIFY_SPLASH_CLOSED);
        NotificationCenter.getInstance().dispatch(notification);
		try {
			// URLDecoder.decode throws on malformed percent escapes; the catch below then drops
			// the load silently, after the close notification has already gone out.
			String detailUrl = URLDecoder.decode(info.detailUrl);
			LoadRequest event = new LoadRequest();
			event.url = detailUrl;
			event.requestType = 37;
			event.useCache = false;
			event.showLoading = true;
			event.forceLoad = false;
			// The synchronous 1561 message is sent before the asynchronous 1141 message that
			// carries the load request.
			mDispatcher.sendMessageSync(1561);
			Message msg = new Message();
			msg.obj = event;
			msg.what = 1141;
			mDispatcher.sendMessage(msg);
		} catch (Exception e) {
		}
	}

	@Override
	public final void onEnterClick() {
	    // Only closes the splash; no page load is requested.
	    Message2 notification = new Message2(NotificationCenter.NOTIFY_SPLASH_CLOSED);
        NotificationCenter.getInstance().dispatch(notification);
	}

	@Override
	public final void onWindowExitEvent(boolean cancel) {
		super.onWindowExitEvent(cancel);
		// Clearing the reference makes later 1456 requests skip adding the buttons.
		window = null;
	}

}
