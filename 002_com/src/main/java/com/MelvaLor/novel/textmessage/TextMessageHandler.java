/*
 * Controller that handles only TextMessage instances and drops every other message. For code 4097,
 * the code TextMessage's constructor sets, it checks whether the text is empty; setup and onAction
 * do nothing.
 */
package com.MelvaLor.novel.textmessage;

import android.text.TextUtils;

import com.MelvaLor.novel.controller.AbstractNovelController;
import com.MelvaLor.novel.controller.ControllerHost;
import com.MelvaLor.novel.controller.MessageCallback;
import com.MelvaLor.novel.controller.NovelMessage;

/**
 * 消息处理
 */
public final class TextMessageHandler extends AbstractNovelController {

    public TextMessageHandler(ControllerHost host) {
        super(host);
    }

    @Override
    public final void onMessage(NovelMessage msg) {
        if (!(msg instanceof TextMessage)) {
            return;
        }
        // Any other code on a TextMessage falls through the switch with no effect.
        switch (msg.getWhat()) {
        case 4097:
            TextMessage message = (TextMessage) msg;
            TextUtils.isEmpty(message.text);
            break;
        }
    }

    @Override
    protected final void setup() {
    }

    @Override
    public final void onAction(int action, MessageCallback callback) {
    }
}
