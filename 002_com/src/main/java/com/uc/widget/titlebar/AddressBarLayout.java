/*
 * Hosts the browser's title bar and controls how it slides in and out, shows page-load progress
 * and shows the page's security state. setOffsetTop places the bar directly, while animateTo runs
 * a TranslateAnimation. That animation's AddressBarAnimationListener applies the final position
 * and calls the TitleBarCallback; both paths do nothing while locked is set. draw paints the skin
 * and title background only while showBackground is true, and skips all drawing once the bar is
 * fully above its parent and the progress bar is invisible. setSafeState picks an icon, a warning
 * panel or a delayed clear, using icons loaded lazily by setProgressLoading(true).
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.IField;
import com.uc.browser.skinmgmt.SkinBackground;
import com.uc.framework.Message2;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemUtil;
import com.uc.util.ui.ViewUtils;

/**
 * Title bar container: an address bar inside contentFrame, a progress bar aligned to that frame's
 * bottom, and a warning panel added below it for some safe states. Listens for NOTIFY_THEME_CHANGED to
 * re-theme.
 */
public abstract class AddressBarLayout extends RelativeLayout implements Observer {
    /**
     * Holds the address bar; its generated id anchors the progress bar, aligned to its bottom, and
     * warning panels, placed below it.
     */
    protected FrameLayout contentFrame;
    @IField("mAddressBar")
    protected AddressBar addressBar;
    protected TitleBarCallback callback;
    public boolean animationRunning;
    private Drawable httpsSafeIcon;
    private Drawable httpsUnsafeIcon;
    /**
     * While true, setOffsetTop and animateTo return without moving the bar.
     */
    public boolean locked;
    private boolean offScreen;
    public ProgressBar progressBar;
    /**
     * Progress bar bottom margin in the normal layout; the animation listener and
     * adjustForFullScreen restore it.
     */
    int progressMarginBottom;
    public TextView safePanelText;
    private Drawable safeIcon;
    protected int barHeight;
    protected Context context;
    /**
     * Last state given to setSafeState; 10 matches no listed code, so reapplying it on a theme
     * change takes the delayed clear-icon branch.
     */
    public int safeState = 10;
    public boolean touchEnabled = true;
    /**
     * Last target given to animateTo.
     */
    public int targetTop;
    private Rect clipRect = new Rect();
    /**
     * Cleared for full-screen positions so draw skips the skin and title background; set again
     * when the bar returns to top 0.
     */
    boolean showBackground = true;
    /**
     * Runs hideTipTask, which clears the security icon 200 ms after an unlisted state is set.
     */
    private Handler handler = new NamedHandler(getClass().getName() + "490");
    private Runnable hideTipTask = new HideTipRunnable(this);
    private Drawable titleBarBackground;

