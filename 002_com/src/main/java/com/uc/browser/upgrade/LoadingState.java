/*
 * Window state that hides the action button and shows the preparing area, with the loading view
 * spinning under a text resource. exit() clears the rotation that enter() starts, so the loading
 * view does not keep spinning after exit().
 */
package com.uc.browser.upgrade;

import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class LoadingState extends UpgradeState {
    final UpgradeWindow host;    
    public LoadingState(final UpgradeWindow host, UpdateInfo info) {
        super(host, (byte) 0);
        this.host = host;
        this.data = info;
    }
    
    @Override
    final public void enter() {
        ResourceManager.getInstance().getResources();
        host.actionButton.setVisibility(View.INVISIBLE);
        host.preparingLayout.setVisibility(View.VISIBLE);
        host.loadingView.setVisibility(View.VISIBLE);
        host.preparingView.setText(ResourceStrings.getString(1027));
        Animation rotateAnimation = AnimationUtils.loadAnimation(host.getContext(), R.anim.rotate_progress);
        host.loadingView.startAnimation(rotateAnimation);
        // Auto updates strike through the APK size and show the save-size view. Otherwise the view
        // is hidden, and setFlags, which replaces every flag, clears any strike-through.
        if (data.state == UpgradeStatus.UPGRADESTATUS_UPDATE_AUTO) {
            host.saveSizeView.setVisibility(View.VISIBLE);
            host.apkSizeView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            host.saveSizeView.setVisibility(View.GONE);
            host.apkSizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }
    }
    
    @Override
    final public void exit() {
        host.loadingView.clearAnimation();
    }
}
