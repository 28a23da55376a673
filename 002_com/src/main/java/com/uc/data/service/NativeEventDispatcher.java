/*
 * Binds a non-null MessageDispatcher owner to a native event dispatcher, which is created through
 * a JNI bridge that holds this object.
 */
package com.uc.data.service;

import com.MelvaLor.jnibridge.EventDispatcherBridge;
import com.uc.framework.MessageDispatcher;
import com.uc.util.async.Preconditions;

public final class NativeEventDispatcher {
  public MessageDispatcher owner = null;
  private EventDispatcherBridge dispatcher = null;

    public NativeEventDispatcher(MessageDispatcher p) {
        Preconditions.check(p != null, null);
        this.owner = p;
        // The owner is checked and stored before the native dispatcher is constructed.
        this.dispatcher = new EventDispatcherBridge(this);
        this.dispatcher.nativeConstructEventDispatcher();
    }
}
