/*
 * Builds a full-height transparent dialog that lays a reader toolbar over the page: a title bar, a
 * bottom toolbar with a chapter and slider row and action buttons, a settings panel, a pre-read
 * selector and an exit banner, all children of one RelativeLayout. Taps on toolbar views pass
 * through onClick to a PageCallback, so the dialog keeps only view state and leaves reading
 * actions to the callback. Colors and drawables come from the ResourceStrings held by
 * ResourceManager, and applyTheme reapplies them once every view exists. One Handler carries the
 * float-title fade-out and a delayed runnable after show. The four pre-read buttons are tagged 0,
 * 5, 20 and 50, the same values setPreReadSelection maps back to buttons.
 */
package com.MelvaLor.novel.catalog3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.layout.ReaderConfig;
import com.uc.framework.NamedHandler;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemUtil;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.ProgressSlider;

public final class ReaderToolbarDialog extends Dialog implements View.OnClickListener, Refreshable {
    /**
     * Receives every toolbar action and the key-driven hideMenu; set once in the constructor and
     * also handed to the SettingPanel.
     */
    PageCallback listener;
    /**
     * Posted by showFloatTitle with a 1500 ms delay and removed again by dismiss and
     * hideFloatTitle.
     */
    Runnable hideRunnable;
    /**
     * Runs both the fade-out and the post-show runnable; removeCallbacks with hideRunnable cancels
     * only the fade-out.
     */
    Handler handler;

    /**
     * Content view of the dialog; children are added as title bar, bottom toolbar, settings panel,
     * pre-read panel, exit banner, and later RelativeLayout children draw over earlier ones where
     * they overlap at the bottom.
     */
    RelativeLayout rootLayout;
    View titleBarView;
    private View bottomToolbar;
    NovelExitBanner bottomBar;

    private View floatTitleContainer;
    TextView floatTitleView;
    private View bottomContainer;

    private RelativeLayout seekbarContainer;
    /**
     * Its max and min start at 0, and resetState puts max back to 0, so until something raises max
     * setBrightness accepts only 0.
     */
    ProgressSlider brightnessSlider;
    private ImageView lastChapterButton;
    private ImageView nextChapterButton;

    private View leftSeparator;
    private View rightSeparator;
    private TextView settingButton;
    private ImageView settingRedPoint;
    private TextView catalogButton;
    private TextView sourceButton;
    private TextView dayNightButton;
    TextView orientationButton;

    /**
     * SettingPanel built by createCatalogPanel and opened by the setting button.
     */
    SettingPanel catalogPanel;
    private View bottomSeparator;

    private TextView bookshelfButton;
    private ImageView backButton;
    private TextView titleView;

    private LinearLayout prereadPanel;
    private TextView prereadHint;
    TextView prereadText;
    RadioGroup prereadGroup;
    private RadioButton prereadButton1;
    private RadioButton prereadButton2;
    private RadioButton prereadButton3;
    private RadioButton prereadButton4;
    /**
     * Fetched again at the start of applyTheme so a theme switch is picked up.
     */
    ResourceStrings themeResources;
    // Set when a key press starts inside this dialog; a back key release only counts after such a press.
    boolean keyDown = false;
    // Cleared while the pre-read selection is being set in code, set again afterwards.
    boolean ignoreCheckChange;
    Animation fadeAnimation;
    /**
     * Created on the first show and reused by every later show.
     */
    private TranslateAnimation slideInAnimation;
    Context context;
    private int pendingState = 0;

    /**
     * Builds the view tree through initLayout; show and dismiss only switch visibility. Order matters
     * here: floatTitleView must exist before resetState runs, and createCatalogPanel must run
     * before applyTheme, which themes the catalog panel without a null check.
     */
    public ReaderToolbarDialog(Context context, PageCallback callback) {
        super(context, R.style.FullHeightTransparentDialog);
        this.handler = new NamedHandler(this.getClass().getName() + "198");
        // The runnable gets this dialog so it can act on its views when it fires.
        this.hideRunnable = new ControlFadeOutRunnable(this);
        this.themeResources = ResourceManager.getInstance().getResources();
        this.listener = callback;
        this.context = context;
        // Runs last because createCatalogPanel inside it passes listener and context to
        // SettingPanel, so both must already be set.
        this.initLayout();
    }

