package com.MelvaLor.MediaPlayer;

import android.view.View;

/**
 * Shows or hides the poster drawn over a video.
 */
final class PosterUtil {
    static void showPoster(PosterView poster) {
        if (poster != null) {
            poster.setVisibility(View.VISIBLE);
        }
    }

    static void hidePoster(PosterView poster) {
        if (poster != null) {
            poster.setVisibility(View.GONE);
        }
    }
}
