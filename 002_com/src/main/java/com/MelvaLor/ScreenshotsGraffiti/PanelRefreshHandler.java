/*
 * Handler whose messages, posted by GraffitiPanel.setData, build the panel's drawingView from its
 * image and then add the canvas and popups through setupSubWidgets.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.os.Message;

import com.uc.framework.NamedHandler;

// 画板Handler，用来处理异步任务
final class PanelRefreshHandler extends NamedHandler {
    
    final GraffitiPanel panel;
    
    PanelRefreshHandler(GraffitiPanel panel, String name) {
        super(name);
        this.panel = panel;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // Without an image, drawingView is left as it was.
        if (panel.image != null) {
            panel.drawingView = new extras(panel.context, panel.image);
        }
        this.panel.setupSubWidgets();
    }
    
}
