/*
 * Forwards undo taps to the tools bar's listener when one is set; unlike pen and eraser, it
 * changes no button selection.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.view.View;

final class UndoClickListener implements View.OnClickListener {

    final ToolsBar toolsBar;
    
    UndoClickListener(ToolsBar toolsBar) {
        this.toolsBar = toolsBar;
    }
    
    @Override
    public final void onClick(View v) {
        if (null != this.toolsBar.listener) {
            this.toolsBar.listener.onUndo();
        }
    }
    
}
