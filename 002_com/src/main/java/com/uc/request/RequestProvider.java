package com.uc.request;

import com.uc.business.Request;

/**
 * Makes the request that RequestEngine sends to a server address.
 */
public interface RequestProvider {
    Request createRequest(String url);
}
