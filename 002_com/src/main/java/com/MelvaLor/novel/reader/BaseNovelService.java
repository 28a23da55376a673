/*
 * Common base for the reader services: it holds the data provider they query and a shared static
 * handler, mainHandler, that subclasses post listener notifications to.
 */
package com.MelvaLor.novel.reader;

import android.os.Handler;

import com.MelvaLor.novel.controller.DataProvider;
import com.uc.framework.NamedHandler;

public abstract class BaseNovelService {
    public static final String TAG = BaseNovelService.class.getSimpleName();
    public static Handler mainHandler = new NamedHandler(NovelService.class.getSimpleName());
    public DataProvider novelManager;

    public BaseNovelService(DataProvider novelManager) {
        this.novelManager = novelManager;
        // Failing here means subclasses can dereference novelManager without null checks.
        if (this.novelManager == null) {
            throw new NullPointerException("AbstractNovelService is null");
        }
    }
}
