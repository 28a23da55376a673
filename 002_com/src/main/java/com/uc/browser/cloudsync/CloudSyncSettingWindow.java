/*
 * Builds and themes the cloud-sync settings screen: a custom title bar, a SettingListView of
 * grouped setting rows followed by one row per remote device, a sync-time header with a sync-now
 * button, and a guide text below. The NaviSyncView kept as presenter supplies the row values, the
 * device list and the header title, and receives clicks from the sync button, the title bar and
 * selected rows. refresh depends on createContentView having set contentView, because rebuildItems
 * adds the header and guide to its container. applyTheme depends on createTitleBar and
 * rebuildItems having created the views it styles. updateSyncState later switches the header
 * between idle, rotating, ok and failed looks.
 */
package com.uc.browser.cloudsync;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.IField;
import com.uc.browser.ac.setting.SettingItem;
import com.uc.browser.ac.setting.SettingItemAdapter;
import com.uc.browser.ac.settings2.SettingEventListener;
import com.uc.browser.ac.settings2.SettingItemView;
import com.uc.browser.ac.settings2.SettingListView;
import com.uc.framework.DefaultWindow;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CloudSyncSettingWindow extends DefaultWindow implements View.OnClickListener, SettingEventListener {

    private TextView titleText;
    private TextView helpText;
    private View titleBarView;
    /**
     * Back button in the title bar; applyTheme treats a non-null value as the sign that
     * createTitleBar has run and the title views exist.
     */
    @IField("mLeftBtnLinearLayout")
    private RelativeLayout leftButton;
    private ImageView leftIcon;
    /**
     * Set only by applyTheme; updateSyncState reads its state images from it, so it stays null
     * until applyTheme has run with a title bar present.
     */
    private ResourceStrings themeResources;

    private RelativeLayout syncTimeLayout;
    private LinearLayout syncNowButton;
    TextView syncTimeText;
    private TextView syncNowText;
    private ImageView syncStateIcon;
    /** 主窗口内容的容器 */
    SettingListView contentView;
    private SettingItemAdapter adapter;
    private TextView guideText;

    /**
     * Device list last fetched from the presenter; appendDeviceItems removes entries from this
     * list in place.
     */
    private List syncDevices;
    /**
     * Device count recorded at the last non-forced rebuild, taken before filtering; starting at -1
     * makes the first non-null list, even an empty one, trigger a rebuild.
     */
    int lastDeviceCount = -1;
    /**
     * Rows handed to the adapter; cleared and refilled on each rebuild.
     */
    List items = new ArrayList();
    /**
     * First SettingItem argument for device rows, while the fixed rows pass 0.
     */
    private int itemViewType = 10;
    /**
     * Loaded once per window and restarted on the state icon each time updateSyncState receives 1.
     */
    Animation syncRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.icon_loading_rotate);
    NaviSyncView presenter;

    /**
     * Keeps the view as presenter, the source of the row values, device list and header title.
     */
    public CloudSyncSettingWindow(Context context, NaviSyncView view) {
        super(context, view);
        presenter = view;
    }

    /**
     * Recolours the list only if it has been built, then re-applies title bar, header and guide
     * colours before the superclass handles its own theme change.
     */
    @Override
    public final void onThemeChange() {
        if (contentView != null) {
            contentView.refreshTheme();
            contentView.setBackgroundColor(ResourceManager.getInstance().getTheme().getColor("skin_window_background_color"));
        }
        applyTheme();
        super.onThemeChange();
    }

    /**
     * Recreates the adapter and the whole item list, then inflates a new header and guide text and
     * places them first and last in the list container.
     */
    private void rebuildItems() {
        if (contentView != null) {
            adapter = new SettingItemAdapter(mContext);
            // Routes row events such as selection back to this window.
            adapter.listener = this;
            items.clear();
            // Rows go in a fixed order: a bookmark group, a cloud-tab group, an optional
            // navigation pair, the WLAN sync option, an optional recovery pair, then a heading
            // followed by the device rows.
            SettingItem settingItem = new SettingItem(0, ResourceManager.getInstance().getTheme().getString(1361));
            items.add(settingItem);
            // The presenter value is turned into a string by concatenation and becomes the row's
            // value; presenter getters are called afresh on each rebuild.
            SettingItem settingItem2 = new SettingItem(0, (byte) 1, "raidobtnkey_cloud_sync_setting_bookmark", "" + presenter.getCount(), ResourceManager.getInstance().getTheme().getString(1362), null, null);
            items.add(settingItem2);
            SettingItem settingItem3 = new SettingItem(0, (byte) 7, "btnkey_cloud_sync_setting_openbookmark", "", ResourceManager.getInstance().getTheme().getString(1380), "", null);
            items.add(settingItem3);
            // An item with empty text is placed between groups.
            items.add(new SettingItem(0, ""));
            SettingItem settingItem4 = new SettingItem(0, (byte) 1, "raidobtnkey_cloud_sync_setting_cloudtab", ("" + presenter.getIndex()), ResourceManager.getInstance().getTheme().getString(1363), null, null);
            items.add(settingItem4);
            SettingItem settingItem5 = new SettingItem(0, (byte) 7, "btnkey_cloud_sync_setting_opencloudtab", "", ResourceManager.getInstance().getTheme().getString(1381), "", null);
            items.add(settingItem5);
            items.add(new SettingItem(0, ""));
            // The navigation pair is added only when navi sync is enabled, so the list is two rows
            // shorter otherwise.
            if (SettingModel.isNaviSyncEnabled()) {
                SettingItem settingItem6 = new SettingItem(0, (byte) 1, "raidobtnkey_cloud_sync_setting_mynav", "" + presenter.getColumnCount(), ResourceManager.getInstance().getTheme().getString(1364), null, null);
                // The navigation row is read-only unless this SettingFlags flag is set.
                settingItem6.readOnly = !SettingFlags.getFlag("A4C4FB0216B1E07788F45EACFC6016C9");
                items.add(settingItem6);
                SettingItem settingItem7 = new SettingItem(0, (byte) 7, "btnkey_cloud_sync_setting_opencloudnavi", "", ResourceManager.getInstance().getTheme().getString(1382), "", null);
                items.add(settingItem7);
            }
            SettingItem settingItem8 = new SettingItem(0, ResourceManager.getInstance().getTheme().getString(1367));
            items.add(settingItem8);
            SettingItem settingItem9 = new SettingItem(0, (byte) 1, "raidobtnkey_cloud_sync_setting_syncinwlan", "" + presenter.getSummary(), ResourceManager.getInstance().getTheme().getString(1370), null, null);
            items.add(settingItem9);
            // The pair keyed rcover_record is left out in the international build.
            if (!SettingModel.isInternationalVersion()) {
                SettingItem settingItem10 = new SettingItem(0, ResourceManager.getInstance().getTheme().getString(1368));
                items.add(settingItem10);
                SettingItem settingItem11 = new SettingItem(0, (byte) 7, "btnkey_cloud_sync_setting_rcover_record", "", ResourceManager.getInstance().getTheme().getString(1369), "", null);
                items.add(settingItem11);
            }
            SettingItem settingItem12 = new SettingItem(0, ResourceManager.getInstance().getTheme().getString(1371));
            items.add(settingItem12);
            // Device rows are appended last, so their positions shift with the optional groups
            // above them.
            appendDeviceItems(items);
            adapter.setItems(items);
            contentView.setData(adapter);
        }
        guideText = new TextView(mContext);
        guideText.setText(ResourceManager.getInstance().getTheme().getString(1372));
        guideText.setGravity(Gravity.CENTER);
        guideText.setOnClickListener(new GuideClickListener(this));
        // Inflated against the container only for its layout params, not attached; it is inserted
        // at index 0 below so it becomes the container's first child.
        RelativeLayout component = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.cloudsync_setting_synctime_top, contentView.container, false);
        syncTimeLayout = component;
        syncTimeText = (TextView) component.findViewById(R.id.cloudsync_setting_synctime);
        syncNowButton = (LinearLayout) syncTimeLayout.findViewById(R.id.cloudsync_setting_syncnow);
        syncNowText = (TextView) syncTimeLayout.findViewById(R.id.cloudsync_setting_syncnow_tv);
        syncStateIcon = (ImageView) syncTimeLayout.findViewById(R.id.cloudsync_setting_syncstate);
        syncNowButton.setOnClickListener(this);
        // In the international build the sync-now label is hidden, the button is resized to the
        // icon frame width with its own right margin, and the icon frame's side margins are zeroed
        // so the button holds just the icon.
        if (SettingModel.isInternationalVersion()) {
            syncNowText.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) syncNowButton.getLayoutParams();
            layoutParams.rightMargin = (int) ResourceManager.getInstance().getTheme().getDimension(R.dimen.cloudsync_setting_iconframemarginright_inter);
            layoutParams.width = (int) ResourceManager.getInstance().getTheme().getDimension(R.dimen.cloudsync_setting_iconframewidth);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ((FrameLayout) syncTimeLayout.findViewById(R.id.cloudsync_setting_icon_contanier)).getLayoutParams();
            layoutParams2.leftMargin = 0;
            layoutParams2.rightMargin = 0;
        }
        contentView.container.addView(syncTimeLayout, 0);
        contentView.container.addView(guideText);
        // Theming runs last because applyTheme styles the header and guide created just above.
        applyTheme();
    }

    /**
     * Re-reads the device list, then rebuilds when forced or when its size differs from the
     * recorded size; a forced rebuild leaves the recorded size unchanged. Example: recorded 2 and
     * a list of 3 rebuilds and records 3; a null list without force does nothing.
     */
    public final void refresh(boolean force) {
        syncDevices = presenter.getItems();
        if (force) {
            rebuildItems();
            return;
        }
        if (syncDevices != null && lastDeviceCount != syncDevices.size()) {
            lastDeviceCount = syncDevices.size();
            rebuildItems();
        }
    }

    /**
     * Filters the device list, then adds one row per remaining device, or a single placeholder row
     * with the generic devices icon when the list is null or ends up empty.
     */
    private void appendDeviceItems(List list) {
        String icon;
        if (syncDevices != null) {
            // Removal goes through the iterator, which lets entries be dropped during the walk
            // without a ConcurrentModificationException.
            for (Iterator it = syncDevices.iterator(); it.hasNext();) {
                SyncItem syncItem = (SyncItem) it.next();
                if (TextUtils.isEmpty(syncItem.name)) {
                    it.remove();
                } else if (syncItem.name.startsWith(DeviceInfo.getLocalDeviceName())) {
                    it.remove();
                }
            }
        }
        if (syncDevices == null || syncDevices.size() == 0) {
            list.add(new SettingItem(itemViewType, (byte) 6, "key", null, ResourceManager.getInstance().getTheme().getString(1375), null, null, "cloudsync_setting_icon_devices.png"));
            return;
        }
        for (SyncItem syncItem2 : (List<SyncItem>) syncDevices) {
            // Types 0, 1 and 2 pick the devices, pc and pad icons; any other type gives a null
            // icon.
            switch (syncItem2.type) {
                case 0:
                    icon = "cloudsync_setting_icon_devices.png";
                    break;
                case 1:
                    icon = "cloudsync_setting_icon_pc.png";
                    break;
                case 2:
                    icon = "cloudsync_setting_icon_pad.png";
                    break;
                default:
                    icon = null;
                    break;
            }
            // Each row uses the device name as its key and the device's data as its text.
            list.add(new SettingItem(itemViewType, (byte) 6, syncItem2.name, null, syncItem2.data, null, null, icon));
        }
    }

    /**
     * Of the SettingEventListener callbacks, only onItemSelected does anything; this and the other
     * two are left empty.
     */
    @Override
    public final void onIndexChanged(int i) {
    }

    @Override
    public final void onItemSelected(SettingItemView settingItemView) {
        // The selected row view goes straight to the presenter.
        presenter.bindItem(settingItemView);
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onValueChanged(String str, int i, int i2) {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only the sync-now button has a case, and its click calls presenter.onShow; clicks from
        // any other id are ignored.
        switch (view.getId()) {
            case R.id.cloudsync_setting_syncnow:
                presenter.onShow();
                return;
            default:
                return;
        }
    }

    @Override
    protected final View createTitleBar() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.cloudsync_setting_title_bar, null, false);
        titleBarView = inflate;
        inflate.setId(4368);
        contentContainer.addView(titleBarView, getTitleBarLayoutParams());
        titleText = (TextView) titleBarView.findViewById(R.id.titlebar_textview);
        helpText = (TextView) titleBarView.findViewById(R.id.titlebar_help);
        titleText.setText(ResourceManager.getInstance().getTheme().getString(1358));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceManager.getInstance().getTheme().getDimension(R.dimen.tabbar_textsize));
        helpText.setText(ResourceManager.getInstance().getTheme().getString(1359));
        leftButton = (RelativeLayout) titleBarView.findViewById(R.id.title_leftbtn);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new TitleBackClickListener(this));
        helpText.setOnClickListener(new HelpClickListener(this));
        if (SettingModel.isInternationalVersion()) {
            helpText.setVisibility(View.GONE);
        }
        leftIcon = (ImageView) titleBarView.findViewById(R.id.title_lefticon);
        return titleBarView;
    }

    @Override
    protected final View createContentView() {
        contentView = new SettingListView(getContext());
        contentView.setBackgroundColor(ResourceManager.getInstance().getTheme().getColor("skin_window_background_color"));
        contentContainer.addView(contentView, createContentLayoutParams());
        return contentView;
    }

    /**
     * Does nothing until createTitleBar has set leftButton; it also styles the header and guide,
     * so it expects rebuildItems to have created them, and re-reads the header text from
     * presenter.getTitle on each call.
     */
    private void applyTheme() {
        if (leftButton != null) {
            themeResources = ResourceManager.getInstance().getTheme();
            leftIcon.setImageDrawable(themeResources.getDrawable("cloudsync_setting_leftbtn.png"));
            leftButton.setBackgroundDrawable(themeResources.getDrawable("cloudsync_setting_title_leftbtn_selector.xml"));
            titleText.setTextColor(themeResources.getColor("defaultwindow_title_text_color"));
            helpText.setTextColor(themeResources.getColor("defaultwindow_title_text_color"));
            titleBarView.setBackgroundDrawable(themeResources.getDrawable("titlebar_bg.fixed.9.png"));
            guideText.setTextColor(themeResources.getColor("cloudsync_setting_howtodotext_color"));
            // Guide text size comes from platform resources in pixels, while its padding comes
            // from the theme.
            float dimensionPixelSize = (float) getResources().getDimensionPixelSize(R.dimen.cloudsync_setting_guidetextsize);
            guideText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionPixelSize);
            guideText.setPadding(0, (int) themeResources.getDimension(R.dimen.cloudsync_setting_textviewpaddingtop), 0, (int) themeResources.getDimension(R.dimen.cloudsync_setting_textviewpaddingbottom));
            syncTimeLayout.setBackgroundDrawable(themeResources.getDrawable("settingitem_bg_single_selector.xml"));
            String title = presenter.getTitle();
            syncTimeText.setTextColor(themeResources.getColorStateList("settingitem_title_color_selector.xml"));
            syncTimeText.setText(title);
            syncNowText.setText(ResourceManager.getInstance().getTheme().getString(1377));
            syncNowButton.setBackgroundDrawable(themeResources.getDrawable("cloudsync_setting_button_bg_selector.xml"));
            syncNowText.setTextColor(themeResources.getColorStateList("cloudsync_setting_buttonrt_text_color_selector.xml"));
            syncStateIcon.setBackgroundDrawable(themeResources.getDrawable("cloudsync_setting_progressbar.png"));
        }
    }

    /**
     * Does nothing until the header views exist. 0 restores the idle icon and enables the button,
     * 1 starts the rotation and disables the button, 2 and 3 show the ok or failed image; other
     * values are ignored. After a 1, only a later 0 makes the button clickable again.
     */
    public final void updateSyncState(int i) {
        if (syncStateIcon != null && syncNowText != null && syncNowButton != null) {
            switch (i) {
                case 0:
                    syncStateIcon.setBackgroundDrawable(themeResources.getDrawable("cloudsync_setting_progressbar.png"));
                    // clearAnimation stops the rotation started by state 1.
                    syncStateIcon.clearAnimation();
                    syncNowText.setText(ResourceManager.getInstance().getTheme().getString(1377));
                    syncNowButton.setClickable(true);
                    return;
                case 1:
                    syncNowText.setText(ResourceManager.getInstance().getTheme().getString(1376));
                    syncStateIcon.startAnimation(syncRotateAnimation);
                    syncNowButton.setClickable(false);
                    return;
                case 2:
                    syncStateIcon.setBackgroundDrawable(themeResources.getDrawable("cloudsync_setting_syncok.png"));
                    syncStateIcon.clearAnimation();
                    syncNowText.setText(ResourceManager.getInstance().getTheme().getString(1378));
                    return;
                case 3:
                    syncStateIcon.setBackgroundDrawable(themeResources.getDrawable("cloudsync_setting_syncfaile.png"));
                    syncStateIcon.clearAnimation();
                    syncNowText.setText(ResourceManager.getInstance().getTheme().getString(1379));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * This override and the dispatchDraw, dispatchKeyEvent, onMeasure and onLayout overrides below
     * each set the inherited drawState to 1 before delegating to the superclass.
     */
    @Override
    public final void draw(Canvas canvas) {
        drawState = 1;
        super.draw(canvas);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        drawState = 1;
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        drawState = 1;
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        drawState = 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        drawState = 1;
        super.onLayout(changed, left, top, right, bottom);
    }
}
