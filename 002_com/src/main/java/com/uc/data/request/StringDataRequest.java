package com.uc.data.request;

/**
 * Text that a data service writes, in its charset (UTF-8 unless set).
 */
public class StringDataRequest extends DataRequest {
    public String text;
    public String charset = "UTF-8";
}
