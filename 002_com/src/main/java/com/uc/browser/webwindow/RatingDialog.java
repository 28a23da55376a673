/*
 * Builds the whole rating dialog in its constructor. It adds a title with an icon background and
 * themed close icon, then the message. Last comes one row holding a dislike button with the
 * negative id, a spacer view and a like button with the positive id. Once all views exist, it
 * finds them by id to set margins and stretch the spacer.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogItemType;
import com.uc.widget.dialog.DialogItemView;

final class RatingDialog extends BaseAlertDialog {
	public RatingDialog(Context context) {
		super(context);

		ResourceManager.getInstance().getResources();
		String title = ResourceStrings.getString(1521);
		String message = ResourceStrings.getString(1522);

		DialogBuilder2 builder = ((BaseAlertDialog) this).builder;

		builder.addItem(DialogItemType.TITLE, title, true);
		builder.setCurrentBackground("google_play_rating_dialog_title_icon.png");
		// closeIconName is set only when a title item exists. The drawable is applied only if the
		// close icon view was created.
		if (builder.currentItem != null) {
			DialogItemView itemView = builder.currentItem;
			ResourceStrings theme = ResourceManager.getInstance().getResources();
			// Set even when closeIcon is null, so any later creation of the icon can use the name.
			itemView.closeIconName = "google_play_rating_dialog_close.xml";
			if (itemView.closeIcon != null) {
				itemView.closeIcon
						.setBackgroundDrawable(theme.getDrawable(itemView.closeIconName));
			}
		}
		setContent(message);

		builder.addRow(0);

		builder.addButton("google_play_rating_dialog_dislike.xml",
				DialogBuilder2.negativeButtonId);

		// spacer that pushes the two buttons apart
		View spacer = new View(context);
		// This id is how the spacer is found again after being added; both uses must stay equal.
		spacer.setId(74565);
		builder.addCustomView(spacer);

		builder.addButton("google_play_rating_dialog_like.xml",
				DialogBuilder2.positiveButtonId);

		int marginHorizontal = (int) ResourceStrings
				.getDimension(R.dimen.google_play_rating_dialog_button_margin_horizontal);
		int marginTop = (int) ResourceStrings
				.getDimension(R.dimen.google_play_rating_dialog_button_margin_top);
		int marginBottom = (int) ResourceStrings
				.getDimension(R.dimen.google_play_rating_dialog_button_margin_bottom);

		// The negative button gets horizontal margin only on its left and the positive only on its
		// right. The outer edges are inset, and the spacer alone sets the gap between them.
		setButtonMargins(builder, DialogBuilder2.negativeButtonId,
				marginHorizontal, marginTop, 0, marginBottom);

		setButtonMargins(builder, DialogBuilder2.positiveButtonId, 0,
				marginTop, marginHorizontal, marginBottom);

		// Stretching needs LinearLayout params; any other parent layout leaves the spacer at its
		// default size.
		View buttonSpacer = builder.findViewById(74565);
		if (buttonSpacer != null) {
			ViewGroup.LayoutParams params = buttonSpacer.getLayoutParams();
			// Width 0 with weight 1 makes the spacer take all leftover row width, which pushes the
			// buttons to the two ends. Height 1 keeps it from adding height.
			if (params instanceof LinearLayout.LayoutParams) {
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
				linearParams.weight = 1.0F;
				linearParams.width = 0;
				linearParams.height = 1;
			}
		}
	}

	/**
	 * Silently does nothing when the id is not found or the view's params are not
	 * LinearLayout.LayoutParams.
	 */
	private static void setButtonMargins(DialogBuilder2 dialog, int viewId,
			int marginLeft, int marginTop, int marginRight, int marginBottom) {
		View button = dialog.findViewById(viewId);
		if (button != null) {
			ViewGroup.LayoutParams params = button.getLayoutParams();
			if (params instanceof LinearLayout.LayoutParams) {
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
				linearParams.setMargins(marginLeft, marginTop, marginRight,
						marginBottom);
			}
		}
	}
}
