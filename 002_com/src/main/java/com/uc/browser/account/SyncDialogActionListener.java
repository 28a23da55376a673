/*
 * Button handler for the sync settings dialog. The positive button marks the window as syncing,
 * logs out and closes the dialog; the negative button clears the flag and closes it.
 */
package com.uc.browser.account;

import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class SyncDialogActionListener
  implements ClickInterceptor
{
	final BaseAlertDialog dialog;
	final AccountWindow owner;
  
	SyncDialogActionListener(AccountWindow owner, BaseAlertDialog dialog)
  {
	  this.owner = owner;
	  this.dialog = dialog;
  }

  @Override
  public final boolean onButtonClick(DialogBuilder2 dlp, int id) {
    if (DialogBuilder2.positiveButtonId == id) {
      this.owner.syncing = true;
      // syncing is set before logout, so an event that logout triggers still finds the flag set.
      UCAccountManager.getInstance().logout();
      dialog.dismiss();
    } else if (DialogBuilder2.negativeButtonId == id){
      this.owner.syncing = false;
      dialog.dismiss();
    }
    // True is returned for every button id, including ids that match neither branch.
    return true;
  }
}
