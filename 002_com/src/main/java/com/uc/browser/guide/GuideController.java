/*
 * Runs the first-run guide screens. Once startup is finished it turns numbered dispatcher messages
 * into guide windows and bubble panels, pushing them onto the window manager and popping them
 * again. Asynchronous messages go through handleMessage and synchronous ones through
 * handleMessageSync. Touches, BACK releases and the onEnter/onExit callbacks map the affected view
 * to a panel id, and that id leads to the matching hide step. Five boolean fields are shared by
 * these paths: the first bubble panel and the bubbles for 1087 and 1285 open only while
 * canShowPanel finds all five false. SettingFlags keys record which guides have already been
 * shown, so the record outlives one run.
 */
package com.uc.browser.guide;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.main.UCMobile;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.guide.pager.BitmapCache;
import com.uc.browser.guide.pager.GuidePager;
import com.uc.framework.BaseHandler;
import com.uc.framework.BaseWindow;
import com.uc.framework.Message2;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.PanelContainer;
import com.uc.framework.PanelListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.util.ui.ViewUtils;

public final class GuideController extends BaseHandler implements GuideCallback {
    /**
     * Full-screen pager overlay. ensureOverlayView builds it lazily, showOverlay adds it to the
     * panel container, and it goes back to null when 1121 removes it.
     */
    private View overlayView;
    private FadeOverlay skinPanel;
    private BubblePanel firstPanel;
    private BubblePanel secondPanel;
    private DomesticPanel domesticPanelView;
    private InternationalPanel internationalPanelView;
    /**
     * Created on the first 1085 and reused until hideQuickPanel sets it to null.
     */
    private StateView quickPanelView;
    /**
     * Named handler used only to run PanelSwitchTask 300 ms after panel 108 exits.
     */
    private Handler handler;

	/**
	 * Built on the first 1306 and reused after that. It is set to null when panel 108 enters, and
	 * PanelSwitchTask reads it through this package-visible field.
	 */
	AnimatedPanel subPanel;
    /**
     * canShowPanel fails while any of these five flags is true. panelShowing tracks the first
     * bubble panel, bubbleShown tracks the 1285 bubble until 1286 arrives, and newFunctionShown
     * tracks the 1087 bubble until 1088 arrives.
     */
    private boolean panelShowing;
    private boolean bubbleShown;
    private boolean guideSuspended;
    private boolean newFunctionShown;
    private boolean interactionLocked;
    
    public GuideController() {
        this.panelShowing = false;
        this.bubbleShown = false;
        this.guideSuspended = false;
        this.newFunctionShown = false;
        this.interactionLocked = false;
        this.handler = new NamedHandler(this.getClass().getName() + "639");
    }
    
