package com.MelvaLor.MediaPlayer;

import android.view.View;

/**
 * Shows or hides a player's view, writing only on a change.
 */
final class ViewVisibility {
    static void show(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    static void hide(View view) {
        if (view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
