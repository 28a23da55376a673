/*
 * Collects state changes from any thread and replays them to StateListener objects on the thread
 * whose looper this Handler is bound to: the thread that first calls getInstance, as the
 * no-argument constructor binds there. onStateChanged caches the foreground and downloading flags,
 * then posts a NOTIFY_OTHERS message that handleMessage turns into a walk over the listeners. A
 * NOTIFY_SELF message carrying one listener instead hands it the current network and foreground
 * state.
 */
package com.MelvaLor.state;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.MelvaLor.Public.Interface.IStateChangeDispatcher;

import java.util.LinkedList;

/**
 * 状态变化分发器
 */
public final class StateDispatcher extends Handler implements IStateChangeDispatcher {
  private static final int  NOTIFY_OTHERS                = 1001;
  private static final int     NOTIFY_SELF               = 1000;
  private static StateDispatcher instance                = null;
  /**
   * Cached values of states 2 and 7; onStateChanged writes them on the calling thread, and
   * handleMessage reads foreground on the handler thread.
   */
  public boolean          foreground                = true;
  public boolean          downloading               = false;
  public Context               context                   = null;
  /**
   * Callers add to this raw list directly, while notifyListeners iterates it holding its lock;
   * entries that are not StateListener fail the cast and are skipped.
   */
  public LinkedList            listeners                 = new LinkedList();

  public synchronized static StateDispatcher getInstance() {
    if (instance == null) {
      instance = new StateDispatcher();
    }
    return instance;
  }

  private StateDispatcher() {

  }

  @Override
  public final void onStateChanged(int state, Object obj) {
    new StringBuilder("##IN ## Thread :").append(Thread.currentThread().getName())
        .append(" notify State Changed:").append(getStateName(state)).append(",").append(obj);
    switch (state) {
    case 2: // STATE_FORE_BACK_GROUND
      // A payload that is not Boolean leaves the flag unchanged but is still posted to the
      // listeners.
      if (null != obj && obj instanceof Boolean)
        foreground = (Boolean)obj;
      break;
    case 7: // STATE_SHELL_IS_DOWNLOADING
      if (null != obj && obj instanceof Boolean)
        downloading = (Boolean)obj;
      break;
    }
    // The state travels in arg1 and the payload in obj; delivery happens later on the handler
    // thread, not within this call.
    sendMessage(obtainMessage(NOTIFY_OTHERS, state, 0, obj));
  }

  private void notifyListeners(int state, Object obj) {
    new StringBuilder("##OUT## Thread :").append(Thread.currentThread().getName())
        .append(" notify to all Listeners :").append(getStateName(state)).append(",").append(obj);
    try {
      synchronized (listeners) {
        for (int i = 0; i < listeners.size(); i++) {
          // The per-listener catch keeps one listener's exception or failed cast from stopping the
          // listeners after it.
          try {
            StateListener listener = (StateListener)listeners.get(i);
            listener.onStateChanged(state, obj);
          } catch (Exception e) {
          }
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Maps states 1 through 7 to readable names and anything else to "UNKNOWN".
   */
  private static String getStateName(int state) {
    String name = "UNKNOWN";
    switch (state) {
    case 1:
      name = "STATE_NETWORK_CHANGED";
      break;
    case 2:
      name = "STATE_FORE_BACK_GROUND";
      break;
    case 3:
      name = "STATE_OPEN_BOOKMARK";
      break;
    case 5:
      name = "STATE_ACTIVE_ADDRESS_BAR";
      break;
    case 4:
      name = "STATE_JUMP_HOME_PAGE";
      break;
    case 6:
      name = "STATE_OPEN_NEW_WIN";
      break;
    case 7:
      name = "STATE_SHELL_IS_DOWNLOADING";
      break;
    }
    return name;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
    case NOTIFY_SELF:
      if (null != msg.obj && msg.obj instanceof StateListener) {
        StateListener listener = (StateListener)msg.obj;
        new StringBuilder("Thread :").append(Thread.currentThread().getName())
            .append(" notifyCurrentStateFirst to Listener :").append(listener);
        // State 1 goes out with a null payload and state 2 with the cached foreground flag, so a
        // new listener learns the present state without waiting for the next change.
        listener.onStateChanged(1, null);
        listener.onStateChanged(2, foreground);
        break;
      }
      // falls through when the message carries no listener
    case NOTIFY_OTHERS:
      notifyListeners(msg.arg1, msg.obj);
      break;
    default:
      break;
    }
  }
}
