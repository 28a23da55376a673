package com.uc.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.framework.resources.ResourceStrings;

import java.util.ArrayList;

/**
 * An alert dialog put together on a DialogBuilder2: a title, a message, rows and buttons, with the
 * builder's click interceptor and event listener. The builder is reached under several field
 * names, which all hold the same object.
 */
public class BaseAlertDialog implements DialogController, DialogWrapper {
    public static final int positiveButtonId = DialogBuilder2.positiveButtonId;
    public static final int negativeButtonId = DialogBuilder2.negativeButtonId;
    /** Left and right buttons of a two-button row, as the SDK's button order places them. */
    public static final int leftButtonId = DialogBuilder2.positiveButtonId;
    public static final int rightButtonId = DialogBuilder2.negativeButtonId;
    public static final int confirmButtonId = DialogBuilder2.positiveButtonId;
    public static final int cancelButtonId = DialogBuilder2.negativeButtonId;
    public static final int DEFAULT_BUTTON_STYLE = 0;
    public static final int BUTTON_MODE_DEFAULT = 0;

    public final Context context;
    public final DialogBuilder2 builder;
    public final DialogBuilder2 config;
    public final DialogBuilder2 panel;
    public final DialogBuilder2 buttonBar;
    public final DialogBuilder2 contentPanel;
    public final DialogBuilder2 dialogBuilder;
    public final DialogBuilder2 dialog;
    public final DialogBuilder2 contentView;
    private final ArrayList<String> pendingLabels = new ArrayList<String>();
    private final ArrayList<Integer> pendingIds = new ArrayList<Integer>();

    public BaseAlertDialog(Context context) {
        this.context = context;
        builder = DialogBuilder2.create(context);
        config = builder;
        panel = builder;
        buttonBar = builder;
        contentPanel = builder;
        dialogBuilder = builder;
        dialog = builder;
        contentView = builder;
    }

    public BaseAlertDialog setTitle(String title) {
        builder.addItem(DialogItemType.TITLE, title, false);
        return this;
    }

    public BaseAlertDialog setTitleText(String title) {
        return setTitle(title);
    }

    /** Puts the named theme image in place of the last title's icon. */
    public BaseAlertDialog setTitleIcon(String iconName) {
        builder.setCurrentBackground(iconName);
        return this;
    }

    public BaseAlertDialog setIcon(String iconName) {
        return setTitleIcon(iconName);
    }

    public BaseAlertDialog setMessage(CharSequence message) {
        builder.addMessage(message);
        return this;
    }

    public BaseAlertDialog setMessage(int resId) {
        return setMessage(context.getString(resId));
    }

    public BaseAlertDialog addMessage(CharSequence message) {
        return setMessage(message);
    }

    public BaseAlertDialog setContent(CharSequence message) {
        return setMessage(message);
    }

    public BaseAlertDialog setPromptText(CharSequence message) {
        return setMessage(message);
    }

