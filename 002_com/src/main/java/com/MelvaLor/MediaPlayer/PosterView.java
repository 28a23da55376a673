package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * The poster over a video: the page's poster frames, one image or a sequence shown in turn.
 */
final class PosterView extends ImageView {

    /** One poster image and how long it shows, in milliseconds, within a sequence. */
    public static final class ImageFrame {
        public Bitmap bitmap;
        public int duration;

        public ImageFrame(Bitmap bitmap, int duration) {
            this.bitmap = bitmap;
            this.duration = duration;
        }
    }

    PosterView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Frames without an image are skipped; with none left the poster keeps what it shows. */
    final void setFrameData(ImageFrame[] frames) {
        if (frames == null) {
            return;
        }
        AnimationDrawable sequence = new AnimationDrawable();
        for (ImageFrame frame : frames) {
            if (frame != null && frame.bitmap != null) {
                sequence.addFrame(new BitmapDrawable(getResources(), frame.bitmap), Math.max(frame.duration, 1));
            }
        }
        int count = sequence.getNumberOfFrames();
        if (count == 1) {
            setImageDrawable(sequence.getFrame(0));
        } else if (count > 1) {
            sequence.setOneShot(false);
            setImageDrawable(sequence);
            sequence.start();
        }
    }
}
