/*
 * Handles clicks on the float prompt built for message 1534: a confirm on the matching button
 * enables the float and opens FloatAddonDialog through message 1530.
 */
package com.MelvaLor.desktopwidget;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

final class PromptActionListener implements PromptListener {
	
	final DesktopFloatController controller;
	final int promptId;
	
	PromptActionListener(DesktopFloatController controller, int promptId) {
		this.controller = controller;
		this.promptId = promptId;
	}

	@Override
	public final void onCheckChanged(int which, boolean isChecked) {
		// Only a checked box is counted.
		if (isChecked) {
	        StatsModel.addCustomStats("bl_8");
		}
	}

	@Override
	public final void onButtonClicked(PromptContainer dialog, int btnid, int action) {
		if (btnid == promptId && action == Dialog2.ACTION_CONFIRM) {
			// ok
			StatsModel.addCustomStats("bl_9");
			controller.enableFloat();
			controller.mDispatcher.sendMessageDelayed(1530, 0L);
		}
		// Runs for every click, whatever the button or action.
		dialog.setButtonState(btnid, false, false);
	}

}
