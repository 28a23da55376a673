/*
 * Runs the slow library work of LoadStateMachine on the looper it is given, off the main thread.
 * Message 2 copies the native libraries out of the APK and queues LoadLibrariesState; message 3
 * removes stale files from the native directory; other codes do nothing.
 */
package com.uc.lightapp.util;

import android.os.Looper;
import android.os.Message;

import com.uc.framework.NamedHandler;

class BackgroundHandler extends NamedHandler
{

    public BackgroundHandler(LoadStateMachine loadstatemachine, Looper looper)
    {
        super(BackgroundHandler.class.getName(), looper);
        owner = loadstatemachine;
    }

    public void handleMessage(Message message)
    {
        (new StringBuilder("handle background message : ")).append(message.toString());
        switch (message.what)
        {
        case 2:
            long startTime = System.currentTimeMillis();
            owner.loader.extractLibraries(owner.context);
            (new StringBuilder("unzip library consumes: ")).append(System.currentTimeMillis() - startTime);
            // transitionTo posts to the main handler, so the next state runs on the main thread.
            owner.transitionTo(new LoadLibrariesState(owner, (byte)0));
            break;

        case 3:
            owner.loader.removeStaleLibraries();
            break;

        default:
            break;
        }
    }

    final LoadStateMachine owner;
}
