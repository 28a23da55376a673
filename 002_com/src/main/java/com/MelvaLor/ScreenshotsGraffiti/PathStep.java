package com.MelvaLor.ScreenshotsGraffiti;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * A stroke: its path and a copy of the paint it was drawn with.
 */
final class PathStep extends DrawStep {

    final Path path;

    final Paint paint;

    PathStep(int type, Path path, Paint paint) {
        super(type);
        this.path = path;
        this.paint = paint;
    }

}
