/*
 * Font size page made of a preview text, a caution line, and a 0–80 slider with a percent label,
 * placed between two dividers. Slider progress p stands for percent 80 + p. On each move,
 * FontSizeSliderListener updates fontPercent, the label and the preview size. onRefresh loads the
 * stored UCCustomFontSize into the slider. onDetach writes fontPercent back through the host, but
 * only when it differs from the stored value. Static helpers format a percent label and migrate
 * float or level font size settings into UCCustomFontSize.
 */
package com.uc.browser.ac.settings2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.OnSliderChangeListener;
import com.uc.widget.SliderView;

public final class FontSizeSettingPage extends MenuBaseView {
    /**
     * Float sizes paired index by index with FONT_SIZE_LABELS; normalizeFontSize relies on this
     * pairing, so both arrays must keep the same length and order.
     */
    private static final float[] FONT_SIZE_VALUES = new float[]{12.0f, 12.5f, 13.0f, 13.5f, 14.0f, 14.5f, 15.0f, 15.5f, 16.0f, 17.0f, 18.0f, 19.0f, 20.0f, 21.0f, 22.0f, 24.0f, 26.0f};
    /**
     * Percent labels matching FONT_SIZE_VALUES entry for entry. For example, 14.0f maps to "100"
     * and 16.0f maps to "120".
     */
    private static final String[] FONT_SIZE_LABELS = new String[]{"80", "85", "90", "95", "100", "105", "110", "115", "120", "125", "130", "135", "140", "145", "150", "155", "160"};
    /**
     * Changed only through setFontPercent, which ignores values outside minPercent..maxPercent.
     */
    protected int fontPercent;
    private OnSliderChangeListener sliderListener = new FontSizeSliderListener(this);
    private SettingHost host;
    private LinearLayout container;
    private TextView previewText;
    private SliderView slider;
    public View topDivider, bottomDivider;
    /**
     * Pixel text sizes for the preview at slider positions 0 and 80, read from dimensions in the
     * constructor.
     */
    protected int minTextSize;
    protected int maxTextSize;
    private TextView descriptionText, cautionText;
    /**
     * Percent at slider position 0. It is package-visible so the slider listener can add progress
     * to it.
     */
    int minPercent;
    private int maxPercent;

    // Accessors used by FontSizeSliderListener.
    static void access$2300(FontSizeSettingPage page, int progress) {
        page.updateDescription(progress);
    }

    static void access$2700(FontSizeSettingPage page, int progress) {
        page.updatePreviewSize(progress);
    }

