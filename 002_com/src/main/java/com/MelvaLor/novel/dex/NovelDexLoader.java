/*
 * Gets the novel module's BaseHandler by reflection. It first resolves NovelDex directly. If that
 * fails, it loads the NOVEL dex and retries through the context's class loader. It then invokes
 * the static create method. The Class is cached only on success, so a failed attempt is retried on
 * the next call. Any failure returns null.
 */
package com.MelvaLor.novel.dex;

import android.content.Context;

import com.uc.framework.BaseHandler;
import com.uc.util.system.DexLoader;
import com.uc.util.system.DexType;

import java.lang.reflect.Method;

public final class NovelDexLoader {
	private static Class cachedClass = null;

	public static BaseHandler createNovelDex(Context context) {
		BaseHandler novelDex = null;
		if (cachedClass == null) {
			try {
				cachedClass = Class.forName("com.MelvaLor.novel.dex.NovelDex");
			} catch (ClassNotFoundException e) {
				try {
					DexLoader.loadDex(context, DexType.NOVEL);
					cachedClass = context.getClassLoader().loadClass(
							"com.MelvaLor.novel.dex.NovelDex");
				} catch (Exception e2) {
					return null;
				}
			}
		}
		
		if (cachedClass != null) {
			Method method;
			try {
				method = cachedClass.getDeclaredMethod("create");
				method.setAccessible(true);
				novelDex = (BaseHandler)method.invoke(null);
			} catch (Exception e2) {
				// ignore
			}
		}

		return novelDex;
	}
}
