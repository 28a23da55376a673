package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Stand-in for the native web engine's extended main frame (the libWebCore_UC renderer is not
 * rebuilt here). The page has no rendered content: saving a page writes a small HTML file that
 * links to its URL (under a picture's name, the page's view drawn into that picture), a form post
 * loads the target URL, and the calls that only the renderer can answer (icons, pictures, plug-in
 * ads) keep what they were given.
 */
public class BrowserFrameEx extends BrowserFrame {
    /** The scripts the page asks to inject, and what kind of listener asks. */
    public InjectJsArgs injectJsArgs;
    private int injectJsListenerType;
    private int formDataResult = -1;
    private boolean fullScreen;
    private String netErrorInfo;
    private Vector pluginAds;
    private String lastSavedPath;

    public BrowserFrameEx(Context context, WebViewCore core, CallbackProxy callbackProxy) {
        super(context, core, callbackProxy);
    }

    /** The user's answer to saving the form data: kept for the next form. */
    public void nativeSaveFormDataCallBack(int result) {
        formDataResult = result;
    }

    public int getFormDataResult() {
        return formDataResult;
    }

    /** A file name with a picture's extension (.jpg, .jpeg, .png) takes a picture of the page. */
    public void nativeSavePage(String url, String directory, String fileName, boolean overwrite) {
        if (fileName != null && fileName.toLowerCase().matches(".*\\.(jpe?g|png)")) {
            savePageShot(url, new File(directory, fileName));
        } else {
            savePage(url, directory, fileName, overwrite);
        }
    }

    /**
     * On the UI thread: draws the page's view into the file (JPEG, or PNG by its name) and tells
     * the core client that the page's picture is saved (onDownloadRequest, type 3).
     */
    private void savePageShot(final String url, final File file) {
        final WebView view = core.getWebView();
        if (view == null) {
            return;
        }
        view.y.post(new Runnable() {
            public void run() {
                Bitmap shot = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                        Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(shot));
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    return;
                }
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    shot.compress(file.getName().toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
                            : Bitmap.CompressFormat.JPEG, 90, out);
                    lastSavedPath = file.getPath();
                } catch (IOException e) {
                    return;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                }
                if (view.y.coreListener != null) {
                    view.y.coreListener.onDownloadRequest(file.getPath(), url, false, 3);
                }
            }
        });
    }

    public void nativeSavePagePicture(String url, String directory, String fileName, boolean overwrite) {
        savePage(url, directory, fileName, overwrite);
    }

    public void nativeSaveAllPictureOfPictureMode(String path) {
        savePage(getUrl(), path, null, true);
    }

    /** Writes a page that links to url; an existing file is kept unless overwrite is set. */
    private void savePage(String url, String directory, String fileName, boolean overwrite) {
        if (url == null || directory == null) {
            return;
        }
        File dir = new File(directory);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String name = fileName != null && fileName.length() > 0 ? fileName : Integer.toHexString(url.hashCode()) + ".html";
        File file = new File(dir, name);
        if (file.exists() && !overwrite) {
            return;
        }
        WebView view = core.getWebView();
        String title = view != null && view.getTitle() != null ? view.getTitle() : url;
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write("<html><head><title>" + escape(title) + "</title></head><body><a href=\"" + escape(url)
                    + "\">" + escape(title) + "</a></body></html>");
            lastSavedPath = file.getPath();
        } catch (IOException e) {
            lastSavedPath = null;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public String getLastSavedPath() {
        return lastSavedPath;
    }

    /** The page's icons come from the renderer: there are none to ask for. */
    public void nativeRequestAllIcons() {
    }

    public void nativeDownloadWebAppIcon() {
    }

    public void nativeLoadNetErrInfoPage(String info) {
        netErrorInfo = info;
    }

    public String getNetErrorInfo() {
        return netErrorInfo;
    }

    /** Gets the page's content for the core: the renderer has none to give. */
    public void nativeGetWebContent() {
    }

    /** A form post navigates to its target. */
    public void nativePostDataWithForm(String url, byte[] postData, String contentType, boolean newWindow) {
        loadUrl(url);
    }

    public void nativePostDataForUCCamera(String url, byte[] data) {
        loadUrl(url);
    }

    public void nativeWillSwitchFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void nativeDidSwitchFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void nativeSetInjectJSListenerType(int type) {
        injectJsListenerType = type;
    }

    public int getInjectJsListenerType() {
        return injectJsListenerType;
    }

    public void nativeShowPluginAds(Vector ads) {
        pluginAds = ads;
    }

    public Vector getPluginAds() {
        return pluginAds;
    }
}
