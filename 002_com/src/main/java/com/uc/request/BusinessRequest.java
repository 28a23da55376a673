package com.uc.request;

import com.uc.business.Request;

/**
 * A request of RequestManager: secondary when it asks for the local foxy servers.
 */
public class BusinessRequest extends Request {
    public boolean secondary;
}