    @Override
    public final void notify(Message2 message2) {
        // Only the startup-finished notification is handled, and the international version ignores
        // it entirely.
        if (NotificationCenter.STARTUP_FINISHED != message2.id) {
            return;
        }
        if (SettingModel.isInternationalVersion()) {
            return;
        }
        // Both paths post 1485 after one second. A new install or a changed version code sets the
        // flag. On a later ordinary start the set flag posts 1668 after two seconds and is then
        // cleared, so 1668 goes out at most once after each install or upgrade.
        if (!UCMobile.isNewInstall(mContext) && !UCMobile.isVersionCodeChanged(mContext)) {
            mDispatcher.sendMessageDelayed(1485, 1000);
            if (SettingFlags.getFlag("1435f49aefd068d6201b49bb085d53d6")) {
                mDispatcher.sendMessageDelayed(1668, 2000);
                SettingFlags.setFlag("1435f49aefd068d6201b49bb085d53d6", false);
                return;
            }
        }
        else {
            mDispatcher.sendMessageDelayed(1485, 1000);
            SettingFlags.setFlag("1435f49aefd068d6201b49bb085d53d6", true);
        }
    }
    
    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1121) {
            // Takes the overlay out of the panel container and tells the controller the popup is
            // gone. The container is then hidden unless some child is still visible, which matches
            // the visibility check in showOverlay.
            try {
                final PanelContainer container = mWindowMgr.getPanelContainer();
                if (container.focusedView != null) {
                    if (container.focusedView.getParent() != null) {
                        container.removeView(container.focusedView);
                    }
                    container.focusedView = null;
                    PanelContainer.controller.setPopupShown(false);
                    // Hide the container once none of its children is visible.
                    final int childCount = container.getChildCount();
                    boolean visible = false;
                    for (int i = 0; i < childCount; i++) {
                        // A hidden container is INVISIBLE, so it keeps its layout.
                        if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                            visible = true;
                            break;
                        }
                    }
                    if (!visible) {
                        container.setVisibility(View.INVISIBLE);
                    }
                }
                // The flag and the null overlayView are set the same way whether removal succeeded
                // or threw. A failed removal therefore still sets the flag and drops the
                // reference, and ensureOverlayView builds a new pager next time.
                SettingFlags.setFlag("B145796D298BF0653682FA2D3109EF7B", true);
                this.overlayView = null;
            }
            catch (Exception ex) {
                SettingFlags.setFlag("B145796D298BF0653682FA2D3109EF7B", true);
                this.overlayView = null;
            }
            finally {
                // 1122 is sent synchronously in every case, after the flag is set.
                mDispatcher.sendMessageSync(1122);
            }
            // The bitmap cache is cleared through 1559 once 100 ms have passed.
            mDispatcher.sendMessageDelayed(1559, 100L);
            return;
        }
        
        if (message.what == 1123) {
            this.showPanel(message.what);
            return;
        }
        if (message.what == 1124) {
            this.hideFirstPanel();
            return;
        }
        if (message.what == 1129) {
            // array[0] is the PanelListener and array[1] the anchor Rect. A wrong type or a short
            // array throws, the exception is swallowed, and the flag stays unset. Unlike 1087 and
            // 1285, this bubble skips canShowPanel.
            if (message.obj != null) {
                final Object[] array = (Object[]) message.obj;
                try {
                    final BubbleGuidePanel bubbleGuidePanel = (BubbleGuidePanel) mPanelManager.createPanel(8, (PanelListener)array[0]);
                    final Rect rect = (Rect)array[1];
                    // The bubble is anchored at the rect's top-left corner and is as wide as the
                    // rect. For example, rect (40,100,240,140) gives anchor (40,100) and width
                    // 200.
                    bubbleGuidePanel.anchor = new Point(rect.left, rect.top);
                    bubbleGuidePanel.width = rect.right - rect.left;
                    bubbleGuidePanel.arrowRatio = 1.0f;
                    bubbleGuidePanel.applyLayout();
                    mPanelManager.openPanel(8, true);
                    SettingFlags.setFlag("1CFFA456D3F694C833169A6000FA74FA", true);
                    return;
                }
                catch (Exception ex) {
                    return;
                }
            }
            return;
        }
        if (message.what == 1125) {
            this.showPanel(message.what);
            return;
        }
        if (message.what == 1126) {
            this.hideSecondPanel();
            return;
        }
        if (message.what == 1090) {
            // Chooses the international or domestic main panel by version. Each is created once
            // and reused until hideMainPanel sets it to null.
            if (SettingModel.isInternationalVersion()) {
                if (this.internationalPanelView == null) {
                    this.internationalPanelView = new InternationalPanel(mContext, this);
                }
                // With the controller as touch listener, an ACTION_UP on this window reaches
                // handleViewTouch and maps to panel 106.
                this.internationalPanelView.setOnTouchListener(this);
                mWindowMgr.pushWindow(this.internationalPanelView, false);
                return;
            }
            if (this.domesticPanelView == null) {
                this.domesticPanelView = new DomesticPanel(mContext, this);
            }
            this.domesticPanelView.setOnTouchListener(this);
            mWindowMgr.pushWindow(this.domesticPanelView, false);
            return;
        }
        else if (message.what == 1091) {
            this.hideMainPanel();
            return;
        }
        if (message.what == 1120) {
            // With no current window the overlay is shown at once. Otherwise ViewShowTask posts
            // showOverlay to that window's queue.
            final BaseWindow currentWindow = this.getCurrentWindow();
            if (currentWindow == null) {
                this.showOverlay();
                return;
            }
            currentWindow.post(new ViewShowTask(this));
            return;
        }
        else if (message.what == 1085) {
            if (this.quickPanelView == null) {
                this.quickPanelView = new StateView(mContext, this);
            }
            mWindowMgr.pushWindow(this.quickPanelView, false);
            return;
        }
        if (message.what == 1087) {
            if (message.obj != null) {
                final Object[] array2 = (Object[]) message.obj;
                if (this.canShowPanel()) {
                    try {
                        final Rect rect = (Rect)array2[1];
                        ResourceManager.getInstance().getTheme();
                        // Moves the left edge left by the leftpoint dimension and puts the top
                        // topgap pixels below the bottom. With rect (300,20,360,80), leftpoint 40
                        // and topgap 8, the rect becomes (260,88,360,80), giving width 100 and
                        // anchor (360,88).
                        rect.left -= (int)ResourceStrings.getDimension(R.dimen.bubble_guide_addon_panel_newfunction_leftpoint);
                        rect.top = rect.bottom + (int)ResourceStrings.getDimension(R.dimen.bubble_guide_addon_panel_newfunction_topgap);
                        // Gives up if the adjusted rect ends at or left of x 0, starts at or above
                        // y 0, or has no positive width.
                        if (rect.right <= 0 || rect.top <= 0 || rect.left >= rect.right) {
                            return;
                        }
                        final BubbleGuidePanel bubbleGuidePanel = (BubbleGuidePanel)mPanelManager.createPanel(12, (PanelListener)array2[0]);
                        // This bubble is anchored at the right end of the adjusted rect, while the
                        // other bubbles use the left edge.
                        bubbleGuidePanel.anchor = new Point(rect.right, rect.top);
                        bubbleGuidePanel.width = rect.right - rect.left;
                        bubbleGuidePanel.arrowRatio = 0.835f;
                        bubbleGuidePanel.applyLayout();
                        mPanelManager.openPanel(12, true);
                        SettingFlags.setFlag("1624333369FA459C97C33B8550CFDA3D", true);
                        this.newFunctionShown = true;
                        return;
                    }
                    catch (Exception ex2) {
                        return;
                    }
                }
            }
        }
        else {
            if (message.what == 1559) {
                BitmapCache.clearCache();
                return;
            }
            // Clears interactionLocked, closes panel 15 and posts 1485 after one second.
            if (message.what == 1089) {
                this.interactionLocked = false;
                mPanelManager.closePanel(15, true);
                mDispatcher.sendMessageDelayed(1485, 1000);
            }
        }
    }

    @Override
    public final Object handleMessageSync(final Message message) {
        // 1579 goes out synchronously first. The sub panel is built once, with arg1 and the window
        // current at that moment, and later calls reuse it with the new bundle. The panel fades in
        // only for theme 0, the night switch. Always returns true.
        if (message.what == 1306) {
            final int arg1 = message.arg1;
            final Bundle bundle = (Bundle)message.obj;
            mDispatcher.sendMessageSync(1579);
            if (this.subPanel == null) {
                this.subPanel = new AnimatedPanel(mContext, this, arg1, this.getCurrentWindow());
            }
            final AnimatedPanel subPanel = this.subPanel;
            subPanel.extras = bundle;
            subPanel.phase = 1;
            if (subPanel.theme == 0) {
                subPanel.fadeIn(subPanel.container, 500, 1, false);
            }
            final View contentView = subPanel.container;
            // Y starts screenHeight px down and ends at 0, so the content slides up from below the
            // screen.
            final Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, DeviceInfo.screenHeight, Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnimation.setInterpolator(AnimatedPanel.EXPO_OUT);
            translateAnimation.setDuration(300L);
            translateAnimation.setAnimationListener(subPanel);
            contentView.startAnimation(translateAnimation);
            mWindowMgr.pushWindow(this.subPanel, false);
            return true;
        }
        if (message.what == 1307) {
            // Builds the fade overlay once, using the window current at that time. When tipView
            // exists, the four theme colours are copied from the bundle into its old and new theme
            // views.
            final Bundle themeState = (Bundle)message.obj;
            if (this.skinPanel == null) {
                this.skinPanel = new FadeOverlay(mContext, this, this.getCurrentWindow());
            }
            final FadeOverlay skinPanel = this.skinPanel;
            skinPanel.savedState = themeState;
            if (skinPanel.tipView != null) {
                skinPanel.tipView.oldTheme.contentColor = themeState.getInt("bundle_skinmamt_page_theme_old_content_color");
                skinPanel.tipView.oldTheme.backgroundColor = themeState.getInt("bundle_skinmamt_page_them_old_background_color");
                skinPanel.tipView.newTheme.contentColor = themeState.getInt("bundle_skinmamt_page_them_new_content_color");
                skinPanel.tipView.newTheme.backgroundColor = themeState.getInt("bundle_skinmamt_page_them_new_background_color");
            }
            final FadeOverlay skinPanel2 = this.skinPanel;
            // The content alpha animates over 700 ms while the preview slides up from one screen
            // height below over 500 ms. Unlike 1306, this case returns null.
            skinPanel2.state = 1;
            skinPanel2.tipView.newTheme.setVisibility(View.INVISIBLE);
            skinPanel2.animateAlpha(skinPanel2.contentView, 0, 700, 1, false);
            final View previewView = skinPanel2.tipView;
            final Animation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, DeviceInfo.screenHeight, Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnimation2.setInterpolator(FadeOverlay.interpolator);
            translateAnimation2.setDuration(500L);
            translateAnimation2.setAnimationListener(skinPanel2);
            previewView.startAnimation(translateAnimation2);
            mWindowMgr.pushWindow(this.skinPanel, false);
            return null;
        }
        if (message.what == 1287) {
            return null;
        }
        if (message.what == 1285) {
            // Same array layout as 1129, and failures are swallowed the same way. Setting
            // bubbleShown blocks canShowPanel until 1286 clears it.
            if (message.obj != null) {
                final Object[] array = (Object[]) message.obj;
                if (this.canShowPanel()) {
                    try {
                        final BubbleGuidePanel bubbleGuidePanel = (BubbleGuidePanel)mPanelManager.createPanel(5, (PanelListener)array[0]);
                        final Rect rect = (Rect)array[1];
                        // The anchor sits 2 px above the rect's bottom-left corner with arrow
                        // ratio 0. For example, rect (0,50,120,90) gives anchor (0,88) and width
                        // 120.
                        bubbleGuidePanel.anchor = new Point(rect.left, rect.bottom - 2);
                        bubbleGuidePanel.width = rect.right - rect.left;
                        bubbleGuidePanel.arrowRatio = 0.0f;
                        bubbleGuidePanel.applyLayout();
                        mPanelManager.openPanel(5, true);
                        SettingFlags.setFlag("97C9E90F260438961B830448F5945D39", true);
                        this.bubbleShown = true;
                    }
                    catch (Exception ex) {}
                }
            }
            return null;
        }
        if (message.what == 1286) {
            this.bubbleShown = false;
            return null;
        }
        if (message.what == 1118) {
            // 1118 only builds the pager, while 1119 also attaches and shows it.
            this.ensureOverlayView();
            return null;
        }
        if (message.what == 1119) {
            this.showOverlay();
            return null;
        }
        if (message.what == 1088) {
            this.newFunctionShown = false;
            return null;
        }
        return null;
    }
    /**
     * Does nothing on large displays and for any other message id. 1123 opens panel 104 only when
     * canShowPanel allows it, then sets panelShowing. 1125 opens panel 105 without that check.
     * Each panel is created once and reused until its hide method sets it to null.
     */
    private void showPanel(final int what) {
		if (ViewUtils.useLargeDisplay) {
			return;
		}
		if (what != 1123) {
			if (what == 1125) {
				if (this.secondPanel == null) {
					this.secondPanel = new BubblePanel(105, mContext, this);
				}
				this.secondPanel.setOnTouchListener(this);
				mWindowMgr.pushWindow(this.secondPanel, false);
				SettingFlags.setFlag("64923ABFAD74486BE81C84DC3BF2A595", true);
			}
		}
		else if (this.canShowPanel()) {
			if (this.firstPanel == null) {
				this.firstPanel = new BubblePanel(104, mContext, this);
			}
			this.firstPanel.setOnTouchListener(this);
			mWindowMgr.pushWindow(this.firstPanel, false);
			this.panelShowing = true;
			SettingFlags.setFlag("8C34ED64070A0D4B65B6C66BD1794127", true);
		}
	}
    
    private void ensureOverlayView() {
        // The pager is created only once. Its OverlayCallback posts 1121 to remove it after a
        // click.
        if (this.overlayView == null) {
            final GuidePager overlayView = new GuidePager(mContext);
            overlayView.listener = new OverlayCallback(this);
            this.overlayView = overlayView;
        }
    }
    
    /**
     * Clears the bitmap cache through 1559 and sets screen orientation 1. It then makes the pager
     * the container's focused view, added at full size, and sets the container VISIBLE only when
     * some child is visible.
     */
    final void showOverlay() {
        mDispatcher.sendMessage(1559);
        this.ensureOverlayView();
        mDeviceMgr.setScreenOrientation(1);
        mWindowMgr.prepareOverlay();
        final PanelContainer container = mWindowMgr.getPanelContainer();
        final View overlayView = this.overlayView;
        if (overlayView != null) {
            // The old focused view has to be removed before the field is overwritten, because 1121
            // removes only the view stored in focusedView.
            if (container.focusedView != null && container.focusedView.getParent() != null) {
                container.removeView(container.focusedView);
            }
            container.focusedView = overlayView;
            // addView rejects a child that already has a parent, so the pager is detached from any
            // earlier parent first.
            if (overlayView.getParent() != null) {
                ((ViewGroup)overlayView.getParent()).removeView(overlayView);
            }
            final FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(container.focusedView, viewParams);
            PanelContainer.controller.setPopupShown(true);
            final int childCount = container.getChildCount();
            int i = 0;
            boolean visible = false;
            while (i < childCount) {
                if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                    visible = true;
                    break;
                }
                ++i;
            }
            if (visible) {
                container.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * popWindow is called without naming a window, so the panel being hidden is expected to be the
     * top window. Clearing panelShowing lets canShowPanel succeed again.
     */
    private void hideFirstPanel() {
        mWindowMgr.popWindow(false);
        this.firstPanel = null;
        this.panelShowing = false;
    }
    
    private void hideSecondPanel() {
        mWindowMgr.popWindow(false);
        this.secondPanel = null;
    }
    
    private void hideQuickPanel() {
        mWindowMgr.popWindow(false);
        this.quickPanelView = null;
    }
    
    /**
     * Sets to null whichever main panel the version chose in 1090.
     */
    private void hideMainPanel() {
        mWindowMgr.popWindow(false);
        if (SettingModel.isInternationalVersion()) {
            this.internationalPanelView = null;
            return;
        }
        this.domesticPanelView = null;
    }
    
    private boolean canShowPanel() {
        return !this.panelShowing && !this.bubbleShown && !this.guideSuspended && !this.newFunctionShown && !this.interactionLocked;
    }
    
    @Override
    public final void onEnter(final int panelId) {
        // 103 posts the overlay removal, and 104, 105, 106 and 111 hide their panels directly.
        switch (panelId) {
            case 103: {
                mDispatcher.sendMessageDelayed(1121, 0L);
                break;
            }
            case 104: {
                this.hideFirstPanel();
                break;
            }
            case 105: {
                this.hideSecondPanel();
                break;
            }
            case 106: {
                this.hideMainPanel();
                break;
            }
            case 108: {
                // 1580 goes out synchronously first. If the theme type is 1 and the flag is still
                // unset, 1305 is posted and the flag is set, so later entries skip this step. The
                // sub panel is then popped and set to null, so the next 1306 builds a new one.
                mDispatcher.sendMessageSync(1580);
                if (!SettingFlags.getFlag("7251BD7FCB0F81351BDEC3DE04381032") && 1 == ResourceManager.getInstance().getTheme().getThemeType()) {
                    mDispatcher.sendMessageDelayed(1305, 0L);
                    SettingFlags.setFlag("7251BD7FCB0F81351BDEC3DE04381032", true);
                }
                mWindowMgr.popWindow(false);
                this.subPanel = null;
                break;
            }
            case 109: {
                mWindowMgr.popWindow(false);
                this.skinPanel = null;
                break;
            }
            case 111: {
                this.hideQuickPanel();
                break;
            }
            default: {
                break;
            }
        }
    }
    
    @Override
    public final void onExit(final int panelId) {
        switch (panelId) {
            case 103: {
                mDispatcher.sendMessageDelayed(1121, 0L);
                break;
            }
            case 108: {
                // subPanel must be set when 108 exits. Its bundle goes out synchronously with
                // 1279, and PanelSwitchTask fades the panel out 300 ms later.
                mDispatcher.sendMessageSyncWithArgs(1279, -1, -1, this.subPanel.extras);
                this.handler.postDelayed(new PanelSwitchTask(this), 300L);
                break;
            }
            case 109: {
                final FadeOverlay skinPanel = this.skinPanel;
                // Alpha fades over 300 ms, and resetTask runs 320 ms after that starts, just after
                // the fade ends.
                skinPanel.state = 3;
                skinPanel.animateAlpha(skinPanel.contentView, 1, 300, 2, true);
                skinPanel.contentView.invalidate();
                skinPanel.postDelayed(skinPanel.resetTask, 320L);
                break;
            }
            default: {
                break;
            }
        }
    }
    
    @Override
    public final boolean onTouch(final View input, final MotionEvent motionEvent) {
        // Only ACTION_UP acts. Every other event returns true and is consumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            return this.handleViewTouch(input);
        }
        return true;
    }
    
    @Override
    public final boolean onWindowKeyEvent(final int keyCode, final KeyEvent keyEvent) {
        // Only the release of BACK is handled, and it is consumed even when useFlag is
        // off and nothing closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (ViewUtils.useFlag) {
                // The top window is passed in as if it had been touched, so BACK closes it through
                // the same id mapping.
                this.handleViewTouch(mWindowMgr.getTopWindow());
            }
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Finds the guide view by reference and turns it into a panel id. It returns false when the
     * view matches none of them, and onTouch then returns false for that ACTION_UP. Ids 108 and
     * 109 are found but reach the default case, so here they do nothing and return false.
     */
    private boolean handleViewTouch(final View view) {
        int panelId = -1;
        if (this.overlayView == view) {
            panelId = 103;
        }
        else if (this.secondPanel == view) {
            panelId = 105;
        }
        else if (this.firstPanel == view) {
            panelId = 104;
        }
        else if (this.domesticPanelView == view || this.internationalPanelView == view) {
            panelId = 106;
        }
        else if (this.subPanel == view) {
            panelId = 108;
        }
        else if (this.skinPanel == view) {
            panelId = 109;
        }
        else if (this.quickPanelView == view) {
            panelId = 111;
        }
        switch (panelId) {
            case 103: {
                // Most hides go through posted messages. Panel 111 is the exception and is popped
                // at once.
                mDispatcher.sendMessageDelayed(1121, 0L);
                break;
            }
            case 104: {
                mDispatcher.sendMessageDelayed(1124, 0L);
                break;
            }
            case 105: {
                mDispatcher.sendMessageDelayed(1126, 0L);
                break;
            }
            case 106: {
                mDispatcher.sendMessageDelayed(1091, 0L);
                break;
            }
            case 111: {
                this.hideQuickPanel();
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }
}
