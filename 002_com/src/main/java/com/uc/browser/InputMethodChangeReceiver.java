package com.uc.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Keeps ReceiverManager's record of the current input method up to date.
 */
final class InputMethodChangeReceiver extends BroadcastReceiver {
    final ReceiverManager receivers;

    InputMethodChangeReceiver(ReceiverManager receivers) {
        this.receivers = receivers;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("input_method_id");
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        }
        receivers.inputMethodId = id;
    }
}
