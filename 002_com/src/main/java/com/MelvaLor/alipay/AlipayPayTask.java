/*
 * Runs one payment on the payer's bound service. It waits on payer.mLock until
 * AlipayServiceConnection stores the service interface and notifies. It then pays, removes the
 * callback, unbinds the service and sends the result string to the handler under the given what
 * code. The started flag is set just before paying and cleared on any exception, in which case no
 * message is sent.
 */
package com.MelvaLor.alipay;

import android.os.Handler;
import android.os.Message;

import com.uc.browser.LaunchIntentHolder;

final class AlipayPayTask implements Runnable {
    final Handler handler;
    final MobileSecurePayer payer;
    final String orderInfo;
    final int what;

    AlipayPayTask(MobileSecurePayer payer, String orderInfo, int what, Handler handler) {
        this.payer = payer;
        this.orderInfo = orderInfo;
        this.what = what;
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            synchronized (this.payer.mLock) {
                if (this.payer.mAlixPay == null) {
                    // Waits only while the interface is still null; because onServiceConnected
                    // stores it and notifies under this same lock, a connection made before this
                    // check skips the wait.
                    this.payer.mLock.wait();
                }
            }
            if (this.payer.mAlixPay != null) {
                LaunchIntentHolder.setStarted(true);
                this.payer.mAlixPay.registerCallback(this.payer.mCallback);
                // Pay returns the result string, which becomes msg.obj for AlipayHandler after the
                // paying flag is cleared and the service is unbound.
                String strRet = this.payer.mAlixPay.Pay(this.orderInfo);
                this.payer.mbPaying = false;
                this.payer.mAlixPay.unregisterCallback(this.payer.mCallback);
                this.payer.mActivity.unbindService(this.payer.mAlixPayConnection);
                Message msg = new Message();
                msg.what = this.what;
                msg.obj = strRet;
                this.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            LaunchIntentHolder.setStarted(false);
        }
    }
}
