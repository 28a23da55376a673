/*
 * Binds VideoItem objects to MyVideoLocalListView rows for the local video list, reading image
 * options, the default image, the selection and the edit mode from the owning
 * LocalVideoController.
 */
package com.uc.browser.myvideo;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.uc.browser.myvideo.view.MyVideoLocalItemView;
import com.uc.browser.myvideo.view.MyVideoLocalListView;
import com.uc.util.format.SizeFormatter;
import com.uc.util.listview.ItemViewBinder;
import com.uc.util.text.StringUtils;

import java.io.File;

/**
 * 视频列表适配器.
 */
final class VideoItemAdapter extends ItemViewBinder {
    final LocalVideoController owner;

    VideoItemAdapter(LocalVideoController controller) {
        super();
        owner = controller;
    }

    @Override
    public final void bindView(Object object, View view) {
        VideoItem videoItem = (VideoItem) object;
        MyVideoLocalListView itemView = (MyVideoLocalListView) view;
        MyVideoLocalItemView myVideoLocalItemView = (MyVideoLocalItemView) itemView.getItemView();

        // 缩略图
        ImageView imageView = myVideoLocalItemView.posterImage;
        // Cancelling any pending load for this ImageView first keeps a slower load started for an
        // earlier item from overwriting this row's image.
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.cancelDisplayTask(imageView);
        }
        // With no thumbnail path the default image is shown; with a path but an uninitialised
        // loader the image view is left as it was.
        if (StringUtils.isEmpty(videoItem.thumbnailPath)) {
            imageView.setImageDrawable(owner.getDefaultImage());// 默认图
        } else if (imageLoader.isInited()) {
            String thumbnailUrl = Uri.fromFile(new File(videoItem.thumbnailPath)).toString();
            imageLoader.displayImage(thumbnailUrl, imageView, owner.getImageOptions(), owner);
        }
        // 标题
        String title = videoItem.title;
        myVideoLocalItemView.titleText.setText(title);
        // 文件大小
        String fileSizeTxt = SizeFormatter.formatFileSize(videoItem.size);
        myVideoLocalItemView.sizeText.setText(fileSizeTxt);
        // 是否选中
        itemView.setSelected(owner.isItemSelected(videoItem.path));
        // 是否编辑模式
        itemView.setEditMode(owner.windowMode == ListMode.EDIT);
    }

    @Override
    public final View createView() {
        return new MyVideoLocalListView(owner.getContext());
    }

    @Override
    public final Class getItemClass() {
        return VideoItem.class;
    }

}
