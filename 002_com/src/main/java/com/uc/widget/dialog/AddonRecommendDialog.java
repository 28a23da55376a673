package com.uc.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Recommends an add-on: a title and description with a download button and a details button. The
 * download button opens the add-on's download address, the details button its page; the listener
 * hears which stage the user reached, or that the dialog was left. The host and type are the
 * caller's and are kept for it.
 */
public class AddonRecommendDialog extends BaseAlertDialog implements ClickInterceptor, DialogEventListener {
    public final Object host;
    public final String addonId;
    public final int type;
    final DialogListener listener;
    final String url;
    final String page;
    private boolean answered;

    public AddonRecommendDialog(Object host, Context context, DialogListener listener, String title, String description,
            String downloadText, String detailsText, String url, String page, String addonId, int type) {
        super(context);
        this.host = host;
        this.listener = listener;
        this.url = url;
        this.page = page;
        this.addonId = addonId;
        this.type = type;
        if (title != null) {
            setTitle(title);
        }
        if (description != null) {
            setMessage(description);
        }
        setButtons(downloadText != null ? downloadText : DialogBuilder2.positiveButtonText,
                detailsText != null ? detailsText : DialogBuilder2.negativeButtonText);
        setClickInterceptor(this);
        setEventListener((DialogEventListener) this);
    }

    public static AddonRecommendDialog create(Object host, Context context, DialogListener listener, String description,
            String url, String page, String addonId, int type) {
        return new AddonRecommendDialog(host, context, listener, null, description, null, null, url, page, addonId, type);
    }

    private void open(String address) {
        if (address == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // No application takes the address; the dialog just closes.
        }
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId) {
            answered = true;
            if (listener != null) {
                listener.onStageOne();
            }
            open(url);
        } else if (buttonId == DialogBuilder2.negativeButtonId) {
            answered = true;
            if (listener != null) {
                listener.onStageTwo();
            }
            open(page);
        }
        return false;
    }

    /** Leaving the dialog without a button counts as skipping it. */
    @Override
    public void onDialogEvent(DialogBuilder2 dialog, int event) {
        if (event == 9507094 && !answered && listener != null) {
            listener.onStageSkip();
        }
    }
}
