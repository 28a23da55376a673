package com.uc.browser.homepage2;

import android.content.Context;

/**
 * Runs AcPackageChecker off the main thread.
 */
public final class AcPackageCheckThread extends Thread {
    final AcPackageChecker checker;
    final Context context;
    boolean result;

    public AcPackageCheckThread(AcPackageChecker checker, String name, Context context) {
        super(name);
        this.checker = checker;
        this.context = context;
    }

    @Override
    public void run() {
        result = checker.check(context);
    }
}
