/*
 * Connection strategy held in pool slot 3 that asks for two worker threads.
 */
package com.MelvaLor.Network;

final class WifiProxyStrategy extends ConnStrategy {
    final PreconnectPool pool;

    WifiProxyStrategy(PreconnectPool param) {
        this.pool = param;
    }

    @Override
    final int getWorkerCount() {
        return 2;
    }
}
