/*
 * Startup state shown when the native libraries could not be unzipped. It opens a dialog with the
 * unzip_rom_cleanup message and posts no next state, leaving startup to the user's choice.
 */
package com.uc.browser;

import android.app.AlertDialog;
import android.content.Context;

import com.MelvaLor.cmcc.R;

final class UnzipFailedState
        extends StartupState
{
    final StartupStateMachine owner;

    private UnzipFailedState(StartupStateMachine this_owner)
    {
        super(this_owner, (byte) 0);
        this.owner = this_owner;
    }

    UnzipFailedState(StartupStateMachine this_owner, byte ignored)
    {
        this(this_owner);
    }

    @Override
    public final void execute(StartupStateMachine machine)
    {
        Context context = this.owner.app.activity;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(context.getString(R.string.unzip_rom_cleanup));
        // Unlike LoadLibraryErrorState, no title is set. The positive button opens
        // AppManageListener for the activity, and cancel goes to ConfirmExitListener.
        dialogBuilder.setPositiveButton(context.getString(R.string.unzip_app_manage), new AppManageListener(context));
        dialogBuilder.setNegativeButton(context.getString(R.string.uceso_cancel_btn), new ConfirmExitListener());
        dialogBuilder.create().show();
    }

    @Override
    public final String getDescription()
    {
        return "State Prompt unzip Librarys Failed!";
    }

    @Override
    public final int getCode()
    {
        return 10022;
    }
}
