/*
 * Row view that shows one title line. The constructor inflates the layout, sets the title and
 * hides the row for position 31; updateView applies the title size and color, and bind replaces
 * the title with a String.
 */
package com.uc.browser.account;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class TitleDataItem extends AccountBaseView {


    private TextView titleView;

    public TitleDataItem(Context ctx, DataItem item) {
        super(ctx, item);
        init();
        // The hide check runs after init, so the title is set before the row is hidden.
        if(31 == getData().position){
            this.hide();
        }
    }


    @Override
    protected final void init() {
        LayoutInflater.from(context).inflate(R.layout.data_presentation_title_item, this, true);
        titleView = (TextView) findViewById(R.id.tv_data_presentation_title_item_title);
        titleView.setText(title);
    }

    @Override
    protected final void updateView() {
        ResourceManager.getInstance().getResources();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_center_item_textsize_title));
        titleView.setTextColor(ResourceStrings.getColor("ucaccount_window_center_item_title_text"));
    }

    /**
     * Takes a single String; a value of another type, such as a String array, fails the cast, is
     * caught, and leaves the title unchanged.
     */
    @Override
    protected final void bind(Object val) {
        if (null == val) {
            return;
        }
        try {
            String newTitle = (String) val;
            titleView.setText(newTitle);
        } catch (Exception e) {
        }
    }
}
