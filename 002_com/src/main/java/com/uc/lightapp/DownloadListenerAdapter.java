package com.uc.lightapp;

import com.MelvaLor.Public.Interface.IDownloadListener;

final class DownloadListenerAdapter implements IDownloadListener {
    final LightAppView owner;

    DownloadListenerAdapter(LightAppView lightAppView) {
        this.owner = lightAppView;
    }

    @Override
    public final void onDownloadStart(String url, String str2, String str3, String str4, String str5, long j, boolean z, boolean z2, String str6) {
        if (this.owner.host != null) {
            this.owner.host.openInBrowser(url);
        }
    }

    @Override
    public final void onDownloadStartEx(String url, String str2, String str3, String str4, String str5, long j, boolean z, String str6, int i, Object obj) {
        if (this.owner.host != null) {
            this.owner.host.openInBrowser(url);
        }
    }
}
