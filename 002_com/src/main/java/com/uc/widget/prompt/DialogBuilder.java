package com.uc.widget.prompt;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Describes a prompt banner before it is built: the caller fills the fields it needs (the several
 * names for the text and buttons that callers use are all read) and calls build.
 */
public class DialogBuilder {
    public final Context context;
    public final int id;
    public int style;
    /** The style under the name some callers give it; read when style is 0. */
    public int type;
    public String title;
    public String text;
    public String message;
    public String detail;
    /** The message under the other names callers give it. */
    public String content;
    public String tips;
    /** A second line under the title. */
    public String subtitle;
    /** Where a title too long for one line is cut; null lets it wrap. */
    public android.text.TextUtils.TruncateAt ellipsize;
    public String buttonText;
    public String positiveText;
    public String negativeText;
    public String firstButtonText;
    public String secondButtonText;
    public String checkText;
    public String iconName;
    public String iconUrl;
    public Drawable icon;
    public boolean closable;
    public boolean autoDismiss;
    public PromptListener listener;

    public DialogBuilder(Context context, int id) {
        this.context = context;
        this.id = id;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message == null ? null : message.toString();
        return this;
    }

    public DialogBuilder setListener(PromptListener listener) {
        this.listener = listener;
        return this;
    }

    /** The banner, or null without a context to build it in. */
    public Dialog2 build() {
        if (context == null) {
            return null;
        }
        return new Dialog2(context, this);
    }

    public Dialog2 create() {
        return build();
    }
}
