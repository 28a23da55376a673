/*
 * Binds a named handler to the given looper and keeps the owning service. handleMessage adds
 * nothing to the parent's handling.
 */
package com.MelvaLor.novel.reader;

import android.os.Looper;
import android.os.Message;

import com.uc.framework.NamedHandler;

/**
 * 小说服务的消息处理器
 */
final class ReaderHandler extends NamedHandler {
    final NovelService owner;

    public ReaderHandler(NovelService service, String name, Looper looper) {
        super(name, looper);
        this.owner = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
