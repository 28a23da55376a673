package com.uc.net;

/**
 * The request that an answer belongs to, as a UsResponseListener is given it.
 */
public interface UsResponse {
    String getUrl();

    String getParam(String key);
}
