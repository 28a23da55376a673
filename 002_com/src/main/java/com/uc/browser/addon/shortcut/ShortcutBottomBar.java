/*
 * Builds a vertical shortcut panel with a title row followed by a full-width divider. The title
 * row holds a manage button on the left with an update badge over it, a centered title, and an add
 * button on the right. Both buttons report to the inherited clickListener and carry ids 1000 and
 * 1001. initViews creates the views, then calls adjustMargins for the inland scroll-area margins
 * and applyTheme for colors, in that order. setContentSize shrinks the inherited content area by
 * the same left margin and title height that the layout uses.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.IField;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.ui.ViewUtils;

public final class ShortcutBottomBar extends ShortcutPanelBase {
    @IField("mMgrButtonIcon")
    private ImageView mgrButtonIcon;

    private View addButton;
    private View divider;

    private TextView titleView;

    public ShortcutBottomBar(Context context) {
        super(context);
    }

    @Override // com.uc.browser.addon.shortcut.ShortcutPanelBase
    protected final void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        ThemeManager.getInstance().getTheme();
        RelativeLayout bottomLayout = new RelativeLayout(context);
        FrameLayout addButtonLayout = new FrameLayout(context);
        this.addButton = addButtonLayout;
        this.addButton.setId(1000);
        this.addButton.setOnClickListener(this.clickListener);
        // International builds read separate width and height dimensions, while inland builds use
        // one dimension for both, which gives a square button. The same size is reused for the
        // manage icon below.
        int buttonWidth;
        if (SettingModel.isInternationalVersion()) {
            buttonWidth = (int) Theme.getDimension(R.dimen.addon_shortcut_panel_bottom_add_item_width);
        } else {
            buttonWidth = (int) Theme.getDimension(R.dimen.addon_shortcut_panel_button_height_width);
        }
        int buttonHeight;
        if (SettingModel.isInternationalVersion()) {
            buttonHeight = (int) Theme.getDimension(R.dimen.addon_shortcut_panel_bottom_add_item_height);
        } else {
            buttonHeight = (int) Theme.getDimension(R.dimen.addon_shortcut_panel_button_height_width);
        }
        FrameLayout.LayoutParams addButtonParams = new FrameLayout.LayoutParams(buttonWidth, buttonHeight);
        addButtonLayout.addView(createAddIconView(context), addButtonParams);
        // The frame takes the fixed size of the icon view inside it.
        RelativeLayout.LayoutParams addButtonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the right edge with a themed horizontal margin and vertically centered in the
        // title row.
        addButtonLayoutParams.rightMargin = (int) Theme.getDimension(R.dimen.addon_shortcut_panel_bottombar_margin_horizontal);
        addButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        bottomLayout.addView(this.addButton, addButtonLayoutParams);
        FrameLayout manageButton = new FrameLayout(context);
        manageButton.setId(1001);
        manageButton.setOnClickListener(this.clickListener);

        this.mgrButtonIcon = new ImageView(context);
        // The CENTER scale type draws the manager drawable at its intrinsic size, without scaling,
        // inside the button-sized frame.
        this.mgrButtonIcon.setScaleType(ImageView.ScaleType.CENTER);
        FrameLayout.LayoutParams manageButtonParams = new FrameLayout.LayoutParams(buttonWidth, buttonHeight);
        manageButtonParams.gravity = Gravity.CENTER;
        manageButton.addView(this.mgrButtonIcon, manageButtonParams);
        // The update badge is added after the icon, so the FrameLayout draws it on top, centered
        // in the same frame.
        View manageButtonNumber = createUpdateTipsView(context);
        FrameLayout.LayoutParams manageButtonNumParams = new FrameLayout.LayoutParams((int) Theme.getDimension(R.dimen.addon_shortcut_panel_bottom_mgr_update_item_width), (int) Theme.getDimension(R.dimen.addon_shortcut_panel_bottom_mgr_update_item_height));
        manageButtonNumParams.gravity = Gravity.CENTER;
        manageButton.addView(manageButtonNumber, manageButtonNumParams);

        int manageButtonWidth = (int) Theme.getDimension(R.dimen.addon_shortcut_panel_bottom_mgr_width);
        // Fixed width with MATCH_PARENT height, so the manage button fills the title row
        // vertically.
        RelativeLayout.LayoutParams manageButtonLayoutParams = new RelativeLayout.LayoutParams(manageButtonWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        manageButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        manageButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bottomLayout.addView(manageButton, manageButtonLayoutParams);

        this.titleView = new TextView(context);
        this.titleView.setText(Theme.getString(1956));
        // COMPLEX_UNIT_PX makes the themed dimension count as raw pixels, so it is not scaled
        // again as sp.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimension(R.dimen.addon_shortcut_panel_title_text));
        RelativeLayout.LayoutParams titleViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bottomLayout.addView(this.titleView, titleViewLayoutParams);
        // The title row height uses the inland title dimension for both build variants;
        // setContentSize subtracts the same value.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Theme.getDimension(R.dimen.addon_shortcut_panel_title_height_inland));
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        addView(bottomLayout, titleParams);

        ThemeManager.getInstance().getTheme();
        int dividerHeight = (int) Theme.getDimension(R.dimen.addon_shortcut_panel_horizontal_divider_height);
        this.divider = new View(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
        dividerParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(this.divider, dividerParams);
        // adjustMargins and applyTheme run only after every child exists, because applyTheme
        // dereferences addButton, divider and titleView.
        adjustMargins(context);
        applyTheme();
    }

    @Override // com.uc.browser.addon.shortcut.ShortcutPanelBase
    protected final void applyTheme() {
        Theme homepageRes = ThemeManager.getInstance().getTheme();
        // Any exception silently ends the rest of the block, so a failure in one assignment leaves
        // every later color or drawable at its previous value. The order of these lines therefore
        // matters.
        try {
            setBackgroundColor(Theme.getColor("addon_shortcut_panel_bg_color"));
            // The add button and the manager icon load the same background resource name.
            this.addButton.setBackgroundDrawable(homepageRes.getDrawable("addon_shortcut_panel_bottombutton_bg.xml"));
            this.addIcon.setImageDrawable(homepageRes.getDrawable("addon_shortcut_panel_add.png"));
            this.mgrButtonIcon.setImageDrawable(homepageRes.getDrawable("addon_shortcut_panel_manager.png"));
            this.mgrButtonIcon.setBackgroundDrawable(homepageRes.getDrawable("addon_shortcut_panel_bottombutton_bg.xml"));
            this.updateNumIcon.setImageDrawable(homepageRes.getDrawable("addon_shortcut_panel_bottom_update_num.png"));
            this.updateTipsText.setTextColor(Theme.getColor("addon_shortcut_panel_update_tips_text_color"));
            ViewUtils.setScrollbarThumb(this.scrollView, homepageRes.getDrawable("scrollbar_thumb.9.png"));
            ViewUtils.setScrollViewEdgeGlow(this.scrollView, homepageRes.getDrawable("overscroll_edge.png"), homepageRes.getDrawable("overscroll_glow.png"));
            int dividerColor = Theme.getColor("addon_shortcut_panel_horizontal_divider_color");
            this.divider.setBackgroundColor(dividerColor);
            this.titleView.setTextColor(Theme.getColor("addon_shortcut_panel_title_text_color"));
        } catch (Exception e) {
            // Ignore
        }
    }

    @Override // com.uc.browser.addon.shortcut.ShortcutPanelBase
    protected final void adjustMargins(Context context) {
        // The base margins are applied first, and the inland values below then override the scroll
        // parent's left margin and the cell layout's side margins and vertical padding. The casts
        // require those views to already hold LinearLayout and FrameLayout layout params
        // respectively.
        super.adjustMargins(context);
        ThemeManager.getInstance().getTheme();
        ((LinearLayout.LayoutParams) this.scrollViewParent.getLayoutParams()).leftMargin = (int) Theme.getDimension(R.dimen.addon_shortcut_panel_scrollview_parent_margin_left_inland);
        int margin_left_right = (int) Theme.getDimension(R.dimen.addon_shortcut_panel_scrollview_margin_left_right_inland);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.cellLayout.getLayoutParams();
        layoutParams.leftMargin = margin_left_right;
        layoutParams.rightMargin = margin_left_right;
        int py = (int) Theme.getDimension(R.dimen.addon_shortcut_panel_celllayout_padding_top_bottom_inland);
        this.cellLayout.setPadding(0, py, 0, py);
    }

    @Override // com.uc.browser.addon.shortcut.ShortcutPanelBase
    public final void setContentSize(int contentWidth, int contentHeight) {
        ThemeManager.getInstance().getTheme();
        // Example: contentWidth 720 with a 24-pixel left margin passes 696 to the base;
        // contentHeight 600 with a 96-pixel title gives scrollAreaHeight 504.
        int width = (int) (contentWidth - Theme.getDimension(R.dimen.addon_shortcut_panel_scrollview_parent_margin_left_inland));
        super.setContentSize(width, contentHeight);
        // Assigned after super.setContentSize, so any value the base stores in scrollAreaHeight is
        // replaced.
        this.scrollAreaHeight = (int) (contentHeight - Theme.getDimension(R.dimen.addon_shortcut_panel_title_height_inland));
    }
}
