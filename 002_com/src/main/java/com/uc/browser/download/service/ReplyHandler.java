/*
 * Passes each reply the download service sends back to the client's reply messenger straight to
 * the owning client's callback, without filtering.
 */
package com.uc.browser.download.service;

import android.os.Message;

import com.uc.framework.NamedHandler;

class ReplyHandler extends NamedHandler {

    final ServiceClient owner;

    public ReplyHandler(ServiceClient client) {
        super(ReplyHandler.class.getName());
        owner = client;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.callback.onMessage(msg);
    }
}
