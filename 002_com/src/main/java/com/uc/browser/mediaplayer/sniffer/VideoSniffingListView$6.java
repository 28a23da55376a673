/*
 * Row configuration for lists without source icons. It creates SniffItemView rows and fills each
 * with the item title, its 1-based position and the data source's flag text. The untyped overload
 * casts its arguments and forwards to the typed one.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.view.View;
import android.widget.TextView;

import com.uc.util.text.StringUtils;

import java.util.List;

class VideoSniffingListView$6 extends ListViewBuilder.ItemViewConfig {

    final VideoSniffingListView owner;

    VideoSniffingListView$6(VideoSniffingListView videoSniffingListView) {
        owner = videoSniffingListView;
    }

    @Override
    protected void updateItemView(int index, Object model, View view) {
        updateItemView(index, (SniffItem)model, (SniffItemView)view);
    }

    @Override
    protected List getDataList() {
        return owner.dataSource.getDataList();
    }

    protected void updateItemView(int index, SniffItem itemViewData, SniffItemView itemView) {
        //注：点击事件在 listView 外层 listener

        itemView.getTitleView().setText(itemViewData.title);


        TextView subTitleTextView = itemView.getSubTitleView();

        // Positions are shown from 1: index 0 displays "1" and index 4 displays "5".
        String indexStr = index + 1 + "";
        subTitleTextView.setText(indexStr);//count从1起

        // The flag text is the same for every row. An empty value hides the flag with GONE so it
        // takes no space.
        if (StringUtils.isEmpty(owner.dataSource.getItemViewFlagText())) {
            itemView.getFlagView().setText("");
            itemView.getFlagView().setVisibility(View.GONE);
        } else {
            itemView.getFlagView().setText(owner.dataSource.getItemViewFlagText());
            itemView.getFlagView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected SniffItemView createView() {
        SniffItemView itemView = new SniffItemView(getContext());
        return itemView;
    }

}
