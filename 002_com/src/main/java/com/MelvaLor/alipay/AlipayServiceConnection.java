/*
 * Binding callbacks for the payment service. onServiceConnected converts the binder to the service
 * interface, stores it on the payer and wakes the AlipayPayTask waiting on payer.mLock.
 * onServiceDisconnected clears the stored interface.
 */
package com.MelvaLor.alipay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

final class AlipayServiceConnection implements ServiceConnection {
    final MobileSecurePayer payer;

    AlipayServiceConnection(MobileSecurePayer payer) {
        this.payer = payer;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName className, IBinder service) {
        synchronized (this.payer.mLock) {
            this.payer.mAlixPay = IAlixPay.Stub.asInterface(service);
            this.payer.mLock.notify();
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        this.payer.mAlixPay = null;
    }
}
