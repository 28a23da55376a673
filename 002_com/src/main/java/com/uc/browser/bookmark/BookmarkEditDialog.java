/*
 * Builds the add-bookmark dialog content: an inflated layout inside a scroll view, with editable
 * title and URL fields, three choice regions and a folder region. The string key fields name
 * drawables and colors. updateChoiceIcons and updateFolderRegion resolve them against the current
 * theme, and onThemeChanged reapplies everything. To restyle the view, change a key and call these
 * methods. Each choice region has its own click listener, while taps on the folder detail reach
 * listener only when folderStyle is 11. getTitle and getUrl read back the edited text.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.CacheCleaner;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.resources.SegmentedDrawable;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogContentView;

public final class BookmarkEditDialog implements View.OnClickListener, DialogContentView {
    /**
     * Receives folder-detail taps from onClick, with a null builder and the tapped view's id. If
     * it stays null, taps are ignored.
     */
    ClickInterceptor listener;
    /**
     * Icon keys for the three choices start as enabled for the bookmark choice and disabled for
     * the other two. They are resolved only when updateChoiceIcons runs.
     */
    String bookmarkIconKey = "bookmark_adddlg_bk_icon_enable.png";
    String homepageIconKey = "bookmark_adddlg_homepage_icon_disable.png";
    String launcherIconKey = "bookmark_adddlg_launcher_icon_disable.png";
    /**
     * The folder title and the folder detail start with the same enabled color key.
     */
    String folderTitleColorKey = "bookmark_newdlg_folderregion_text_enable_color";
    String folderDetailColorKey = "bookmark_newdlg_folderregion_text_enable_color";
    String bookmarkLabelColorKey = "bookmark_newdlg_chosedetail_text_enable_color";
    /**
     * The homepage and launcher labels start with the disabled color key, matching their disabled
     * icons.
     */
    String homepageLabelColorKey = "bookmark_newdlg_chosedetail_text_disable_color";
    String launcherLabelColorKey = "bookmark_newdlg_chosedetail_text_disable_color";
    /**
     * Generated id that is given to the folder detail view, so onClick reports this id to
     * listener.
     */
    int folderDetailViewId = ViewUtils.nextId();
    private ImageView bookmarkIcon;
    private TextView bookmarkLabel;
    private LinearLayout bookmarkRegion;
    private LinearLayout contentLayout;
    private TextView detailTitleView;
    TextView folderDetailView;
    /**
     * Style 11 uses the active folder background and a pressable detail background, and lets
     * detail taps through. Any other value shows the plain background and blocks taps.
     */
    int folderStyle = 11;
    private LinearLayout folderRegion;
    private TextView folderTitleView;
    private ImageView homepageIcon;
    private TextView homepageLabel;
    private LinearLayout homepageRegion;
    private ImageView launcherIcon;
    private TextView launcherLabel;
    private LinearLayout launcherRegion;
    private ScrollView scrollView;
    private EditText titleEdit;
    private TextView titleView;
    private EditText urlEdit;
    private TextView urlLabel;

    public BookmarkEditDialog(Context context, String title, String url, String folder) {
        this.scrollView = new ScrollView(context);
        this.scrollView.setVerticalFadingEdgeEnabled(false);
        this.scrollView.setHorizontalFadingEdgeEnabled(false);
        this.scrollView.setFillViewport(true);
        // Inflated with a null parent and no attach, then added to the scroll view at match-parent
        // size so fillViewport can stretch it.
        this.contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_addnewbookmark, null, false);
        this.scrollView.addView(this.contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ResourceManager.getInstance().getCurrent();
        this.titleView = (TextView) this.contentLayout.findViewById(R.id.tv_webtitle_title);
        // The dimension is applied as raw pixels, not scaled again as sp.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.dialog_item_text_size));
        this.titleEdit = (EditText) this.contentLayout.findViewById(R.id.et_webtitle_detail);
        this.titleEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.dialog_item_text_size));
        this.urlLabel = (TextView) this.contentLayout.findViewById(R.id.tv_weburl_title);
        this.urlLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.dialog_item_text_size));
        this.urlEdit = (EditText) this.contentLayout.findViewById(R.id.et_weburl_detail);
        this.urlEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.dialog_item_text_size));
        this.detailTitleView = (TextView) this.contentLayout.findViewById(R.id.tv_detail_title);
        // The detail heading, the choice labels and the folder texts each use their own dimension
        // instead of the shared dialog item size.
        this.detailTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.bookmark_newdlg_detail_title_text_size));
        this.bookmarkRegion = (LinearLayout) this.contentLayout.findViewById(R.id.ll_bookmark_region);
        this.bookmarkIcon = (ImageView) this.contentLayout.findViewById(R.id.iv_cd_bookmark_icon);
        this.bookmarkIcon.setScaleType(ImageView.ScaleType.CENTER);
        this.bookmarkLabel = (TextView) this.contentLayout.findViewById(R.id.tv_cd_bookmark);
        this.bookmarkLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.bookmark_newdlg_chosedetail_text_size));
        this.homepageRegion = (LinearLayout) this.contentLayout.findViewById(R.id.ll_homepage_region);
        this.homepageIcon = (ImageView) this.contentLayout.findViewById(R.id.iv_cd_homepage_icon);
        this.homepageIcon.setScaleType(ImageView.ScaleType.CENTER);
        this.homepageLabel = (TextView) this.contentLayout.findViewById(R.id.tv_cd_homepage);
        this.homepageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.bookmark_newdlg_chosedetail_text_size));
        this.launcherRegion = (LinearLayout) this.contentLayout.findViewById(R.id.ll_launcher_region);
        this.launcherIcon = (ImageView) this.contentLayout.findViewById(R.id.iv_cd_launcher_icon);
        this.launcherIcon.setScaleType(ImageView.ScaleType.CENTER);
        this.launcherLabel = (TextView) this.contentLayout.findViewById(R.id.tv_cd_launcher);
        this.launcherLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.bookmark_newdlg_chosedetail_text_size));
        this.folderRegion = (LinearLayout) this.contentLayout.findViewById(R.id.ll_folder_region);
        this.folderTitleView = (TextView) this.contentLayout.findViewById(R.id.tv_folder_title);
        this.folderTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.bookmark_newdlg_folderregion_text_size));
        this.folderDetailView = (TextView) this.contentLayout.findViewById(R.id.tv_folder_detail);
        this.folderDetailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.bookmark_newdlg_folderregion_text_size));
        this.folderDetailView.setEllipsize(TextUtils.TruncateAt.END);
        // Replacing the layout id means lookups by tv_folder_detail no longer find this view. The
        // click path uses folderDetailViewId instead.
        this.folderDetailView.setId(this.folderDetailViewId);
        this.folderDetailView.setOnClickListener(this);
        // Theme styling runs after every view field is found, because it touches all of them, and
        // before the texts are set.
        onThemeChanged();
        ResourceManager.getInstance().getCurrent();
        this.titleView.setText(ResourceStrings.getString(364));
        this.titleView.setFocusableInTouchMode(true);
        this.titleEdit.setText(title);
        // Puts the cursor after the last character of the prefilled title.
        this.titleEdit.setSelection(this.titleEdit.length());
        this.urlLabel.setText(ResourceStrings.getString(365));
        this.urlEdit.setText(url);
        this.detailTitleView.setText(ResourceStrings.getString(1755));
        this.bookmarkLabel.setText(ResourceStrings.getString(314));
        this.homepageLabel.setText(ResourceStrings.getString(1756));
        this.launcherLabel.setText(ResourceStrings.getString(1757));
        this.folderTitleView.setText(ResourceStrings.getString(1758));
        this.folderDetailView.setText(folder);
        // Each choice region gets its own listener object built around this dialog.
        this.bookmarkRegion.setOnClickListener(new ResetThemeClickListener(this));
        this.homepageRegion.setOnClickListener(new ResetStyleClickListener(this));
        this.launcherRegion.setOnClickListener(new ThemeClickListener(this));
    }

    @Override
    public final void onThemeChanged() {
        // The drawables come from resources, while colors, color lists and dimensions come from
        // static ResourceStrings calls.
        ResourceStrings resources = ResourceManager.getInstance().getCurrent();
        // The choice icons and the folder region are refreshed first, since they also follow the
        // current theme and the key fields.
        updateChoiceIcons();
        updateFolderRegion();
        this.titleView.setTextColor(ResourceStrings.getColor("dialog_input_text_text_color"));
        this.titleView.setBackgroundDrawable(resources.getDrawable("dialog_input_text_normal.9.png"));
        this.urlLabel.setTextColor(ResourceStrings.getColor("dialog_input_text_text_color"));
        this.urlLabel.setBackgroundDrawable(resources.getDrawable("dialog_input_text_normal.9.png"));
        this.titleEdit.setTextColor(ResourceStrings.getColorStateList("editview_text_color_selector.xml"));
        this.titleEdit.setBackgroundDrawable(resources.getDrawable("dialog_input_edit_selector.xml"));
        this.urlEdit.setTextColor(ResourceStrings.getColorStateList("editview_text_color_selector.xml"));
        this.urlEdit.setBackgroundDrawable(resources.getDrawable("dialog_input_edit_selector.xml"));
        this.detailTitleView.setTextColor(ResourceStrings.getColor("bookmark_newdlg_detail_title_text_color"));
        // The labels get the separate right padding, while the edit fields use the same padding on
        // both sides.
        int padding = (int) ResourceStrings.getDimension(R.dimen.dialog_edittext_xpadding);
        int paddingRight = (int) ResourceStrings.getDimension(R.dimen.dialog_edittext_xpadding_right);
        this.titleView.setPadding(padding, 0, paddingRight, 0);
        this.urlLabel.setPadding(padding, 0, paddingRight, 0);
        this.folderTitleView.setPadding(padding, 0, paddingRight, 0);
        this.titleEdit.setPadding(padding, 0, padding, 0);
        this.urlEdit.setPadding(padding, 0, padding, 0);
    }

    /**
     * Rebuilds the folder region's three-part background for the current folderStyle and resets
     * the detail's horizontal padding. Call it after changing folderStyle.
     */
    final void updateFolderRegion() {
        SegmentedDrawable background;
        ResourceStrings resources = ResourceManager.getInstance().getCurrent();
        if (this.folderStyle == 11) {
            background = new SegmentedDrawable(new Drawable[]{resources.getDrawable("bookmark_adddlg_folder_active_bg_left.9.png"), resources.getDrawable("bookmark_adddlg_folder_active_bg_middle.9.png"), resources.getDrawable("bookmark_adddlg_folder_active_bg_right.9.png")});
            TextView textView = this.folderDetailView;
            CacheCleaner detailBackground = new CacheCleaner();
            // In style 11 the detail gets a new state background: the pressed color for the given
            // state set, and the normal color for the empty set added last.
            detailBackground.addState(new int[]{16842919}, new ColorDrawable(ResourceStrings.getColor("bookmark_newdlg_folderregion_detail_pressed_color")));
            detailBackground.addState(new int[0], new ColorDrawable(ResourceStrings.getColor("bookmark_newdlg_folderregion_detail_normal_color")));
            textView.setBackgroundDrawable(detailBackground);
        } else {
            background = new SegmentedDrawable(new Drawable[]{resources.getDrawable("bookmark_adddlg_folder_bg_left.9.png"), resources.getDrawable("bookmark_adddlg_folder_bg_middle.9.png"), resources.getDrawable("bookmark_adddlg_folder_bg_right.9.png")});
            // Any other style removes the detail's background entirely.
            this.folderDetailView.setBackgroundDrawable(null);
        }
        // Both styles use the same anchor fraction of 0.14.
        background.setAnchorFraction(0.14f);
        this.folderRegion.setBackgroundDrawable(background);
        int padding = (int) ResourceStrings.getDimension(R.dimen.dialog_edittext_xpadding);
        // Padding is set after the background, since setting a background drawable on an Android
        // view can replace its padding.
        this.folderDetailView.setPadding(padding, 0, padding, 0);
    }

    /**
     * Resolves the eight key fields into icons and colors. A changed key has no visible effect
     * until this runs.
     */
    final void updateChoiceIcons() {
        ResourceStrings resources = ResourceManager.getInstance().getCurrent();
        this.bookmarkIcon.setBackgroundDrawable(resources.getDrawable(this.bookmarkIconKey));
        this.homepageIcon.setBackgroundDrawable(resources.getDrawable(this.homepageIconKey));
        this.launcherIcon.setBackgroundDrawable(resources.getDrawable(this.launcherIconKey));
        this.bookmarkLabel.setTextColor(ResourceStrings.getColor(this.bookmarkLabelColorKey));
        this.homepageLabel.setTextColor(ResourceStrings.getColor(this.homepageLabelColorKey));
        this.launcherLabel.setTextColor(ResourceStrings.getColor(this.launcherLabelColorKey));
        this.folderTitleView.setTextColor(ResourceStrings.getColor(this.folderTitleColorKey));
        this.folderDetailView.setTextColor(ResourceStrings.getColor(this.folderDetailColorKey));
    }

    @Override
    public final View getView() {
        // The dialog content is the scroll view that wraps the layout, not the layout itself.
        return this.scrollView;
    }

    @Override
    public final void onClick(View view) {
        // A tap is forwarded only while folderStyle is 11 and a listener is set. The builder
        // argument is null, so a listener cannot rely on it.
        if (this.listener != null && this.folderStyle == 11) {
            this.listener.onButtonClick(null, view.getId());
        }
    }

    public final String getTitle() {
        // Returns the current text of the edit field, an empty string when it has been cleared,
        // and null only when the field is unset.
        return this.titleEdit != null ? this.titleEdit.getText().toString() : null;
    }

    public final String getUrl() {
        return this.urlEdit != null ? this.urlEdit.getText().toString() : null;
    }
}
