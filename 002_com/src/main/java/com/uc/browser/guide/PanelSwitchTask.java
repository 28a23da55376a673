/*
 * Runs 300 ms after panel 108 exits and starts the sub panel's fade-out. It returns early when the
 * panel has already been cleared.
 */
package com.uc.browser.guide;

import com.uc.browser.webwindow.WebWindow;

final class PanelSwitchTask implements Runnable
{
    final GuideController owner;
    
    PanelSwitchTask(final GuideController owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (this.owner.subPanel == null) {
            return;
        }
        final AnimatedPanel subPanel = this.owner.subPanel;
        subPanel.phase = 3;
        boolean b;
        // The secondary icon also fades only when the window is a WebWindow not on its home page.
        // Any other kind of window is treated like the home page.
        if (subPanel.window instanceof WebWindow) {
            b = true;
            if (!((WebWindow)subPanel.window).isHomePage()) {
                b = false;
            }
        }
        else {
            b = true;
        }
        if (b) {
            subPanel.fadeOut(subPanel.container, true);
            subPanel.container.invalidate();
        }
        else {
            subPanel.fadeOut(subPanel.container, true);
            subPanel.fadeOut(subPanel.secondaryIcon, false);
        }
        // The 520 ms delay lets the fades finish before endRunnable runs.
        subPanel.postDelayed(subPanel.endRunnable, 520L);
    }
}
