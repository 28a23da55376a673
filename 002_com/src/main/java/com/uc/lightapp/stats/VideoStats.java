package com.uc.lightapp.stats;

/**
 * The progress of a page load, from 0 to 1, with the page events it has seen: started, content
 * ready and resources ready. A listener hears each change.
 */
public class VideoStats {
    /** Told the progress whenever it changes. */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    public float progress;
    public int started;
    public int contentReady;
    public int resourcesReady;
    public long timestamp;
    public ProgressListener listener;

    /** A load starts; reset clears the events seen. */
    public void start(boolean reset) {
        if (reset) {
            started = 0;
            contentReady = 0;
            resourcesReady = 0;
        }
        timestamp = System.currentTimeMillis();
        setProgress(0.1f);
    }

    public void finish() {
        setProgress(1.0f);
    }

    private void setProgress(float value) {
        progress = value;
        if (listener != null)
            listener.onProgress(value);
    }
}
