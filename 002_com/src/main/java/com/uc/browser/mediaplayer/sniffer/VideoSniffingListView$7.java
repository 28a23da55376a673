/*
 * Row configuration for lists with source icons. It creates VideoSniffingListViewWithSrcItemView
 * rows, sets the title and the shared flag text, and loads each row's icon from its iconUrl.
 * Loading goes through the process-wide ImageLoader using the owner's cached display options.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uc.util.text.StringUtils;

import java.util.List;

class VideoSniffingListView$7 extends ListViewBuilder.ItemViewConfig {

    final VideoSniffingListView owner;

    VideoSniffingListView$7(VideoSniffingListView videoSniffingListView) {
        owner = videoSniffingListView;
    }

    @Override
    protected void updateItemView(int index, Object model, View view) {
        updateItemView(index, (SniffItem)model, (VideoSniffingListViewWithSrcItemView)view);
    }

    @Override
    protected List getDataList() {
        return owner.dataSource.getDataList();
    }

    protected void updateItemView(int index, SniffItem itemViewData, VideoSniffingListViewWithSrcItemView itemView) {
        //注：点击事件在 listView 外层 listener

        itemView.getTitleView().setText(itemViewData.title);

        // Empty flag text hides the flag with GONE.
        if (StringUtils.isEmpty(owner.dataSource.getItemViewFlagText())) {
            itemView.getFlagView().setText("");
            itemView.getFlagView().setVisibility(View.GONE);
        } else {
            itemView.getFlagView().setText(owner.dataSource.getItemViewFlagText());
            itemView.getFlagView().setVisibility(View.VISIBLE);
        }

        if (itemView instanceof VideoSniffingListViewWithSrcItemView) {
            ImageView imageView = itemView.getIconView();

            ImageLoader loader = ImageLoader.getInstance();
            boolean imageInited = loader.isInited();

            if (imageInited) {
                // Cancels any load still pending for this image view before rebinding it, so an
                // earlier item's icon cannot arrive after the new one.
                loader.cancelDisplayTask(imageView);
            }

            // With no URL, the default icon is set directly without the loader.
            if (StringUtils.isEmpty(itemViewData.iconUrl)) {
                imageView.setImageDrawable(VideoSniffingListView.getDefaultIcon());
            } else {
                // If the loader is not initialized, nothing is loaded and the view keeps whatever
                // drawable it already had.
                if (imageInited) {
                    loader.displayImage(itemViewData.iconUrl, imageView, VideoSniffingListView.getImageOptions(owner));
                }
            }
        }
    }

    @Override
    protected VideoSniffingListViewWithSrcItemView createView() {
        VideoSniffingListViewWithSrcItemView itemView = new VideoSniffingListViewWithSrcItemView(getContext());
        return itemView;
    }

}
