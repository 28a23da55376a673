package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.MelvaLor.cmcc.R;

/**
 * Picks a stroke width: a slider beside a preview circle. The size handed to the listener is the
 * circle's diameter.
 */
public final class SizePicker extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    private final SizePreviewView preview;

    private final SeekBar seekBar;

    private SizeChangeListener listener;

    public SizePicker(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        preview = new SizePreviewView(context);
        int side = (int) context.getResources().getDimension(R.dimen.setting_widget_size_picker_max_radius) * 2;
        addView(preview, new LinearLayout.LayoutParams(side, side));
    }

    public final void setListener(SizeChangeListener listener) {
        this.listener = listener;
    }

    /** The preview circle's colour. */
    public final void setColor(int color) {
        preview.paint.setColor(color);
        preview.invalidate();
    }

    /** Shows the slider's size in the preview and hands it to the listener. */
    public final void refresh() {
        int radius = preview.setSizeRatio(seekBar.getProgress() / (float) seekBar.getMax());
        if (listener != null) {
            listener.onSizeChanged(radius * 2);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        refresh();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
    }

}
