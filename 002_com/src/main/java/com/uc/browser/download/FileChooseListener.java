/*
 * Handles button clicks in the download creation dialog of DownloadTaskManager2. Each click reads
 * the file name, the URL and the chosen directory from the dialog views and stores the directory
 * as the SavePath setting. It then dispatches on the button id. Confirm starts a
 * SavePathValidateTask, which checks the path off the main thread and goes on to create the task.
 * The other buttons open an existing task, hand off to another app, play, pick a directory,
 * cancel, share, open settings or copy the link.
 */
package com.uc.browser.download;

import android.os.Bundle;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogController;

final class FileChooseListener implements ClickInterceptor
{
	final DownloadTaskManager2 owner;
	
	final byte dialogType;
	final DownloadTaskInfo info;
	final DialogController dialog;
	final int flags;
	
	FileChooseListener(DownloadTaskManager2 manager, byte type, DownloadTaskInfo taskInfo, DialogController dialogController, int flagsValue)
	{
		owner = manager;
		
		dialogType = type;
		info = taskInfo;
		dialog = dialogController;
		flags = flagsValue;
	}

	@Override
	public final boolean onButtonClick(DialogBuilder2 dialogView, int i)
	{
		String fileName;
		// Type 90 takes this value from the dialog's title field; any other type uses the
		// request's URL instead.
		if (dialogType == (byte) 90)
		{
			fileName = ((EditText) (dialogView.findViewById(owner.titleId))).getText().toString();
		}
		else
		{
			fileName = info.url;
		}

		EditText editfileName = (EditText) (dialogView.findViewById(owner.editTextId));
		String fileNameStr = editfileName.getText().toString();

		String savePath = ((Button) (dialogView.findViewById(owner.dirButtonId))).getText().toString();

		// Stored before the button is checked, so even cancel saves the directory shown on the
		// button.
		SettingModel.setValueByKey("SavePath", savePath);
		// A failing action reports the click as unhandled; a failing dismissal does not.
		try {
			if (owner.confirmButtonId == i)
			{
				// Validation runs as an AsyncTask; the dialog is dismissed at once without waiting
				// for its result.
				SavePathValidateTask validateTask = new SavePathValidateTask(this, savePath, fileNameStr, editfileName, fileName);
				validateTask.execute();
				try {
					dialog.dismiss();
				} catch (Exception ex) {
				}
				return true;
			} else if (owner.openButtonId == i) {
				owner.openExistingTask(info);
				try
				{
					dialog.dismiss();
				} catch (Exception ex) {
				}
				return true;
			} else if (owner.thirdButtonId == i) {
				try
				{
					dialog.dismiss();
					// Dismissal comes first, so if it throws, downloadWithOtherApp is skipped.
					owner.downloadWithOtherApp(fileNameStr, fileName, savePath);
				}
				catch (Exception ex) {
				}
				return true;
			} else if (owner.playButtonId == i) {
				String playUrl = owner.getPlayUrl(info.url);
				DownloadConfig config = owner.downloadConfig;
				DownloadConfig.openUrl(playUrl);
				try
				{
					dialog.dismiss();
					StatsModel.addCustomStats("dl_3");
					info.setTask(null);
				}
				catch (Exception ex)
				{
				}
				return true;
			} else if (owner.dirButtonId == i) {
				// Packs callback message 1155, the dialog type, the current name and path, the
				// serialized info and the flags for the file chooser.
				Bundle bundle = new Bundle();
				bundle.putInt("bundle_filechoose_callback_msg", 1155);
				bundle.putByte("bundle_filechoose_dialog_type", dialogType);
				bundle.putString("bundle_filechoose_file_name", fileNameStr);
				bundle.putString("bundle_filechoose_file_path", savePath);
				if (fileNameStr != null)
				{
					info.fileName = fileNameStr;
				}
				if (fileName != null)
				{
					info.url = fileName;
				}
				bundle.putString("1", info.toString());
				bundle.putInt("7", flags);
				// The info is queued in pendingTasks, and dialogPending is cleared before the
				// dialog closes.
				owner.pendingTasks.add(info);
				DownloadConfig config = owner.downloadConfig;
				DownloadConfig.showFileChooser(bundle);
				owner.dialogPending = false;
				dialog.dismiss();
				owner.lastPageUrl = savePath;
				return false;
			} else if ((DialogBuilder2.ID_CANCEL == i) || (owner.cancelButtonId == i)) {
				// Both the dialog's own cancel id and the manager's cancel button report a
				// user-cancel failure to the request before closing.
				info.notifyCreateFailed(DownloadErrorCode.CREATE_TASK_FAIL_USER_CANCEL);
				try
				{
					owner.lastReferUrl = null;
					dialog.dismiss();
				}
				catch (Exception ex)
				{
				}
				return true;
			} else if (owner.shareButtonId == i) {
				owner.shareHandler.share(fileNameStr, fileName, savePath);
				dialog.dismiss();
				return false;
			} else if (owner.settingsButtonId == i) {
				owner.openDownloadSettings();
				dialog.dismiss();
				return false;
			} else if (owner.copyLinkButtonId == i) {
				DownloadConfig config = owner.downloadConfig;
				DownloadConfig.copyLink(info.url, info.title);
				dialog.dismiss();
				return false;
			} else {
				// Unknown button ids are reported as unhandled.
				return false;
			}
		}
		catch (Exception ex)
		{
			return false;
		}
	}
}
