package com.uc.widget.clipboard.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.framework.resources.ResourceStrings;

import java.util.ArrayList;

/** Tab labels over the tabs' contents; a label's click shows its content. */
public class ClipboardTabBar extends LinearLayout implements View.OnClickListener {
    private final LinearLayout labels;
    private final FrameLayout contents;
    private final ArrayList<TextView> tabLabels = new ArrayList<TextView>();
    private final ArrayList<View> tabContents = new ArrayList<View>();
    private int selected = -1;

    public ClipboardTabBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        labels = new LinearLayout(context);
        contents = new FrameLayout(context);
        addView(labels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contents, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addTab(View content, String title) {
        TextView label = new TextView(getContext());
        label.setText(title);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(this);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1.0F;
        labels.addView(label, params);
        tabLabels.add(label);
        contents.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        tabContents.add(content);
        content.setVisibility(GONE);
        if (selected < 0) {
            selectTab(0, false);
        }
    }

    public int getSelectedTab() {
        return selected;
    }

    /** Shows the tab of that index; an index out of range is ignored. */
    public void selectTab(int index, boolean animated) {
        if (index < 0 || index >= tabContents.size()) {
            return;
        }
        selected = index;
        for (int i = 0; i < tabContents.size(); i++) {
            tabContents.get(i).setVisibility(i == index ? VISIBLE : GONE);
            tabLabels.get(i).setTextColor(ResourceStrings.getColor(i == index
                    ? "clipboard_tab_selected_text_color" : "clipboard_tab_text_color"));
        }
    }

    @Override
    public void onClick(View view) {
        selectTab(tabLabels.indexOf(view), true);
    }
}
