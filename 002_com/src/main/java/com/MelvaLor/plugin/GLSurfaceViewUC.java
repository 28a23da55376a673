/*
 * SurfaceView that leaves drawing to a separate RenderThread and keeps it in step with the surface
 * through a handshake on one static lock. Each SurfaceHolder callback changes flags on glThread
 * while holding threadLock, wakes every waiter and then blocks until the render thread reports the
 * matching state or has exited. requestRender and requestExitGLThread use the same lock. glThread
 * must exist before the holder callbacks arrive, since they use it without a null check;
 * subclasses create it in their constructors.
 */
package com.MelvaLor.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.MelvaLor.Annotation.Jni;

public class GLSurfaceViewUC extends SurfaceView implements SurfaceHolder.Callback
{
    /**
     * Shared by every instance and its render thread; each flag change made in this class happens
     * while holding it.
     */
    static final RenderThreadLock threadLock = new RenderThreadLock((byte) 0);

    /**
     * Lets other classes synchronise on the same lock as the view and its render thread.
     */
    public static RenderThreadLock getThreadLock()
    {
        return threadLock;
    }

    UcRenderer renderer;

    public RenderThread glThread;

    public boolean surfaceReady = false;

    boolean animating = true;

    private boolean pendingStart;

    int eglContextClientVersion;

    int debugFlags;

    UcEglHelper eglHelper;

    UcConfigChooser configChooser;

    UcContextFactory contextFactory;

    UcWindowSurfaceFactory windowSurfaceFactory;

    boolean hasSurface;

    public GLSurfaceViewUC(Context context)
    {
        super(context);
        setupHolder();
    }

    public GLSurfaceViewUC(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setupHolder();
    }

    /**
     * Throws once glThread exists, so configuration that must precede the render thread has to run
     * before it is created.
     */
    final void checkRendererNotSet()
    {
        if (glThread != null)
        {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
    }

    private void setupHolder()
    {
        getHolder().addCallback(this);
    }

    public final void requestRender()
    {
        RenderThread thread = glThread;
        synchronized (threadLock)
        {
            // Unlike the surface callbacks this does not wait; it only flags the request and wakes
            // the waiting thread.
            thread.renderRequested = true;
            threadLock.notifyAll();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder)
    {
        this.surfaceReady = true;
        RenderThread thread = glThread;
        synchronized (threadLock)
        {
            thread.hasSurface = true;
            threadLock.notifyAll();
            boolean interrupted = false;
            // Blocks until the render thread stops waiting for a surface, or has exited so the
            // wait cannot hang.
            while ((thread.waitingForSurface) && (!thread.exited))
            {
                try
                {
                    threadLock.wait();
                }
                catch (InterruptedException _ex)
                {
                    // An interrupt does not cut the wait short; it is recorded and the thread's
                    // interrupt flag is set again afterwards.
                    interrupted = true;
                }
            }
            if (interrupted)
            {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
        this.surfaceReady = false;
        RenderThread thread = glThread;
        synchronized (threadLock)
        {
            thread.hasSurface = false;
            threadLock.notifyAll();
            boolean interrupted = false;
            // The reverse wait: until the render thread is waiting for a surface again, or has
            // exited.
            while ((!thread.waitingForSurface) && (!thread.exited))
            {
                try
                {
                    threadLock.wait();
                }
                catch (InterruptedException _ex)
                {
                    interrupted = true;
                }
            }
            if (interrupted)
            {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int w, int h)
    {
        RenderThread thread = glThread;
        synchronized (threadLock)
        {
            thread.width = w;
            thread.height = h;
            thread.view.animating = true;
            thread.renderRequested = true;
            // Clearing renderComplete together with the render request makes the loop below wait
            // for a frame drawn after this size change.
            thread.renderComplete = false;
            threadLock.notifyAll();
            // wait until the render thread has drawn a frame at the new size
            boolean interrupted = false;
            while ((!thread.exited) && (!thread.paused) && (!thread.renderComplete))
            {
                // The wait is abandoned when the render thread lacks an EGL context or surface or
                // readyToDraw is false, so the callback then returns without a new frame.
                if ((thread.view.glThread == null) || (!thread.view.glThread.haveEglContext) || (!thread.view.glThread.haveEglSurface) || (!thread.view.glThread.readyToDraw()))
                {
                    break;
                }
                try
                {
                    threadLock.wait();
                }
                catch (InterruptedException _ex)
                {
                    interrupted = true;
                }
            }
            if (interrupted)
            {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if ((pendingStart) && (renderer != null))
        {
            // A previous thread's render mode is reapplied to the new thread only when it is not
            // the starting value of 1.
            int state = 1;
            if (glThread != null)
            {
                state = glThread.getRenderMode();
            }
            glThread = new RenderThread(this, renderer);
            if (state != 1)
            {
                glThread.setRenderMode(state);
            }
            glThread.start();
        }
        pendingStart = false;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    @Jni
    public void requestExitGLThread()
    {
        if (glThread != null)
        {
            RenderThread thread = glThread;
            synchronized (threadLock)
            {
                thread.exitRequested = true;
                threadLock.notifyAll();
                boolean interrupted = false;
                // The caller stays blocked until the render thread has set exited; interrupts are
                // handled as in the surface callbacks.
                while (!thread.exited)
                {
                    try
                    {
                        threadLock.wait();
                    }
                    catch (InterruptedException _ex)
                    {
                        interrupted = true;
                    }
                }
                if (interrupted)
                {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
