package com.uc.browser.webwindow;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The dialog that asks for a rating in the phone maker's market: the positive button opens this
 * app's page in that market, the negative one opens the feedback page instead.
 */
final class MarketRateListener implements ClickInterceptor {
    static final String MARKET_PACKAGE = "com.xiaomi.market";

    final ShellWindowHolder shellWindow;

    MarketRateListener(ShellWindowHolder shellWindow) {
        this.shellWindow = shellWindow;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + shellWindow.context.getPackageName()));
            intent.setPackage(MARKET_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                shellWindow.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        } else if (buttonId == DialogBuilder2.negativeButtonId) {
            WebWindowController2.showAdviseMenu();
        }
        return false;
    }
}
