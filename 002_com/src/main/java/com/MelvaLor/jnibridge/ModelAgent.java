package com.MelvaLor.jnibridge;

import android.os.Looper;

import java.util.Vector;

/**
 * The Java side of the native models (bookmarks, settings, account, sync, plug-ins, add-ons...).
 * Reads (getDataSyn) and commands (executeCommand) go to the native core by model number; what
 * the core reports comes back through onNotify and reaches every listener on the main thread.
 */
public class ModelAgent implements IModelAgentInterface {

	/** Gives the arguments of a deferred command when it runs. */
	public interface ParamsGetter {
		public Object[] get();
	}

	static final Vector<ModelAgentListener> gListeners = new Vector<ModelAgentListener>();

	private static ModelAgent sInstance = null;

	private ModelAgentHandler mHandler = null;

	private ModelAgent() {
	}

	public static synchronized ModelAgent getInstance() {
		if (sInstance == null) {
			sInstance = new ModelAgent();
		}
		return sInstance;
	}

	/** A listener added twice is told once. */
	public static void addListener(ModelAgentListener listener) {
		if (listener != null && !gListeners.contains(listener)) {
			gListeners.add(listener);
		}
	}

	public static void removeListener(ModelAgentListener listener) {
		gListeners.remove(listener);
	}

	private synchronized ModelAgentHandler getHandler() {
		if (mHandler == null) {
			mHandler = new ModelAgentHandler("ModelAgent", Looper.getMainLooper());
		}
		return mHandler;
	}

	/** Whether the native core has been started (JNIProxy.startInit). */
	public boolean hasInit() {
		return NativeModels.hasInit();
	}

	/** Reads data of a model at once. */
	public Object getDataSyn(int modelId, Object args) {
		return nativeGetData(modelId, args);
	}

	/** Runs a command of a model at once and gives its result. */
	@Override
	public Object executeCommand(int modelId, int command, Object args) {
		return nativeExecuteCommand(modelId, command, args);
	}

	/** Runs a command of a model on a thread of its own. */
	public void executeCommandAsyn(int modelId, int command, Object args) {
		new ModelSendThread(this, 2, new Object[] { modelId, command, args }).start();
	}

	/** Runs a command of a model later on the main thread. */
	public void executeCommandLater(int modelId, int command, Object args) {
		getHandler().post(new CommandTask(this, modelId, command, args));
	}

	/** Runs a command later on the main thread, with the arguments the getter gives then. */
	public void executeCommandLater(int modelId, int command, ParamsGetter getter) {
		getHandler().post(new ParamsCommandTask(this, getter, modelId, command));
	}

	/** The native core's text resource of this name, or null. */
	public String getCDRes(String name) {
		return NativeModels.getCDRes(name);
	}

	/**
	 * Called from the native core (on any thread) to report to the listeners. The report reaches
	 * them on the main thread.
	 */
	public void onNotify(int modelId, int msgId, Object data) {
		getHandler().post(new NotifyInnerTask(this, modelId, msgId, data));
	}

	final void onNotifyInner(int modelId, int msgId, Object data) {
		sendMessage(3, new Object[] { modelId, msgId, data });
	}

	final void sendMessage(int what, Object[] args) {
		ModelAgentHandler handler = getHandler();
		handler.sendMessage(handler.obtainMessage(what, args));
	}

	final Object nativeGetData(int modelId, Object args) {
		return NativeModels.getData(this, modelId, args);
	}

	final Object nativeExecuteCommand(int modelId, int command, Object args) {
		return NativeModels.executeCommand(this, modelId, command, args);
	}
}
