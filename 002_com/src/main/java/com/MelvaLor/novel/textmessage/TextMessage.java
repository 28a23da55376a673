package com.MelvaLor.novel.textmessage;

import com.MelvaLor.novel.controller.NovelMessage;

/**
 * 消息类
 * 
 */
public final class TextMessage extends NovelMessage {

    public String text;

    /**
     * Creates a message of type 4097.
     */
    public TextMessage() {
        // Fixed type code that TextMessageHandler switches on; the two must stay equal.
        super(4097);
    }

}
