/*
 * Starts a payment and relays its outcome. pay hands the order string to MobileSecurePayer with an
 * AlipayHandler and message code 1. Any exception raised while starting is dropped. The result
 * string the handler later receives is forwarded to the listener only when the string and the
 * listener are both non-null.
 */
package com.MelvaLor.alipay;

import android.content.Context;
import android.os.Handler;

import com.MelvaLor.listener.AlipayListener;

public class AlipayApp {
    private Handler mHandler = new AlipayHandler(this, getClass().getName() + "67");
    AlipayListener m_listener = null;
    Context m_context = null;

    public AlipayApp(Context ctx, AlipayListener listener) {
        this.m_context = ctx;
        this.m_listener = listener;
    }

    public void pay(String orderInfo) {
        if (orderInfo != null) {
            orderInfo.length();
        }
        try {
            new MobileSecurePayer().pay(orderInfo, this.mHandler, 1, this.m_context);
        } catch (Exception e) {
        }
    }

    public void handleAlipayResCode(String ret) {
        if (ret != null && this.m_listener != null) {
            this.m_listener.handleAlipayResCode(ret);
        }
    }
}
