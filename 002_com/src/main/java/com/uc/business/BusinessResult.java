package com.uc.business;

/**
 * Outcome of a business request: its type, a code (0 for success) and the data it brought. The
 * code reads under each name its listeners use.
 */
public class BusinessResult {
    public static final int CODE_FAILED = -1;

    public int type;
    public int code;
    public int resultCode;
    public int errorCode;
    public int status;
    public Object data;

    /** A successful result; its data is set afterwards. */
    public BusinessResult(int type) {
        this(type, 0, null);
    }

    /** A failed result, carrying no data. */
    public BusinessResult(int type, byte failed) {
        this(type, CODE_FAILED, null);
    }

    public BusinessResult(int type, int code, Object data) {
        this.type = type;
        this.code = code;
        this.resultCode = code;
        this.errorCode = code;
        this.status = code;
        this.data = data;
    }
}
