/*
 * Connection strategy held in pool slot 0 that asks for zero worker threads.
 */
package com.MelvaLor.Network;

final class DirectConnStrategy extends ConnStrategy {
    final PreconnectPool pool;

    DirectConnStrategy(PreconnectPool param) {
        this.pool = param;
    }

    @Override
    final int getWorkerCount() {
        return 0;
    }
}
