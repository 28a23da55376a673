/*
 * The state machine notifies this when a loading sequence ends, on success or on failure.
 */
package com.uc.lightapp.util;

public interface LoadCallback
{

    public abstract void onFinished();
}
