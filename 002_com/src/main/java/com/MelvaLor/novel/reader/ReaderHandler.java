package com.MelvaLor.novel.reader;

import android.os.Looper;
import android.os.Message;

import com.uc.framework.NamedHandler;

/**
 * 小说服务的消息处理器
 */
final class ReaderHandler extends NamedHandler {
    final NovelService owner;

    public ReaderHandler(NovelService paramNovelService, String paramString, Looper paramLooper) {
        super(paramString, paramLooper);
        this.owner = paramNovelService;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        // Only delegates to the base handler; this class adds no message cases of its own.
        super.handleMessage(paramMessage);
    }
}
