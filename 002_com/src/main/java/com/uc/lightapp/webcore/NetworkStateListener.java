package com.uc.lightapp.webcore;

import com.MelvaLor.Public.Interface.INetworkStateListener;
import com.MelvaLor.webkit.WebView;

/**
 * The light app's listener of the web engine's network events; it keeps whether the network is
 * connected and over wifi.
 */
public class NetworkStateListener implements INetworkStateListener {
    public boolean connected = true;
    public boolean wifi;

    @Override
    public void onUCProxySecurity(boolean secure) {
    }

    @Override
    public void onNotifyWifi(boolean wifi) {
        this.wifi = wifi;
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        this.connected = connected;
    }

    @Override
    public void onNetworkStart() {
    }

    @Override
    public void onUrlScheme(String url) {
    }

    @Override
    public void onHttpAuth() {
    }

    @Override
    public void onTrafficUpdate(int traffic, long numBytes, long percent) {
    }

    @Override
    public void onReceiveDNSInformation(String domain, String ip, int status) {
    }

    @Override
    public void onFoundTooManyRepeatedRequests(WebView webView, String url) {
    }

    @Override
    public void onServerFailure(int status, String msg) {
    }
}
