package com.uc.browser.ad;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom bar of the share editor: the attached link, a caption, the remaining character count, the
 * row of platforms to share to at the same time, and the image thumbnail on the right.
 */
final class ShareEditBottomBar extends LinearLayout implements View.OnClickListener {
    ShareInfo shareInfo;
    /** The extra platforms offered for simultaneous sharing, as ShareAppItems. */
    final List platformItems = new ArrayList();
    /** True while a link is attached, so the share carries the page and link URLs. */
    boolean hasPrefix;
    boolean overLimit;
    boolean sending;
    int remaining;
    String remainingLabel;

    final ShareThumbnailView thumbnail;
    final TextView urlView;
    final TextView captionView;
    final TextView countView;
    final TextView syncLabel;
    final View syncDivider;
    final LinearLayout syncPanel;

    ShareEditBottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        float textSize = ResourceStrings.getDimension(R.dimen.share_edit_content_text_size);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        urlView = createText(context, textSize);
        urlView.setSingleLine(true);
        column.addView(urlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        captionView = createText(context, textSize);
        column.addView(captionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        countView = createText(context, textSize);
        column.addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        syncDivider = new View(context);
        column.addView(syncDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        LinearLayout syncRow = new LinearLayout(context);
        syncRow.setGravity(Gravity.CENTER_VERTICAL);
        syncLabel = createText(context, textSize);
        syncRow.addView(syncLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        syncPanel = new LinearLayout(context);
        syncRow.addView(syncPanel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(syncRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        thumbnail = new ShareThumbnailView(context);
        addView(thumbnail, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        refresh();
    }

    private static TextView createText(Context context, float textSize) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return text;
    }

    /** Shows the remaining count; a count below zero is shown in the warning colour. */
    final void updateRemaining(String label, int count) {
        countView.setText(label + count);
        countView.setTextColor(ResourceStrings.getColor(overLimit ? "share_edit_count_over_text_color" : "share_edit_count_text_color"));
    }

    /** Removes the attached link. */
    final void clearUrl() {
        hasPrefix = false;
        urlView.setText("");
    }

    /** True when the thumbnail holds an image that can go with the share. */
    final boolean isImageShare() {
        return thumbnail.getVisibility() == VISIBLE && thumbnail.imagePath != null;
    }

    /** One icon a platform; a tap checks or unchecks it. */
    final void showSyncPlatforms() {
        syncPanel.removeAllViews();
        for (int i = 0; i < platformItems.size(); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setTag(platformItems.get(i));
            icon.setOnClickListener(this);
            syncPanel.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            showChecked(icon);
        }
    }

    private void showChecked(ImageView icon) {
        ShareAppItem item = (ShareAppItem) icon.getTag();
        if (item.checked || item.unselectedIconName == null) {
            icon.setImageBitmap(item.icon);
        } else {
            icon.setImageDrawable(ResourceStrings.getDrawable(item.unselectedIconName));
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getTag() instanceof ShareAppItem) {
            ShareAppItem item = (ShareAppItem) view.getTag();
            item.checked = !item.checked;
            showChecked((ImageView) view);
        }
    }

    /** Applies the theme colours again. */
    final void refresh() {
        setBackgroundColor(ResourceStrings.getColor("share_edit_bottom_bg_color"));
        int textColor = ResourceStrings.getColor("share_edit_content_text_color");
        urlView.setTextColor(textColor);
        captionView.setTextColor(textColor);
        syncLabel.setTextColor(textColor);
        syncDivider.setBackgroundColor(ResourceStrings.getColor("share_edit_divider_color"));
        countView.setTextColor(ResourceStrings.getColor(overLimit ? "share_edit_count_over_text_color" : "share_edit_count_text_color"));
        for (int i = 0; i < syncPanel.getChildCount(); i++) {
            showChecked((ImageView) syncPanel.getChildAt(i));
        }
    }
}
