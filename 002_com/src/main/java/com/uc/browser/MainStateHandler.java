/*
 * Main-thread handler that runs each state posted through StartupStateMachine.postState, one
 * message at a time.
 */
package com.uc.browser;

import android.os.Looper;
import android.os.Message;

import com.uc.framework.NamedHandler;
import com.uc.util.debug.StepTracer;

final class MainStateHandler extends NamedHandler {
    final StartupStateMachine owner;

    MainStateHandler(StartupStateMachine this_owner, String name, Looper looper)
    {
        super(name, looper);
        this.owner = this_owner;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // Messages with no state are dropped, and msg.what is not read. currentState is set before
        // execute, so a state posted during execute runs in a later message.
        if (msg.obj == null) return;

        this.owner.currentState = ((StartupState) (msg.obj));
        if (this.owner.currentState != null)
        {
            this.owner.currentState.execute(this.owner);
            StringBuilder stringbuilder = new StringBuilder("step: ");
            stringbuilder.append(owner.currentState.getDescription());
            StepTracer.trace();
        }
    }
}
