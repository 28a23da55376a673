/*
 * Builds the picture viewer's More menu with graffiti, page and save-all buttons, places it just
 * above the toolbar, and reports button clicks by view id to a PictureModeListener. The
 * constructor inflates the layout, labels and wires the buttons, and hides graffiti when the scsht
 * add-on exists but is disabled. It then reads the toolbar height and applies the theme and the
 * layout, in that order. A touch down to the right of the panel content hides the panel, and each
 * show or hide bumps a stats counter.
 */
package com.uc.browser.picturemode;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.uc.addon.engine.AddonInfo2;
import com.uc.framework.AddonManager;
import com.uc.framework.Panel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.widget.Button;

/**
 *@brief 大图模式More window
 */
public final class PictureModePanel extends Panel implements View.OnClickListener {

    private com.uc.framework.resources.SegmentedDrawable frameDrawable = null;
    /**
     * graffitiButton and saveAllButton are package-visible so PictureViewWindow can show or hide
     * them per mode and then call updateLayout.
     */
    Button graffitiButton = null;
    private Drawable graffitiIcon = null;
    private Button pageButton = null;
    private Drawable pageIcon = null;
    Button saveAllButton = null;
    private Drawable saveAllIcon = null;
    private ImageView separatorLine2 = null;
    private ImageView separatorLine3 = null;
    /**
     * Receives every button click; while it is null, clicks are dropped.
     */
    PictureModeListener listener = null;
    private LinearLayout panelLayout = null;

    private int cursorHeight;
    private int toolbarHeight;

    public PictureModePanel(Context context) {
        super(context);
        panelLayout = (LinearLayout) LayoutInflater.
                from(mContext).inflate(R.layout.picturemode_panel, null);
        graffitiButton = (Button) panelLayout.findViewById(R.id.picturemode_graffiti);
        pageButton = (Button) panelLayout.findViewById(R.id.picturemode_page);
        saveAllButton = (Button) panelLayout.findViewById(R.id.picturemode_saveall);
        separatorLine2 = (ImageView) panelLayout.findViewById(R.id.picturemode_separate_line_2);
        separatorLine3 = (ImageView) panelLayout.findViewById(R.id.picturemode_separate_line_3);
        ResourceManager.getInstance().getCurrent();
        graffitiButton.setText(ResourceStrings.getString(623));
        ResourceManager.getInstance().getCurrent();
        pageButton.setText(ResourceStrings.getString(624));
        ResourceManager.getInstance().getCurrent();
        saveAllButton.setText(ResourceStrings.getString(1538));

        graffitiButton.setOnClickListener(this);
        pageButton.setOnClickListener(this);
        saveAllButton.setOnClickListener(this);

        AddonInfo2 addoninfo2 = AddonManager.getInstance().getAddon("scsht");
        // The button is hidden only when the add-on is found and disabled; if the add-on is
        // absent, the button stays visible.
        if (addoninfo2 != null && !addoninfo2.isEnabled()) {
            graffitiButton.setVisibility(View.GONE);
        }

        ResourceManager.getInstance().getCurrent();
        cursorHeight = (int) ResourceStrings.getDimension(R.dimen.mainmenu_cursor_height);
        ResourceManager.getInstance().getCurrent();
        toolbarHeight = (int) ResourceStrings.getDimension(R.dimen.toolbar_height);
        setContentView(panelLayout);
        // onThemeChanged needs panelLayout and the buttons found above, and updateLayout needs
        // toolbarHeight, so this order must be kept.
        onThemeChanged();
        updateLayout();
    }

    /**
     * Places the panel's top edge at screenHeight - toolbarHeight - measured height, for example
     * 800 - 50 - 120 = 630. Before the layout has been measured, its height reads 0 and the panel
     * sits directly above the toolbar.
     */
    public final void updateLayout() {
        super.updateLayout();
        if (panelLayout != null) {
            setPosition(0, DeviceInfo.screenHeight - this.toolbarHeight - panelLayout.getMeasuredHeight());
        }
    }

