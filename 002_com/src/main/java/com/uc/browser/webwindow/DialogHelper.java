/*
 * Builds and shows modal dialogs over the Context given at construction. Each dialog is wired to a
 * click interceptor and an event listener from this package, which report the outcome through a
 * ConfirmCallback or an InputDialogCallback. Every builder here sets dismissOnButtonClick to
 * false, so closing is left to the interceptors. showModeDialog leads on to a second dialog: its
 * listeners call back into showConfirmDialog or showOkDialog, chosen by mode. ModeChoiceListener
 * and SaveConfirmListener read browserController to hand a window over after a positive click.
 */
package com.uc.browser.webwindow;

import android.content.Context;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.dialog.InputDialog;

/**
 * Helpers for showing dialogs within a WebWindow:
 * confirm/OK/input/mode dialogs.
 */
public final class DialogHelper {
    Context context;
    /**
     * May be null. The listeners that read it check for null before use.
     */
    WebWindowController2 browserController;

    public DialogHelper(Context context, WebWindowController2 controller) {
        this.context = context;
        browserController = controller;
    }

    /**
     * Show a two-button confirmation dialog.
     */
    public final void showConfirmDialog(String message, ConfirmCallback callback) {
        ResourceManager.getInstance().getResources();
        String title = ResourceStrings.getString(2128);
        // The message is passed to create, and string 2128 is then set as the title text.
        DialogFactory builder = DialogFactory.create(context, message);
        builder.setTitleText(title);
        ResourceManager.getInstance().getResources();
        String btnA = ResourceStrings.getString(2129);
        ResourceManager.getInstance().getResources();
        builder.setButtons(btnA, ResourceStrings.getString(2130));
        // The positive button is highlighted. Because dismissOnButtonClick is false, the dialog
        // stays open until ConfirmDialogListener dismisses it.
        builder.config.highlightedButtonId = DialogBuilder2.positiveButtonId;
        builder.config.dismissOnButtonClick = false;
        builder.setTitleIcon("dialog_title_default_icon.png");
        // Both listeners share one callback. Button clicks go to the interceptor and events
        // 9507095 and 9508093 go to the event listener, and both paths can end in onConfirm.
        builder.setClickInterceptor(new ConfirmDialogListener(this, callback));
        builder.setEventListener(new ConfirmPositiveListener(this, callback));
        builder.showDialog();
    }

    /**
     * Show an input dialog with a text field prefilled with defaultText.
     */
    public final void showInputDialog(String message, String defaultText, InputDialogCallback callback) {
        ResourceManager.getInstance().getResources();
        String title = ResourceStrings.getString(2128);
        InputDialog builder = InputDialog.create(context, title);
        builder.setPromptText((CharSequence) message);
        // RenameInputListener and RenameDialogListener look the field up with
        // findViewById(2310708). Changing the id here breaks both the prefill and the reading of
        // the entered text.
        builder.addInputField(2310708);
        ResourceManager.getInstance().getResources();
        String btnA = ResourceStrings.getString(2129);
        ResourceManager.getInstance().getResources();
        builder.setButtons(btnA, ResourceStrings.getString(2130));
        builder.config.highlightedButtonId = DialogBuilder2.positiveButtonId;
        builder.config.dismissOnButtonClick = false;
        builder.setTitleIcon("dialog_title_default_icon.png");
        // defaultText is not put into the field here. It is filled in later, when event 9507092
        // reaches RenameInputListener.
        builder.setEventListener(new RenameInputListener(this, defaultText, callback));
        builder.setClickInterceptor(new RenameDialogListener(this, callback));
        builder.showDialog();
    }

    /**
     * Show a two-button dialog; the second button opens a confirm or OK dialog
     * for titleText, depending on mode.
     */
    public final void showModeDialog(String titleText, ConfirmCallback callback,
            int mode, WebWindowController webWindow) {
        ResourceManager.getInstance().getResources();
        String title = ResourceStrings.getString(2134);
        String btnA = ResourceStrings.getString(2135);
        String btnB = ResourceStrings.getString(2136);
        String mainMsg = ResourceStrings.getString(2137);
        DialogFactory builder = DialogFactory.create(context, title);
        builder.setButtons(btnA, btnB);
        builder.setTitleText(mainMsg);
        builder.config.dismissOnButtonClick = false;
        builder.config.highlightedButtonId = DialogBuilder2.positiveButtonId;
        // Both listeners index ModeSwitchMap.caseIndex with mode - 1, so mode must be between 1
        // and the number of DialogType values. For example, mode equal to DialogType.CONFIRM picks
        // case 1 and later calls showConfirmDialog(titleText, callback).
        builder.setClickInterceptor(new ModeChoiceListener(this, callback, webWindow, mode, titleText));
        builder.setEventListener(new ModeChoiceItemListener(this, mode, titleText, callback));
        builder.showDialog();
    }

    /**
     * Show an alert-style dialog with an OK button only.
     */
    public final void showOkDialog(String message, ConfirmCallback callback) {
        ResourceManager.getInstance().getResources();
        String title = ResourceStrings.getString(2128);
        DialogFactory builder = DialogFactory.create(context, message);
        builder.setTitleText(title);
        builder.config.dismissOnButtonClick = false;
        ResourceManager.getInstance().getResources();
        // The dialog has a single button with string 2133. CancelDialogListener turns a click on
        // it into onCancel.
        builder.setButton(ResourceStrings.getString(2133));
        builder.config.highlightedButtonId = DialogBuilder2.positiveButtonId;
        builder.config.dismissOnButtonClick = false;
        builder.setTitleIcon("dialog_title_default_icon.png");
        builder.setClickInterceptor(new CancelDialogListener(this, callback));
        builder.setEventListener(new AlertPositiveListener(this, callback));
        builder.showDialog();
    }
}
