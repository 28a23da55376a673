package com.uc.browser.homepage;

import android.content.Context;
import android.util.TypedValue;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

/**
 * The header row of a folding bar, drawn with the colours, arrows and backgrounds the folding bars
 * share.
 */
final class FoldingBarItemView extends NavItemView {
    final FoldingBar bar;

    FoldingBarItemView(FoldingBar bar, Context context) {
        super(context);
        this.bar = bar;
        setPadding(FoldingBar.iconPaddingLeft, 0, FoldingBar.arrowPaddingRight, 0);
        float textSize = ResourceStrings.getDimension(SettingModel.isInternationalVersion()
                ? R.dimen.home_page_famoussite_textsize_for_intl : R.dimen.home_page_famoussite_textsize);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.85f);
        refresh();
    }

    @Override
    void refresh() {
        if (FoldingBar.textColors != null) {
            titleView.setTextColor(FoldingBar.textColors);
            summaryView.setTextColor(FoldingBar.textColors);
        }
        if (ResourceManager.getInstance().getResourceStrings().getThemeType() == 2) {
            titleView.setShadowLayer(FoldingBar.shadowRadius, 0f, 0f, FoldingBar.shadowColor);
        } else {
            titleView.setShadowLayer(0f, 0f, 0f, 0);
        }
        arrowView.setImageDrawable(arrowStyle == ArrowStyle.HIGHLIGHTED || itemSelected
                ? FoldingBar.selectedArrowDrawable : FoldingBar.arrowDrawable);
        if (itemSelected) {
            setBackgroundDrawable(isPressed() ? bar.getSelectedPressedBackground() : bar.getSelectedBackground());
        } else {
            setBackgroundDrawable(isPressed() ? bar.getPressedBackground() : bar.getDefaultBackground());
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        refresh();
    }
}
