package com.MelvaLor.ScreenshotsGraffiti;

/**
 * One recorded drawing action, replayed by undo. type is the drawing mode it was made in: 0 pen,
 * 1 eraser.
 */
class DrawStep {

    final int type;

    DrawStep(int type) {
        this.type = type;
    }

}
