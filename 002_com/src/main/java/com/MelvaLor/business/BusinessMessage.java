package com.MelvaLor.business;

/**
 * One change of business info on its way to the core: its code, value and info text.
 */
public class BusinessMessage {
    public final int msgCode;
    public final String value;
    public final String info;

    public BusinessMessage(int msgCode, String value, String info) {
        this.msgCode = msgCode;
        this.value = value;
        this.info = info;
    }
}
