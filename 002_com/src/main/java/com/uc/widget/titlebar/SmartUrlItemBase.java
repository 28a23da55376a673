package com.uc.widget.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.uc.framework.resources.ResourceStrings;

/**
 * A row of the url matches under the address input: the match (info) with the typed text (query)
 * highlighted in it, and the handler its clicks go to.
 */
public abstract class SmartUrlItemBase {
    public SmartURLListInfo info;
    public String query;
    public UrlActionHandler actionHandler;
    protected View.OnClickListener clickListener;
    protected LayoutInflater inflater;
    private View itemView;

    protected final void init(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public abstract void bindView(View view);

    public abstract View getView();

    protected abstract void refreshContent();

    protected abstract void bindListeners();

    protected final void setItemBackground(Drawable background) {
        itemView = getView();
        if (itemView != null) {
            itemView.setBackgroundDrawable(background);
        }
    }

    /** A background of the normal theme colour, and of the pressed one while pressed. */
    protected static Drawable createPressedDrawable(String normalColorName, String pressedColorName) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_pressed},
                new ColorDrawable(ResourceStrings.getColor(pressedColorName)));
        drawable.addState(new int[] {}, new ColorDrawable(ResourceStrings.getColor(normalColorName)));
        return drawable;
    }

    protected static ColorStateList createPressedColors(String normalColorName, String pressedColorName) {
        return new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {}},
                new int[] {ResourceStrings.getColor(pressedColorName), ResourceStrings.getColor(normalColorName)});
    }

    /** The text with each occurrence of the query (ignoring case) in the given colour. */
    protected static CharSequence highlightText(String text, String query, int color) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(query)) {
            String lower = text.toLowerCase();
            String target = query.toLowerCase();
            int at = lower.indexOf(target);
            while (at >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), at, at + target.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                at = lower.indexOf(target, at + target.length());
            }
        }
        return spannable;
    }

    /** A match with no page title is an address to complete, so its row fills the input in. */
    public static boolean isFillInTitle(String title) {
        return TextUtils.isEmpty(title);
    }
}
