package com.MelvaLor.alipay;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

/**
 * Pays an order through the Alipay app's payment service: binds to it, and an AlipayPayTask on a
 * thread of its own waits for the binding, pays, unbinds and sends the result string to the
 * handler. One payment at a time.
 */
public final class MobileSecurePayer {

    static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    final Object mLock = new Object();
    IAlixPay mAlixPay = null;
    boolean mbPaying = false;
    Context mActivity = null;
    final ServiceConnection mAlixPayConnection = new AlipayServiceConnection(this);

    /** Lets the payment service show its screens from the paying context. */
    final IRemoteServiceCallback mCallback = new IRemoteServiceCallback() {
        @Override
        public void startActivity(Intent intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }
    };

    /**
     * False while another payment runs, or when the payment service can't be bound; then no
     * result comes.
     */
    public final boolean pay(String orderInfo, Handler handler, int what, Context context) {
        if (this.mbPaying) {
            return false;
        }
        Intent intent = new Intent(IAlixPay.class.getName());
        intent.setPackage(ALIPAY_PACKAGE);
        if (this.mAlixPay == null
                && !context.getApplicationContext().bindService(intent, this.mAlixPayConnection, Context.BIND_AUTO_CREATE)) {
            return false;
        }
        this.mActivity = context.getApplicationContext();
        this.mbPaying = true;
        new Thread(new AlipayPayTask(this, orderInfo, what, handler)).start();
        return true;
    }
}
