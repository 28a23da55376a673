/*
 * Methods a homepage panel offers: its View, its loaded, expanded, scrollable and editing states,
 * and hiding.
 */
package com.uc.browser.homepage;

import android.view.View;

public interface HomepagePanel {
    /**
     * 返回View组件
     */
    View getView();

    /**
     * 是否已经加载数据
     */
    boolean isLoaded();

    /**
     * 是否处于展开的状态
     */
    boolean isExpanded();

    /**
     * 是否可以滚动
     * @return true表示可以滚动; false不可以滚动
     */
    boolean isScrollable();

    boolean isEditing();

    void hide();

}
