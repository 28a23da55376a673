package com.uc.lightapp.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the light app's short toasts, from the context given at start.
 */
public final class ToastUtil
{
    private static Context context;

    public static void init(Context ctx)
    {
        context = ctx.getApplicationContext();
    }

    public static void show(int resId)
    {
        if (context != null)
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
