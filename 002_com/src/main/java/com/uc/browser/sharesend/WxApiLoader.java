package com.uc.browser.sharesend;

import android.content.Context;

import com.tencent.mm.sdk.openapi.LocalWxApi;
import com.tencent.mm.sdk.openapi.e;

/**
 * Creates the connection to the WeChat share service.
 */
public final class WxApiLoader {
    private WxApiLoader() {
    }

    public static e createWxApi(Context context) {
        return new LocalWxApi(context.getApplicationContext());
    }
}
