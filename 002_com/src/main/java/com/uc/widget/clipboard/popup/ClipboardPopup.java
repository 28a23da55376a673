package com.uc.widget.clipboard.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.clipboard.panel.ClipboardPanel;

/**
 * The clipboard popup over the keyboard: the tab bar with the clipboard's lists (contentView). It
 * sits offset pixels from the bottom of the screen. Closing it without a choice tells the listener.
 */
public class ClipboardPopup extends Dialog implements DialogInterface.OnCancelListener {
    public final ClipboardPanel contentView;
    public final ClipboardTabBar tabBar;
    final ClipboardPopupListener listener;

    public ClipboardPopup(Context context, ClipboardPopupListener listener, int offset) {
        super(context, R.style.contextmenu);
        this.listener = listener;
        contentView = new ClipboardPanel(context, listener);
        tabBar = new ClipboardTabBar(context);
        tabBar.setBackgroundDrawable(ResourceStrings.getDrawable("clipboard_popup_bg.9.png"));
        setContentView(tabBar);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        params.y = offset;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(this);
    }

    @Override
    public void show() {
        super.show();
        if (listener != null) {
            listener.onPanelShown(contentView);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.sendDismissMessage();
        }
    }
}
