package com.uc.addon.sdk.remote.protocol;

import android.content.Intent;

/**
 * The argument of a share event: the intent with the shared data.
 */
public class ShareEventArg extends BaseArg {
    public Intent intent;
}
