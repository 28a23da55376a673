package com.alipay.android.app;

import android.content.Intent;

/**
 * Stand-in for the callback the Alipay payment service is given: through it the service asks the
 * paying app to show one of its screens.
 */
public interface IRemoteServiceCallback {

    void startActivity(Intent intent);
}
