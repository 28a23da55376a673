package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for the Alipay app's payment service interface, which the browser binds to when that
 * app is installed. No payment can be made here: Pay answers, in the service's "key={value}; ..."
 * result form, that the order was not paid.
 */
public interface IAlixPay {

    String Pay(String orderInfo);

    void registerCallback(IRemoteServiceCallback callback);

    void unregisterCallback(IRemoteServiceCallback callback);

    /** The service side: a binder that answers every order unpaid. */
    abstract class Stub extends Binder implements IAlixPay {

        /** The interface behind a bound service's binder. */
        public static IAlixPay asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            if (binder instanceof IAlixPay) {
                return (IAlixPay) binder;
            }
            return new Unpaid();
        }
    }

    /** Holds the registered callback and answers unpaid. */
    final class Unpaid extends Stub {

        private IRemoteServiceCallback callback;

        @Override
        public String Pay(String orderInfo) {
            return "resultStatus={unpaid};memo={no payment service here, order not paid};result={};callbackUrl={}";
        }

        @Override
        public void registerCallback(IRemoteServiceCallback callback) {
            this.callback = callback;
        }

        @Override
        public void unregisterCallback(IRemoteServiceCallback callback) {
            if (this.callback == callback) {
                this.callback = null;
            }
        }
    }
}
