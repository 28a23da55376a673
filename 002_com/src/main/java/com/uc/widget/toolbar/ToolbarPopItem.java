/*
 * Builds a centred single-line label and, to its right at the top edge, a small pop container
 * holding bold text, with sizes taken from dimension resources. RelativeLayout rules place the
 * pop: it aligns to the parent top and uses the label's id to sit right of the label. refreshSkin
 * takes the label colours, the pop background and the pop text colour from the theme resources. It
 * runs at the end of the constructor, so it overrides the colour set while the pop text is built.
 */
package com.uc.widget.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

/**
 * 一个组合子项，由两部分组成，一部分是文字标签，一部分是起提示作用的Pop。
 * 用setPopText修改其中的Pop文字。
 */
public final class ToolbarPopItem extends RelativeLayout implements Observer
{
    
	/** 弹出父容器 */
    public LinearLayout popContainer;
    /** 子项 */
    private TextView label;
    /** 弹出框文字 */
    private TextView popText;
    /**
     * Used only to set the label text; setPopText does not change it.
     */
    private String text;
    /** 占位子项参数 */
    private LayoutParams labelParams;

    public ToolbarPopItem(Context context, String text)
    {
        super(context);
        this.text = text;
        //占满父容器
        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        
        ResourceStrings rs = ResourceManager.getInstance().getResources();

        //占位子项
        label = new TextView(getContext());
        // The label needs an id so the pop's RIGHT_OF rule can reference it; the value only has to
        // be unique among this layout's children.
        label.setId(7);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        // The size is given in raw pixels, because the dimension resource is already in pixels.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.toolbar_item_textsize));

        //构建Pop的参数
        int popMargin = (int)ResourceStrings.getDimension(R.dimen.toolbar_item_pop_margin);
        int popWidth = (int)ResourceStrings.getDimension(R.dimen.toolbar_item_pop_width);
        int popHeight = (int)ResourceStrings.getDimension(R.dimen.toolbar_item_pop_height);
        
        // Centred in the parent, with equal top and bottom margins so the centring stays
        // symmetric.
        labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        labelParams.topMargin = popMargin;
        labelParams.bottomMargin = popMargin;
        label.setLayoutParams(labelParams);

        //构建Pop父容器，他也是占位子项的Pop布局
        popContainer = new LinearLayout(getContext());
        // The pop has a fixed size from resources and does not grow with its text.
        LayoutParams popParams = new LayoutParams(popWidth, popHeight);
        popParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        popParams.addRule(RelativeLayout.RIGHT_OF, label.getId());
        popContainer.setLayoutParams(popParams);
        
        //Pop布局中的TextView
        LinearLayout.LayoutParams popTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);
        popText = new TextView(getContext());
        popText.setSingleLine(true);
        popText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.toolbar_item_pop_textsize));
        // White is only the starting colour; refreshSkin replaces it with the theme's pop text
        // colour.
        popText.setTextColor(Color.WHITE);
        popText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // A 1px translucent black shadow, offset one pixel right and down.
        popText.setShadowLayer(1, 1, 1, 0x33000000);
        popText.setGravity(Gravity.CENTER);
        popText.setLayoutParams(popTextParam);

        popContainer.addView(popText);
        
        // The label is added first; the pop is added after it and draws on top where they overlap.
        addView(label);
        addView(popContainer);        

        // Applies the theme at construction. notify applies it again when a NOTIFY_THEME_CHANGED message
        // arrives.
        refreshSkin();
    }

    public final void setPopText(String text)
    {
        // Changes only the pop text; the label keeps the text it was built with.
        popText.setText(text);
    }

    private void refreshSkin()
    {
        ResourceStrings rs = ResourceManager.getInstance().getResources();

        label.setTextColor(ResourceStrings.getColorStateList("toolbaritem_text_color_selector.xml"));

        Drawable popMenuPopBg = rs.getDrawable("toolbaritem_pop.png");
        // The theme is applied to the drawable before it becomes the pop background.
        rs.applyTheme(popMenuPopBg);
        popContainer.setBackgroundDrawable(popMenuPopBg);

        if (popText != null)
        {
            popText.setTextColor(ResourceStrings.getColor("popmenu_text_normal"));
        }
    }
    
    //============================================================================================
    //     Override of Observer
    //============================================================================================
    public final void notify(Message2 msg)
    {
        int msgId = msg.id;
        if (msgId == NotificationCenter.NOTIFY_THEME_CHANGED)
        {
            refreshSkin();
        }
    }
}
