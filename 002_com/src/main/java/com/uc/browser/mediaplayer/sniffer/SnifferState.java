/*
 * Base for the states of the sniffer state machine: subclasses handle messages, may react on
 * entry, and compare equal whenever their stateId values match.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.os.Message;

import com.uc.framework.Message2;

public abstract class SnifferState
{
    /**
     * Defaults to 1; because equality and hash code use only this id, any subclasses sharing an id
     * compare equal.
     */
    protected int stateId = 1;

    public abstract void handleMessage(SnifferStateMachine stateMachine, Message message);

    public void onEnter(SnifferStateMachine stateMachine, Message2 message)
    {
    }

    @Override
    public int hashCode()
    {
        return this.stateId;
    }

    @Override
    public boolean equals(Object other)
    {
        return (other != null) && ((other instanceof SnifferState)) && (hashCode() == other.hashCode());
    }

    @Override
    public String toString()
    {
        return "The state id is " + this.stateId;
    }
}
