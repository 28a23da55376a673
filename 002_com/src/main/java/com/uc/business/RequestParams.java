package com.uc.business;

/**
 * The parameters a request was built with, read back when its answer comes.
 */
public interface RequestParams {
    String getParam(String key);
}
