package com.MelvaLor.MediaPlayer;

/**
 * Poster frames handed from the page to the player view.
 */
final class FrameListener {
    final PosterView.ImageFrame[] data;

    FrameListener(PosterView.ImageFrame[] seq, int length) {
        if (seq != null && length >= 0 && length < seq.length) {
            PosterView.ImageFrame[] frames = new PosterView.ImageFrame[length];
            System.arraycopy(seq, 0, frames, 0, length);
            seq = frames;
        }
        this.data = seq;
    }
}
