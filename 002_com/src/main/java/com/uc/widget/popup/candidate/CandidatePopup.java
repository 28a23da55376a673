package com.uc.widget.popup.candidate;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

import java.util.ArrayList;

/**
 * A list of candidates (such as search engines) under a title, shown in a window of its own over
 * the activity. The caller fills items, calls notifyItemsChanged, and shows it; a click on a candidate tells
 * selectListener its position and hides the popup.
 */
public class CandidatePopup extends LinearLayout {
    public final ArrayList<CandidateItem> items = new ArrayList<CandidateItem>();
    public OnCandidateSelectedListener selectListener;
    public boolean showing;
    private final TextView titleView;
    private final LinearLayout list;
    private final android.widget.PopupWindow window;

    public CandidatePopup(Context context, String title) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dialog_item_text_size));
        addView(titleView);
        list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        addView(list);
        window = new android.widget.PopupWindow(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
    }

    /** Brings the rows up to date with the items before the popup shows. */
    public void prepare() {
        if (list.getChildCount() != items.size()) {
            notifyItemsChanged();
        }
    }

    public void notifyItemsChanged() {
        list.removeAllViews();
        float textSize = getContext().getResources().getDimension(R.dimen.dialog_item_text_size);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            CandidateItem item = items.get(i);
            TextView row = new TextView(getContext());
            row.setText(item.label);
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablesWithIntrinsicBounds(item.iconName == null ? null
                    : ResourceStrings.getDrawable(item.iconName), null, null, null);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hide(true);
                    if (selectListener != null) {
                        selectListener.onItemSelected(position);
                    }
                }
            });
            list.addView(row);
        }
        applyTheme();
    }

    public void applyTheme() {
        setBackgroundDrawable(ResourceStrings.getDrawable("candidate_popup_bg.9.png"));
        titleView.setTextColor(ResourceStrings.getColor("candidate_popup_title_color"));
        for (int i = 0; i < list.getChildCount(); i++) {
            ((TextView) list.getChildAt(i)).setTextColor(ResourceStrings.getColor("candidate_popup_item_color"));
        }
    }

    /** Shows the list over the top of the screen, under the address bar, in its own window. */
    public void show(boolean animated) {
        showing = true;
        setVisibility(VISIBLE);
        if (getContext() instanceof android.app.Activity && !window.isShowing()) {
            View anchor = ((android.app.Activity) getContext()).getWindow().getDecorView();
            int top = (int) getContext().getResources().getDimension(R.dimen.address_bar_height);
            window.setAnimationStyle(animated ? android.R.style.Animation_Dialog : 0);
            try {
                window.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, top);
            } catch (RuntimeException e) {
                // The activity has no window yet; the list stays marked shown and appears on the
                // next show.
            }
        }
    }

    public void hide(boolean animated) {
        showing = false;
        setVisibility(GONE);
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}
