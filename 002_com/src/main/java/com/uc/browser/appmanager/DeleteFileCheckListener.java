/*
 * Handles the OK press of a delete-task dialog. It finds the checkbox by the id given at
 * construction and stores its state as IsDeleteFileWithDownLoadTask, "1" when checked and "0" when
 * not. It then removes the item's task, deleting the file only when the box is checked.
 */
package com.uc.browser.appmanager;

import android.view.View;

import com.MelvaLor.model.SettingModel;
import com.uc.widget.CheckBox;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

public final class DeleteFileCheckListener
    implements ClickInterceptor
{

    final AppManager owner;
    final int checkBoxId;
    final AppItem item;

    public DeleteFileCheckListener(AppManager appmanager, int i, AppItem appitem)
    {
        owner = appmanager;
        checkBoxId = i;
        item = appitem;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialogbuilder2, int i)
    {
        if (i == DialogBuilder2.BUTTON_OK)
        {
            View view = dialogbuilder2.findViewById(checkBoxId);
            // If the checkbox is missing or has another type, neither the setting nor the task is
            // touched.
            if (view != null && (view instanceof CheckBox))
            {
                boolean deleteFile = ((CheckBox)view).isChecked();
                String s;
                if (deleteFile)
                {
                    s = "1";
                } else
                {
                    s = "0";
                }
                SettingModel.setValueByKey("IsDeleteFileWithDownLoadTask", s);
                item.removeTask(deleteFile);
            }
        }
        return false;
    }
}