    public BaseAlertDialog addDivider() {
        builder.addCenteredRow();
        builder.currentRow.addView(builder.addDivider(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public BaseAlertDialog addCheckBox(String label, boolean checked, int id) {
        addCheckBox(label, id);
        ((android.widget.CheckBox) findViewById(id)).setChecked(checked);
        return this;
    }

    public BaseAlertDialog addCheckBox(String label, int id) {
        builder.addCenteredRow().addCheckBox(label, id);
        return this;
    }

    /** An edit field under the given id in a row of its own. */
    public BaseAlertDialog addInputField(int id) {
        builder.addCenteredRow().addEditText(id);
        return this;
    }

    /** A radio button under the given id in a row of its own. */
    public BaseAlertDialog addRadioItem(String label, int id) {
        builder.addCenteredRow();
        builder.currentRow.addView(builder.createRadioButton(label, id), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /** Checks the radio button under the given id and unchecks the dialog's other radio buttons. */
    public BaseAlertDialog setGroupId(int checkedId) {
        for (Object item : builder.items) {
            if (item instanceof RadioButtonStyler) {
                ((RadioButtonStyler) item).button.setChecked(((RadioButtonStyler) item).button.getId() == checkedId);
            }
        }
        return this;
    }

    private DialogBuilder2 buttonRow() {
        return builder.addButtonRow(Gravity.CENTER, DEFAULT_BUTTON_STYLE);
    }

    public BaseAlertDialog setButtons(String positive, String negative) {
        buttonRow().addConfirmButtons(positive, negative);
        return this;
    }

    public BaseAlertDialog setButtonTexts(String positive, String negative) {
        return setButtons(positive, negative);
    }

    public BaseAlertDialog addConfirmButtons(String positive, String negative) {
        return setButtons(positive, negative);
    }

    public BaseAlertDialog addConfirmButtons() {
        return setButtons(DialogBuilder2.positiveButtonText, DialogBuilder2.negativeButtonText);
    }

    public BaseAlertDialog addYesNoButtons() {
        return addConfirmButtons();
    }

    public BaseAlertDialog addDefaultButtons() {
        return addConfirmButtons();
    }

    public BaseAlertDialog build() {
        return addConfirmButtons();
    }

    /** A row with the one positive button under this label. */
    public BaseAlertDialog setButton(String label) {
        buttonRow().addButton((CharSequence) label, DialogBuilder2.positiveButtonId);
        builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
        return this;
    }

    public BaseAlertDialog addConfirmButton() {
        return setButton(DialogBuilder2.positiveButtonText);
    }

    public BaseAlertDialog setPositiveButton(String label) {
        return setButton(label);
    }

    public BaseAlertDialog setNegativeButton(String label) {
        buttonRow().addButton((CharSequence) label, DialogBuilder2.negativeButtonId);
        return this;
    }

    public BaseAlertDialog addNeutralButton(String label, int id) {
        buttonRow().addButton((CharSequence) label, id);
        return this;
    }

    public BaseAlertDialog addOkCancelButtons() {
        return addConfirmButtons();
    }

    /** A label beside a button under the given id, in a row of their own. */
    public BaseAlertDialog addButtonField(String label, int id) {
        builder.addCenteredRow().addText(label).addButtonWithParams(label, id, null);
        return this;
    }

    /** A choice button under the given id, in a row of its own with the given params. */
    public BaseAlertDialog addChoice(String label, int id, LinearLayout.LayoutParams params) {
        builder.addCenteredRow().addButtonWithParams(label, id, params);
        return this;
    }

    public BaseAlertDialog addCancelButton() {
        return setNegativeButton(DialogBuilder2.negativeButtonText);
    }

    public BaseAlertDialog setNeutralButton(String label) {
        buttonRow().addButton((CharSequence) label, DialogBuilder2.neutralButtonId);
        return this;
    }

    /** A row with a button for each id and label; see DialogBuilder2.addButtons. */
    public BaseAlertDialog setButtonGroup(int[] ids, String[] labels) {
        buttonRow().addButtons(ids, labels);
        return this;
    }

    /** Queues a button; applyButtonLayout puts the queued buttons in one row. */
    public BaseAlertDialog addButton(String label, int id) {
        pendingLabels.add(label);
        pendingIds.add(id);
        return this;
    }

    public BaseAlertDialog addItem(String label, int id, Object icon) {
        return addButton(label, id);
    }

    /** Highlights the button queued last. */
    public BaseAlertDialog markDefault() {
        if (!pendingIds.isEmpty()) {
            builder.highlightedButtonId = pendingIds.get(pendingIds.size() - 1);
        }
        return this;
    }

    public BaseAlertDialog applyButtonLayout() {
        if (!pendingIds.isEmpty()) {
            int[] ids = new int[pendingIds.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = pendingIds.get(i);
            }
            setButtonGroup(ids, pendingLabels.toArray(new String[0]));
            pendingIds.clear();
            pendingLabels.clear();
        }
        return this;
    }

    void clearPendingButtons() {
        pendingIds.clear();
        pendingLabels.clear();
    }

    public BaseAlertDialog addView(View view) {
        builder.addCenteredRow().addView(view);
        return this;
    }

    public void setClickInterceptor(ClickInterceptor interceptor) {
        builder.clickInterceptor = interceptor;
    }

    public void setClickHandler(ClickInterceptor interceptor) {
        setClickInterceptor(interceptor);
    }

    /** Queues a further button beside those queued before; see addButton. */
    public BaseAlertDialog addSecondaryButton(String label, int id) {
        return addButton(label, id);
    }

    public void setListener(ClickInterceptor interceptor) {
        setClickInterceptor(interceptor);
    }

    public void setListener(DialogEventListener listener) {
        setEventListener(listener);
    }

    public void setEventListener(ClickInterceptor interceptor) {
        setClickInterceptor(interceptor);
    }

    public void setFileChooseListener(ClickInterceptor interceptor) {
        setClickInterceptor(interceptor);
    }

    public void setOnClickListener(ClickInterceptor interceptor) {
        setClickInterceptor(interceptor);
    }

    public void setDialogListener(ClickInterceptor interceptor) {
        setClickInterceptor(interceptor);
    }

    public void setEventListener(DialogEventListener listener) {
        builder.eventListener = listener;
    }

    public void setDialogEventListener(DialogEventListener listener) {
        setEventListener(listener);
    }

    public void setOnInitListener(DialogEventListener listener) {
        setEventListener(listener);
    }

    public void setCancelListener(DialogEventListener listener) {
        setEventListener(listener);
    }

    public void setOnBackListener(KeyInterceptor interceptor) {
        builder.keyInterceptor = interceptor;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        builder.setOnDismissListener(listener);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        builder.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
    }

    /** Restyles the dialog's rows from the theme, as after a theme change. */
    public void onThemeChanged() {
        builder.applyHighlightStyle();
    }

    public void applyTheme() {
        onThemeChanged();
    }

    /** Told when the dialog's list changes; see ListUpdateListener. */
    public ListUpdateListener listUpdateListener;

    public void setListUpdateListener(ListUpdateListener listener) {
        listUpdateListener = listener;
    }

    /** Removes every row, so the caller can build the content again. */
    public void clearContent() {
        builder.clearRows();
    }

    public View findViewById(int id) {
        return builder.findViewById(id);
    }

    public boolean isShowing() {
        return builder.isShowing();
    }

    public void show() {
        applyButtonLayout();
        builder.show();
    }

    public void display() {
        show();
    }

    public void showDialog() {
        show();
    }

    public void dismiss() {
        builder.dismiss();
    }

    /** The theme string of the given id, for subclasses that label their own rows. */
    protected static String string(int id) {
        return ResourceStrings.getString(id);
    }
}
