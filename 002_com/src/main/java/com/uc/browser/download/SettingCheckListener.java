/*
 * On dialog event 9507092, sets the manager's check box in the dialog from a stored setting flag;
 * other events are ignored.
 */
package com.uc.browser.download;

import com.MelvaLor.model.SettingFlags;
import com.uc.widget.CheckBox;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

final class SettingCheckListener implements DialogEventListener
{
	final DownloadTaskManager2 owner;
	
	SettingCheckListener(DownloadTaskManager2 manager)
	{
		owner = manager;
	}

	@Override
	public final void onDialogEvent(DialogBuilder2 dialogView, int eventId) {
		switch (eventId) {
		case 9507092:
			CheckBox checkbox = (CheckBox) (dialogView.findViewById(owner.checkBoxId));
			// A dialog without this check box is left untouched instead of failing.
			if (checkbox != null) {
				boolean ischeck = SettingFlags
						.getFlag("8214288B7BD19E535CAF3C33F3974385");
				checkbox.setChecked(ischeck);
			}
			break;
		}
	}
}
