package com.uc.browser;

import android.content.Context;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.MelvaLor.device.info.NetworkUtil;
import com.MelvaLor.model.StatsModel;

final class StoreRedirectClickListener
    implements DialogInterface.OnClickListener
{

    final String url;

    final Context context;

    StoreRedirectClickListener(Context context, String url)
    {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        String s = "";
        NetworkInfo netInfo = NetworkUtil.getActiveNetworkInfo();
        if (netInfo != null)
        {
            int type = netInfo.getType();
            // Types 1 and 0 match the platform's wifi and mobile network types; for mobile the
            // network's extra info is used, treated as empty when null.
            if (type == 1)
            {
                s = "wifi";
            } else
            if (type == 0)
            {
                s = netInfo.getExtraInfo();
                if (s == null)
                    s = "";
            }
        }
        // No active network, another network type or empty mobile extra info leaves s empty, which
        // dismisses the dialog, resets crash flags and exits the process.
        if ("".equals(s))
        {
            dialog.dismiss();
            StatsModel.resetCrashFlags();
            System.exit(-1);
        } else
        {
            WebView webview = new WebView(context);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.loadUrl(url);
            webview.setWebViewClient(new StoreDownloadWebViewClient(this));
            dialog.dismiss();
        }
    }
}
