/*
 * Builds a slider between two sun icons above an auto check box and turns user input into
 * brightness values for a BrightnessCallback. Slider progress runs from 0 to rangeEnd - rangeStart
 * and is shifted by rangeStart before it is sent, while -1 stands for automatic. Auto mode
 * disables the slider and swaps in disabled drawables; unticking the box or touching the disabled
 * slider turns it back on. refresh loads the settings saved for the current theme from the store.
 */
package com.uc.browser.brightness;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemUtil;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.CheckBox;
import com.uc.widget.SliderListener;
import com.uc.widget.SliderView;

public final class BrightnessPanel extends LinearLayout implements View.OnClickListener, Observer, SliderListener {
    /**
     * Both ids are created once per process in the static block and shared by all panels; onClick
     * uses checkboxId to recognise the check box.
     */
    public static final int sliderId;
    public static final int checkboxId;

    static {
        sliderId = ViewUtils.nextId();
        checkboxId = ViewUtils.nextId();
    }

    BrightnessCallback listener;
    private ImageView smallSunView;
    private ImageView bigSunView;
    SliderView slider;
    CheckBox autoCheckBox;
    ResourceStrings resources;
    /**
     * The private constructor zeroes these three values; the public one reads them from dimension
     * resources.
     */
    private int margin;
    private int rangeStart;
    private int rangeEnd;
    BrightnessStore store;

    private BrightnessPanel(Context context) {
        super(context);
        this.resources = ResourceManager.getInstance().getStrings();
        this.margin = 0;
        this.rangeStart = 0;
        this.rangeEnd = 0;
    }

    @SuppressWarnings("deprecation")
    public BrightnessPanel(Context context, BrightnessStore store) {
        this(context);
        this.margin = (int) ResourceStrings.getDimension(R.dimen.dialog_margin);
        this.rangeStart = (int) ResourceStrings.getDimension(R.dimen.brightness_range_start);
        this.rangeEnd = (int) ResourceStrings.getDimension(R.dimen.brightness_range_end);
        setOrientation(VERTICAL);
        this.store = store;

        LinearLayout layout = new LinearLayout(context);
        addView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setOrientation(HORIZONTAL);
        layout.setPadding(margin, margin * 2, margin, margin);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        smallSunView = new ImageView(context);
        layout.addView(smallSunView);
        slider = new SliderView(context);
        slider.setId(sliderId);
        // With a range start of 20 and an end of 255, the slider spans 0 to 235.
        slider.max = (rangeEnd - rangeStart);
        slider.listener = this;
        Drawable drawable = resources.getDrawable("brightness_knob_normal.png");
        // The height comes from the knob drawable's intrinsic height, and weight 1 lets the slider
        // take the width left between the icons.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, drawable.getIntrinsicHeight());
        params.weight = 1F;
        layout.addView(slider, params);
        bigSunView = new ImageView(context);
        layout.addView(bigSunView);

        LinearLayout checkboxLayout = new LinearLayout(context);
        addView(checkboxLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        checkboxLayout.setGravity(Gravity.CENTER_VERTICAL);
        checkboxLayout.setPadding(margin, margin, margin, margin);
        autoCheckBox = new CheckBox(context);
        autoCheckBox.applyDefaultStyle();
        autoCheckBox.setGravity(Gravity.CENTER_VERTICAL);
        ResourceManager.getInstance().getStrings();
        autoCheckBox.setText(ResourceStrings.getString(896));
        autoCheckBox.setId(checkboxId);
        autoCheckBox.setOnClickListener(this);
        checkboxLayout.addView(autoCheckBox);
        // The theme is applied before refresh, so the drawables are in place when refresh toggles
        // the slider.
        applyTheme();
        refresh();
    }

    /**
     * Reloads the stored settings for the current theme; without stored data the system brightness
     * is shown and auto mode is on.
     */
    public final void refresh() {
        BrightnessData data;
        int brightness;
        boolean auto;
        // With no store, or a load that returns null, the panel falls back to auto mode with
        // brightness -1.
        if (store != null && (data = store.load()) != null) {
            brightness = data.getBrightness(resources.getCurrentId());
            auto = data.getAutoFlag(resources.getCurrentId());
        } else {
            auto = true;
            brightness = -1;
        }
        if (brightness < 0) {
            // A negative value shows the current system brightness on the slider instead.
            brightness = SystemUtil.getScreenBrightness();
        }
        slider.setProgress(brightness);
        autoCheckBox.setChecked(auto);
        // The slider is enabled exactly when auto is off, and it is toggled only when it does not
        // already match.
        if (auto == slider.isEnabled()) {
            setSliderEnabled(!auto);
        }
        // During construction the listener is still null, so the first refresh sends nothing.
        if (null != listener) dispatchBrightness(auto ? -1 : slider.getProgress());
    }

    @SuppressWarnings("deprecation")
    public final void applyTheme() {
        smallSunView.setImageDrawable(resources.getDrawable("brightness_small_sun.png"));
        bigSunView.setBackgroundDrawable(resources.getDrawable("brightness_big_sun.png"));
        slider.setBackgroundDrawable(resources.getDrawable("brightness_slider.9.png"));
        // Reapplies the knob and track drawables that match the slider's current enabled state.
        updateKnob(slider.isEnabled());
        updateSlider(slider.isEnabled());
        autoCheckBox.setButtonDrawable(android.R.color.transparent);
        autoCheckBox.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable("dialog_checkbox_selector.xml"), null, null, null);
        autoCheckBox.setTextColor(ResourceStrings.getColor("dialog_text_color"));
    }

