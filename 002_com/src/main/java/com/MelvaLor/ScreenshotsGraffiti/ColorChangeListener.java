package com.MelvaLor.ScreenshotsGraffiti;

final class ColorChangeListener {

    final GraffitiPanel panel;

    ColorChangeListener(GraffitiPanel panel) {
        this.panel = panel;
    }

    /**
     * The picked colour goes straight to the drawing paint. Ignored until the drawing view exists.
     */
    final void onColorChanged(int color) {
        if (this.panel.drawingView != null) {
            this.panel.drawingView.paint.setColor(color);
        }
    }

}
