/*
 * Posted two seconds after the guide bubble is shown; when the controller still has a dispatcher
 * it sends message 1344 carrying a true flag.
 */
package com.uc.browser.mediaplayer.sniffer;

import com.uc.framework.MessageDispatcher;

final class PostShowGuideRunnable implements Runnable {

    final SnifferController controller;

    PostShowGuideRunnable(SnifferController controller) {
      
        this.controller = controller;
        return;
    }

    @Override
    public final void run() {
        if (controller.dispatcher != null)
        	MessageDispatcher.sendMessage(1344, 0, 0, Boolean.valueOf(true));
    }
}
