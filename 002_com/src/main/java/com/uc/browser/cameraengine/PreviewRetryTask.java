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
     * Runs on the UI thread through postDelayed, so every Throwable is swallowed. If the surface
     * is still not valid, startPreview posts a further retry itself.
     */
    public final void run()
    {
        try
        {
            owner.engine.previewCallback.startPreview();
            return;
        }
        catch (Throwable throwable) { return; }
    }
}
