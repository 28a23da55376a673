/*
 * Turns the resting float button into its hide run: it hides the window's button and flies the
 * float button down from where it sits, past the toolbar, while showing the hide strip.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class StartHideTask implements Runnable {
    final FloatDownloadButton owner;


    StartHideTask(FloatDownloadButton owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.container != null && owner.hostView != null) {
            owner.hideContainer();
            
            // The old resting point becomes the start; hiddenPoint.x is unchanged, so the hide run
            // moves only vertically.
            owner.originPoint.x = owner.hiddenPoint.x;
            owner.originPoint.y = owner.hiddenPoint.y;
            ResourceStrings resourceStrings = ResourceManager.getInstance().getResources();
            int defaultHeight = (int) resourceStrings.getDimension(R.dimen.float_download_button_size);
            int defaultMargin = 0;
            if (owner.container != null && !owner.container.isFullScreen()) {
                defaultMargin = (int) resourceStrings.getDimension(R.dimen.float_download_button_marginY);
            }
            int windowH = (int) resourceStrings.getDimension(R.dimen.toolbar_height);
            int diffY = (defaultHeight - windowH) / 2;
            // With a size of 120 and a toolbar of 96, diffY is 12; with a margin of 20 and an
            // origin y of 1000, the end is 1000 + 20 + 120 − 12 = 1128.
            owner.hiddenPoint.y = (owner.originPoint.y + defaultMargin) + defaultHeight - diffY;
            // mode is set before loadButtonDrawable, and startTime and duration before
            // setSequenceBitmap, since each of those reads them.
            owner.mode = FloatDownloadButton.HIDE_ANIM;
            owner.loadButtonDrawable();
            owner.duration = 450L;
            owner.startTime = System.currentTimeMillis();
            owner.setSequenceBitmap(owner.loadHideSequence());
            owner.hostView.addAnimation(owner);
            // recycleTask would clear sequence.bitmap and the drawable just set up.
            owner.removeTask(owner.recycleTask);
        }
    }
}
