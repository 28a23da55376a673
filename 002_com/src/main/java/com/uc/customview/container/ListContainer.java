package com.uc.customview.container;

import android.content.Context;

import com.uc.customview.list.BaseListView;

/** An Android view showing a light list. */
public class ListContainer extends ContainerView {
    public ListContainer(Context context) {
        super(context);
    }

    public void setList(BaseListView list) {
        super.setContentView(list);
    }
}