    @Override
    public final void notify(Message2 message) {
        if (message.id == NotificationCenter.THEME_CHANGED) {
            applyTheme();
        }
    }

    @Override
    public final void onProgressChanged(int value) {
        if (null != listener) dispatchBrightness(value);
    }

    @Override
    public final void onClick(View view) {
        if (checkboxId == view.getId()) {
            // The box has already toggled when the click arrives, so unticking it passes true,
            // enabling the slider and sending its progress.
            setAutoMode(!((CheckBox) view).isChecked());
        }
    }

    private void updateKnob(boolean autoMode) {
        Drawable drawable = autoMode ? resources.getDrawable("brightness_knob_normal.png") : resources.getDrawable("brightness_knob_disable.png");
        slider.setThumbDrawable(drawable);
        slider.refreshState(3);
    }

    private void updateSlider(boolean autoMode) {
        Drawable drawable = autoMode ? resources.getDrawable("brightness_slider_hl.9.png") : resources.getDrawable("brightness_slider_disable.9.png");
        slider.setProgressDrawable(drawable);
        slider.refreshState(3);
    }

    /**
     * A true argument enables the slider and clears the auto check box.
     */
    private void setAutoMode(boolean autoMode) {
        if (autoMode != slider.isEnabled()) {
            setSliderEnabled(autoMode);
        }
        if (autoMode == autoCheckBox.isChecked()) {
            autoCheckBox.setChecked(!autoMode);
        }
        if (null != listener) {
            dispatchBrightness(autoMode ? slider.getProgress() : -1);
        }
    }

    private void setSliderEnabled(boolean enabled) {
        slider.setEnabled(enabled);
        updateKnob(enabled);
        updateSlider(enabled);
    }

    /**
     * Shifts the slider progress into the brightness range; -1 is passed on unchanged.
     */
    private void dispatchBrightness(int progress) {
        // With rangeStart 20, progress 100 becomes 120.
        progress = progress >= 0 ? (progress + rangeStart) : progress;
        listener.setBrightness(progress);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // touching the disabled slider switches to manual brightness
        if (!slider.isEnabled()) {
            Rect rect = new Rect();
            slider.getHitRect(rect);
            // After switching to manual, the event still goes on to the children, so the same
            // touch can move the slider.
            if (rect.contains((int) event.getX(), (int) event.getY())) setAutoMode(true);
        }
        return super.dispatchTouchEvent(event);
    }

}