    /**
     * Builds the views in order: top divider, then a container holding the preview, the caution
     * text, and a row with the percent label beside the slider, then the bottom divider. Colours,
     * drawables and final paddings are applied separately in onHide.
     */
    public FontSizeSettingPage(Context context, SettingHost uTListener) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.host = uTListener;
        ResourceManager.getInstance().getResources();
        this.topDivider = new View(mContext);
        addView(this.topDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ResourceStrings.getDimension(R.dimen.setting_item_divider_height)));
        this.container = new LinearLayout(this.mContext);
        this.container.setOrientation(LinearLayout.VERTICAL);
        addView(this.container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.previewText = new TextView(context);
        ResourceManager.getInstance().getResources();
        this.previewText.setText(ResourceStrings.getString(760));
        int padding = (int) ResourceStrings.getDimension(R.dimen.setting_fontsize_preview_padding);
        // Sets left and top padding only; onHide later replaces it with equal padding on all four
        // sides.
        this.previewText.setPadding(padding, padding, 0, 0);
        this.container.addView(this.previewText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ResourceStrings.getDimension(R.dimen.setting_fontsize_preview_height)));
        this.cautionText = new TextView(this.mContext);
        this.cautionText.setText(ResourceStrings.getString(2031));
        // The dimension is truncated to whole pixels first.
        this.cautionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((int) ResourceStrings.getDimension(R.dimen.setting_fontsize_cautions_size)));
        this.cautionText.setGravity(Gravity.RIGHT);
        LinearLayout.LayoutParams cautionLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cautionLp.topMargin = (int) ResourceStrings.getDimension(R.dimen.setting_fontsize_cautions_top_margin);
        this.container.addView(this.cautionText, cautionLp);
        LinearLayout barLayout = new LinearLayout(context);
        this.descriptionText = new TextView(context);
        this.descriptionText.setGravity(Gravity.CENTER_HORIZONTAL);
        this.descriptionText.setPadding(0, 0, 0, (int) ResourceStrings.getDimension(R.dimen.setting_fontsize_decription_paddingbottom));
        this.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((int) ResourceStrings.getDimension(R.dimen.setting_fontsize_decription_textsize)));
        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams((int) ResourceStrings.getDimension(R.dimen.setting_fontsize_decription_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        // The description is centred vertically beside the slider.
        descLp.gravity = Gravity.CENTER_VERTICAL;
        descLp.rightMargin = (int) ResourceStrings.getDimension(R.dimen.setting_fontsize_decription_margin_right);
        barLayout.addView(this.descriptionText, descLp);
        SliderView slider = new SliderView(context);
        // The 0..80 range matches the span from minPercent 80 to maxPercent 160, so one slider
        // step is one percent.
        slider.minValue = 0;
        slider.maxValue = 80;
        slider.setMode(2);
        this.slider = slider;
        // Slider moves go to the listener created at field initialisation, which calls back into
        // this page.
        this.slider.listener = this.sliderListener;
        LinearLayout.LayoutParams sliderLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ResourceStrings.getDimension(R.dimen.font_size_seekbar_height));
        sliderLp.weight = 1.0f;
        sliderLp.gravity = Gravity.CENTER_VERTICAL;
        barLayout.addView(this.slider, sliderLp);
        LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        barLp.topMargin = (int) ResourceStrings.getDimension(R.dimen.setting_fontsize_seekbar_margintop);
        barLp.bottomMargin = (int) ResourceStrings.getDimension(R.dimen.setting_fontsize_seekbar_marginbottom);
        this.container.addView(barLayout, barLp);
        this.bottomDivider = new View(this.mContext);
        addView(this.bottomDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ResourceStrings.getDimension(R.dimen.setting_item_divider_height)));
        this.minTextSize = (int) ResourceStrings.getDimension(R.dimen.setting_fontsize_preview_min_textsize);
        this.maxTextSize = (int) ResourceStrings.getDimension(R.dimen.setting_fontsize_preview_max_textsize);
        // These bounds must stay consistent with the slider range: maxPercent minus minPercent
        // equals slider.maxValue.
        this.minPercent = 80;
        this.maxPercent = 160;
    }

    private void updatePreviewSize(int progress) {
        if (this.previewText != null) {
            // Linear interpolation truncated to whole pixels. For example, with min 20 px and max
            // 40 px, progress 20 gives 20 + 20 * 20 / 80 = 25.
            this.previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((int) (((float) this.minTextSize) + ((float) (this.maxTextSize - this.minTextSize)) * progress / 80.0f)));
        }
    }

    private void updateDescription(int progress) {
        if (this.descriptionText != null) {
            this.descriptionText.setText(formatPercent(progress));
        }
    }

    /**
     * Progress 20 yields "100%" because minPercent is 80. Any exception yields an empty string.
     */
    private String formatPercent(int progress) {
        String str = "";
        try {
            return new StringBuilder(String.valueOf(String.valueOf(this.minPercent + progress))).append("%").toString();
        } catch (Exception e) {
            return str;
        }
    }

    final void setFontPercent(int percent) {
        // Out-of-range values are dropped and the previous fontPercent is kept; for example, 170
        // leaves it unchanged.
        if (percent >= this.minPercent && percent <= this.maxPercent) {
            this.fontPercent = percent;
        }
    }

    /**
     * Applies colours, drawables and paddings from the resource tables to the views built in the
     * constructor, including the final padding for the preview and container.
     */
    @Override
    public final void onHide() {
        ResourceStrings rs = ResourceManager.getInstance().getResources();
        this.previewText.setTextColor(ResourceStrings.getColor("setting_choosefontsize_dialog_previewtext_color"));
        this.previewText.setBackgroundDrawable(rs.getDrawable("fontsize_preview_bg.9.png"));
        int outPadding = (int) ResourceStrings.getDimension(R.dimen.setting_fontsize_preview_text_padding);
        this.previewText.setPadding(outPadding, outPadding, outPadding, outPadding);
        this.descriptionText.setTextColor(ResourceStrings.getColor("setting_choosefontsize_percentage_color"));
        this.cautionText.setTextColor(ResourceStrings.getColor("setting_item_value_color"));
        this.slider.setBackgroundDrawable(rs.getDrawable("brightness_slider.9.png"));
        this.slider.setThumbDrawable(rs.getDrawable("brightness_knob_normal.png"));
        this.slider.setTrackHighlightDrawable(rs.getDrawable("brightness_slider_hl.9.png"));
        this.container.setBackgroundColor(ResourceStrings.getColor("setting_item_background_color_default"));
        int paddingH = (int) ResourceStrings.getDimension(R.dimen.setting_fontsize_item_padding);
        this.container.setPadding(paddingH, paddingH, paddingH, 0);
        this.topDivider.setBackgroundColor(ResourceStrings.getColor("setting_item_spliter"));
        this.bottomDivider.setBackgroundColor(ResourceStrings.getColor("setting_item_spliter"));
    }

    /**
     * A null input is treated as "100". For example, "120" gives "120%". "100", and " 100" after
     * trimming, also get string 759 appended after the percent sign.
     */
    public static String formatPercentLabel(String fontSize) {
        if (fontSize == null) {
            fontSize = "100";
        }
        String label = new StringBuilder(String.valueOf(fontSize)).append("%").toString();
        if ("100".equals(fontSize.trim())) {
            ResourceManager.getInstance().getResources();
            label = new StringBuilder(String.valueOf(label)).append(ResourceStrings.getString(759)).toString();
        }
        return label;
    }

    // Percent values already in the label table are returned as is; legacy float sizes map to their percent label.
    private static String normalizeFontSize(String fontSize) {
        int i = 0;
        int len = FONT_SIZE_VALUES.length;
        float percent = 1.0f;
        // Null, empty or "null" inputs become "1", which parses to 1.0, matches no table entry,
        // and so yields null.
        String label = fontSize == null ? "1" : (fontSize.equals("") || fontSize.equals("null")) ? "1" : fontSize;
        try {
            // Unparsable text leaves percent at 1.0.
            percent = Float.valueOf(label).floatValue();
        } catch (NumberFormatException e) {
        }
        // For values from 80 to 160, a label containing a table label is returned unchanged; for
        // example, "120" returns "120". Input "16.0" is below 80, skips this block, and the loop
        // below returns "120".
        if (percent >= 80.0f && percent <= 160.0f) {
            for (int j = 0; j < len; j++) {
                if (label.contains(FONT_SIZE_LABELS[j])) {
                    return label;
                }
                percent = 1.0f;
            }
        }
        // Exact float comparison against the table: 14.0 returns "100", while 12.3 matches nothing
        // and returns null.
        while (i < len) {
            if (percent == FONT_SIZE_VALUES[i]) {
                return FONT_SIZE_LABELS[i];
            }
            i++;
        }
        return null;
    }

    /**
     * Runs only when the merger flag is off and intelligent layout is not paired with a non-100
     * custom size. It first tries UCFontSizeFloat: a scale other than 1.0 is normalized into
     * UCCustomFontSize and the method stops, and a parse failure also stops it after writing a
     * fallback. Otherwise it falls back to UCFontSize.
     */
    public static void migrateFontSizeSettings() {
        String percent = SettingModel.getValueByKey("UCCustomFontSize");
        if (!(SettingModel.getBooleanValueByKey("PageEnableIntelligentLayout", false) && !"100".equals(percent)) && !SettingModel.getBooleanValueByKey("IsHardAndSoftACMergerVersion")) {
            String percentStr = SettingModel.getValueByKey("UCFontSizeFloat");
            if (percentStr != null) {
                // Empty or "null" text is read as "1", which parses to 1.0 and so falls through to
                // the UCFontSize check.
                if (percentStr.equals("") || percentStr.equals("null")) {
                    percentStr = "1";
                }
                float fontScale;
                try {
                    fontScale = Float.valueOf(percentStr).floatValue();
                } catch (NumberFormatException e) {
                    SettingModel.setValueByKey("UCCustomFontSize", String.valueOf(normalizeFontSize("0.0")));
                    return;
                } catch (Exception e2) {
                    SettingModel.setValueByKey("UCCustomFontSize", String.valueOf(normalizeFontSize("0.0")));
                    return;
                } catch (Throwable th) {
                    SettingModel.setValueByKey("UCCustomFontSize", String.valueOf(normalizeFontSize("0.0")));
                    return;
                }
                // A scale of exactly 1.0 counts as unset and leaves the UCFontSize key to decide.
                // For example, 16.0 is stored as "120".
                if (fontScale != 1.0f) {
                    SettingModel.setValueByKey("UCCustomFontSize", String.valueOf(normalizeFontSize(String.valueOf(fontScale))));
                    return;
                }
            }
            String level = SettingModel.getValueByKey("UCFontSize");
            // Missing, empty, "null" and "1" levels are skipped, leaving UCCustomFontSize as it
            // was.
            if (level != null && !level.equals("") && !level.equals("null") && !"1".equals(level)) {
                try {
                    SettingModel.setValueByKey("UCCustomFontSize", String.valueOf(normalizeFontSize(level)));
                } catch (Exception e3) {
                }
            }
        }
    }

    /**
     * Loads the stored percent, filters it through setFontPercent, and moves the slider, label and
     * preview to progress fontPercent - 80. For example, a stored "120" gives progress 40 and
     * ratio 40 / 80 = 0.5.
     */
    @Override
    public final void onRefresh() {
        super.onRefresh();
        String fontSizePercent = SettingModel.getValueByKey("UCCustomFontSize");
        int percent = 100;
        try {
            // If the stored value is missing or unparsable, percent stays at the default 100.
            percent = Integer.valueOf(fontSizePercent).intValue();
        } catch (Exception e) {
        }
        setFontPercent(percent);
        int value = this.fontPercent - this.minPercent;
        if (this.slider != null) {
            // Besides setValue, progress and ratio are assigned directly so all three agree before
            // the redraw.
            this.slider.setValue(value);
            this.slider.progress = value;
            this.slider.ratio = ((float) value) / this.slider.maxValue;
            this.slider.invalidate();
        }
        updateDescription(value);
        updatePreviewSize(value);
    }

    /**
     * Writes only on a change: if the stored string already equals fontPercent, the host is not
     * called.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        if (this.host != null && !SettingModel.getValueByKey("UCCustomFontSize").equals(String.valueOf(this.fontPercent))) {
            this.host.putValue("UCCustomFontSize", String.valueOf(this.fontPercent));
        }
    }
}