    /** Builds the dialog's views afresh; the reader calls it again after an orientation change. */
    final void initLayout() {
        this.rootLayout = new RelativeLayout(context);
        // Touches that land on the bare root area, outside any child that takes them, go to
        // PanelTouchListener.
        this.rootLayout.setOnTouchListener(new PanelTouchListener(this));
        this.titleBarView = LayoutInflater.from(this.context).inflate(R.layout.novelreader_titlebar_3item, null, false);
        this.backButton = (ImageView) this.titleBarView.findViewById(R.id.novelreader_toolbar_back);
        this.backButton.setOnClickListener(this);
        this.bookshelfButton = (TextView) this.titleBarView.findViewById(R.id.novelreader_toolbar_bookshelf);
        this.bookshelfButton.setOnClickListener(this);
        this.titleView = (TextView) this.titleBarView.findViewById(R.id.novelreader_title);
        this.titleView.setOnClickListener(this);
        ResourceManager.getInstance().getResources();
        // The title bar gets a fixed height from the titlebar dimension and stays pinned to the
        // top.
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ResourceStrings.getDimension(R.dimen.titlebar_height));
        titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.rootLayout.addView(this.titleBarView, titleBarParams);
        this.bottomToolbar = LayoutInflater.from(this.context).inflate(R.layout.novelreader_toolbar_4items, null, false);
        this.floatTitleContainer = this.bottomToolbar.findViewById(R.id.novelreader_toolbar_float_title_container);
        this.floatTitleContainer.setOnTouchListener(new PanelTouchDownListener(this));
        this.floatTitleView = (TextView) this.bottomToolbar.findViewById(R.id.novelreader_toolbar_float_title);
        // resetState, called once the slider exists, replaces this text.
        this.floatTitleView.setText(this.themeResources.getString(1827));
        this.floatTitleView.setGravity(Gravity.CENTER);
        this.floatTitleView.setSingleLine();
        this.floatTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is applied as raw pixels; the
        // other setTextSize calls here work the same way.
        this.floatTitleView.setTextSize(0, this.themeResources.getDimension(R.dimen.novel_reader_seekbar_chapter_text_size));
        this.bottomContainer = this.bottomToolbar.findViewById(R.id.novelreader_toolbar_bottom_container);
        // This local shadows the bottomToolbar field and is only the FrameLayout slot that holds
        // the seekbar row.
        FrameLayout bottomToolbar = (FrameLayout) this.bottomToolbar.findViewById(R.id.novelreader_toolbar_seekbar);
        this.seekbarContainer = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) this.themeResources.getDimension(R.dimen.novel_reader_toolbar_seekbar_height));
        this.seekbarContainer.setOnClickListener(this);
        bottomToolbar.addView(this.seekbarContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) this.themeResources.getDimension(R.dimen.novel_reader_toolbar_seekbar_height)));
        this.lastChapterButton = new ImageView(this.context);
        // RelativeLayout rules refer to siblings by id, so 513 and 514 are what the slider and
        // separators use to sit between the two chapter buttons.
        this.lastChapterButton.setId(513);
        this.lastChapterButton.setOnClickListener(this);
        RelativeLayout.LayoutParams lastChapterParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lastChapterParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lastChapterParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.seekbarContainer.addView(this.lastChapterButton, lastChapterParams);
        this.nextChapterButton = new ImageView(this.context);
        this.nextChapterButton.setOnClickListener(this);
        this.nextChapterButton.setId(514);
        RelativeLayout.LayoutParams nextChapterParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nextChapterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        nextChapterParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.seekbarContainer.addView(this.nextChapterButton, nextChapterParams);
        this.brightnessSlider = new ProgressSlider(this.context);
        // With max 0 the slider starts with no range to move through.
        this.brightnessSlider.max = 0;
        this.brightnessSlider.min = 0;
        this.brightnessSlider.showLabel = false;
        this.brightnessSlider.barHeight = (int) this.themeResources.getDimension(R.dimen.novel_reader_seekbar_height);
        // Runs here because it needs both floatTitleView and brightnessSlider; prereadText is
        // still null at this point, so its branch is skipped.
        this.resetState();
        this.brightnessSlider.progressListener = new ProgressChangeListener(this);
        this.brightnessSlider.setOnTouchListener(new PanelShowHideTouchListener(this));
        // The slider is exactly as tall as the knob drawable's intrinsic height, so the thumb fits
        // the row without clipping.
        RelativeLayout.LayoutParams brightnessParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.themeResources.getDrawable("novel_brightness_knob.png").getIntrinsicHeight());
        // Stretches between the previous-chapter button (513) and the next-chapter button (514),
        // with equal padding on both sides.
        brightnessParams.addRule(RelativeLayout.RIGHT_OF, 513);
        brightnessParams.addRule(RelativeLayout.LEFT_OF, 514);
        brightnessParams.addRule(RelativeLayout.CENTER_VERTICAL);
        brightnessParams.leftMargin = (int) this.themeResources.getDimension(R.dimen.novel_reader_toolbar_seekbar_padding);
        brightnessParams.rightMargin = (int) this.themeResources.getDimension(R.dimen.novel_reader_toolbar_seekbar_padding);
        this.seekbarContainer.addView(this.brightnessSlider, brightnessParams);
        this.leftSeparator = new View(this.context);
        RelativeLayout.LayoutParams leftSepParams = new RelativeLayout.LayoutParams((int) this.themeResources.getDimension(R.dimen.novel_reader_seperator_width), (int) this.themeResources.getDimension(R.dimen.novel_reader_seperator_height));
        leftSepParams.addRule(RelativeLayout.RIGHT_OF, 513);
        leftSepParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.seekbarContainer.addView(this.leftSeparator, leftSepParams);
        this.rightSeparator = new View(this.context);
        RelativeLayout.LayoutParams rightSepParams = new RelativeLayout.LayoutParams((int) this.themeResources.getDimension(R.dimen.novel_reader_seperator_width), (int) this.themeResources.getDimension(R.dimen.novel_reader_seperator_height));
        rightSepParams.addRule(RelativeLayout.LEFT_OF, 514);
        rightSepParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.seekbarContainer.addView(this.rightSeparator, rightSepParams);
        this.settingButton = (TextView) this.bottomToolbar.findViewById(R.id.novelreader_settingbutton);
        this.settingButton.setText(this.themeResources.getString(143));
        this.settingButton.setTextSize(0, this.themeResources.getDimension(R.dimen.novel_toollayer_bottom_item_text_size));
        this.settingButton.setOnClickListener(this);
        this.settingButton.setBackgroundDrawable(null);
        this.settingRedPoint = (ImageView) this.bottomToolbar.findViewById(R.id.novelreader_settingbutton_red_point);
        // The red dot stays visible until this persisted flag is set, which onClick does the first
        // time the setting button is tapped, so it stays hidden on later rebuilds.
        if (SettingFlags.getFlag("flag_guide_novel_setting_userguide")) {
            this.settingRedPoint.setVisibility(View.INVISIBLE);
        }

        this.catalogButton = (TextView) this.bottomToolbar.findViewById(R.id.novelreader_catalogbutton);
        this.catalogButton.setText(this.themeResources.getString(144));
        this.catalogButton.setBackgroundDrawable(null);
        this.catalogButton.setText(this.themeResources.getString(142));
        this.catalogButton.setTextSize(0, this.themeResources.getDimension(R.dimen.novel_toollayer_bottom_item_text_size));
        this.catalogButton.setOnClickListener(this);
        this.sourceButton = (TextView) this.bottomToolbar.findViewById(R.id.novelreader_sourcebutton);
        this.sourceButton.setText(this.themeResources.getString(1835));
        this.sourceButton.setTextSize(0, this.themeResources.getDimension(R.dimen.novel_toollayer_bottom_item_text_size));
        this.sourceButton.setOnClickListener(this);
        this.sourceButton.setBackgroundDrawable(null);
        this.dayNightButton = (TextView) this.bottomToolbar.findViewById(R.id.novelreader_daynightbutton);
        this.dayNightButton.setTextSize(0, this.themeResources.getDimension(R.dimen.novel_toollayer_bottom_item_text_size));
        this.dayNightButton.setOnClickListener(this);
        this.dayNightButton.setBackgroundDrawable(null);
        this.orientationButton = (TextView) this.bottomToolbar.findViewById(R.id.novelreader_orientationbutton);
        this.orientationButton.setText(this.themeResources.getString(2054));
        this.orientationButton.setTextSize(0, this.themeResources.getDimension(R.dimen.novel_toollayer_bottom_item_text_size));
        this.orientationButton.setOnClickListener(this);
        this.orientationButton.setBackgroundDrawable(null);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Pinned to the bottom; the settings, pre-read and banner views added below share that
        // bottom edge.
        this.rootLayout.addView(this.bottomToolbar, bottomParams);
        this.bottomSeparator = this.bottomToolbar.findViewById(R.id.novelreader_toolbar_bottom_seperator);
        // The bottomToolbar field is set by now, so the panel gets bottom alignment, and it must
        // exist before applyTheme themes it.
        this.createCatalogPanel();
        this.prereadPanel = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.novelreader_preread_setting_panel, null, false);
        this.prereadPanel.setOnClickListener(this);
        int padding = (int) this.themeResources.getDimension(R.dimen.novel_reader_pre_read_panel_padding_horizon);
        this.prereadPanel.setPadding(padding, 0, padding, 0);
        this.prereadHint = (TextView) this.prereadPanel.findViewById(R.id.novelreader_pre_read_hint);
        this.prereadHint.setText(this.themeResources.getString(1863));
        this.prereadText = (TextView) this.prereadPanel.findViewById(R.id.novelreader_pre_read_text);
        this.prereadText.setText(this.themeResources.getString(1843));
        this.prereadGroup = (RadioGroup) this.prereadPanel.findViewById(R.id.novelreader_pre_read_group);
        this.prereadGroup.setOnCheckedChangeListener(new WordCountRadioListener(this));
        this.prereadButton1 = (RadioButton) this.prereadPanel.findViewById(R.id.novelreader_pre_read_btn_1);
        this.prereadButton1.setText(this.themeResources.getString(1839));
        // The tags 0, 5, 20 and 50 match the cases in setPreReadSelection.
        this.prereadButton1.setTag(Integer.valueOf(0));
        this.prereadButton2 = (RadioButton) this.prereadPanel.findViewById(R.id.novelreader_pre_read_btn_2);
        this.prereadButton2.setText(this.themeResources.getString(1840));
        this.prereadButton2.setTag(Integer.valueOf(5));
        this.prereadButton3 = (RadioButton) this.prereadPanel.findViewById(R.id.novelreader_pre_read_btn_3);
        this.prereadButton3.setText(this.themeResources.getString(1841));
        this.prereadButton3.setTag(Integer.valueOf(20));
        this.prereadButton4 = (RadioButton) this.prereadPanel.findViewById(R.id.novelreader_pre_read_btn_4);
        this.prereadButton4.setText(this.themeResources.getString(1842));
        this.prereadButton4.setTag(Integer.valueOf(50));
        // A stored value other than 0, 5, 20 or 50 checks nothing, so the group stays as inflated.
        this.setPreReadSelection(ReaderConfig.getInstance().settings.spacingLevel);
        RelativeLayout.LayoutParams prereadParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Always true here because the toolbar was inflated above, so the panel shares the bottom
        // edge.
        if (this.bottomToolbar != null) {
            prereadParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        this.rootLayout.addView(this.prereadPanel, prereadParams);
        this.bottomBar = new NovelExitBanner(this.context);
        // The exit banner's two actions are wired to the skip-back and skip-forward listeners,
        // each holding this dialog.
        this.bottomBar.setJoinListener(new SkipBackClickListener(this));
        this.bottomBar.setUnjoinListener(new SkipForwardClickListener(this));
        RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (this.bottomToolbar != null) {
            bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        this.rootLayout.addView(this.bottomBar, bottomBarParams);

        // Needs every view built above, including the pre-read buttons and the settings panel,
        // because most calls in applyTheme skip the null check.
        this.applyTheme();
        this.setContentView(this.rootLayout);
        Window window = this.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Turning off the window animation leaves the title bar slide-in from show as the only
        // visible motion.
        windowParams.windowAnimations = 0;
        window.clearFlags(1536);
        window.addFlags(2048);
        window.setAttributes(windowParams);
        // In compact window mode the window is full width (-1, MATCH_PARENT) but only as tall as
        // its content (-2, WRAP_CONTENT); otherwise it fills the screen.
        if (SystemUtil.isCompactWindowMode()) {
            window.setLayout(-1, -2);
            ViewUtils.adjustDecorView(this.getWindow().getDecorView());
        } else {
            window.setLayout(-1, -1);
        }

    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            this.keyDown = true;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK: {
                    if (this.keyDown) {
                        this.listener.hideMenu();
                    }
                    handled = true;
                    break;
                }
                case KeyEvent.KEYCODE_MENU: {
                    this.listener.hideMenu();
                    handled = true;
                    break;
                }
                default:
                    handled = super.dispatchKeyEvent(event);
                    break;
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        if (!handled) {
            handled = super.dispatchKeyEvent(event);
        }
        // Cleared on every release so the next Back release needs its own press.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            this.keyDown = false;
        }
        return handled;
    }

    public final void setTitleText(String text) {
        if (this.titleView != null) {
            this.titleView.setText(text);
        }
    }

    /**
     * Values outside 0..max are dropped silently; with max still 0, setBrightness(5) does nothing
     * and setBrightness(0) sets progress 0.
     */
    public final void setBrightness(int progress) {
        if (this.brightnessSlider != null && progress >= 0 && progress <= this.brightnessSlider.max) {
            this.brightnessSlider.setProgress(progress);
        }
    }

    /**
     * Returns the slider and the labels to their start values; the null checks let it run partway
     * through initLayout.
     */
    public final void resetState() {
        if (this.brightnessSlider != null) {
            this.brightnessSlider.max = 0;
            this.brightnessSlider.setProgress(0);
            this.floatTitleView.setText(this.themeResources.getString(1805));
        }
        if (this.prereadText != null) {
            this.prereadText.setText(this.themeResources.getString(1843));
        }
    }

    @Override
    public final void show() {
        // If showing throws, the exception is caught and dropped, and the views keep their earlier
        // visibility.
        try {
            super.show();
            if (this.slideInAnimation == null) {
                // Type 0 is ABSOLUTE and 1 is RELATIVE_TO_SELF, so the title bar starts 1.2 times
                // its own height above its place and slides down to it; a 48 px bar starts 57.6 px
                // up and moves over 200 ms.
                this.slideInAnimation = new TranslateAnimation(0, 0.0F, 0, 0.0F, 1, -1.2F, 1, 0.0F);
                this.slideInAnimation.setDuration(200L);
            }
            this.seekbarContainer.setVisibility(View.VISIBLE);
            this.bottomToolbar.setVisibility(View.VISIBLE);
            this.titleBarView.setVisibility(View.VISIBLE);
            // Clearing first makes a repeated show restart the slide rather than resume one
            // already running.
            this.titleBarView.clearAnimation();
            this.titleBarView.startAnimation(this.slideInAnimation);
            // The 200 ms delay matches the slide duration, so this runs once the title bar has
            // arrived.
            this.handler.postDelayed(new PanelInvalidateRunnable(this), 200L);
        } catch (Exception ignored) {

        }
    }

    @Override
    public final void dismiss() {
        // Every panel is set GONE, so the next show reveals only the title bar and toolbar rows;
        // the settings and pre-read panels come back only through the setting button or refresh.
        this.titleBarView.setVisibility(View.GONE);
        this.seekbarContainer.setVisibility(View.GONE);
        this.bottomToolbar.setVisibility(View.GONE);
        this.catalogPanel.setVisibility(View.GONE);
        this.prereadPanel.setVisibility(View.GONE);
        // Cancels a pending fade-out so it cannot fire after the dialog is gone.
        this.handler.removeCallbacks(this.hideRunnable);
        this.floatTitleView.setVisibility(View.GONE);
        super.dismiss();
    }

    @Override
    public final void hide() {
        super.hide();
    }

    final void createCatalogPanel() {
        // The display mode is read once here; initLayout builds a new panel when the layout is
        // rebuilt.
        this.catalogPanel = new SettingPanel(this.context, this.listener, ViewUtils.getDisplayMode());
        this.catalogPanel.setOnClickListener(this);
        // Hands the panel this dialog as its Refreshable, whose refresh swaps the panel for the
        // pre-read panel.
        this.catalogPanel.preReadAction = this;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // When called from initLayout the toolbar already exists, so the panel is always bottom
        // aligned.
        if (this.bottomToolbar != null) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        this.rootLayout.addView(this.catalogPanel, params);
    }

    public final void applyTheme() {
        this.themeResources = ResourceManager.getInstance().getResources();
        if (this.dayNightButton != null) {
            // The day/night label depends on the current theme type, so applyTheme must run again
            // after the theme changes.
            if (this.themeResources.getThemeType() == 1) {
                this.dayNightButton.setText(this.themeResources.getString(145));
            } else {
                this.dayNightButton.setText(this.themeResources.getString(146));
            }

            // All five bottom buttons share one color selector, and each gets its icon as a top
            // compound drawable.
            this.sourceButton.setTextColor(this.themeResources.getColorStateList("novel_simple_text_color_selector.xml"));
            this.settingButton.setTextColor(this.themeResources.getColorStateList("novel_simple_text_color_selector.xml"));
            this.dayNightButton.setTextColor(this.themeResources.getColorStateList("novel_simple_text_color_selector.xml"));
            this.catalogButton.setTextColor(this.themeResources.getColorStateList("novel_simple_text_color_selector.xml"));
            this.orientationButton.setTextColor(this.themeResources.getColorStateList("novel_simple_text_color_selector.xml"));
            this.sourceButton.setCompoundDrawablesWithIntrinsicBounds(null, this.themeResources.getDrawable("novel_reader_source_icon_selector.xml"), null, null);
            this.settingButton.setCompoundDrawablesWithIntrinsicBounds(null, this.themeResources.getDrawable("novel_reader_setting_selector.xml"), null, null);
            this.dayNightButton.setCompoundDrawablesWithIntrinsicBounds(null, this.themeResources.getDrawable("novel_reader_day_night_selector.xml"), null, null);
            this.catalogButton.setCompoundDrawablesWithIntrinsicBounds(null, this.themeResources.getDrawable("novel_reader_catalog_selector.xml"), null, null);
            this.orientationButton.setCompoundDrawablesWithIntrinsicBounds(null, this.themeResources.getDrawable("novel_reader_horizon_selector.xml"), null, null);
        }

        if (this.titleBarView != null) {
            this.titleBarView.setBackgroundColor(this.themeResources.getColor("novel_innerreader_titlebkg"));
            this.titleView.setTextColor(this.themeResources.getColor("novel_reader_text_gray"));
            this.bookshelfButton.setBackgroundDrawable(this.themeResources.getDrawable("novel_reader_booshelf_selector.xml"));

        }

        if (this.bottomContainer != null) {
            this.bottomContainer.setBackgroundColor(this.themeResources.getColor("novel_reader_panel_bg_color"));
            this.floatTitleView.setBackgroundColor(this.themeResources.getColor("novel_reader_panel_bg_color"));
        }
        if (backButton != null) {
            this.backButton.setImageDrawable(this.themeResources.getDrawable("novel_reader_toolbar_back_btn_selector.xml"));
        }

        this.floatTitleView.setTextColor(this.themeResources.getColor("novel_reader_text_gray"));
        this.brightnessSlider.setBackgroundDrawable(this.themeResources.getDrawable("novel_brightness_slider_bg.9.png"));
        // The knob and track images depend on whether the slider is enabled, so after enabling or
        // disabling it, applyTheme must run again to show the matching images.
        Drawable drawable = !this.brightnessSlider.isEnabled() ? this.themeResources.getDrawable("novel_brightness_knob_disable.png") : this.themeResources.getDrawable("novel_brightness_knob.png");
        this.brightnessSlider.setThumbDrawable(drawable);
        // The inset is set again after each drawable change so both the thumb and the track use
        // it.
        this.brightnessSlider.setDrawableInset(3);
        drawable = !this.brightnessSlider.isEnabled() ? this.themeResources.getDrawable("novel_brightness_slider_disable.9.png") : this.themeResources.getDrawable("novel_brightness_slider_hl.9.png");
        this.brightnessSlider.setProgressDrawable(drawable);
        this.brightnessSlider.setDrawableInset(3);
        // The same padding goes on all four sides of both chapter buttons, which widens their
        // touch area around the image.
        int padding = (int) this.themeResources.getDimension(R.dimen.novel_reader_toolbar_chapter_btn_padding);
        this.lastChapterButton.setImageDrawable(this.themeResources.getDrawable("novel_reader_last_chapter.png"));
        this.lastChapterButton.setPadding(padding, padding, padding, padding);
        this.nextChapterButton.setImageDrawable(this.themeResources.getDrawable("novel_reader_next_chapter.png"));
        this.nextChapterButton.setPadding(padding, padding, padding, padding);
        this.prereadPanel.setBackgroundColor(this.themeResources.getColor("novel_reader_panel_bg_color"));
        this.prereadHint.setTextColor(this.themeResources.getColor("novel_reader_green"));
        this.prereadText.setTextColor(this.themeResources.getColor("novel_reader_white"));
        this.prereadButton1.setBackgroundDrawable(this.themeResources.getDrawable("novel_pre_read_button_left_selector.xml"));
        this.prereadButton1.setTextColor(this.themeResources.getColorStateList("novel_pre_read_text_color_selector.xml"));
        this.prereadButton1.setButtonDrawable(0x106000d);
        this.prereadButton2.setBackgroundDrawable(this.themeResources.getDrawable("novel_pre_read_button_center_selector.xml"));
        this.prereadButton2.setTextColor(this.themeResources.getColorStateList("novel_pre_read_text_color_selector.xml"));
        this.prereadButton2.setButtonDrawable(0x106000d);
        this.prereadButton3.setBackgroundDrawable(this.themeResources.getDrawable("novel_pre_read_button_center_selector.xml"));
        this.prereadButton3.setTextColor(this.themeResources.getColorStateList("novel_pre_read_text_color_selector.xml"));
        this.prereadButton3.setButtonDrawable(0x106000d);
        this.prereadButton4.setBackgroundDrawable(this.themeResources.getDrawable("novel_pre_read_button_right_selector.xml"));
        this.prereadButton4.setTextColor(this.themeResources.getColorStateList("novel_pre_read_text_color_selector.xml"));
        this.prereadButton4.setButtonDrawable(0x106000d);
        if (this.prereadText != null) {
            this.prereadText.setTextColor(this.themeResources.getColor("novel_reader_text_gray"));
        }

        this.bottomSeparator.setBackgroundColor(this.themeResources.getColor("novel_reader_seperator_color"));
        this.leftSeparator.setBackgroundColor(this.themeResources.getColor("novel_reader_seperator_color"));
        this.rightSeparator.setBackgroundColor(this.themeResources.getColor("novel_reader_seperator_color"));
        if (this.settingRedPoint != null) {
            this.settingRedPoint.setImageDrawable(this.themeResources.getDrawable("novelreader_newfunctionicon.png"));
        }

        // Passes the theme on to the settings panel; it runs last and needs the panel from
        // createCatalogPanel.
        this.catalogPanel.applyTheme();
    }

    @Override
    public final void onClick(View view) {
        // Matches views by identity; taps on seekbarContainer, the settings panel or the pre-read
        // panel match no branch and do nothing here.
        if (view == this.catalogButton) {
            this.listener.onDirectoryClick();
        } else if (view == this.orientationButton) {
            this.listener.onOrientationClick();
        } else if (view == this.settingButton) {
            // Swaps the toolbar rows for the settings panel, stores the guide flag so the red dot
            // stays hidden after a rebuild, and records a stats event.
            this.catalogPanel.show();
            this.seekbarContainer.setVisibility(View.GONE);
            this.bottomToolbar.setVisibility(View.GONE);
            this.titleBarView.setVisibility(View.GONE);
            SettingFlags.setFlag("flag_guide_novel_setting_userguide", true);
            this.settingRedPoint.setVisibility(View.INVISIBLE);
            StatsModel.addCustomStats("ksb_c_12");
        } else if (view == this.dayNightButton) {
            this.listener.onBookmarkClick();
        } else if (view == this.sourceButton) {
            this.listener.onNightModeClick();
        } else if (view == this.backButton) {
            this.listener.onExitReader();
            // After the exit callback the settings panel is hidden, so it is not left open.
            this.catalogPanel.setVisibility(View.GONE);
        } else if (view == this.bookshelfButton) {
            this.listener.onDownloadClick();
        } else if (view == this.lastChapterButton) {
            this.listener.onPrevChapter();
        } else if (view == this.nextChapterButton) {
            this.listener.onNextChapter();
        } else if (view == this.titleView) {
            this.listener.onDirectoryClick();
        }

    }

    @Override
    public final void refresh() {
        // Reached through the Refreshable given to the settings panel; it swaps that panel for the
        // pre-read panel and syncs the checked button with the stored value.
        this.prereadPanel.setVisibility(View.VISIBLE);
        this.catalogPanel.setVisibility(View.GONE);
        this.setPreReadSelection(ReaderConfig.getInstance().settings.spacingLevel);
    }

    public final void setFloatTitle(String s) {
        // A null title is ignored and the previous text stays.
        if (s != null) {
            this.floatTitleView.setText(s);
        }
    }

    /**
     * RadioGroup.check notifies the change listener at once, which is why the flag is set around
     * it. Example: idx 20 checks btn_3; idx 10 matches no case and leaves the current check as it
     * was.
     */
    public final void setPreReadSelection(int idx) {
        this.ignoreCheckChange = false;
        int buttonResId;
        switch (idx) {
            case 0:
                buttonResId = R.id.novelreader_pre_read_btn_1;
                break;
            case 5:
                buttonResId = R.id.novelreader_pre_read_btn_2;
                break;
            case 20:
                buttonResId = R.id.novelreader_pre_read_btn_3;
                break;
            case 50:
                buttonResId = R.id.novelreader_pre_read_btn_4;
                break;
            default:
                buttonResId = -1;
        }

        if (buttonResId != -1) {
            this.prereadGroup.check(buttonResId);
        }

        this.ignoreCheckChange = true;
    }

    public final void showFloatTitle() {
        // Removing before posting restarts the 1500 ms timer rather than stacking runnables; calls
        // at 0 ms and 1000 ms hide the title at 2500 ms.
        this.floatTitleView.setVisibility(View.VISIBLE);
        this.handler.removeCallbacks(this.hideRunnable);
        this.handler.postDelayed(this.hideRunnable, 1500L);
    }

    public final void hideFloatTitle() {
        // Acts only when the title is showing; INVISIBLE keeps its layout space, and the pending
        // fade-out is cancelled since it has nothing left to do.
        if (this.floatTitleView.getVisibility() == View.VISIBLE) {
            this.floatTitleView.setVisibility(View.INVISIBLE);
            this.handler.removeCallbacks(this.hideRunnable);
        }
    }
}
