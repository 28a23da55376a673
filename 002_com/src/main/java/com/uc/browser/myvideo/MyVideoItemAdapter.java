/*
 * Binds a VideoDownloadViewItemData to a reused VideoCacheListView row of the history list. It
 * loads the poster through Universal Image Loader, or shows a default image when there is no icon
 * uri. Rows that are not playable dramas get corner marks and an arrow. It fills in the title,
 * size and episode count, then sets the row's selected state and edit mode from the owning view.
 * newView creates the rows, and getItemClass names the data type bound.
 */
package com.uc.browser.myvideo;

import android.view.View;
import android.widget.ImageView;

import com.uc.browser.myvideo.data.VideoType;
import com.uc.browser.myvideo.view.VideoCacheItemView;
import com.uc.browser.myvideo.view.VideoCacheListView;
import com.uc.browser.myvideo.view.VideoDownloadViewItemData;
import com.uc.browser.myvideo.view.VideoPosterContainor;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.list.BaseListAdapter;
import com.uc.util.text.StringUtils;

final class MyVideoItemAdapter extends BaseListAdapter {
    final MyVideoHistoryView owner;

    MyVideoItemAdapter(MyVideoHistoryView historyView) {
        super();
        this.owner = historyView;
    }

    @Override
    public final void bindView(Object data, View view) {
        boolean editMode = true;
        VideoDownloadViewItemData videoDownloadViewItemData = (VideoDownloadViewItemData) data;
        VideoCacheListView videoCacheListView = (VideoCacheListView) view;
        VideoCacheItemView videoCacheItemView = (VideoCacheItemView) videoCacheListView.getItemView();
        ImageView imageView = videoCacheItemView.posterImage;
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // A reused row may still have a pending load for its previous data. Cancelling it keeps an
        // old poster from landing on this row. The loader is used only once it is initialized.
        if (imageLoader.isInited()) {
            imageLoader.cancelDisplayTask(imageView);
        }
        if (StringUtils.isEmpty(videoDownloadViewItemData.iconUri)) {
            MyVideoHistoryView myVideoHistoryView = this.owner;
            imageView.setImageDrawable(MyVideoHistoryView.getDefaultImage());
        } else if (imageLoader.isInited()) {
            imageLoader.displayImage(videoDownloadViewItemData.iconUri, imageView, this.owner.getImageOptions(), this.owner);
        }
        VideoType videoType = videoDownloadViewItemData.dramaType;
        // Fields are written only when the value changes, and the poster container is invalidated
        // only then, so rebinding the same data causes no extra redraw.
        if (videoCacheItemView.status != videoType) {
            videoCacheItemView.status = videoType;
        }
        // Corners and the arrow mark rows that are not playable dramas, which are the rows that
        // open the cache window when clicked.
        boolean notPlayable = !videoDownloadViewItemData.isPlayableDrama();
        VideoPosterContainor videoPosterContainor = videoCacheItemView.posterContainer;
        if (videoPosterContainor.showCorners != notPlayable) {
            videoPosterContainor.showCorners = notPlayable;
            videoPosterContainor.invalidate();
        }
        if (!videoDownloadViewItemData.isPlayableDrama()) {
            if (videoCacheItemView.arrowView.getVisibility() != View.VISIBLE) {
                videoCacheItemView.arrowView.setVisibility(View.VISIBLE);
            }
        } else if (View.GONE != videoCacheItemView.arrowView.getVisibility()) {
            videoCacheItemView.arrowView.setVisibility(View.GONE);
        }
        videoCacheItemView.groupId = videoDownloadViewItemData.groupId;
        String text = videoDownloadViewItemData.title;
        videoCacheItemView.titleView.setText(text);
        String sizeText = videoDownloadViewItemData.downloadSizeText;
        videoCacheItemView.sizeView.setText(sizeText);
        // Only cartoon, teleplay and variety show a count. Every letter n in the resource text is
        // replaced by the count; for example, a count of 12 turns each n into "12". All other
        // types clear and hide the count view.
        switch (videoDownloadViewItemData.dramaType) {
            case cartoon:
            case teleplay:
            case variety:
                ResourceManager.getInstance().getTheme();
                text = ResourceStrings.getString(2094).replace("n", videoDownloadViewItemData.episodeCount + "");
                videoCacheItemView.setCountText(text);
                videoCacheItemView.countView.setVisibility(View.VISIBLE);
                break;
            default:
                videoCacheItemView.setCountText("");
                videoCacheItemView.countView.setVisibility(View.GONE);
                break;
        }
        MyVideoHistoryView myVideoHistoryView2 = this.owner;
        MyVideoHistoryView myVideoHistoryView3 = this.owner;
        // The selected state is read from the owner's selection under getTaskKey, the same key the
        // window toggles.
        videoCacheListView.setSelected(myVideoHistoryView2.isItemSelected(MyVideoHistoryView.getTaskKey(videoDownloadViewItemData)));
        // Check boxes or edit styling follow the owner's mode; any mode other than EDIT binds the
        // row in normal mode.
        if (this.owner.windowMode != ListMode.EDIT) {
            editMode = false;
        }
        videoCacheListView.setEditMode(editMode);
    }

    @Override
    public final View newView() {
        return new VideoCacheListView(this.owner.getContext());
    }

    @Override
    public final Class getItemClass() {
        return VideoDownloadViewItemData.class;
    }
}
