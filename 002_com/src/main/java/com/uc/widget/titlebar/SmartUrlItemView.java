/*
 * Builds and fills one row of the address input's suggestion list from a SmartURLListInfo and the
 * typed query. Each constructor binds a root view, fills texts and icons from the current theme,
 * then attaches the click and long-click handlers. That order matters because refreshContent and
 * bindListeners use the child views that bindView finds. The top line shows the entry's title, or
 * its shown content when the title is empty. The bottom line shows the cleaned shown content, and
 * both highlight the query.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class SmartUrlItemView extends SmartUrlItemBase {
    private LinearLayout rootView = null;

    private LinearLayout leftSideLayout = null;
    private ImageView leftDrawableView = null;
    private ImageView rightDrawableView = null;

    private TextView topTextView = null;
    private TextView bottomTextView = null;

    /**
     * Reuses the given row view when possible; the query has repeated dots removed before it is
     * stored and highlighted.
     */
    public SmartUrlItemView(LinearLayout view, SmartURLListInfo info, String query) {
        this.info = info;
        this.query = URLUtil.cleanRepeatDot(query);
        init(view.getContext());
        bindView(view);
        refreshContent();
        bindListeners();
    }

    /**
     * Always inflates a new row.
     */
    public SmartUrlItemView(Context context, SmartURLListInfo info, String query) {
        init(context);
        this.info = info;
        this.query = URLUtil.cleanRepeatDot(query);
        bindView((LinearLayout) null);
        refreshContent();
        bindListeners();
    }

    @Override // com.uc.widget.titlebar.SmartUrlItemBase
    public final void bindView(View view) {
        if (view == null) {
            this.rootView = (LinearLayout) inflater.inflate(R.layout.address_input_listview_item, (ViewGroup) null);
        } else {
            this.rootView = (LinearLayout) view;
            TextView textView = (TextView) this.rootView.findViewById(R.id.right_btn_text);
            // A row holding right_btn_text came from another layout, so a fresh
            // address_input_listview_item is inflated in its place and the passed view is not
            // used.
            if (textView != null) {
                this.rootView = (LinearLayout) inflater.inflate(R.layout.address_input_listview_item, (ViewGroup) null);
            }
        }
        this.leftSideLayout = (LinearLayout) this.rootView.findViewById(R.id.left_side);
        this.leftDrawableView = (ImageView) this.rootView.findViewById(R.id.left_drawable);
        this.rightDrawableView = (ImageView) this.rootView.findViewById(R.id.right_drawable);
        this.topTextView = (TextView) this.rootView.findViewById(R.id.top_text_view);
        this.bottomTextView = (TextView) this.rootView.findViewById(R.id.bottom_text_view);
    }

    @Override // com.uc.widget.titlebar.SmartUrlItemBase
    public final View getView() {
        return this.rootView;
    }

    @Override // com.uc.widget.titlebar.SmartUrlItemBase
    protected final void refreshContent() {
        ResourceStrings resources = ResourceManager.getInstance().getResourceStrings();
        // Binds a freshly inflated row if none exists yet, so the lookups below have views to work
        // on.
        if (this.rootView == null) {
            bindView((LinearLayout) null);
        }
        this.leftDrawableView.setImageDrawable(resources.getDrawable("url_item_website.png"));
        this.rightDrawableView.setImageDrawable(resources.getDrawable("url_list_arrows_fillin.png"));
        this.rightDrawableView.setBackgroundDrawable(createPressedDrawable("address_input_view_listitem_default", "address_input_view_listitem_pressed"));
        this.leftSideLayout.setBackgroundDrawable(createPressedDrawable("address_input_view_listitem_default", "address_input_view_listitem_pressed"));
        setItemBackground(createPressedDrawable("address_input_view_listitem_default", "address_input_view_listitem_pressed"));
        // Without info, only the icons and backgrounds are set.
        if (this.info != null) {
            this.topTextView.setTextColor(createPressedColors("address_input_view_bottom_text_default", "address_input_view_bottom_text_pressed"));
            this.bottomTextView.setTextColor(createPressedColors("address_input_view_title_default", "address_input_view_title_pressed"));
            // TextUtils.isEmpty treats null as empty, so a missing title also falls back to the
            // shown content.
            this.topTextView.setText(highlightText(!TextUtils.isEmpty(this.info.mTitle) ? this.info.mTitle : this.info.mShowContent, query, ResourceStrings.getColor("address_input_view_url_special_text")));
            this.bottomTextView.setText(highlightText(URLUtil.cleanRepeatDot(this.info.mShowContent), query, ResourceStrings.getColor("address_input_view_url_special_text")));
        }
    }

    @Override // com.uc.widget.titlebar.SmartUrlItemBase
    protected final void bindListeners() {
        // One listener serves both tap targets and tells them apart by view id; only the left side
        // takes long presses.
        this.clickListener = new ItemClickListener(this);
        this.rightDrawableView.setOnClickListener(this.clickListener);
        this.leftSideLayout.setOnClickListener(this.clickListener);
        this.leftSideLayout.setOnLongClickListener(new ItemLongClickListener(this));
    }
}
