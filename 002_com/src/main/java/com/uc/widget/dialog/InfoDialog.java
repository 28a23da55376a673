package com.uc.widget.dialog;

import android.content.Context;

/** A dialog that lists lines of information (such as the version page) under a title. */
public class InfoDialog extends BaseAlertDialog {
    /** How the dialog looks: one of DialogStyle's values. */
    public static final class Options {
        public int style = DialogStyle.DEFAULT;
    }

    public final Options options = new Options();

    public InfoDialog(Context context) {
        super(context);
    }

    public static InfoDialog create(Context context) {
        return new InfoDialog(context);
    }

    /** One more line of text, in a row of its own. */
    public InfoDialog addLine(CharSequence line) {
        setMessage(line);
        return this;
    }

    /** The dialog itself, whose button methods add the button row. */
    public BaseAlertDialog getButtonBar() {
        return this;
    }
}
