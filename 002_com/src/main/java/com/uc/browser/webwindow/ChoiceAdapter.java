/*
 * Feeds a radio list: each row shows one label, is enabled unless its flag is -1, and is checked
 * only when its position equals the dialog's selectedIndex. The button tag holds the position,
 * which ChoiceItemClickListener reads.
 */
package com.uc.browser.webwindow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.uc.util.ui.ViewUtils;

final class ChoiceAdapter extends BaseAdapter {
	private int[] enabledFlags;
	private String[] labels;
	final RadioChoiceDialog owner;

	public ChoiceAdapter(RadioChoiceDialog owner,
			String[] labels, int[] enabledFlags) {
		this.owner = owner;
		this.labels = labels;
		this.enabledFlags = enabledFlags;
	}

	public final int getCount() {
		if (this.labels != null) {
			return this.labels.length;
		}
		return 0;
	}

	/**
	 * Out-of-range positions fall back to the first label; null comes back only when labels is
	 * null or empty.
	 */
	public final Object getItem(int position) {
		if (this.labels != null) {
			if ((position >= 0) && (position < this.labels.length)) {
				return this.labels[position];
			}
			if (this.labels.length > 0) {
				return this.labels[0];
			}
		}
		return null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		try {
			ChoiceItemView itemView;
			if ((convertView instanceof ChoiceItemView)) {
				itemView = (ChoiceItemView) convertView;
			} else {
				// Only newly built rows get a click listener; recycled rows keep the one they were
				// made with.
				RadioButton button = this.owner.builder.createRadioButton(
						"", ViewUtils.nextId());
				itemView = new ChoiceItemView(this.owner,
						this.owner.context, button);
				button.setOnClickListener(new ChoiceItemClickListener(this));
			}

			CharSequence label = (CharSequence) getItem(position);
			// A row is disabled only when its flag exists and is -1; with flags {0,-1} and three
			// labels, rows 0 and 2 are enabled.
			boolean state = (this.enabledFlags == null)
					|| (position < 0) || (position >= this.enabledFlags.length)
					|| (this.enabledFlags[position] != -1);

			if (itemView.radioButton != null) {
				itemView.radioButton.setText(label);
			}

			if (itemView.radioButton != null) {
				itemView.radioButton.setEnabled(state);
			}

			Integer id = Integer.valueOf(position);
			if (itemView.radioButton != null) {
				itemView.radioButton.setTag(id);
			}

			// The check is set on every bind, so a recycled row drops the mark of the position it
			// showed before.
			if ((this.owner.hasSelection())
					&& (this.owner.selectedIndex == position)) {
				itemView.setChecked(true);
			} else {
				itemView.setChecked(false);
			}
			convertView = itemView;
		} catch (Throwable throwable) {
		}
		return convertView;
	}
}
