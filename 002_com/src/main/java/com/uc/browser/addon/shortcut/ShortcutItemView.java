/*
 * A base cell for the shortcut panel: a vertical stack of an optional icon view over a title of at
 * most two lines. The constructor builds both children and then calls onSetup, so subclasses
 * supply the icon through createIconView and adjust the finished views in onSetup. bindData fills
 * a cell by setting the title and passing the bitmaps to the subclass's applyBitmaps. The paints
 * and the cached bitmap are static and shared by every cell.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.IField;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public abstract class ShortcutItemView extends LinearLayout {
    /**
     * Static, so one bitmap is shared by every cell; releaseBitmap sets it to null.
     */
    protected static Bitmap cachedBitmap;
    protected static Paint bitmapPaint;
    protected static Paint overlayPaint;
    @IField("mIconView")
    protected View iconView;
    @IField("mTitleView")
    protected TextView titleView;

    public ShortcutItemView(Context context) {
        super(context);

        ResourceStrings resourceStrings = ResourceManager.getInstance().getResources();
        setOrientation(LinearLayout.VERTICAL);
        setFocusable(true);
        setClickable(true);
        setBackgroundDrawable(resourceStrings.getDrawable("addon_shortcut_panel_item_bg.xml"));

        // Each shared paint is created by whichever cell is built while it is null. After
        // releasePaint, the next new cell rebuilds bitmapPaint, and refreshPaint applies the
        // current resource settings to it.
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setFilterBitmap(true);
            bitmapPaint.setDither(true);

            refreshPaint();
        }

        if (overlayPaint == null) {
            overlayPaint = new Paint();
            overlayPaint.setAntiAlias(true);
            overlayPaint.setFilterBitmap(true);
            overlayPaint.setDither(true);
        }

        // createIconView is a subclass method called from this constructor, so it runs before the
        // subclass's own field initializers and constructor body. A null result leaves the cell
        // with only a title.
        iconView = createIconView();
        if (iconView != null) {
            LinearLayout.LayoutParams iconlp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            iconlp.gravity = Gravity.CENTER_HORIZONTAL;
            iconlp.topMargin = (int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_icon_margin_top);

            // The icon and the title are made non-focusable and non-clickable so that focus and
            // touches go to the cell itself, which passes pressed state to the icon in
            // onTouchEvent.
            iconView.setFocusable(false);
            iconView.setClickable(false);
            addView(iconView, iconlp);
        }

        Context textViewContext = getContext();
        LinearLayout.LayoutParams textlp =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textlp.gravity = Gravity.CENTER_HORIZONTAL;
        // Inland builds (international flag off) use their own title top margin and their own text
        // size.
        if (!SettingModel.isInternationalVersion()) {
            textlp.topMargin = (int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_text_margin_top_inland);
        } else {
            textlp.topMargin = (int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_text_margin_top);
        }
        textlp.leftMargin =
            (int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_text_margin_horizontal);
        textlp.rightMargin =
            (int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_text_margin_horizontal);
        titleView = new TextView(textViewContext);
        titleView.setFocusable(false);
        titleView.setClickable(false);
        titleView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        if (!SettingModel.isInternationalVersion()) {
            titleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_text_size_inland));
        } else {
            titleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_text_size));
        }
        titleView.setTextColor(ResourceStrings.getColor("addon_shortcut_panel_text_color"));
        titleView.setSingleLine(false);
        titleView.setMaxLines(2);
        addView(titleView, textlp);

        // Called last, so overrides see iconView (possibly null) and titleView already attached.
        onSetup();
    }

    protected void onSetup() {
    }

    protected abstract View createIconView();

    public final void bindData(String title, Bitmap bitmap, Bitmap foreground) {
        titleView.setText(title);
        applyBitmaps(bitmap, foreground);
    }

    protected abstract void applyBitmaps(Bitmap bitmap, Bitmap foreground);

    public void onSelectedChanged(boolean isSelected) {
    }

    /**
     * Only nulls the shared reference; the next cell constructed recreates it.
     */
    public static void releasePaint() {
        bitmapPaint = null;
    }

    /**
     * Does nothing while bitmapPaint is null, for example after releasePaint and before a new cell
     * is built.
     */
    public static void refreshPaint() {
        if (bitmapPaint != null)
            ResourceManager.getInstance().getResources().applyPaint(bitmapPaint);
    }

    public static void releaseBitmap() {
        cachedBitmap = null;
    }

    public void onDetach() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass result is returned unchanged. The switch only mirrors pressed state onto
        // the icon: DOWN sets it, UP or CANCEL clears it, and MOVE leaves it as it is.
        boolean r = super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != iconView) {
                    iconView.setPressed(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (null != iconView) {
                    iconView.setPressed(false);
                }
                break;
        }

        return r;
    }
}
