package com.uc.widget.prompt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.Button;

/**
 * A prompt banner shown at the edge of a window: an optional icon and title, a message, up to two
 * buttons, an optional check box and close icon. DialogBuilder makes it; a PromptContainer shows
 * it. Clicks go to the listener with the banner's id; a banner built with autoDismiss closes on
 * any button.
 */
public class Dialog2 extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final int positiveButtonId = ViewUtils.nextId();
    public static final int negativeButtonId = ViewUtils.nextId();
    public static final int closeButtonId = ViewUtils.nextId();
    public static final int checkBoxId = ViewUtils.nextId();
    /** The same ids under the names other callers use. */
    public static final int BUTTON_POSITIVE = positiveButtonId;
    public static final int BUTTON_PRIMARY = positiveButtonId;
    public static final int confirmButtonId = positiveButtonId;
    public static final int ACTION_CONFIRM = positiveButtonId;
    public static final int BUTTON_NEGATIVE = negativeButtonId;
    public static final int BUTTON_SECONDARY = negativeButtonId;

    public final int id;
    public final int style;
    final PromptListener listener;
    final boolean autoDismiss;
    PromptContainer container;
    private final TextView messageView;

    Dialog2(Context context, DialogBuilder builder) {
        super(context);
        this.id = builder.id;
        this.style = builder.style != 0 ? builder.style : builder.type;
        this.listener = builder.listener;
        this.autoDismiss = builder.autoDismiss;
        setOrientation(VERTICAL);
        int padding = (int) context.getResources().getDimension(R.dimen.dialog_content_left_padding);
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundDrawable(ResourceStrings.getDrawable("prompt_banner_bg.9.png"));
        float textSize = context.getResources().getDimension(R.dimen.dialog_item_text_size);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        Drawable icon = builder.icon;
        if (icon == null && builder.iconName != null) {
            icon = ResourceStrings.getDrawable(builder.iconName);
        }
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            top.addView(iconView);
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        String title = builder.title != null ? builder.title : builder.text;
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleView.setTextColor(ResourceStrings.getColor("prompt_title_text_color"));
            if (builder.ellipsize != null) {
                titleView.setSingleLine(true);
                titleView.setEllipsize(builder.ellipsize);
            }
            texts.addView(titleView);
        }
        if (!TextUtils.isEmpty(builder.subtitle)) {
            TextView subtitleView = new TextView(context);
            subtitleView.setText(builder.subtitle);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            subtitleView.setTextColor(ResourceStrings.getColor("prompt_message_text_color"));
            texts.addView(subtitleView);
        }
        messageView = new TextView(context);
        messageView.setText(firstOf(builder.message, builder.detail, firstOf(builder.content, builder.tips, null)));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        messageView.setTextColor(ResourceStrings.getColor("prompt_message_text_color"));
        messageView.setVisibility(TextUtils.isEmpty(messageView.getText()) ? GONE : VISIBLE);
        texts.addView(messageView);
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        textParams.weight = 1.0F;
        top.addView(texts, textParams);
        if (builder.closable) {
            ImageView close = new ImageView(context);
            close.setId(closeButtonId);
            close.setImageDrawable(ResourceStrings.getDrawable("prompt_close.png"));
            close.setOnClickListener(this);
            top.addView(close);
        }
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (builder.checkText != null) {
            CheckBox check = new CheckBox(context);
            check.setId(checkBoxId);
            check.setText(builder.checkText);
            check.setTextColor(ResourceStrings.getColor("prompt_message_text_color"));
            check.setOnCheckedChangeListener(this);
            addView(check);
        }

        String positive = firstOf(builder.positiveText, builder.buttonText, builder.firstButtonText);
        String negative = firstOf(builder.negativeText, builder.secondButtonText, null);
        if (positive != null || negative != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            if (negative != null) {
                buttons.addView(createButton(context, negative, negativeButtonId, textSize));
            }
            if (positive != null) {
                buttons.addView(createButton(context, positive, positiveButtonId, textSize));
            }
            addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private static String firstOf(String a, String b, String c) {
        return a != null ? a : b != null ? b : c;
    }

    private Button createButton(Context context, String label, int buttonId, float textSize) {
        Button button = new Button(context);
        button.setId(buttonId);
        button.setText(label);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        button.setBackgroundSelector("prompt_button_bg_selector.xml");
        button.setTextColorSelector("prompt_button_text_color_selector.xml");
        button.setOnClickListener(this);
        return button;
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    /** Turns a button on or off and shows or hides it. */
    public void setButtonState(int buttonId, boolean enabled, boolean visible) {
        View button = findViewById(buttonId);
        if (button != null) {
            button.setEnabled(enabled);
            button.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setChecked(boolean checked) {
        View check = findViewById(checkBoxId);
        if (check instanceof CheckBox) {
            ((CheckBox) check).setChecked(checked);
        }
    }

    @Override
    public void onClick(View view) {
        int buttonId = view.getId();
        if (buttonId == closeButtonId) {
            if (container != null) {
                container.dismiss(id, true, true);
            }
            return;
        }
        if (listener != null) {
            listener.onButtonClick(container, id, buttonId);
            listener.onButtonClicked(container, id, buttonId);
        }
        if (autoDismiss && container != null) {
            container.dismiss(id, true, true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (listener != null) {
            listener.onCheckChanged(id, checked);
            listener.onCheckedChanged(id, checked);
            listener.onSwitch(id, checked);
        }
    }
}
