/*
 * Stand-in for the WeChat share service SDK (com.tencent.mm.sdk.openapi), which this build cannot
 * reach. Only the members that sharesend/WeChatShare and ad/ShareController call.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The connection used in place of the SDK's: it checks whether the WeChat app is installed and
 * keeps each valid request it is given (there is no service to hand it to), so a send reports
 * success only for a registered app, an installed client and a complete message.
 */
public class LocalWxApi implements e {
    static final String CLIENT_PACKAGE = "com.tencent.mm";

    private final Context context;
    private String appId;
    public static final List<j> sentRequests = new ArrayList<j>();

    public LocalWxApi(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return appId != null && appId.length() > 0;
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(CLIENT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendReq(j request) {
        if (appId == null || request == null || request.b == null || request.b.mediaObject == null
                || !request.b.mediaObject.checkArgs() || !isWXAppInstalled()) {
            return false;
        }
        sentRequests.add(request);
        return true;
    }
}
