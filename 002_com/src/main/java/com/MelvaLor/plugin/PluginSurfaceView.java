/*
 * GL surface view for a web plugin, created from native code through create. The constructor sets
 * up EGL settings and a TextureRenderer and then starts the render thread. Later native calls pass
 * texture ids in through syncTextures and ask for redraws through onFrameAvailable.
 */
package com.MelvaLor.plugin;

import android.content.Context;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.webkit.WebViewCore;

public class PluginSurfaceView extends GLSurfaceViewUC
{
    private static final Boolean DEBUG = false;

    WebViewCore webViewCore = null;

    long nativeHandle;

    public TextureRenderer textureRenderer = null;

    @Jni
    public static PluginSurfaceView create(Context context, WebViewCore webViewCore, long mNativeInstance)
    {
        return new PluginSurfaceView(context, webViewCore, mNativeInstance);
    }

    private PluginSurfaceView(Context context, WebViewCore webViewCore, long nativeInstance)
    {
        super(context);
        // These checks pass because glThread stays null until the thread is created further down.
        checkRendererNotSet();
        this.eglContextClientVersion = 2;
        this.debugFlags = 3;
        this.webViewCore = webViewCore;
        UcRgbConfigChooser chooser = new UcRgbConfigChooser(this, 8, 8, 8, 8);
        checkRendererNotSet();
        this.configChooser = chooser;
        this.textureRenderer = new TextureRenderer(this);
        TextureRenderer renderer = this.textureRenderer;
        checkRendererNotSet();
        // fall back to default EGL factories where none was set
        if (this.configChooser == null)
        {
            this.configChooser = new UcDefaultConfigChooser(this);
        }
        if (this.contextFactory == null)
        {
            this.contextFactory = new UcDefaultContextFactory(this, (byte) 0);
        }
        if (this.windowSurfaceFactory == null)
        {
            this.windowSurfaceFactory = new UcDefaultWindowSurfaceFactory((byte) 0);
        }
        this.renderer = renderer;
        // The render thread is created and started only after every factory and the renderer are
        // in place.
        this.glThread = new RenderThread(this, renderer);
        this.glThread.start();
        this.glThread.setRenderMode(0);
        getHolder().setFormat(-3);
        this.nativeHandle = nativeInstance;
    }

    @Jni
    public void syncTextures(int textureID, int[] intArray)
    {
        if (this.textureRenderer != null)
        {
            TextureRenderer t = this.textureRenderer;
            // Only stores the values on the renderer; no render is requested here.
            t.textureId = textureID;
            t.textureArray = intArray;
        }
    }

    @Jni
    public void onFrameAvailable()
    {
        requestRender();
    }

    @Override
    protected void onAttachedToWindow()
    {
        // Cleared before super.onAttachedToWindow, which may start a new render thread, so the
        // flag is already false when that thread runs.
        this.textureRenderer.initialized = false;
        super.onAttachedToWindow();
    }
}
