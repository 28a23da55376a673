/*
 * Static entry point whose create returns a new NovelController as a BaseHandler.
 */
package com.MelvaLor.novel.dex;

import com.MelvaLor.novel.controller.NovelController;
import com.uc.framework.BaseHandler;

public class NovelDex {
	public static BaseHandler create() {
		return new NovelController();
	}
}
