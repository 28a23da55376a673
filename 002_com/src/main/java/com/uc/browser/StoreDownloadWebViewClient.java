package com.uc.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.MelvaLor.model.StatsModel;

import java.io.File;
import java.net.URLDecoder;

final class StoreDownloadWebViewClient extends WebViewClient
{

    StoreDownloadWebViewClient(StoreRedirectClickListener storeredirectclicklistener)
    {
        owner = storeredirectclicklistener;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String s)
    {
        // Loading the URL in place and returning true keeps navigation inside this WebView instead
        // of passing it to another app.
        view.loadUrl(s);
        return true;
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        // A plain substring test, so a URL containing "apk" anywhere, for example in its host
        // name, triggers the download and the exit.
        if (s.contains("apk"))
        {
            // DownloadManager exists only from API 9, so older versions fall back to a VIEW
            // intent.
            if (Build.VERSION.SDK_INT < 9)
            {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(s));
                owner.context.startActivity(intent);
            } else
            {
                try
                {
                    Context context = owner.context.getApplicationContext();
                    // Without mounted external storage nothing is enqueued, yet the app still
                    // finishes or exits below.
                    if (Environment.getExternalStorageState().equals("mounted"))
                    {
                        String dirPath = Environment.getExternalStorageDirectory().getPath();
                        dirPath = (new StringBuilder()).append(dirPath).append("/BrowserDownloads").toString();
                        File file = new File(dirPath);
                        if (!file.exists())
                            file.mkdir();
                        // The file name is the decoded last path segment; the second cut handles
                        // an encoded slash, e.g. ".../a%2Fb.apk" decodes to "a/b.apk" and then
                        // yields "b.apk".
                        String fileName = URLDecoder.decode(s.substring(s.lastIndexOf("/") + 1));
                        fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
                        try
                        {
                            Object downloadService = context.getSystemService("download");
                            // Reflection reaches the Request class and its setters; a missing
                            // class or method, or any other failure, is swallowed by the Throwable
                            // catch and the download is skipped.
                            Class requestClass = Class.forName("android.app.DownloadManager$Request");
                            if (downloadService != null && requestClass != null)
                            {
                                Object request = requestClass.getConstructor(new Class[] {
                                    Uri.class
                                }).newInstance(new Object[] {
                                    Uri.parse(s)
                                });
                                requestClass.getDeclaredMethod("setShowRunningNotification", new Class[] {
                                    Boolean.TYPE
                                }).invoke(request, new Object[] {
                                    Boolean.TRUE
                                });
                                requestClass.getDeclaredMethod("setVisibleInDownloadsUi", new Class[] {
                                    Boolean.TYPE
                                }).invoke(request, new Object[] {
                                    Boolean.TRUE
                                });
                                requestClass.getDeclaredMethod("setDestinationInExternalPublicDir", new Class[] {
                                    String.class, String.class
                                }).invoke(request, new Object[] {
                                    (new StringBuilder()).append("/BrowserDownloads").append("/").toString(), fileName
                                });
                                // setNotificationVisibility exists only from API 11, so it is
                                // called only there.
                                if (Build.VERSION.SDK_INT >= 11)
                                {
                                    requestClass.getDeclaredMethod("setNotificationVisibility", new Class[] {
                                        Integer.TYPE
                                    }).invoke(request, new Object[] {
                                        Integer.valueOf(1)
                                    });
                                }
                                Class.forName("android.app.DownloadManager").getDeclaredMethod("enqueue", new Class[] {
                                    request.getClass()
                                }).invoke(downloadService, new Object[] {
                                    request
                                });
                            }
                        }
                        catch (Throwable ignored) { }
                    }
                }
                catch (Exception ignored) { }
            }
            // Runs for both API paths and also after a failed enqueue; a context that is not an
            // Activity ends the whole process with status -1 after the crash flags are reset.
            if (owner.context instanceof Activity)
            {
                ((Activity)owner.context).finish();
            } else
            {
                StatsModel.resetCrashFlags();
                System.exit(-1);
            }
        }
    }

    final StoreRedirectClickListener owner;
}
