package com.MelvaLor.listener;

/**
 * Hears the result code string of an Alipay payment.
 */
public abstract class AlipayListener {
    public abstract void handleAlipayResCode(String resCode);
}