    public AddressBarLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        this.context = context;
        // initViews is called from this constructor, so an override runs before the subclass's own
        // field initializers.
        initViews();
        NotificationCenter.getInstance();
        // notify routes these theme messages to onThemeChanged.
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
    }

    protected void initViews() {
        ResourceManager.getInstance().getResourceStrings();
        this.progressMarginBottom = (int) ResourceStrings.getDimension(R.dimen.progressbar_margin_bottom);
        int progressHeight = (int) ResourceStrings.getDimension(R.dimen.progressbar_height_nonac);
        this.addressBar = new AddressBar(this.context);
        this.barHeight = (int) ResourceStrings.getDimension(R.dimen.address_bar_height);
        this.contentFrame = new FrameLayout(this.context);
        this.contentFrame.setId(ViewUtils.nextId());
        this.contentFrame.addView(this.addressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.barHeight));
        addView(this.contentFrame, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.barHeight));
        this.progressBar = new ProgressBar(this.context);
        this.progressBar.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, progressHeight);
        // Rule 8 is RelativeLayout.ALIGN_BOTTOM, so the progress bar's bottom edge sits on the
        // frame's bottom, lifted by progressMarginBottom.
        layoutParams.addRule(8, this.contentFrame.getId());
        layoutParams.bottomMargin = this.progressMarginBottom;
        addView(this.progressBar, layoutParams);
        // The layout's own height adds the progressbar_height dimension, which differs from the
        // progressbar_height_nonac dimension used for the child itself.
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ((int) ResourceStrings.getDimension(R.dimen.address_bar_height)) + ((int) ResourceStrings.getDimension(R.dimen.progressbar_height))));
    }

    @Override // com.uc.framework.Observer
    public void notify(Message2 message) {
        if (message.id == NotificationCenter.NOTIFY_THEME_CHANGED) {
            onThemeChanged();
        }
    }

    public final AddressBarInterface getAddressBar() {
        return this.addressBar;
    }

    public final int getBarHeight() {
        return this.barHeight;
    }

    public void onThemeChanged() {
        // Icons are reloaded only if already loaded, so the lazy first load in setProgressLoading
        // still happens on first use.
        if (this.safeIcon != null) {
            loadSafeIcons(true);
        }
        this.titleBarBackground = ResourceManager.getInstance().getResourceStrings().getDrawable("titlebar_bg.fixed.9.png");
        ProgressBar progressBar = this.progressBar;
        if (progressBar.loading) {
            progressBar.reset(true);
        }
        // A background is present only after the full-screen animation end set one, so only that
        // case is recolored for the new theme.
        if (this.progressBar.getBackground() != null) {
            this.progressBar.setBackgroundColor(ResourceStrings.getColor("progressbar_bg_color_on_fullscreen"));
        }
        this.addressBar.refreshTheme();
        // Reapplying the current state redraws icons and panel with the new theme's drawables.
        setSafeState(this.safeState, true);
        // invalidate must run on the UI thread; postInvalidate queues the same request from other
        // threads.
        if (SystemUtil.isOffMainThread()) {
            postInvalidate();
        } else {
            invalidate();
        }
    }

    private void loadSafeIcons(boolean force) {
        if (force || this.safeIcon == null) {
            ResourceStrings resources = ResourceManager.getInstance().getResourceStrings();
            this.safeIcon = resources.getDrawable("address_safe.png");
            this.httpsSafeIcon = resources.getDrawable("https_safe.png");
            this.httpsUnsafeIcon = resources.getDrawable("https_unsafe.png");
        }
    }

    public final void setTouchEnabled(boolean enabled) {
        if (enabled != this.touchEnabled) {
            this.touchEnabled = enabled;
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // When touch is disabled, or anything in dispatch throws, the event is reported as not
            // consumed.
            return this.touchEnabled ? super.dispatchTouchEvent(event) : false;
        } catch (Throwable th) {
            return false;
        }
    }

    public final void resetAnimation() {
        this.animationRunning = false;
        setAnimation(null);
    }

    public final void setOffsetTop(int top) {
        if (!this.locked) {
            // offsetTopAndBottom is relative, so subtracting the current top makes top an absolute
            // position: top -20 with getTop() 0 moves by -20. topMargin is synced so a later
            // layout keeps it.
            offsetTopAndBottom(top - getTop());
            ((RelativeLayout.LayoutParams) getLayoutParams()).topMargin = getTop();
            if (SystemUtil.isOffMainThread() && top == 0) {
                requestLayout();
            }
            if (top == 0 && !this.showBackground) {
                this.showBackground = true;
            }
            invalidate();
        }
    }

    public final void adjustForFullScreen() {
        ((RelativeLayout.LayoutParams) getLayoutParams()).topMargin = (-this.barHeight) + this.progressBar.getHeight() + this.progressMarginBottom;
        boolean isFullScreenMode = SettingModel.isFullScreenMode();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.progressBar.getLayoutParams();
        if (isFullScreenMode) {
            layoutParams.bottomMargin = this.progressMarginBottom;
        }
        this.showBackground = false;
    }

    /**
     * fromY and the computed end are pixel deltas for the TranslateAnimation, measured from the
     * view's laid-out position.
     */
    public final void animateTo(int fromY, int targetTop, boolean hideAfter, boolean notifyShown, long duration) {
        if (!this.locked) {
            this.targetTop = targetTop;
            ResourceManager.getInstance().getResourceStrings();
            int maxOffset = (int) ResourceStrings.getDimension(R.dimen.address_bar_height);
            int toY;
            // Travel is capped at one address bar height. A start above -maxOffset is clamped to
            // it. A start more than maxOffset below the target ends maxOffset above the start, not
            // at the target. With maxOffset 48 and target 0: fromY -60 animates -48 to 0, fromY
            // 100 animates 100 to 52, and fromY 20 animates 20 to 0.
            if (fromY < (-maxOffset)) {
                fromY = -maxOffset;
                toY = targetTop;
            } else {
                toY = fromY - targetTop > maxOffset ? fromY - maxOffset : targetTop;
            }
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, fromY, toY);
            translateAnimation.setDuration(duration);
            translateAnimation.setAnimationListener(new AddressBarAnimationListener(this, hideAfter, targetTop, notifyShown));
            startAnimation(translateAnimation);
        }
    }

    @Override // android.view.View
    public void draw(Canvas canvas) {
        // With integer values this holds once top + barHeight is 0 or less, that is, the whole bar
        // sits above its parent's top edge.
        if (getTop() + this.barHeight < 1.0E-6f) {
            this.offScreen = true;
        } else {
            this.offScreen = false;
        }
        // A progress bar that is not INVISIBLE keeps drawing going even while the bar is off
        // screen.
        if (!this.offScreen || this.progressBar.getVisibility() != View.INVISIBLE) {
            if (this.showBackground) {
                if (SkinBackground.isEnabled()) {
                    // Clips the skin to the part of the bar still on screen: top -20 with
                    // barHeight 48 gives rows 20 to 48.
                    this.clipRect.set(0, Math.abs(getTop()), getWidth(), this.barHeight);
                    SkinBackground.drawBackground(canvas, this.clipRect, 1);
                }
                if (this.titleBarBackground != null) {
                    this.titleBarBackground.setBounds(0, 0, getWidth(), this.barHeight);
                    this.titleBarBackground.draw(canvas);
                }
            }
            super.draw(canvas);
        }
    }

    public final void setProgressLoading(boolean loading) {
        if (loading) {
            // Resetting first makes a new load start from an empty bar; the security icons are
            // loaded here on first use.
            this.progressBar.reset(false);
            loadSafeIcons(false);
            this.progressBar.startLoading(true);
            return;
        }
        // Ending a load sets the bar to full progress.
        this.progressBar.setProgress(1.0f, false);
    }

    public final void setProgressVisibility(int visibility) {
        if (this.progressBar.getVisibility() != visibility) {
            // 0 is View.VISIBLE; showing the bar resets it so stale progress is not displayed.
            if (visibility == 0) {
                this.progressBar.reset(false);
            }
            this.progressBar.setVisibility(visibility);
        }
        this.progressBar.invalidate();
    }

    public final boolean isProgressVisible() {
        return this.progressBar.getVisibility() == View.VISIBLE;
    }

    public final void setProgress(float progress) {
        this.progressBar.setProgress(progress, true);
    }

    public final void setAddressText(String text, boolean flag) {
        this.addressBar.setText(text, flag);
    }

    public final void setCallback(TitleBarCallback titleBarCallback) {
        this.callback = titleBarCallback;
    }

    public final void showSafeState(int state) {
        setSafeState(state, true);
    }

    public final void setSafeState(int state, boolean delayHide) {
        // Each call hides the current warning panel first; panels built by earlier calls stay as
        // hidden children.
        if (this.safePanelText != null && this.safePanelText.getVisibility() == View.VISIBLE) {
            this.safePanelText.setVisibility(View.GONE);
        }
        // Cancels any pending delayed clear so it cannot wipe the icon set below.
        this.handler.removeCallbacks(this.hideTipTask);
        if (state == 0) {
            // Needs a callback set, since the icon's rect is reported through it; the icon field
            // stays null until loadSafeIcons has run.
            this.addressBar.setSecurityIcon(this.safeIcon);
            this.callback.onRectChanged(this.addressBar.getSecurityIconRect());
        } else if (state == 5) {
            this.addressBar.setSecurityIcon(this.httpsSafeIcon);
        } else if (state == 1 || state == 2 || state == 3) {
            this.safePanelText = new TextView(this.context);
            this.safePanelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(this.context, 16.0f));
            this.safePanelText.setTextColor(Color.WHITE);
            this.safePanelText.setMaxLines(2);
            this.safePanelText.setBackgroundColor(Color.argb(255, 185, 32, 32));
            Drawable warningIcon = ResourceManager.getInstance().getResourceStrings().getDrawable("warning_safe.png");
            if (warningIcon != null) {
                warningIcon.setBounds(0, 0, warningIcon.getIntrinsicWidth(), warningIcon.getIntrinsicHeight());
            }
            this.safePanelText.setCompoundDrawables(warningIcon, null, null, null);
            this.safePanelText.setCompoundDrawablePadding(3);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ResourceStrings.getDimension(R.dimen.url_safe_panel_height));
            layoutParams.addRule(3, this.contentFrame.getId());
            addView(this.safePanelText, layoutParams);
            this.safePanelText.setClickable(true);
            // Taps report the current safeState to the callback.
            this.safePanelText.setOnClickListener(new SafePanelClickListener(this));
            this.addressBar.setSecurityIcon((Drawable) null);
            if (state == 1) {
                ResourceManager.getInstance().getResourceStrings();
                this.safePanelText.setText(ResourceStrings.getString(742));
            } else if (state == 2) {
                ResourceManager.getInstance().getResourceStrings();
                this.safePanelText.setText(ResourceStrings.getString(743));
            } else if (state == 3) {
                ResourceManager.getInstance().getResourceStrings();
                this.safePanelText.setText(ResourceStrings.getString(744));
            }
            this.safePanelText.setVisibility(View.VISIBLE);
            this.safeState = state;
            return;
        } else if (state == 4 || state == 6 || state == 7) {
            this.addressBar.setSecurityIcon(this.httpsUnsafeIcon);
            this.safeState = state;
            return;
        } else {
            // Any other state, including the initial 10, clears the icon either 200 ms later or at
            // once.
            if (delayHide) {
                this.handler.removeCallbacks(this.hideTipTask);
                this.handler.postDelayed(this.hideTipTask, 200L);
            } else {
                this.addressBar.setSecurityIcon((Drawable) null);
            }
        }
        this.safeState = state;
    }
}
