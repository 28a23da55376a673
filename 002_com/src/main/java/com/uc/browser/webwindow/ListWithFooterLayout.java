/*
 * Stacks a list above a footer view: the footer is measured first at its natural height, the list
 * gets what is left, and the layout shrinks to their sum when the list is short. onLayout pins the
 * footer to the bottom edge and gives the list the space above it.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public final class ListWithFooterLayout extends ViewGroup {
	private View footerView;
	private ListView listView;
	final RadioChoiceDialog owner;

	public ListWithFooterLayout(RadioChoiceDialog owner, Context context,
			ListView listView, View footerView) {
		super(context);
		this.owner = owner;
		this.listView = listView;
		this.footerView = footerView;
		addView(this.listView);
		addView(this.footerView);
	}

	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if ((this.listView == null) || (this.footerView == null)) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		// Only AT_MOST (-2147483648) and EXACTLY (1073741824) specs are handled; an UNSPECIFIED
		// width or height falls back to the default measure.
		if (((widthMode != -2147483648) && (widthMode != 1073741824))
				|| ((heightMode != -2147483648) && (heightMode != 1073741824))) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		try {
			int footerWidthSpec = View.MeasureSpec.makeMeasureSpec(width, 1073741824);
			int footerHeightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
			this.footerView.measure(footerWidthSpec, footerHeightSpec);
			int footerHeight = this.footerView.getMeasuredHeight();
			int listWidthSpec = View.MeasureSpec.makeMeasureSpec(width, 1073741824);
			int listHeightSpec = View.MeasureSpec.makeMeasureSpec(height - footerHeight,
					-2147483648);
			this.listView.measure(listWidthSpec, listHeightSpec);
			int listHeight = this.listView.getMeasuredHeight();
			// Example: height 500, footer 80, and a list wanting 300 give a total of 380; the list
			// is measured again at exactly 420 only when it comes back taller than its limit.
			if (listHeight + footerHeight > height) {
				int exactListHeightSpec = View.MeasureSpec.makeMeasureSpec(height - footerHeight,
						1073741824);
				this.listView.measure(listWidthSpec, exactListHeightSpec);
			} else {
				height = footerHeight + listHeight;
			}
		} catch (Exception exception) {
			height = 0;
		}
		setMeasuredDimension(width, height);
	}

	protected final void onLayout(boolean changed, int left,
			int top, int right, int bottom) {
		if ((this.listView == null) || (this.footerView == null)) {
			return;
		}
		int footerTop = bottom - top - this.footerView.getMeasuredHeight();
		this.footerView.layout(0, footerTop, right - left, bottom - top);
		// The list is laid out only when some space remains above the footer.
		if (0 < footerTop) {
			this.listView.layout(0, 0, right - left, footerTop);
		}
	}
}
