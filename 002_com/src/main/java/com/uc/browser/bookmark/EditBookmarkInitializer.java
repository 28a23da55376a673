/*
 * When the dialog raises event 9507092, fills it with the title, URL and folder path given at
 * construction, placing them in the views found by BookmarkWindow's positiveButtonId,
 * negativeButtonId and neutralButtonId ids. All other event ids are ignored.
 */
package com.uc.browser.bookmark;

import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

final class EditBookmarkInitializer implements DialogEventListener {
    final BookmarkWindow owner;
    final String dirPath, title, url;

    EditBookmarkInitializer(BookmarkWindow window, String title, String url, String dirPath) {
        owner = window;
        this.title = title;
        this.url = url;
        this.dirPath = dirPath;
    }

    @Override
    public void onDialogEvent(DialogBuilder2 dialog, int id) {
        switch (id) {
            case 9507092:
                EditText editText = (EditText) dialog
                        .findViewById(BookmarkWindow.positiveButtonId);
                editText.setSingleLine();
                editText.setText(title);
                // Selecting all and focusing the title field lets the first keystroke replace the
                // existing title.
                editText.selectAll();
                editText.requestFocus();

                editText = (EditText) dialog
                        .findViewById(BookmarkWindow.negativeButtonId);
                editText.setSingleLine();
                editText.setText(url);
                editText.setInputType(16);

                Button button = (Button) dialog
                        .findViewById(BookmarkWindow.neutralButtonId);
                button.setSingleLine();
                button.setText(dirPath);

                // Requests the soft keyboard once the title field already has focus.
                dialog.scheduleSoftInput();
                break;
        }
    }
}
