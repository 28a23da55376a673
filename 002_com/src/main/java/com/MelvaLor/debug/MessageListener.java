/*
 * Callback for objects that receive dispatched Android Message objects.
 */
package com.MelvaLor.debug;

import android.os.Message;

public interface MessageListener {
    void dispatchMessage(Message message);
}
