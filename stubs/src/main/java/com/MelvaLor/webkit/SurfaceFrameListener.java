package com.MelvaLor.webkit;

import android.graphics.SurfaceTexture;

/**
 * Stand-in for the native web engine's SurfaceFrameListener (the libWebCore_UC renderer is not rebuilt here):
 * tells the core that a video texture has a new frame.
 */
public class SurfaceFrameListener implements SurfaceTexture.OnFrameAvailableListener {
    final WebViewCoreEx core;
    final int textureId;
    final int layerId;

    public SurfaceFrameListener(WebViewCoreEx core, int textureId, int layerId) {
        this.core = core;
        this.textureId = textureId;
        this.layerId = layerId;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        core.nativeCallbackSurfaceTextureFrameListener(textureId, layerId);
    }
}