    public final void onThemeChanged() {
        super.onThemeChanged();
        ResourceStrings resourcestrings = ResourceManager.getInstance().getCurrent();
        // A new three-segment frame drawable is built on each theme change, replacing the previous
        // one rather than changing it.
        frameDrawable = new com.uc.framework.resources.
                SegmentedDrawable(new Drawable[] { resourcestrings.getDrawable("picview_frame_multi_window_left.9.png"),
                resourcestrings.getDrawable("picview_frame_multi_window_mid.9.png"),
                resourcestrings.getDrawable("picview_frame_multi_window_right.9.png") });
        frameDrawable.setAnchorFraction(0.27F);
        panelLayout.setBackgroundDrawable(frameDrawable);
        // Both dimensions are read once and shared by all three buttons. Each button gets its icon
        // on the left, with this padding between icon and text.
        int iconPadding = (int) ResourceStrings.getDimension(
                R.dimen.picturemode_more_menu_item_icon_padding);
        int padding = (int) ResourceStrings.getDimension(
                R.dimen.picturemode_pannel_item_padding);

        graffitiIcon = resourcestrings.getDrawable("picturemode_graffiti_icon.png");
        graffitiButton.setTextColorSelector("add_favourite_btn_text_color_selector.xml");
        graffitiButton.setBackgroundSelector("add_favourite_btn_bg_selector.xml");
        graffitiButton.refreshTheme();
        graffitiButton.setCompoundDrawablesWithIntrinsicBounds(graffitiIcon, null, null, null);
        graffitiButton.setCompoundDrawablePadding(iconPadding);
        graffitiButton.setPadding(padding, 0, padding, 0);

        pageIcon = resourcestrings.getDrawable("picturemode_page_icon.png");
        pageButton.setTextColorSelector("add_favourite_btn_text_color_selector.xml");
        pageButton.setBackgroundSelector("add_favourite_btn_bg_selector.xml");
        pageButton.refreshTheme();
        pageButton.setCompoundDrawablesWithIntrinsicBounds(pageIcon, null, null, null);
        pageButton.setCompoundDrawablePadding(iconPadding);
        pageButton.setPadding(padding, 0, padding, 0);

        saveAllIcon = resourcestrings.getDrawable("picturemode_saveall_icon.png");
        saveAllButton.setTextColorSelector("add_favourite_btn_text_color_selector.xml");
        saveAllButton.setBackgroundSelector("add_favourite_btn_bg_selector.xml");
        saveAllButton.refreshTheme();
        saveAllButton.setCompoundDrawablesWithIntrinsicBounds(saveAllIcon, null, null, null);
        saveAllButton.setCompoundDrawablePadding(iconPadding);
        saveAllButton.setPadding(padding, 0, padding, 0);

        separatorLine2.setBackgroundDrawable(resourcestrings.getDrawable("picturemode_separate_line.png"));
        separatorLine3.setBackgroundDrawable(resourcestrings.getDrawable("picturemode_separate_line.png"));
    }

    /**
     * Only ACTION_DOWN events with x past the layout's measured width hide the panel and are
     * consumed by returning true; all other events go through normal dispatch.
     */
    public final boolean dispatchTouchEvent(MotionEvent motionevent) {
        boolean flag = true;
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN
                && motionevent.getX() > panelLayout.getMeasuredWidth()) {
            hide(flag); // 点击面板右侧外部时隐藏面板
        } else {
            flag = super.dispatchTouchEvent(motionevent);
        }
        return flag;
    }

    /**
     * Passes on the clicked view's id, so the listener must switch on the same layout ids.
     */
    public final void onClick(View view) {
        if (listener != null) {
            listener.onButtonClick(view.getId());
        }
    }
    protected final void onShow() {
        super.onShow();
        com.uc.util.stats.StatsCounter.count();
    }

    protected final void onHide() {
        super.onHide();
        com.uc.util.stats.StatsCounter.count();
    }
}
