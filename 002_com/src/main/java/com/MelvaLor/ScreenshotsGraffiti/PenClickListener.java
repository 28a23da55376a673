/*
 * Click handler for the pen button: tells the tools bar's listener first, while it still sees the
 * old selection, then selects the pen and deselects the eraser.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.view.View;

final class PenClickListener implements View.OnClickListener {

    final ToolsBar toolsBar;
    
    PenClickListener(ToolsBar toolsBar) {
        this.toolsBar = toolsBar;
    }
    
    @Override
    public final void onClick(View v) {
        if (null != this.toolsBar.listener) {
            this.toolsBar.listener.onPenSelected();
        }
        this.toolsBar.penButton.setSelected(true);
        this.toolsBar.eraserButton.setSelected(false);
    }
    
}
