/*
 * Builds an init-error alert whose message, buttons and cancel handling all depend on the mips
 * flag.
 */
package com.uc.browser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.MelvaLor.cmcc.R;

public final class ArchMismatchDialog
{
	public static Dialog createDialog(Context context, boolean mips, String flag)
	{
		// The flag is formatted into the store address handed to the download button's listener;
		// the address is built even when mips leaves that button out.
		String data = String.format("http://wap.store.example?action=StoreLog&from=%s&m=template", flag);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		int msgId;
		
		if (mips)
			msgId = R.string.arch_unsupport_mips_msg;
		else
			msgId = R.string.arch_mismatch_msg;
		
		// If the chosen message cannot be loaded, the general mismatch message is used instead, so
		// a missing resource falls back rather than failing.
		try
		{
			builder.setMessage(context.getString(msgId));
		}
		catch (Exception e)
		{
			builder.setMessage(context.getString(R.string.arch_mismatch_msg));
		}
		
		builder.setTitle(context.getString(R.string.init_error_title));
		
		// Only the non-mips case offers a download button, so a mips dialog has just the negative
		// button.
		if (!mips)
		{
			builder.setPositiveButton(context.getString(R.string.arch_download_btn),
					  new StoreRedirectClickListener(context, data));
		}
		
		int negButtonId;
		
		if (mips)
			negButtonId = R.string.uceso_confirm_btn;
		else
			negButtonId = R.string.uceso_cancel_btn;
		
		builder.setNegativeButton(context.getString(negButtonId),
				 		  new DialogExitListener());
		builder.setOnCancelListener(new CancelExitListener());
		
		return builder.create();
	}
}
