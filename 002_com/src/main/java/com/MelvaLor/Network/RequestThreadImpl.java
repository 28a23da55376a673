/*
 * A NetworkWorker with no behaviour of its own; it passes all of its arguments straight to the
 * base constructor.
 */
package com.MelvaLor.Network;

import android.content.Context;

final class RequestThreadImpl extends NetworkWorker {
    RequestThreadImpl(Context context, int index, NetworkController networkController, ConnectionListener connectionListener) {
        super(context, index, networkController, connectionListener);
    }
}
