/*
 * A dialog that shows upgrade HTML in an embedded web view and holds back showing until that page
 * reports it has loaded. createContent loads the text given to setHtml, so setHtml must come
 * first. show either displays the dialog at once or only sets pendingShow. HtmlWebCallback later
 * sets pageLoaded and calls show again. dismiss drops the web window, so the next createContent
 * builds a fresh one. Empty titles and button labels fall back to resource strings.
 */
package com.uc.browser.upgrade;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.browser.dialog.BaseActivityDialog;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.browser.webwindow.WebWindowFactory;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.ListUpdateListener;

public final class HtmlUpgradeDialog extends BaseActivityDialog implements ListUpdateListener {
    private String html;
    private WebWindowController webWindow;
    private Context context;
    private HtmlDialogListener listener;
    private HtmlWebCallback callback;
    /**
     * Both flags are package-visible because HtmlWebCallback writes pageLoaded and reads
     * pendingShow.
     */
    boolean pageLoaded;
    boolean pendingShow;
    private boolean dismissed;

    protected HtmlUpgradeDialog(Context context) {
        super(context, null);
        this.context = context;
    }

    @Override
    public final BaseAlertDialog setButtons(String positive, String negative) {
        String positiveLabel = positive;
        String negativeLabel = negative;
        // TextUtils.isEmpty is also true for null, so a null label gets the default text too.
        if (TextUtils.isEmpty(positive)) {
            ResourceManager.getInstance().getTheme();
            positiveLabel = ResourceStrings.getString(994);
        }

        if (TextUtils.isEmpty(negative)) {
            ResourceManager.getInstance().getTheme();
            negativeLabel = ResourceStrings.getString(995);
        }

        return super.setButtons(positiveLabel, negativeLabel);
    }

    @Override
    public final BaseAlertDialog setPositiveButton(String label) {
        String str = label;
        if (TextUtils.isEmpty(label)) {
            ResourceManager.getInstance().getTheme();
            str = ResourceStrings.getString(994);
        }
        return super.setPositiveButton(str);
    }

    @Override
    public final BaseAlertDialog setNegativeButton(String label) {
        String str = label;
        if (TextUtils.isEmpty(label)) {
            ResourceManager.getInstance().getTheme();
            str = ResourceStrings.getString(995);
        }
        return super.setNegativeButton(str);
    }

    @Override
    public final void setTitle(String title) {
        String str = title;
        if (TextUtils.isEmpty(title)) {
            ResourceManager.getInstance().getTheme();
            str = ResourceStrings.getString(996);
        }
        super.setTitle(str);
    }

    /**
     * The upgrade text the next createContent loads as the dialog's page.
     */
    public final void setHtml(String html) {
        this.html = html;
    }

    @Override
    public final void createContent(int kind) {
        resetContent();
        // Both flags are cleared so the load state of an earlier page can neither allow nor
        // trigger showing the new one.
        this.pendingShow = false;
        this.pageLoaded = false;
        // A missing page becomes an empty string, so the load call below always gets text.
        if (this.html == null) {
            this.html = "";
        }

        // The callback outlives dismiss and is reused by every web window this dialog creates.
        if (this.callback == null) {
            this.callback = new HtmlWebCallback(this);
        }

        // The web window is built once and reused until dismiss clears it.
        if (this.webWindow == null) {
            WebWindowFactory factory = new WebWindowFactory(this.context);
            this.webWindow = factory.createView();
            this.webWindow.initSettings();
            this.webWindow.setTouchListener(this.callback);
        }

        // The HTML string is loaded directly as UTF-8 text/html content, not fetched from a URL.
        this.webWindow.saveDataWithEncoding("", this.html, "text/html", "utf-8", "");
        contentPanel.addContentView(this.webWindow.getWebView());
    }

    @Override
    public final void dismiss() {
        dismissed = true;
        super.dismiss();
        if (this.listener != null) {
                HtmlDialogListener localListener = this.listener;
        }
        // Hiding the view and clearing its page cache come before dropping the reference. A later
        // createContent then builds a new window.
        if (this.webWindow != null) {
            this.webWindow.getWebView().setVisibility(View.GONE);
            this.webWindow.clearPageCache();
            this.webWindow = null;
        }
    }

    // Showing waits until the page has loaded
    @Override
    public final void show() {
        // Before the page loads, the call only records the request. The callback's later call
        // lands in this branch.
        if (this.pageLoaded) {
            super.show();
            if (this.listener != null) {
                HtmlDialogListener localListener = this.listener;
            }
            return;
        }

        this.pendingShow = true;
    }
}
