/*
 * Callback StateDispatcher invokes with a state number and its payload, which may be null.
 */
package com.MelvaLor.state;

public interface StateListener {

  public void onStateChanged(int state, Object obj);
}
