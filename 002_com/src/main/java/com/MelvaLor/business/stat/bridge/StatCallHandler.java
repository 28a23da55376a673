package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

/**
 * A controller of CoreUploadCenter: handles the stat whose arguments are in the bundle.
 */
interface StatCallHandler {
    void handleStat(Bundle bundle);
}
