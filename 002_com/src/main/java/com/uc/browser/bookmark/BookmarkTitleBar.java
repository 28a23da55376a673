/*
 * Inflates and themes the bookmark management title bar: a select box, two delete controls, a
 * hidden sort button and an import/export button. The international setting decides which delete
 * control is visible. Both delete controls carry the same count and enabled state. Clicks are
 * forwarded to the callback field, which every listener checks for null, and updateDeleteCount
 * keeps the labels and enabled state in step with a selection count.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.Message2;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class BookmarkTitleBar implements Observer {
    /**
     * Receiver of title bar actions. While it is null, clicks do nothing beyond toggling the
     * select box.
     */
    BookmarkActionListener callback;
    private Context context;
    RelativeLayout titleBar;
    ViewGroup selectBox;
    TextView deleteButton;
    LinearLayout deleteContainer;
    private TextView deleteCountText;
    private ImageView deleteIcon;
    TextView sortButton;
    private ImageButton importExportButton;
    private TextView titleText;

    public BookmarkTitleBar(Context context) {
        super();
        this.context = context;
        // The layout is inflated with no parent, so titleBar must still be added to a view
        // hierarchy by whoever uses it.
        this.titleBar = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.bookmark_management_titlebar, null);
        this.selectBox = (ViewGroup) this.titleBar.findViewById(R.id.select_box);
        this.selectBox.setClickable(true);
        this.deleteButton = (TextView) this.titleBar.findViewById(R.id.delete_button);
        this.deleteButton.setClickable(true);
        // Delete starts disabled with a count of zero, matching what updateDeleteCount(0) would
        // set.
        this.deleteButton.setEnabled(false);
        TextView deleteButton = this.deleteButton;
        ResourceManager.getInstance().getResources();
        deleteButton.setText(ResourceStrings.getString(358) + "(0)");
        this.deleteContainer = (LinearLayout) this.titleBar.findViewById(R.id.delete_button_int);
        this.deleteCountText = (TextView) this.titleBar.findViewById(R.id.delete_textview_int);
        this.deleteIcon = (ImageView) this.titleBar.findViewById(R.id.delete_image);
        this.deleteContainer.setClickable(true);
        this.deleteContainer.setEnabled(false);
        this.deleteCountText.setText("(0)");
        this.sortButton = (TextView) this.titleBar.findViewById(R.id.sort_button);
        this.sortButton.setClickable(true);
        TextView sortButton = this.sortButton;
        ResourceManager.getInstance().getResources();
        sortButton.setText(ResourceStrings.getString(359));
        // The sort button is labelled and themed but hidden, and nothing in this class shows it
        // again.
        this.sortButton.setVisibility(View.GONE);
        this.importExportButton = (ImageButton) this.titleBar.findViewById(R.id.import_export_button);
        this.importExportButton.setClickable(true);
        // 0 is View.VISIBLE. The international version shows the import/export button and the
        // icon-and-count delete container and hides the text delete button; otherwise the reverse
        // applies.
        boolean isInternationalVersion = SettingModel.isInternationalVersion();
        this.importExportButton.setVisibility(isInternationalVersion ? 0 : View.GONE);
        this.deleteButton.setVisibility(isInternationalVersion ? View.GONE : 0);
        this.deleteContainer.setVisibility(isInternationalVersion ? 0 : View.GONE);
        this.titleText = (TextView) this.titleBar.findViewById(R.id.title);
        // Both delete controls lead to callback.onEdit, so whichever one is visible behaves the
        // same.
        this.selectBox.setOnClickListener(new SelectBoxClickListener(this));
        this.deleteButton.setOnClickListener(new DeleteClickListener(this));
        this.deleteContainer.setOnClickListener(new DeleteCountClickListener(this));
        this.sortButton.setOnClickListener(new ConfirmClickListener2(this));
        this.importExportButton.setOnClickListener(new CancelClickListener2(this));
        // applyTheme runs after all views are found because it sets text, colours or backgrounds
        // on each of them.
        applyTheme();
    }

    /**
     * Resets the title text, text colours, backgrounds, icons and horizontal paddings from the
     * resource manager. Being public, it can be called again to repaint the bar.
     */
    public final void applyTheme() {
        ResourceStrings resourceStrings = ResourceManager.getInstance().getResources();
        TextView titleText = this.titleText;
        ResourceManager.getInstance().getResources();
        titleText.setText(ResourceStrings.getString(349));
        this.titleText.setTextColor(ResourceStrings.getColor("bookmark_management_title_color"));
        this.deleteButton.setTextColor(ResourceStrings.getColorStateList("bookmark_titlebar_text_color.xml"));
        this.deleteCountText.setTextColor(ResourceStrings.getColorStateList("bookmark_titlebar_text_color.xml"));
        this.sortButton.setTextColor(ResourceStrings.getColorStateList("bookmark_titlebar_text_color.xml"));
        this.selectBox.getChildAt(0).setBackgroundDrawable(resourceStrings.getDrawable("filemanager_titlebar_selectbox_bg.xml"));
        this.deleteButton.setBackgroundDrawable(resourceStrings.getDrawable("bookmark_titlebar_button_bg.xml"));
        this.sortButton.setBackgroundDrawable(resourceStrings.getDrawable("bookmark_titlebar_button_bg.xml"));
        this.titleBar.setBackgroundDrawable(resourceStrings.getDrawable("tab_bg.fixed.9.png"));
        // Padding is cleared after the background is set, since setting a nine-patch background
        // also applies that image's padding.
        this.titleBar.setPadding(0, 0, 0, 0);
        this.deleteIcon.setImageDrawable(resourceStrings.getDrawable("btn_delete.png"));
        this.deleteContainer.setBackgroundDrawable(resourceStrings.getDrawable("bookmark_titlebar_button_bg.xml"));
        this.importExportButton.setBackgroundDrawable(resourceStrings.getDrawable("bookmark_titlebar_button_bg.xml"));
        this.importExportButton.setImageDrawable(resourceStrings.getDrawable("btn_import_export.png"));
        // All four buttons get the same horizontal padding and no vertical padding.
        int boormarkManagementButtonXpadding = (int) ResourceStrings.getDimension(R.dimen.boormark_management_button_xpadding);
        this.deleteButton.setPadding(boormarkManagementButtonXpadding, 0, boormarkManagementButtonXpadding, 0);
        this.deleteContainer.setPadding(boormarkManagementButtonXpadding, 0, boormarkManagementButtonXpadding, 0);
        this.sortButton.setPadding(boormarkManagementButtonXpadding, 0, boormarkManagementButtonXpadding, 0);
        this.importExportButton.setPadding(boormarkManagementButtonXpadding, 0, boormarkManagementButtonXpadding, 0);
    }

    /**
     * Rebuilds both labels from the count. For example, 3 gives the delete text followed by "(3)"
     * on the text button and "(3)" alone in the container. Any non-zero value, negative included,
     * enables both controls.
     */
    public final void updateDeleteCount(int count) {
        ResourceManager.getInstance().getResources();
        String label = ResourceStrings.getString(358);
        String countText = "(" + count + ")";
        this.deleteButton.setText(label + countText);
        this.deleteCountText.setText(countText);
        if (count == 0) {
            this.deleteButton.setEnabled(false);
            this.deleteContainer.setEnabled(false);
        } else {
            this.deleteButton.setEnabled(true);
            this.deleteContainer.setEnabled(true);
        }
    }

    /**
     * Messages are ignored.
     */
    @Override
    public final void notify(Message2 message) {
    }
}
