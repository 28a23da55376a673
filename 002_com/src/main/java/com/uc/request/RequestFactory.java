/*
 * Builds an encrypted business request that carries the URL as "req_url" and the factory's
 * secondary flag. RequestUtils.prepare then runs on the request's params, on its headers and on
 * the request itself before it is returned.
 */
package com.uc.request;

import com.uc.business.Request;
import com.uc.business.RequestUtils;

final class RequestFactory implements RequestProvider {
    boolean secondary;
    final RequestManager owner;

    private RequestFactory(RequestManager requestManager) {
        this.owner = requestManager;
    }

    RequestFactory(RequestManager requestManager, byte b) {
        this(requestManager);
    }

    @Override
    public final Request createRequest(String url) {
        BusinessRequest request = new BusinessRequest();
        request.putParam("req_url", url);
        request.setEncrypted(true);
        // The flag is copied when each request is built, so later changes to the factory leave
        // existing requests unchanged.
        request.secondary = this.secondary;
        RequestUtils.prepare(request.params);
        RequestUtils.prepare(request.headers);
        RequestUtils.prepare(request, false);
        return request;
    }
}
