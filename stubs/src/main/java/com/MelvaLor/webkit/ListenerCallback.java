package com.MelvaLor.webkit;

import android.os.Bundle;

/**
 * Stand-in for the native web engine's ListenerCallback (the libWebCore_UC renderer is not rebuilt here):
 * receives bundle callbacks from the network layer.
 */
public interface ListenerCallback {
    void onCallback(Bundle bundle);
}
