/*
 * GL surface view for a web plugin that hands out Android Surfaces backed by SurfaceLayer objects
 * sharing the texture renderer's EGL context. Setup follows the same order as PluginSurfaceView:
 * EGL settings and renderer first, then the render thread. Native code then creates content or
 * video surfaces, each registered in surfaceMap and surfaceList under the surfaceList lock, and
 * frees them with destroySurface, which looks the layer up by its Surface.
 */
package com.MelvaLor.plugin;

import android.content.Context;
import android.view.Surface;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.webkit.WebViewCore;

import java.util.HashMap;
import java.util.Vector;

public class PluginSurfaceViewSwac extends GLSurfaceViewSwac
{
    static final Boolean DEBUG = false;

    WebViewCore webViewCore = null;

    private SwacTextureRenderer textureRenderer = null;

    /**
     * Layers in creation order; its monitor also guards surfaceMap.
     */
    Vector surfaceList;

    /**
     * Maps each Surface handed out to native code back to the SurfaceLayer it came from.
     */
    HashMap surfaceMap;

    @Jni
    public static PluginSurfaceViewSwac create(Context context, WebViewCore webViewCore)
    {
        return new PluginSurfaceViewSwac(context, webViewCore);
    }

    private PluginSurfaceViewSwac(Context context, WebViewCore webViewCore)
    {
        super(context);
        // glThread is still null here, so these checks pass.
        checkRendererNotSet();
        this.eglContextClientVersion = 2;
        this.debugFlags = 3;
        this.webViewCore = webViewCore;
        SwacRgbConfigChooser chooser = new SwacRgbConfigChooser(this, 8, 8, 8, 8);
        checkRendererNotSet();
        this.configChooser = chooser;
        this.textureRenderer = new SwacTextureRenderer(this);
        SwacTextureRenderer renderer = this.textureRenderer;
        checkRendererNotSet();
        // fall back to default EGL factories where none was set
        if (this.configChooser == null)
        {
            this.configChooser = new SwacDefaultConfigChooser(this);
        }
        if (this.contextFactory == null)
        {
            this.contextFactory = new SwacDefaultContextFactory(this, (byte) 0);
        }
        if (this.windowSurfaceFactory == null)
        {
            this.windowSurfaceFactory = new SwacDefaultWindowSurfaceFactory((byte) 0);
        }
        // The renderer and every factory are set before the render thread is created and started.
        this.rendererSwac = renderer;
        this.glThread = new SwacRenderThread(this, renderer);
        this.glThread.start();
        this.glThread.setRenderMode(0);
        getHolder().setFormat(-3);
        this.surfaceMap = new HashMap();
        this.surfaceList = new Vector();
    }

    @Jni
    public Surface createContentSurface()
    {
        if (DEBUG)
        {
            String.format("PluginSurfaceViewSwac::createContentSurface() 0");
        }
        // Passing false is the only difference from createVideoSurface, which passes true.
        SurfaceLayer surface = SurfaceLayer.create(this, this.textureRenderer.getSharedContext(), false);
        Surface retSurface = null;
        // When SurfaceLayer.create returns null, null goes back to native code and nothing is
        // registered.
        if (surface == null)
        {
            retSurface = null;
        }
        else
        {
            retSurface = surface.surface;
            // Map and list are updated together under one lock, so destroySurface, which takes the
            // same lock, sees both entries or neither.
            synchronized (surfaceList)
            {
                surfaceMap.put(surface.surface, surface);
                surfaceList.add(surface);
                if (DEBUG)
                {
                    String.format("PluginSurfaceViewSwac::createContentSurface() 1");
                }
            }
            if (DEBUG)
            {
                String.format("PluginSurfaceViewSwac::createContentSurface() 2");
            }
        }
        return retSurface;
    }

    @Jni
    public Surface createVideoSurface()
    {
        if (DEBUG)
        {
            String.format("PluginSurfaceViewSwac::createVideoSurface() 0");
        }
        SurfaceLayer surface = SurfaceLayer.create(this, this.textureRenderer.getSharedContext(), true);
        Surface retSurface = null;
        if (surface == null)
        {
            if (DEBUG)
            {
                String.format("PluginSurfaceViewSwac::createVideoSurface(),  can't create SurfaceTextureLayer");
            }
            retSurface = null;
        }
        else
        {
            retSurface = surface.surface;
            synchronized (surfaceList)
            {
                surfaceMap.put(surface.surface, surface);
                surfaceList.add(surface);
                if (DEBUG)
                {
                    String.format("PluginSurfaceViewSwac::createVideoSurface() 1");
                }
            }
            if (DEBUG)
            {
                String.format("PluginSurfaceViewSwac::createVideoSurface() 2");
            }
        }
        return retSurface;
    }

    @Jni
    public void destroySurface(Surface surface)
    {
        if (DEBUG)
        {
            String.format("PluginSurfaceViewSwac::destroySurface()");
        }
        synchronized (surfaceList)
        {
            // The surface must be one returned by a create method and not yet destroyed; an
            // unknown Surface gives a null layer and release then throws NullPointerException.
            SurfaceLayer layer = (SurfaceLayer) surfaceMap.get(surface);
            layer.release();
            // The layer is released first, then dropped from both collections.
            surfaceList.remove(layer);
            surfaceMap.remove(surface);
        }
    }
}
