/*
 * Upgrade window state that shows the action button ready to install and, when clicked, asks the
 * window to post an install request for its UpdateInfo. On entry it hides the preparing area,
 * zeroes the progress bar and hides the saving text.
 */
package com.uc.browser.upgrade;

import android.graphics.Paint;
import android.view.View;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class InstallState extends UpgradeState {

    final UpgradeWindow owner;

    public InstallState(UpgradeWindow owner, UpdateInfo data) {
        // The byte argument only selects the package-visible super constructor, which ignores its
        // value.
        super(owner, (byte) 0);
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void enter() {
        ResourceStrings strings = ResourceManager.getInstance().getResources();
        this.owner.actionButton.setVisibility(View.VISIBLE);
        this.owner.actionButton.setBackgroundDrawable(strings.getDrawable("upgrade_windown_normal_button_selector.xml"));
        this.owner.actionButton.setText(ResourceStrings.getString(1029));
        this.owner.preparingLayout.setVisibility(View.INVISIBLE);
        this.owner.progressBar.setProgress(0);
        this.owner.saveSizeView.setVisibility(View.GONE);
        // setFlags replaces the whole flag set, so any other paint flag on the size text, such as
        // strike-through, is cleared and only anti-aliasing is kept.
        this.owner.apkSizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void onClick() {
        // With no data the click is ignored. Otherwise the version is reset to a fixed literal
        // before the request, and the window receives this same object.
        if (null != this.data) {
            this.data.version = "ucmobile";
            this.owner.requestInstall(this.data);
        }
    }
}
