/*
 * Runs each LoadState that transitionTo posts as message 0 on the main looper. It stores the state
 * as the machine's current state first, so that execute and any later transitions see it. Other
 * messages are ignored.
 */
package com.uc.lightapp.util;

import android.os.Looper;
import android.os.Message;

import com.uc.framework.NamedHandler;

class MainHandler extends NamedHandler
{

    public MainHandler(LoadStateMachine loadstatemachine, Looper looper)
    {
        super(MainHandler.class.getName(), looper);
        owner = loadstatemachine;
    }

    public void handleMessage(Message message)
    {
        if (message.what == 0 && (message.obj instanceof LoadState))
        {
            owner.state = (LoadState)message.obj;
            (new StringBuilder("before step: ")).append(owner.state.getDescription());
            StepTimer.recordStartTime();
            owner.state.execute(owner);
            (new StringBuilder("handle state: ")).append(owner.state.getDescription());
        }
    }

    final LoadStateMachine owner;
}
