/*
 * Runs ModelAgent work on the looper passed in. what 1 fetches data and what 2 runs a command,
 * both through the agent's native methods, and what 3 passes a notification on to every listener
 * in the shared list. Arguments arrive in obj as an Object array, and an array that is too short
 * is dropped.
 */
package com.MelvaLor.jnibridge;

import android.os.Looper;
import android.os.Message;

import com.uc.framework.NamedHandler;

final class ModelAgentHandler extends NamedHandler {

    ModelAgentHandler(final String name, final Looper looper) {
        super(name, looper);
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 1:
                    final Object[] objs = (Object[]) msg.obj;
                    // Element 0 is the Integer data id and element 1 is the value handed to
                    // nativeGetData.
                    if (objs == null || objs.length < 2) {
                        return;
                    }
                    ModelAgent.getInstance().nativeGetData((Integer) objs[0], objs[1]);
                    break;
                case 2:
                    final Object[] objs_1 = (Object[]) msg.obj;
                    if (objs_1 == null || objs_1.length < 3) {
                        return;
                    }
                    ModelAgent.getInstance().nativeExecuteCommand((Integer) objs_1[0], (Integer) objs_1[1], objs_1[2]);
                    break;
                case 3:
                    final Object[] objs_2 = (Object[]) msg.obj;
                    if (objs_2.length < 3) {
                        return;
                    }
                    // Id and param are parsed from toString, so an Integer and a numeric String
                    // both work; for example "7" gives 7.
                    final int notifyId = Integer.valueOf(objs_2[0].toString());
                    final int notifyParam = Integer.valueOf(objs_2[1].toString());
                    final Object notifyData = objs_2[2];
                    // Reads the shared list's size again on each pass and skips null entries.
                    for (int j = 0; j < ModelAgent.gListeners.size(); j++) {
						final ModelAgentListener o = ModelAgent.gListeners
								.get(j);
                        if (o != null) {
                            o.onNotify(notifyId, notifyParam, notifyData);
                        }
                    }
            }
        }
    }
}
