/*
 * Abstract task that carries a Bundle of extras and an enabled check.
 */
package com.uc.util.ui;

import android.os.Bundle;

public abstract class BundledTask {
    public Bundle extras = new Bundle();

    public abstract boolean isEnabled();
}
