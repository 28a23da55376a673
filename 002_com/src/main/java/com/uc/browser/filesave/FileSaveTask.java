package com.uc.browser.filesave;

import android.content.Context;

import com.uc.util.ui.ViewUtils;
import com.uc.widget.EditText;
import com.uc.widget.ThemedButton;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.InputDialog;

/**
 * The dialog that asks where to save a file: its name in an edit field, its folder on a button,
 * then OK and Cancel. OK hands the name and folder to the callback's onSave; the folder button
 * closes the dialog and hands them to onBrowse, whose file chooser answers with a message that
 * shows the dialog again on the chosen folder. A download also carries the url to fetch.
 */
public class FileSaveTask implements ClickInterceptor {
    static final int NAME_FIELD_ID = ViewUtils.nextId();
    static final int FOLDER_BUTTON_ID = ViewUtils.nextId();

    /** What is done with the name and folder the user settled on. */
    public interface Callback {
        void onSave(FileSaveTask task, String fileName, String path);

        /** The user asks to pick another folder; the name is the one typed so far. */
        void onBrowse(FileSaveTask task, String fileName, String path);
    }

    final Context context;
    final String title;
    final String summary;
    public String fileName;
    public String path;
    /** The file to download, or null when the callback saves something it holds itself. */
    public String url;
    public Callback callback;

    public FileSaveTask(Context context, String title) {
        this(context, title, null);
    }

    public FileSaveTask(Context context, String title, String summary) {
        this.context = context;
        this.title = title;
        this.summary = summary;
    }

    public FileSaveTask setFileInfo(String fileName, String path) {
        this.fileName = fileName;
        this.path = path;
        return this;
    }

    public FileSaveTask setDownload(String fileName, String path, String url) {
        this.url = url;
        return setFileInfo(fileName, path);
    }

    public FileSaveTask setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        InputDialog dialog = InputDialog.create(context, title);
        if (summary != null) {
            dialog.setMessage(summary);
        }
        dialog.addInputField(NAME_FIELD_ID);
        ((EditText) dialog.findViewById(NAME_FIELD_ID)).setText(fileName);
        dialog.builder.addCenteredRow();
        ThemedButton folder = dialog.builder.addDirButton(path, FOLDER_BUTTON_ID, new int[] {0, 0, 0, 0});
        dialog.builder.addView(folder);
        folder.setBackgroundSelector("dialog_input_dir_selector.xml");
        folder.setTextColorSelector("dialog_edit_button_text_color_selector.xml");
        dialog.addOkCancelButtons();
        dialog.setClickInterceptor(this);
        dialog.show();
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId != DialogBuilder2.positiveButtonId && buttonId != FOLDER_BUTTON_ID) {
            return false;
        }
        String name = ((EditText) dialog.findViewById(NAME_FIELD_ID)).getText().toString().trim();
        if (buttonId == FOLDER_BUTTON_ID) {
            dialog.dismiss();
            if (callback != null) {
                callback.onBrowse(this, name, path);
            }
            return true;
        }
        // An empty name keeps the dialog open.
        if (name.length() == 0) {
            return true;
        }
        if (callback != null) {
            callback.onSave(this, name, path);
        }
        return false;
    }
}
