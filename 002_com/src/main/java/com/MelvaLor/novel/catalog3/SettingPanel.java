/*
 * Builds the reader's settings panel from the vertical layout for style 1 or the horizontal one
 * otherwise, and adds a brightness row built in code. User actions go to PageCallback: colour
 * picks through ColorGroupListener, buttons through onClick, and brightness through saveBrightness
 * and saveAutoFlag. Those two store values per theme type in BrightnessData and push it with
 * applyBrightness. The panel starts GONE until show runs. bindBrightness must supply
 * BrightnessData before brightness changes are kept, and applyTheme reloads every colour and
 * drawable.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingFlags;
import com.uc.browser.IField;
import com.uc.browser.brightness.BrightnessData;
import com.uc.framework.NamedHandler;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.reflect.ReflectUtil;
import com.uc.util.system.SystemUtil;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.CheckBox;
import com.uc.widget.HorizontalScrollViewEx;

import java.util.ArrayList;

public final class SettingPanel extends LinearLayout implements View.OnClickListener,
	com.uc.widget.OnSeekChangeListener {

    /**
     * 背景色的RadioButton广播后侦听不过来，判断用状态标志
     */
    boolean ignoreCheck;
    /**
     * Both ids come from ViewUtils.nextId in static initialisers, so every panel instance shares
     * the same two ids.
     */
    public static final int seekBarId = ViewUtils.nextId(); // 亮度滑块Id
    public static final int autoBrightnessId = ViewUtils.nextId(); // 自动亮度

    /** 0:横板样式; 1:竖排样式 */
    private int panelStyle = 0;

    /**
     * Its checked id is a colour index from 0 to 7, because applyTheme gives each button its list
     * position as its id.
     */
    RadioGroup colorGroup;

    /**
     * Holds the eight colour RadioButtons in the order 1 to 8; applyTheme walks it to assign ids
     * and swatches.
     */
    private ArrayList colorButtons = new ArrayList();
    CheckBox arrowCheck;
    HorizontalScrollViewEx colorScroll;

    // 亮度调节控件
    @IField("mSeekBar")
    com.uc.widget.SeekBarEx brightnessSeekBar;

    private ImageView brightnessDownIcon;
    private ImageView brightnessUpIcon;

    private CheckBox autoBrightnessBox;

    private TextView increaseFontButton;
    private TextView decreaseFontButton;

    private TextView refreshButton;
    private TextView reportButton;

    private TextView preReadButton; // 预加载
    private TextView moreSettingButton; // 更多设置按钮
    private ImageView moreSettingRedDot;

	private ReaderTouchLayout brightnessRow;

    private View horizonSeparator1;
    private View horizonSeparator2;
    private View horizonSeparator3;
    private View verticalSeparator1;
    private View toolSeparator1;
    private View toolSeparator2;
    private View toolSeparator3;
    private View stateSeparator1;
    private View stateSeparator2;

    ResourceStrings themeResources = ResourceManager.getInstance().getResources();

    // 亮度调节常量
    private int brightnessMin = 0;
    /**
     * Together with brightnessMin, this fixes the slider range.
     */
    private int brightnessMax = 0;

    private NamedHandler uiHandler = new NamedHandler(
    	"ScrollColorGroup_" + getClass().getName());
    
    /**
     * Posted by show on uiHandler, which is named after this class.
     */
    private Runnable scrollSyncRunnable = new ScrollSyncRunnable(this);

    PageCallback callback;
    /**
     * Must be set before preReadButton is tapped, because onClick calls it without a null check.
     */
    Refreshable preReadAction;
    /**
     * Null until bindBrightness runs; while it is null, saveBrightness and saveAutoFlag do
     * nothing.
     */
    BrightnessData brightnessData;

    // 判断触摸点是否落在亮度滑块上
    static boolean isTouchOnSeekBar(SettingPanel panel, MotionEvent event) {
        // getHitRect gives the slider's bounds in its parent's coordinates, so the event has to be
        // relative to brightnessRow for this test to hold.
        Rect rect = new Rect();
        panel.brightnessSeekBar.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    static void enableBrightness(SettingPanel panel) {
        // Switching to manual brightness also unchecks the auto box and saves both the flag and
        // the slider value.
        panel.setBrightnessEnabled(true);
    }

    /**
     * pageView容器上的菜单设置界面
     * 
     * @param style
     *            0表示横板显示，1表示传统默认的竖排显示
     */
    public SettingPanel(Context context, PageCallback pageCallback, int style) {
        super(context);

        this.setOrientation(LinearLayout.VERTICAL);

        this.callback = pageCallback;
        this.panelStyle = style;

        // 设置隐藏
        this.setVisibility(View.GONE);

        LinearLayout view = null;
        // Only style 1 picks the vertical layout; any other value falls back to the horizontal
        // one.
        if (this.panelStyle == 1) {
            view = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.novelreader_setting_panel, null, false);
        } else {
            // 默认横屏样式
            view = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.novelreader_setting_panel_horizon, null, false);
        }

        // 背景色
        colorGroup = (RadioGroup) view.findViewById(R.id.color_group);
        // Attached before the buttons have their final ids; applyTheme sets those at the end of
        // the constructor.
        colorGroup.setOnCheckedChangeListener(new ColorGroupListener(this));

        colorButtons.add((RadioButton) view.findViewById(R.id.color_button_1));
        colorButtons.add((RadioButton) view.findViewById(R.id.color_button_2));
        colorButtons.add((RadioButton) view.findViewById(R.id.color_button_3));
        colorButtons.add((RadioButton) view.findViewById(R.id.color_button_4));
        colorButtons.add((RadioButton) view.findViewById(R.id.color_button_5));
        colorButtons.add((RadioButton) view.findViewById(R.id.color_button_6));
        colorButtons.add((RadioButton) view.findViewById(R.id.color_button_7));
        colorButtons.add((RadioButton) view.findViewById(R.id.color_button_8));

        arrowCheck = (CheckBox) view.findViewById(R.id.color_arrow);
        // 滚动容器
        colorScroll = (HorizontalScrollViewEx) view
                .findViewById(R.id.color_scroll_view);
        colorScroll.setHorizontalScrollBarEnabled(false);
        // Where the method exists, the reflective call disables over-scroll. Any failure is
        // swallowed so that construction continues.
        try {
            ReflectUtil.invokeMethod(colorScroll, "setOverScrollMode", new Class[] { int.class },
                    new Object[] { 2 });// View.OVER_SCROLL_NEVER=2
        } catch (Exception exception) {

        }
        // Updates the arrow's checked state from the colour strip's scroll position.
        colorScroll.scrollListener = new ScrollArrowListener(this);
        arrowCheck.setOnCheckedChangeListener(new ChapterArrowListener(this));

        // 字体
        decreaseFontButton = (TextView) view.findViewById(R.id.btn_decreaseFont);
        decreaseFontButton.setOnClickListener(this);

        increaseFontButton = (TextView) view.findViewById(R.id.btn_increaseFont);
        increaseFontButton.setOnClickListener(this);

        // The layout was inflated with a null root, so these params decide how the content fits
        // inside the panel.
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // 亮度
        // 设置点击容器
        FrameLayout brightnessContainer = (FrameLayout) view
                .findViewById(R.id.brightness_container);
        // 一行标签
		brightnessRow = new ReaderTouchLayout(this,
				mContext);
        brightnessRow.setOrientation(LinearLayout.HORIZONTAL);
        brightnessRow.setPadding(
                (int) themeResources
                        .getDimension(R.dimen.novel_reader_toolbar_brightness_part_padding),
                0, (int) themeResources
                        .getDimension(R.dimen.novel_reader_toolbar_brightness_part_padding),
                0);
        LinearLayout.LayoutParams brightnessRowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        brightnessRowParams.gravity = Gravity.CENTER;
        brightnessContainer.addView(brightnessRow, brightnessRowParams);

        LinearLayout.LayoutParams brightnessMarginParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        brightnessMarginParams.gravity = Gravity.CENTER_VERTICAL;
        // 亮度下降标签
        brightnessDownIcon = new ImageView(mContext);
        brightnessRow.addView(brightnessDownIcon, brightnessMarginParams);
        // 亮度滑块
        brightnessSeekBar = new com.uc.widget.SeekBarEx(mContext);
        brightnessSeekBar.setId(seekBarId);

        brightnessMin = (int) themeResources
                .getDimension(R.dimen.brightness_range_start);
        brightnessMax = (int) themeResources.getDimension(R.dimen.brightness_range_end);
        // The slider runs from 0 to max - min; for example, a 10..255 range gives maxValue 245.
        brightnessSeekBar.maxValue = brightnessMax - brightnessMin;

        brightnessSeekBar.onSeekChangeListener = this;
        brightnessSeekBar.barHeight = (int) themeResources
                .getDimension(R.dimen.novel_reader_seekbar_height);
        // Brightness is saved both on each seek change (onSeekChanged) and again on finger up
        // through this listener.
        brightnessSeekBar.setOnTouchListener(new SeekTouchListener(this));

        Drawable knobDrawable = themeResources
                .getDrawable("novel_brightness_knob.png");
        // The slider is as tall as the knob image, and weight 1 lets it fill the row between the
        // two icons.
        LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, knobDrawable.getIntrinsicHeight());
        seekBarParams.weight = 1f;
        seekBarParams.gravity = Gravity.CENTER_VERTICAL;
        seekBarParams.leftMargin = (int) themeResources
                .getDimension(R.dimen.novel_reader_setting_brightness_margin);
        seekBarParams.rightMargin = (int) themeResources
                .getDimension(R.dimen.novel_reader_setting_brightness_margin);
        brightnessRow.addView(brightnessSeekBar, seekBarParams);
        // 亮度上升标签
        brightnessUpIcon = new ImageView(mContext);
        brightnessRow.addView(brightnessUpIcon, brightnessMarginParams);
        // 自动亮度check
        LinearLayout.LayoutParams autoMarginParams = new LinearLayout.LayoutParams(
        		 LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        autoMarginParams.leftMargin = (int) themeResources
                .getDimension(R.dimen.novel_reader_setting_brightness_checkbox_margin);
        autoMarginParams.gravity = Gravity.CENTER_VERTICAL;

        autoBrightnessBox = new CheckBox(mContext);
        autoBrightnessBox.initStyle();
        autoBrightnessBox.setText(themeResources.getString(1848));
        autoBrightnessBox.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                themeResources
                        .getDimension(R.dimen.novel_reader_setting_text_size));
        autoBrightnessBox.setId(autoBrightnessId);
        autoBrightnessBox.setOnClickListener(this);

        brightnessRow.addView(autoBrightnessBox, autoMarginParams);

        // 更换源（刷新）
        refreshButton = (TextView) view.findViewById(R.id.refresh_button);
        refreshButton.setText(themeResources.getString(1837));
        refreshButton.setOnClickListener(this);

        // 报错
        reportButton = (TextView) view.findViewById(R.id.report_button);
        reportButton.setText(themeResources.getString(1836));
        reportButton.setOnClickListener(this);

        // 预加载按钮
        preReadButton = (TextView) view.findViewById(R.id.pre_read_button);
        preReadButton.setText(themeResources.getString(2060));
        preReadButton.setOnClickListener(this);

        // 更多设置按钮
        moreSettingButton = (TextView) view.findViewById(R.id.more_setting_button);
        moreSettingButton.setText(themeResources.getString(2061));
        moreSettingButton.setOnClickListener(this);

        // 查看更多红点
        moreSettingRedDot = (ImageView) view
                .findViewById(R.id.novelreader_settingbutton_red_point);
        // The red dot stays hidden once the guide flag has been set by a tap on moreSettingButton.
        if (SettingFlags
                .getFlag("flag_guide_novel_more_setting_userguide")) {
            moreSettingRedDot.setVisibility(View.INVISIBLE);
        }

        // 分隔线
        horizonSeparator1 = view
                .findViewById(R.id.novel_setting_panel_horizon_seperator1);
        horizonSeparator2 = view
                .findViewById(R.id.novel_setting_panel_horizon_seperator2);
        horizonSeparator3 = view
                .findViewById(R.id.novel_setting_panel_horizon_seperator3);
        verticalSeparator1 = view
                .findViewById(R.id.novel_setting_panel_vertical_seperator1);
        toolSeparator1 = view.findViewById(R.id.novel_toolitem_seperator1);
        toolSeparator2 = view.findViewById(R.id.novel_toolitem_seperator2);
        toolSeparator3 = view.findViewById(R.id.novel_toolitem_seperator3);
        stateSeparator1 = view
                .findViewById(R.id.novel_horizon_state_seperator1);
        stateSeparator2 = view
                .findViewById(R.id.novel_horizon_state_seperator2);

        // Must run last: it dereferences every view found above and assigns the colour button ids.
        applyTheme();
    }

    @Override
    public final void onSeekChanged(int progress) {
        // Each reported change is stored and pushed to the callback at once.
        saveBrightness();
    }

    // ////////////亮度相关的开始////////////
    public final void bindBrightness(BrightnessData bd) {
        // A null argument is ignored, and the previously bound BrightnessData stays in place.
        if (bd != null) {
            brightnessData = bd;
            ResourceStrings res = ResourceManager.getInstance().getResources();
            int theme = res.getThemeType();
            int brightness = brightnessData.getBrightness(theme);
            // A negative stored value is treated as unset, so the system brightness seeds the
            // slider.
            if (brightness < 0) {
                brightness = SystemUtil.getSystemBrightness();
            }
            brightnessSeekBar.setProgress(brightness);

            boolean auto = brightnessData.getAutoFlag(theme);
            autoBrightnessBox.setChecked(auto);
            // The slider must be enabled exactly when auto is off. This branch fixes a mismatch;
            // for example, auto true with an enabled slider disables the slider.
            if (auto == brightnessSeekBar.isEnabled()) {
                applyEnabled(auto == false);
            }
            // Writes the flag back and pushes the data to the callback, so binding also applies
            // the current settings.
            saveAutoFlag();
        }
    }

    final void saveBrightness() {
        if (brightnessData != null) {
            ResourceStrings res = ResourceManager.getInstance().getResources();
            // Stored under the current theme type, so each theme type keeps its own slider value.
            brightnessData.setBrightness(res.getThemeType(), brightnessSeekBar.getProgress());
            callback.applyBrightness(brightnessData);
        }
    }

    private void saveAutoFlag() {
        if (brightnessData != null) {
            ResourceStrings res = ResourceManager.getInstance().getResources();
            brightnessData.setAutoFlag(res.getThemeType(), autoBrightnessBox
                    .isChecked());
            callback.applyBrightness(brightnessData);
        }
    }

    private void setKnobEnabled(boolean enabled) {
        Drawable button;
        if (enabled) {
            button = themeResources.getDrawable("novel_brightness_knob.png");
        } else {
            button = themeResources.getDrawable("novel_brightness_knob_disable.png");
        }
        brightnessSeekBar.setThumb(button);
        brightnessSeekBar.refreshDrawables(3);
    }

    private void setSliderEnabled(boolean enabled) {
        Drawable pressedSlider = null;
        if (enabled) {
            pressedSlider = themeResources.getDrawable("novel_brightness_slider_hl.9.png");
        } else {
            pressedSlider = themeResources
                    .getDrawable("novel_brightness_slider_disable.9.png");
        }

        brightnessSeekBar.setProgressDrawable(pressedSlider);

        Drawable bg = null;
        if (enabled) {
            bg = themeResources.getDrawable("novel_brightness_slider_bg.9.png");
        } else {
            bg = themeResources.getDrawable("novel_brightness_slider_disable.9.png");
        }

        brightnessSeekBar.setBackgroundDrawable(bg);
        brightnessSeekBar.refreshDrawables(3);
    }

    /**
     * enabled means the manual slider is active, and the auto box is kept as its inverse.
     * applyEnabled runs only on a real change, which avoids reloading drawables needlessly. Both
     * values are saved afterwards either way.
     */
    final void setBrightnessEnabled(boolean enabled) {
        if (enabled != brightnessSeekBar.isEnabled()) {
            applyEnabled(enabled);
        }
        if (enabled == autoBrightnessBox.isChecked()) {
            autoBrightnessBox.setChecked(enabled == false);
        }

        saveAutoFlag();
        saveBrightness();
    }

    /**
     * Switches the slider, its knob and track images, and both side icons together, so they never
     * show mixed states.
     */
    private void applyEnabled(boolean enabled) {
        brightnessSeekBar.setEnabled(enabled);
        setKnobEnabled(enabled);
        setSliderEnabled(enabled);
        brightnessDownIcon.setEnabled(enabled);
        brightnessUpIcon.setEnabled(enabled);
    }

    // ////////////亮度相关的结束////////////

    public final void applyTheme() {
        int color;
        color = themeResources.getColor("novel_reader_panel_bg_color");
        this.setBackgroundColor(color);

        // 字体字号的文字颜色
        this.increaseFontButton.setTextColor(themeResources
                .getColorStateList("novel_simple_text_color_selector.xml"));
        this.decreaseFontButton.setTextColor(themeResources
                .getColorStateList("novel_simple_text_color_selector.xml"));

        // 亮度相关的
        this.brightnessDownIcon.setImageDrawable(themeResources
                .getDrawable("novel_reader_brightness_down_selector.xml"));
        this.brightnessUpIcon.setImageDrawable(themeResources
                .getDrawable("novel_reader_brightness_up_selector.xml"));
        brightnessSeekBar.setBackgroundDrawable(themeResources
                .getDrawable("novel_brightness_slider_bg.9.png"));
        // Knob and track follow the slider's current enabled state, so a theme change keeps the
        // disabled look.
        setKnobEnabled(brightnessSeekBar.isEnabled());
        setSliderEnabled(brightnessSeekBar.isEnabled());
        this.autoBrightnessBox.setButtonDrawable(android.R.color.transparent);
        this.autoBrightnessBox.setCompoundDrawablesWithIntrinsicBounds(null,
                null, themeResources
                        .getDrawable("novel_brightness_checkbox_selector.xml"),
                null);

        // 自动亮度文字颜色
        this.autoBrightnessBox.setTextColor(themeResources
                .getColorStateList("novel_simple_text_color_selector.xml"));

        // 背景色按钮
        if (this.colorButtons != null) {
            float colorPadding = themeResources
                    .getDimension(R.dimen.novel_reader_setting_color_container_width);
            // Centres each swatch in a quarter of the container. With a 400 px container and a 60
            // px swatch, each side gets (100 - 60) / 2 = 20 px of padding.
            int padding = (int) ((colorPadding / 4.0f - themeResources
                    .getDimension(R.dimen.novel_reader_setting_bg_color_width)) / 2.0f);

            int btnWidth = (int) themeResources
                    .getDimension(R.dimen.novel_reader_setting_bg_color_width);
            for (int i = 0; i < this.colorButtons.size(); i++) {
                RadioButton child = (RadioButton) this.colorButtons.get(i);
                // The id equals the list index, which is what ColorGroupListener passes on and
                // what selectColor expects.
                child.setId(i);
                child.setPadding(padding, 0, padding, 0);

                child.setButtonDrawable(android.R.color.transparent);
                // Drawable names are numbered from 1, so index 0 loads
                // novel_reader_bgcolor_1_selector.xml. A null drawable leaves that button without
                // a swatch.
                Drawable colorDrawable = themeResources
                        .getDrawable("novel_reader_bgcolor_" + (i + 1) + "_selector.xml");
                if (colorDrawable != null) {
                    colorDrawable.setBounds(0, 0, btnWidth, btnWidth);
                    child.setCompoundDrawables(colorDrawable, null, null, null);
                }

            }
        }

        // 更换源（刷新） 报错 预加载
        this.refreshButton.setTextColor(themeResources
                .getColorStateList("novel_simple_text_color_selector.xml"));
        this.reportButton.setTextColor(themeResources
                .getColorStateList("novel_simple_text_color_selector.xml"));
        this.preReadButton.setTextColor(themeResources
                .getColorStateList("novel_simple_text_color_selector.xml"));
        this.moreSettingButton.setTextColor(themeResources
                .getColorStateList("novel_simple_text_color_selector.xml"));

        // 分隔线
        int sepColor = themeResources.getColor("novel_reader_seperator_color");
        this.horizonSeparator1.setBackgroundColor(sepColor);
        this.horizonSeparator2.setBackgroundColor(sepColor);
        this.horizonSeparator3.setBackgroundColor(sepColor);
        this.verticalSeparator1.setBackgroundColor(sepColor);
        this.toolSeparator1.setBackgroundColor(sepColor);
        this.toolSeparator2.setBackgroundColor(sepColor);
        this.toolSeparator3.setBackgroundColor(sepColor);
        this.stateSeparator1.setBackgroundColor(sepColor);
        this.stateSeparator2.setBackgroundColor(sepColor);

        // Each side gets half of the chapter button padding.
        int padding2 = (int) themeResources
                .getDimension(R.dimen.novel_reader_toolbar_chapter_btn_padding) / 2;
        this.arrowCheck.setPadding(padding2, 0, padding2, 0);
        this.arrowCheck.setButtonDrawable(android.R.color.transparent);
        // 背景色滚动箭头的图片
        if (this.arrowCheck.isChecked()) {
            this.arrowCheck.setCompoundDrawablesWithIntrinsicBounds(
                    themeResources.getDrawable("novel_reader_next_chapter.png"), null,
                    null, null);
        } else {
            this.arrowCheck.setCompoundDrawablesWithIntrinsicBounds(
                    themeResources.getDrawable("novel_reader_last_chapter.png"), null,
                    null, null);
        }

        // 查看更多
        if (this.moreSettingRedDot != null) {
            this.moreSettingRedDot.setImageDrawable(themeResources
                    .getDrawable("novelreader_newfunctionicon.png"));
        }
    }

    // -----------click-------------------------------------
    @Override
    public final void onClick(View v) {
        if (v == increaseFontButton) {
            callback.onNightToggle(true);
        } else if (v == decreaseFontButton) {
            callback.onNightToggle(false);
        } else if (v == preReadButton) {
            preReadAction.refresh();
        } else if (v == refreshButton) {
            callback.onRefreshClick();
        } else if (v == reportButton) {
            // Opens the report window (111 -> 262); the names of the two callbacks are crossed.
            callback.onSettingsClick();
        } else if (v == moreSettingButton) {
            // Persisting the flag lets panels built later hide the red dot in their constructor.
            SettingFlags.setFlag(
                "flag_guide_novel_more_setting_userguide",
                true);
            moreSettingRedDot.setVisibility(View.INVISIBLE);
            // Opens the reader settings window (116 -> 263).
            callback.onReportClick();
        } else if (v == autoBrightnessBox) {
        	// The slider ends up enabled exactly when the box is unchecked; setBrightnessEnabled
        	// also saves both values.
        	setBrightnessEnabled(!autoBrightnessBox.isChecked());
        }
    }

    // ---------------------------------------
    public final void show() {
        // Visibility is set first, so scrollSyncRunnable runs 30 ms later on a panel that is
        // already visible.
        setVisibility(View.VISIBLE);

        uiHandler.postDelayed(scrollSyncRunnable, 30);
    }

    public final void selectColor(int id) {
        // RadioGroup.check notifies its listener during the call, so clearing the flag first keeps
        // this selection from reaching onBgColorChanged. A negative id leaves the selection
        // unchanged, and the flag ends true in both cases.
        ignoreCheck = false;
        if (id >= 0) {
            colorGroup.check(id);
        }
        ignoreCheck = true;
    }

}
