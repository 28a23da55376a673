/*
 * Passes each size from the eraser popup's size picker straight to drawingView.paint as its stroke
 * width.
 */
package com.MelvaLor.ScreenshotsGraffiti;

final class StrokeWidthListener implements SizeChangeListener {

    final GraffitiPanel panel;
    
    StrokeWidthListener(GraffitiPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void onSizeChanged(int size) {
        this.panel.drawingView.paint.setStrokeWidth(size);
    }
    
}
