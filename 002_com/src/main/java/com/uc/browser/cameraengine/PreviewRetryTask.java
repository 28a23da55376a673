package com.uc.browser.cameraengine;

final class PreviewRetryTask
    implements Runnable
{
    final PreviewSurfaceCallback owner;

    PreviewRetryTask(PreviewSurfaceCallback callback)
    {
        owner = callback;
    }

    /**
     * Runs on the UI thread through postDelayed, so every Throwable is swallowed. It does nothing
     * once the preview was stopped meanwhile; if the surface is still not valid, startPreview posts
     * a further retry itself.
     */
    public final void run()
    {
        try
        {
            if (owner.retryPending)
                owner.engine.previewCallback.startPreview();
            return;
        }
        catch (Throwable throwable) { return; }
    }
}
