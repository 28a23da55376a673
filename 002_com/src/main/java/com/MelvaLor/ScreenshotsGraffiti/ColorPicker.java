package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;

/**
 * Picks the pen colour from a row of swatches; the chosen one is drawn with a white frame.
 */
public final class ColorPicker extends LinearLayout implements View.OnClickListener {

    private static final int[] COLORS = { Color.RED, 0xFFFF9900, Color.YELLOW, Color.GREEN, Color.BLUE,
            Color.BLACK, Color.WHITE };

    private ColorChangeListener listener;

    private int color = COLORS[0];

    public ColorPicker(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        int side = (int) context.getResources().getDimension(R.dimen.setting_widget_size_picker_max_radius) * 2;
        for (int i = 0; i < COLORS.length; i++) {
            View swatch = new View(context);
            swatch.setTag(Integer.valueOf(COLORS[i]));
            swatch.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, side, 1);
            params.leftMargin = side / 8;
            params.rightMargin = side / 8;
            addView(swatch, params);
        }
    }

    final void setListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    /** Marks the chosen swatch and hands its colour to the listener. */
    public final void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            View swatch = getChildAt(i);
            int swatchColor = ((Integer) swatch.getTag()).intValue();
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(swatchColor);
            shape.setStroke(swatchColor == color ? 4 : 1, swatchColor == color ? Color.WHITE : Color.GRAY);
            swatch.setBackgroundDrawable(shape);
        }
        if (listener != null) {
            listener.onColorChanged(color);
        }
    }

    @Override
    public final void onClick(View v) {
        setColor(((Integer) v.getTag()).intValue());
        refresh();
    }

}
