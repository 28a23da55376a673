package com.uc.browser.webwindow;

import android.content.Context;
import android.os.Bundle;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.common.CommonUtils;
import com.uc.widget.dialog.DialogFactory;

/**
 * The window actions that the menu, the prompts and the page callbacks ask of the browser shell,
 * made once by WebWindowController2.getPreloadController and carried out through that controller.
 * Its dialogs read the context it was made with, and the rename prompt keeps its text in
 * pendingTitle.
 */
public final class ShellWindowHolder {
    /** The text field of the shell's input prompts. */
    public static final int CONFIRM_BUTTON_ID = CommonUtils.generateId();
    /** The prompt that offers to make the browser the default one. */
    public static final int SHARE_DIALOG_ID = CommonUtils.generateId();

    public final Context context;
    public final WebWindowController2 windowController;
    /** What the user typed in the last input prompt. */
    public String pendingTitle;
    /** True while the dialog about a page that does not respond is up. */
    public boolean dialogShowing;
    /** The pages the user chose to let run on: they are not asked about again. */
    public java.util.Set<String> ignoredUrls;

    public ShellWindowHolder(Context context, WebWindowController2 windowController) {
        this.context = context;
        this.windowController = windowController;
    }

    /** The folder the file chooser returned. */
    public static String getChosenFilePath(Bundle bundle) {
        return bundle == null ? null : bundle.getString("bundle_filechoose_file_path");
    }

    /** The file name the file chooser returned. */
    public static String getFirstNameFilter(Bundle bundle) {
        return bundle == null ? null : bundle.getString("bundle_filechoose_file_name");
    }

    /** The kind of save the file chooser was opened for. */
    public static byte getSavePageType(Bundle bundle) {
        return bundle == null ? 0 : bundle.getByte("bundle_filechoose_dialog_type");
    }

    public void showWindowList() {
        windowController.showMultiWindowPanel();
    }

    public void openNewWindow() {
        windowController.openWindow(true);
    }

    public void closeCurrentWindow() {
        windowController.closeCurrentWindow();
    }

    public void openDownloads() {
        windowController.showDownloads();
    }

    public void sharePage() {
        WebWindowController2.shareCurrentPage();
    }

    /** Offers to put the active page on the home screen; the positive button adds the shortcut. */
    public void showAddToDesktopDialog() {
        WebWindow window = WebWindowController2.getActiveWindow();
        if (window == null || window.webController == null) {
            return;
        }
        final String url = window.webController.getUrl();
        final String title = window.webController.getTitle();
        DialogFactory dialog = createNewIconDialog(2192, "uc_add_to_desktop.png");
        dialog.setListener(new com.uc.widget.dialog.ClickInterceptor() {
            @Override
            public boolean onButtonClick(com.uc.widget.dialog.DialogBuilder2 builder, int buttonId) {
                if (buttonId == com.uc.widget.dialog.DialogBuilder2.positiveButtonId && url != null) {
                    com.uc.util.ui.ShortcutHelper.createShortcut(context, title == null ? url : title, url, null,
                            false, null, null);
                }
                return false;
            }
        });
        dialog.show();
    }

    /** A yes-or-no dialog that asks string messageId, with the theme image iconName at its title. */
    public DialogFactory createNewIconDialog(int messageId, String iconName) {
        ResourceManager.getInstance().ensureLoaded();
        DialogFactory dialog = DialogFactory.create(context, ResourceStrings.getString(messageId));
        dialog.setTitleIcon(iconName);
        dialog.setButtons(context.getString(android.R.string.ok), context.getString(android.R.string.cancel));
        return dialog;
    }
}
