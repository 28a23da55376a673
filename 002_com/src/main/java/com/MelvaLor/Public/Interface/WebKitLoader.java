/*
 * Loads the web-kit factory class by name, calls its static initInstance, isInitialized and
 * getBusinessInfo methods through reflection, and keeps the initialized IUCMobileWebKit so
 * getInstance can return it. Whichever entry point runs first resolves the class under a
 * double-checked lock, and each method handle is cached after its first lookup. Failures are
 * swallowed and reported as null or false. supportsExternalImage separately asks OpenGL ES for the
 * external-image extension, creating a throwaway EGL context if the thread has none.
 */
package com.MelvaLor.Public.Interface;

import android.content.Context;
import android.opengl.GLES10;

import java.lang.reflect.Method;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class WebKitLoader {

    /**
     * Set only by a successful init; it stays null if the factory call fails, so a later init
     * retries.
     */
    private static IUCMobileWebKit instance = null;

    private static volatile Class factoryClass = null;
    private static volatile Method initInstanceMethod = null;
    private static volatile Method getBusinessInfoMethod = null;
    private static volatile Method getInstanceMethod = null;
    private static volatile Method isInitializedMethod = null;

    public static IUCMobileWebKit init(
    		Context context,
    		boolean installX5WebKit,
    		boolean useSystemWebView) {
        // Once an instance exists it is returned without using the arguments, so later calls with
        // different flags have no effect.
        if (instance != null) return instance;

        try {
            if (factoryClass == null) {
                synchronized (WebKitLoader.class) {
                    if (factoryClass == null) {
                        factoryClass = Class.forName("com.MelvaLor.Public.Factory.UCMobileWebKitFactory");
                    }
                }
            }
            if (initInstanceMethod == null) {
                initInstanceMethod = factoryClass.getMethod("initInstance",
                		Context.class,
                		boolean.class,
                		boolean.class
                		);
            }
            // The factoryClass receiver is ignored for a static method; if this throws, instance
            // keeps its previous null and null is returned.
            instance = (IUCMobileWebKit) initInstanceMethod.invoke(factoryClass, context, installX5WebKit, useSystemWebView);
        } catch (Exception e) {

        }
        return instance;
    }

    public static boolean isInitialized() {
        try {
            if (factoryClass == null) {
                synchronized (WebKitLoader.class) {
                    if (factoryClass == null) {
                        factoryClass = Class.forName("com.MelvaLor.Public.Factory.UCMobileWebKitFactory");
                    }
                }
            }
            if (isInitializedMethod == null) {
                isInitializedMethod = factoryClass.getMethod("isInitialized");
            }
            Boolean result = (Boolean) isInitializedMethod.invoke(factoryClass);
            // A null Boolean and any reflection failure both give false.
            if (result != null) return result;
        } catch (Exception e) {

        }
        return false;
    }

    public static HashMap getBusinessInfo(int type) {
        HashMap infoList =null;
        try {
            if (factoryClass == null) {
                synchronized (WebKitLoader.class) {
                    if (factoryClass == null) {
                        factoryClass = Class.forName("com.MelvaLor.Public.Factory.UCMobileWebKitFactory");
                    }
                }
            }
            if (getBusinessInfoMethod == null) {
                getBusinessInfoMethod = factoryClass.getMethod("getBusinessInfo", int.class);
            }
            // Returns whatever HashMap the factory produces; on any exception control falls
            // through to return the null infoList.
            return (HashMap) getBusinessInfoMethod.invoke(factoryClass, type);
        } catch (Exception e) {

        }
        return infoList;
    }

    public static IUCMobileWebKit getInstance() {
        if (instance == null) {
            // Thrown whenever init has not yet produced an instance, including after every init
            // attempt has failed.
            throw new IllegalStateException("Not initialize the instance yet, call initInstance first.");
        }
        return instance;
    }
    public static boolean supportsExternalImage() {
    	EGL10 egl10 = (EGL10)EGLContext.getEGL();
    	String str = new String("");
    	// glGetString needs a current context, so when none exists a temporary 1x1 pbuffer surface
    	// and an ES 2 context are made current just for this query.
    	if (egl10.eglGetCurrentContext() == egl10.EGL_NO_CONTEXT) {
            EGLDisplay eGLDisplay = egl10.eglGetDisplay(egl10.EGL_DEFAULT_DISPLAY);
            egl10.eglInitialize(eGLDisplay, null);
            int EGL_OPENGL_ES2_BIT = 4;
            int config[] = {
                    egl10.EGL_SURFACE_TYPE, egl10.EGL_PBUFFER_BIT,
                    egl10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                    egl10.EGL_NONE
            };
            int num[] = new int[1];
            EGLConfig configArray[] = new EGLConfig[1];
            // Asks for at most one config that supports pbuffer surfaces and ES 2 rendering;
            // num[0] reports how many matched, so 0 means none.
            egl10.eglChooseConfig(eGLDisplay, config, configArray, 1, num);
            if (num[0] != 1) {
                return false;
            }
            int EGL_GL_WIDTH = 1;
            int EGL_GL_HEIGHT = 1;
            int pBufferConfig[] = {
                    egl10.EGL_WIDTH, EGL_GL_WIDTH,
                    egl10.EGL_HEIGHT, EGL_GL_HEIGHT,
                    egl10.EGL_NONE
            };
            EGLSurface eGLSurface = egl10.eglCreatePbufferSurface(eGLDisplay, configArray[0], pBufferConfig);
            if (egl10.EGL_NO_SURFACE == eGLSurface) {
                return false;
            }
            // The attribute list requests client version 2, matching the ES 2 renderable type
            // chosen above.
            int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
            int contextConfig[] = {
                    EGL_CONTEXT_CLIENT_VERSION, 2,
                    egl10.EGL_NONE
            };
            EGLContext eGLContext = egl10.eglCreateContext(eGLDisplay, configArray[0],
                    egl10.EGL_NO_CONTEXT, contextConfig);
            egl10.eglMakeCurrent(eGLDisplay, eGLSurface, eGLSurface, eGLContext);
            str = GLES10.glGetString(GLES10.GL_EXTENSIONS);

            // Unbinds first, then destroys the context and surface and terminates the display, so
            // the thread ends with no current context, just as it started.
            egl10.eglMakeCurrent(eGLDisplay, egl10.EGL_NO_SURFACE,egl10.EGL_NO_SURFACE,egl10.EGL_NO_CONTEXT);
            egl10.eglDestroyContext(eGLDisplay, eGLContext);
            egl10.eglDestroySurface(eGLDisplay, eGLSurface);
            egl10.eglTerminate(eGLDisplay);
    	} else {
    		str = GLES10.glGetString(GLES10.GL_EXTENSIONS);
    	}

    	// A plain substring test on the space-separated extension list.
    	if (str.contains("GL_OES_EGL_image_external"))
    		return true;
    	else
    		return false;
    }
}
