/*
 * Builds a dialog that can't be cancelled, listing labels as radio rows above a bar with the
 * positive and negative buttons. selectedIndex is the state its helpers share: ChoiceAdapter reads
 * it to check a row, ChoiceItemClickListener writes it on a tap, and ChoiceButtonListener applies
 * it when the positive button is pressed. Cancel events go to DialogCancelListener.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.TextButton;
import com.uc.widget.ListViewEx;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;

public final class RadioChoiceDialog extends BaseAlertDialog {
	int selectedIndex;
	private String[] labels;
	private ChoiceAdapter adapter;

	public RadioChoiceDialog(Context context, WebWindow listener,
			String[] labels, int[] stateFlags, int selectedIndex) {
		super(context);
		this.labels = labels;
		this.selectedIndex = selectedIndex;
		builder.setCancelable(false);
		ResourceStrings resourceStrings = ResourceManager.getInstance().getResourceStrings();
		ListViewEx listView = new ListViewEx(this.context);
		// stateFlags goes to the adapter unchanged; a -1 entry disables that row.
		this.adapter = new ChoiceAdapter(this, this.labels,
				stateFlags);
		listView.setAdapter(this.adapter);
		// Cache color hint 0 makes the list's scrolling background transparent; divider height 0
		// leaves the separators to each ChoiceItemView.
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		ViewUtils.setScrollbarThumb(listView,
				resourceStrings.getDrawable("scrollbar_thumb.9.png"));
		ViewUtils.setAbsListViewEdgeGlow(listView,
				resourceStrings.getDrawable("overscroll_edge.png"),
				resourceStrings.getDrawable("overscroll_glow.png"));
		LinearLayout buttonBar = new LinearLayout(this.context);
		buttonBar.setGravity(Gravity.CENTER);
		TextButton positiveButton = builder.createButton(
				DialogBuilder2.positiveButtonText,
				DialogBuilder2.positiveButtonId);
		positiveButton.setMinimumHeight(DialogBuilder2.buttonHeight);
		positiveButton.setPadding(0, 0, 0, 0);
		positiveButton.setLayoutParams(builder.buttonLayoutParams);
		TextButton negativeButton = builder.createButton(
				DialogBuilder2.negativeButtonText,
				DialogBuilder2.negativeButtonId);
		negativeButton.setMinimumHeight(DialogBuilder2.buttonHeight);
		negativeButton.setPadding(0, 0, 0, 0);
		negativeButton.setLayoutParams(builder.buttonLayoutParams);
		// Button order depends on isLegacySdk: positive first on the legacy path, negative first
		// otherwise.
		if (DialogBuilder2.isLegacySdk()) {
			buttonBar.addView(positiveButton);
			buttonBar.addView(negativeButton);
		} else {
			buttonBar.addView(negativeButton);
			buttonBar.addView(positiveButton);
		}
		ListWithFooterLayout frameLayout = new ListWithFooterLayout(this,
				this.context, listView, buttonBar);
		int paddingLeft = (int) this.context.getResources().getDimension(
				R.dimen.dialog_radio_btn_content_left_margin);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(paddingLeft, 0, paddingLeft, 0);
		this.builder.newContentPanel(17, params).addContent(frameLayout);

		this.setClickInterceptor(new ChoiceButtonListener(this, listener));
		this.setEventListener(new DialogCancelListener(this, listener));

	}

	/**
	 * True only for an index inside labels; with three labels, -1 and 3 give false and 2 gives
	 * true.
	 */
	public final boolean hasSelection() {
		return (this.labels != null) && (this.selectedIndex >= 0)
				&& (this.selectedIndex < this.labels.length);
	}
}
