package com.MelvaLor.Network;

import org.apache.http.HttpHost;

/**
 * How preconnection works in one network mode: how many workers connect ahead, how many spare
 * connections they keep (more on wifi), and the acceleration server they connect to, if any.
 */
class ConnStrategy {
    HttpHost serverHost;

    int getWorkerCount() {
        return 1;
    }

    int getMaxPending(boolean wifi) {
        return wifi ? 4 : 2;
    }
}
