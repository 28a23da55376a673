package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.DialogBuilder;

/**
 * A window opened over the page windows. Like a page window it shows prompts of its own: a
 * prompt lies over the bottom of the window, one at a time under each id.
 */
public class SubWindow extends DefaultWindow {
	public SubWindow(Context context, WindowListener listener) {
		super(context, listener);
	}

	public SubWindow(Context context, WindowListener listener, int windowType) {
		super(context, listener, windowType);
	}

	/** A builder for a prompt of this window under the given id. */
	public DialogBuilder createDialogBuilder(int id) {
		return new DialogBuilder(getContext(), id);
	}

	/** Shows the prompt over the bottom of the window, in place of one shown under its id. */
	public void showDialog(Dialog2 dialog) {
		if (dialog == null)
			return;
		for (int i = windowLayout.getChildCount() - 1; i >= 0; i--) {
			View child = windowLayout.getChildAt(i);
			if (child instanceof Dialog2 && ((Dialog2) child).id == dialog.id)
				windowLayout.removeViewAt(i);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		windowLayout.addView(dialog, params);
	}
}
