package com.uc.browser.intent;

import android.content.Intent;
import android.os.Message;

import com.uc.browser.BrowserApp;
import com.uc.framework.BaseHandler;
import com.uc.framework.LoadRequest;

/**
 * Opens what incoming intents ask for. Message 1170 carries each intent once the window is ready:
 * a byte buffer, a search or a URL becomes a load request (message 1141), the widget's input
 * request (com.uc.search.action.INPUT) a command for the window controller (1106). Message 1105 carries
 * an intent that arrives while the browser runs; share intents are passed to the share flow.
 */
public final class IntentHandler extends BaseHandler {
    static final int MSG_INTENT_READY = 1170;
    static final int MSG_NEW_INTENT = 1105;
    static final int MSG_LOAD_URL = 1141;
    static final int MSG_COMMAND = 1106;


    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_INTENT_READY && msg.obj instanceof Intent) {
            openIntent((Intent) msg.obj);
        }
    }

    @Override
    public Object handleMessageSync(Message msg) {
        if (msg.what == MSG_NEW_INTENT && msg.obj instanceof Intent && IntentHelper.isShareIntent((Intent) msg.obj)) {
            BrowserApp.handleShareIntent((Intent) msg.obj);
            return Boolean.TRUE;
        }
        return null;
    }

    static IntentLoadRequest parseRequest(Intent intent) {
        if (IntentLoadRequest.ACTION_INPUT.equals(intent.getAction())) {
            return IntentLoadRequest.fromInputIntent(intent);
        }
        if (IntentHelper.isBufferIntent(intent)) {
            return IntentLoadRequest.fromBufferIntent(intent);
        }
        if (IntentHelper.isSearchIntent(intent)) {
            return IntentLoadRequest.fromSearchIntent(intent);
        }
        if (IntentHelper.isUrlIntent(intent)) {
            return IntentLoadRequest.fromUrlIntent(intent);
        }
        return null;
    }

    final void openIntent(Intent intent) {
        IntentLoadRequest request = parseRequest(intent);
        if (request != null && request.loadType == 5) {
            // The input opens through the window controller's intent commands (1106).
            Message command = Message.obtain();
            command.what = MSG_COMMAND;
            command.obj = request;
            mDispatcher.sendMessageSync(command);
            return;
        }
        if (request == null || request.url == null || request.url.length() == 0) {
            return;
        }
        LoadRequest load = new LoadRequest();
        load.url = request.url;
        load.loadType = request.loadType;
        load.requestSource = request.requestSource;
        load.newWindow = request.hasFlag(IntentLoadRequest.POLICY_NEW_PAGE);
        load.openInNewWindow = load.newWindow;
        Message message = Message.obtain();
        message.what = MSG_LOAD_URL;
        message.obj = load;
        mDispatcher.sendMessageSync(message);
    }
}
