/*
 * Update request whose body is the same fixed form field holding JSON on every call, whatever the
 * owning checker.
 */
package com.uc.browser.alipay;

import com.uc.net.UsRequest;

final class UpdateRequest extends UsRequest {
    final UpdateChecker owner;

    private UpdateRequest(UpdateChecker updateChecker) {
        this.owner = updateChecker;
    }

    /**
     * The byte argument is not read; this constructor only forwards to the private one.
     */
    UpdateRequest(UpdateChecker updateChecker, byte ignored) {
        this(updateChecker);
    }

    @Override
    public final byte[] getBody() {
        return "requestData={\"action\":\"update\",\"data\":{\"platform\":\"android\",\"version\":\"\",\"partner\":\"PARTNER_ID\"}}".getBytes();
    }
}
