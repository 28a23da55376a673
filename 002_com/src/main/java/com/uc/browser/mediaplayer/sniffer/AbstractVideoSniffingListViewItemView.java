package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

/**
 * A row of the sniffed video list: a leading view (index number or source icon), the title, and a
 * flag at the end whose frame FlagTextView keeps as wide as its text.
 */
abstract class AbstractVideoSniffingListViewItemView extends FrameLayout {
    private final TextView titleView;
    private final FrameLayout flagContainer;
    private final FlagTextView flagView;

    AbstractVideoSniffingListViewItemView(Context context) {
        super(context);
        ResourceStrings theme = VideoSniffingListView.getResourceTheme();
        int padding = (int) theme.getDimension(R.dimen.video_sniff_list_item_view_left_or_right_padding);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight((int) theme.getDimension(R.dimen.video_sniff_list_item_view_row_height));
        setBackgroundDrawable(VideoSniffingListView.createPressMaskDrawable());

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(createLeadingView(context));

        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setTextColor(theme.getColor("video_sniff_list_view_item_title_color"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.getDimension(R.dimen.video_sniff_mock_video_title_text_size));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        titleParams.leftMargin = padding;
        content.addView(titleView, titleParams);
        addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        flagContainer = new FrameLayout(context);
        flagView = new FlagTextView(this, context);
        flagView.setTextColor(theme.getColor("video_sniff_list_view_item_title_color"));
        flagView.setVisibility(View.GONE);
        FrameLayout.LayoutParams flagParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        flagContainer.addView(flagView, flagParams);
        addView(flagContainer, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    /** The view before the title. */
    protected abstract View createLeadingView(Context context);

    TextView getTitleView() {
        return titleView;
    }

    TextView getFlagView() {
        return flagView;
    }

    /** The frame around the flag text. */
    static View access$2000(AbstractVideoSniffingListViewItemView itemView) {
        return itemView.flagContainer;
    }
}
