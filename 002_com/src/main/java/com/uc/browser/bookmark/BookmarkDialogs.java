/*
 * Builds the bookmark screen's dialogs: the import/export/backup choice, the export file name and
 * folder, a plain message, bookmark edit and rename. Each dialog is filled by an init listener and
 * answered by a click listener. Both look views up by the ids this object allocates, so the same
 * instance must build a dialog and serve its listeners. The listeners reach the panel through the
 * manager field to change bookmarks and refresh the list.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.BundledTask;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.ChoiceDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogItemType;
import com.uc.widget.dialog.InputDialog;
import com.uc.widget.dialog.TextDialog;

final class BookmarkDialogs {
    public final int backupButtonId;
    final BookmarkPanel manager;
    /**
     * Serves as the folder button in the edit dialog and as the name field in the rename dialog,
     * so listeners cast the view found by this id to Button or EditText depending on the dialog.
     */
    public final int dirButtonId;
    public final int exportButtonId;
    public final int importButtonId;
    public final int nameButtonId;
    public final int nameFieldId;
    public final int titleFieldId;
    public final int urlFieldId;
    
    BookmarkDialogs(BookmarkPanel manager) {
        super();
        this.manager = manager;
        // The ids are drawn from ViewUtils.nextId once per instance, which is why listeners must
        // share the BookmarkDialogs that built their dialog.
        this.titleFieldId = ViewUtils.nextId();
        this.urlFieldId = ViewUtils.nextId();
        this.dirButtonId = ViewUtils.nextId();
        this.nameFieldId = ViewUtils.nextId();
        this.nameButtonId = ViewUtils.nextId();
        this.importButtonId = ViewUtils.nextId();
        this.exportButtonId = ViewUtils.nextId();
        this.backupButtonId = ViewUtils.nextId();
    }

    // Shows the import / export / backup choice dialog.
    static void access$2000(BookmarkDialogs dialogs) {
        Context context = BookmarkPanel.mContext;
        int style = DialogItemType.CHOICE;
        ResourceManager.getInstance().getResources();
        ChoiceDialog dialog = ChoiceDialog.create(context, style, ResourceStrings.getString(369));
        int buttonHeight = (int) BookmarkPanel.mContext.getResources().getDimension(R.dimen.dialog_button_height);
        int buttonMargin = (int) BookmarkPanel.mContext.getResources().getDimension(R.dimen.dialog_import_export_bookmark_margin);
        // The export choice gets full width, a fixed dialog-button height and top and bottom
        // margins, while import and backup share choiceParams: zero width with weight 1,
        // wrap-content height and no margins.
        LinearLayout.LayoutParams exportParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
        exportParams.weight = 1.0F;
        exportParams.setMargins(0, buttonMargin, 0, buttonMargin);
        LinearLayout.LayoutParams choiceParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        choiceParams.weight = 1.0F;
        choiceParams.setMargins(0, 0, 0, 0);
        ResourceManager.getInstance().getResources();
        dialog.addChoice(ResourceStrings.getString(370), dialogs.importButtonId, choiceParams);
        dialog.addChoice(ResourceStrings.getString(371), dialogs.exportButtonId, exportParams);
        // The backup choice is offered only when BookmarkModel.existBookmarkNode() reports a
        // bookmark node.
        if (BookmarkModel.existBookmarkNode()) {
            dialog.addChoice(ResourceStrings.getString(372), dialogs.backupButtonId, choiceParams);
        }
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int lineTopMargin = (int) BookmarkPanel.mContext.getResources()
                .getDimension(R.dimen.dialog_import_export_bookmark_seperate_line_top_margin);
        int lineSideMargin = (int) BookmarkPanel.mContext.getResources()
                .getDimension(R.dimen.dialog_import_export_bookmark_seperate_line_left_margin);
        lineParams.setMargins(lineSideMargin, lineTopMargin, lineSideMargin, 0);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The divider, inset by the side margin on both sides, and the panel's button bar are
        // appended after the choices.
        dialog.panel.addDivider(16, lineParams).addView(dialog.panel.getButtonBar(), barParams);
        dialog.addCancelButton();
        dialog.panel.highlightedButtonId = DialogBuilder2.positiveButtonId;
        // ImportExportClickListener dispatches on the three choice ids and dismisses the dialog
        // for any button.
        dialog.setOnClickListener(new ImportExportClickListener(dialogs));
        dialog.show();
    }

    // Shows the dialog asking for the file name and folder of an export.
    static void access$2300(BookmarkDialogs dialogs, String fileName, String filePath) {
        Context context = BookmarkPanel.mContext;
        ResourceManager.getInstance().getResources();
        InputDialog dialog = InputDialog.create(context, ResourceStrings.getString(375));
        ResourceManager.getInstance().getResources();
        // EditDialogInitListener fills the name field and folder button with fileName and
        // filePath, and FileChooseClickListener reads them back when OK is pressed.
        InputDialog withName = dialog.addEditText(ResourceStrings.getString(376), dialogs.nameFieldId);
        ResourceManager.getInstance().getResources();
        withName.addButtonField(ResourceStrings.getString(378), dialogs.nameButtonId).addOkCancelButtons();
        dialog.panel.highlightedButtonId = DialogBuilder2.positiveButtonId;
        dialog.setOnInitListener(new EditDialogInitListener(dialogs, fileName, filePath));
        dialog.setOnClickListener(new FileChooseClickListener(dialogs, filePath));
        dialog.show();
    }

    /**
     * Shows a message dialog with a note icon and one confirm button; EditBookmarkTask uses it for
     * one of its outcomes.
     */
    static void access$2700(String message) {
        TextDialog.create(BookmarkPanel.mContext).setIcon("note_dialog_icon.png").addMessage(message).addConfirmButton().show();
    }

    /**
     * Builds the add/edit dialog with title and URL fields and a folder button, pre-filled from
     * the arguments. dirPath and dirId become the click listener's baseline. OK sets
     * is_custom_dir_path only when the button text differs from dirPath. MoveBookmarkTask calls
     * this method again after a folder is picked, so the picked folder becomes the new baseline.
     */
    final void showEditBookmarkDialog(String dialogTitle, String title, String url, String dirPath, int dirId, BundledTask task) {
        InputDialog dialog = InputDialog.createWithStyle(BookmarkPanel.mContext, DialogItemType.EDIT, dialogTitle);
        ResourceManager.getInstance().getResources();
        InputDialog withTitle = dialog.addEditText(ResourceStrings.getString(364), this.titleFieldId);
        ResourceManager.getInstance().getResources();
        InputDialog withUrl = withTitle.addEditText(ResourceStrings.getString(365), this.urlFieldId);
        ResourceManager.getInstance().getResources();
        withUrl.addButtonField(ResourceStrings.getString(366), this.dirButtonId).addOkCancelButtons();
        dialog.panel.highlightedButtonId = DialogBuilder2.positiveButtonId;
        dialog.setOnInitListener(new EditDialogInitListener2(this, title, url, dirPath));
        dialog.setOnClickListener(new EditDialogClickListener(this, task, dirId, dirPath, dialogTitle));
        dialog.show();
    }

    /**
     * Builds a one-field rename dialog whose listener receives dirId as its position and dirName
     * as the original text.
     */
    final void showRenameDialog(String dialogTitle, int dirId, String dirName) {
        InputDialog dialog = InputDialog.createWithStyle(BookmarkPanel.mContext, DialogItemType.EDIT, dialogTitle);
        ResourceManager.getInstance().getResources();
        dialog.addEditText(ResourceStrings.getString(364), this.dirButtonId).addOkCancelButtons();
        dialog.panel.highlightedButtonId = DialogBuilder2.positiveButtonId;
        dialog.setOnInitListener(new RenameInitListener(this, dirName));
        dialog.setOnClickListener(new EditBookmarkListener(this, dirId, dirName));
        dialog.show();
    }
}
