package com.uc.customview.scroll;

import android.content.Context;

import com.uc.customview.BaseView;
import com.uc.customview.container.ContainerView;

/** An Android view showing light content that scrolls itself. */
public class ScrollContainer extends ContainerView {
    public ScrollContainer(Context context) {
        super(context);
    }

    public void setContent(BaseView content) {
        setContentView(content);
    }
}
