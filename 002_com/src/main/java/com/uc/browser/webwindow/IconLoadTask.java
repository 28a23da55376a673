/*
 * Loads an icon off the main thread, then adds the finished dialog to the active window. Execute
 * it with a String array whose first element is the icon source; the result, possibly null,
 * becomes the dialog icon on the main thread, where an active window must exist by then.
 */
package com.uc.browser.webwindow;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.icon.IconLoader;
import com.uc.widget.prompt.DialogBuilder;

final class IconLoadTask extends AsyncTask {
    final WebWindowController2 controller;
    final DialogBuilder request;

    IconLoadTask(WebWindowController2 webWindowController2, DialogBuilder dialogBuilder) {
        this.controller = webWindowController2;
        this.request = dialogBuilder;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return IconLoader.loadIcon(((String[]) objArr)[0]);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        this.request.icon = (Drawable) obj;
        StatsModel.addCustomStats("cais_1");
        WebWindowController2.getActiveWindow().addFreeMenuItem(this.request.build());
    }
}
