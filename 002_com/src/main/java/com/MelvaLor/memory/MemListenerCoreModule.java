/*
 * Bridges memory callbacks to native code: each callback becomes a typed message passed to the
 * native method, and static methods called from native code feed values back into MemoryManager.
 * Messages are dropped, not queued, until native code calls finishRegNative. The first message
 * sent after that is preceded by a single TYPE_INIT message.
 */
package com.MelvaLor.memory;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.webkit.utils.MemoryCallback;
import com.MelvaLor.webkit.utils.MemoryManager;

/**
 * 框架级监听模块, java与native层通信互调接口
 * 和jni对应的java类，切勿随意修改
 *
 */
public class MemListenerCoreModule extends MemoryCallback {

	/**
	 * Static and set only through finishRegNative; nothing here clears it.
	 */
	private static boolean registered = false;
	/** 发送给native层的消息类型 */
	private final int TYPE_INIT = 1;
	private final int TYPE_LOW_MEMORY = 2;
	private final int TYPE_REPORT = 3;
	private final int TYPE_LEVEL = 4;
	private final int TYPE_ENABLE = 5;
	/**
	 * Per instance, so TYPE_INIT goes out once for the singleton.
	 */
	private boolean initSent = false;

	/**
	 * 单例实例
	 */
	private static MemListenerCoreModule instance = null;

	protected MemListenerCoreModule() {
	}

	/**
	 * 获取MemListenerCoreModule唯一实例
	 */
	public static MemListenerCoreModule getInstance() {
		if (instance == null) {
			instance = new MemListenerCoreModule();
		}
		return instance;
	}

	/**
	 * 内存分配回调
	 * @param lLeft
	 */
	@Jni
	public static void onMemoryAllocEvent(int lLeft) {
		// lLeft is not used; the call makes sure the manager instance exists before warmUp.
		MemoryManager.getInstance();
		MemoryManager.warmUp();
	}
	
	/**
	 * native记录数值
	 * @param key
	 * @param avgValue
	 */
	@Jni
	public static void reportMemory(String key, int avgValue) {
		// Passes the native key and value straight to recordStat.
		MemoryManager.getInstance().recordStat(key, avgValue);
	}
	
	/**
	 * native注册完成回调函数
	 */
	@Jni
	public static void finishRegNative() {
		if (!registered) {
			registered = true;
		}
	}

	/**
	 * 通知native，首次发送前先发送初始化消息
	 * @param nMsgId  消息ID
	 * @param lMsg    消息内容
	 */
	private void sendMessage(int nMsgId, int lMsg) {
		if (registered) {
			if (!initSent) {
				nativeMemListenerCoreModuleMsg(TYPE_INIT, 0);
				initSent = true;
			}
			nativeMemListenerCoreModuleMsg(nMsgId, lMsg);
		}
	}

	/**
	 * 内存水位变化
	 * @param level
	 */
	@Override
	public final void onLevel(final int level) {
		// Level changes go out as TYPE_LOW_MEMORY with the level as payload, whereas onLevelUpdate
		// uses TYPE_LEVEL.
		sendMessage(TYPE_LOW_MEMORY, level);
	}

	/**
	 * 内存数值上报
	 */
	@Override
	public final void onReport() {
		sendMessage(TYPE_REPORT, 0);
	}
	

	/**
	 * 水位更新
	 * @param level
	 */
	@Override
	public final void onLevelUpdate(int level) {
		sendMessage(TYPE_LEVEL, level);
	}

	/**
	 * 节流状态变化
	 * @param bEnable
	 */
	@Override
	public final void onThrottle(boolean bEnable) {
		// The flag travels as 1 or 0 in the message payload.
		sendMessage(TYPE_ENABLE, bEnable ? 1:0);
	}

	/**
	 * native 接口
	 * @param nMsgId   消息ID
	 * @param lMsg     消息内容
	 */
	private native void nativeMemListenerCoreModuleMsg(int nMsgId, int lMsg);
}
