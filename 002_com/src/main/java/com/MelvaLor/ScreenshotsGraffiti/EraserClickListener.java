/*
 * Click handler for the eraser button: tells the tools bar's listener first, while it still sees
 * the old selection, then selects the eraser and deselects the pen.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.view.View;

final class EraserClickListener implements View.OnClickListener {

    final ToolsBar toolsBar;
    
    EraserClickListener(ToolsBar toolsBar) {
        this.toolsBar = toolsBar;
    }
    
    @Override
    public final void onClick(View v) {
        if (null != this.toolsBar.listener) {
            this.toolsBar.listener.onEraserSelected();
        }
        this.toolsBar.eraserButton.setSelected(true);
        this.toolsBar.penButton.setSelected(false);
    }
    
}
