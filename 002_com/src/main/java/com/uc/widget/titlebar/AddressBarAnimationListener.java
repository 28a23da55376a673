/*
 * Keeps the title bar's state in step with a slide animation started by
 * AddressBarLayout.animateTo. On start it sets the running flag and builds the drawing cache. In
 * full-screen mode with the bar at top 0, it also puts the progress bar back at its usual margin.
 * On end it clears the flag, applies the final offset when asked and tells the owner's callback
 * that the bar was shown or hidden. In full-screen mode with the bar above the screen, it then
 * tucks the progress bar under the frame.
 */
package com.uc.widget.titlebar;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class AddressBarAnimationListener implements Animation.AnimationListener {
    final AddressBarLayout owner;
    /**
     * Set from animateTo's notifyShown argument; true reports onShown when the animation ends,
     * false reports onHidden.
     */
    final boolean fromFullScreen;
    final boolean hideAfter;
    /**
     * The targetTop given to animateTo, applied at the end as a relative offset and as topMargin
     * when hideAfter is set.
     */
    final int offsetValue;

    AddressBarAnimationListener(AddressBarLayout addressBarLayout, boolean hideAfter, int offsetValue, boolean fromFullScreen) {
        this.owner = addressBarLayout;
        this.hideAfter = hideAfter;
        this.offsetValue = offsetValue;
        this.fromFullScreen = fromFullScreen;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        this.owner.animationRunning = false;
        this.owner.destroyDrawingCache();
        if (this.hideAfter) {
            // The animation moves only the drawing, so the real position is shifted here and
            // topMargin is matched so the next layout pass keeps it.
            this.owner.offsetTopAndBottom(this.offsetValue);
            ((RelativeLayout.LayoutParams) this.owner.getLayoutParams()).topMargin = this.offsetValue;
        }
        if (this.fromFullScreen && this.owner.callback != null) {
            this.owner.callback.onShown();
        } else if (this.owner.callback != null) {
            this.owner.callback.onHidden();
        }
        if (SettingModel.isFullScreenMode()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.owner.progressBar.getLayoutParams();
            if (layoutParams != null && this.owner.getTop() < 0) {
                // A negative bottom margin on a bar aligned to the frame's bottom pushes it below
                // that edge, so it stays in sight while the bar is above the screen; a solid
                // background then replaces the title bar background.
                layoutParams.bottomMargin = -this.owner.progressBar.getHeight();
                this.owner.requestLayout();
                ResourceManager.getInstance().getResourceStrings();
                this.owner.progressBar.setBackgroundColor(ResourceStrings.getColor("progressbar_bg_color_on_fullscreen"));
                this.owner.showBackground = false;
            }
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        this.owner.animationRunning = true;
        this.owner.buildDrawingCache();
        if (this.fromFullScreen && this.owner.callback != null) {
            TitleBarCallback callback = this.owner.callback;
        } else if (this.owner.callback != null) {
            TitleBarCallback callback = this.owner.callback;
        }
        if (SettingModel.isFullScreenMode()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.owner.progressBar.getLayoutParams();
            // Top 0 means the bar is fully shown, so the progress bar returns to its usual margin
            // and drops its full-screen background.
            if (layoutParams != null && this.owner.getTop() == 0) {
                layoutParams.bottomMargin = this.owner.progressMarginBottom;
                this.owner.requestLayout();
                this.owner.progressBar.setBackgroundDrawable(null);
                this.owner.showBackground = true;
            }
        }
    }
}
