/*
 * Startup state shown when a native library fails to load. It opens an error dialog and posts no
 * further state, so startup stops until the user picks a button.
 */
package com.uc.browser;

import android.app.AlertDialog;
import android.content.Context;

import com.MelvaLor.cmcc.R;

final class LoadLibraryErrorState
        extends StartupState
{
    final StartupStateMachine owner;

    private LoadLibraryErrorState(StartupStateMachine this_owner)
    {
        super(this_owner, (byte) 0);
        this.owner = this_owner;
    }

    LoadLibraryErrorState(StartupStateMachine this_owner, byte ignored)
    {
        this(this_owner);
    }

    @Override
    public final void execute(StartupStateMachine machine)
    {
        Context context = this.owner.app.activity;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(context.getString(R.string.lib_invalid_msg));
        dialogBuilder.setTitle(context.getString(R.string.init_error_title));
        // The uninstall button goes to ClearDataExitListener built with the activity. The cancel
        // button goes to DismissExitListener.
        dialogBuilder.setPositiveButton(context.getString(R.string.lib_invalid_uninstall), new ClearDataExitListener(context));
        dialogBuilder.setNegativeButton(context.getString(R.string.uceso_cancel_btn), new DismissExitListener());
        dialogBuilder.create().show();
    }

    @Override
    public final String getDescription()
    {
        return "State Prompt Loadlibrary Exception occured!";
    }

    @Override
    public final int getCode()
    {
        return 10012;
    }

}
