package com.uc.config;

import com.uc.business.Request;

/**
 * A request to a us server, built by UsRequestBuilder: its parameters name the server (req_url,
 * server_type) and the resources asked for.
 */
public final class UsServerRequest extends Request {
    /** The server the request goes to. */
    public UsServer server;
}
