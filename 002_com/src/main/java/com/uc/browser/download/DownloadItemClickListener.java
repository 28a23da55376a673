/*
 * Routes clicks from a DownloadTaskItemView to that view's action listener. The action button
 * reports the row's task, the no-partial flag and the icon report a list change, and any other
 * view is ignored.
 */
package com.uc.browser.download;

import android.view.View;

final class DownloadItemClickListener implements View.OnClickListener {

    final DownloadTaskItemView itemView;

    DownloadItemClickListener(DownloadTaskItemView view) {
        itemView = view;
    }

    @Override
    public final void onClick(View view) {
        if (view == itemView.actionButton) {
            if (itemView.actionListener != null) {
                itemView.actionListener.onTaskUpdated(itemView.taskInfo);
            }
            return;
        }
        if (view == itemView.noPartialFlagView || view == itemView.iconView) {
            if (itemView.actionListener != null) {
            	itemView.actionListener.onListChanged();
            }
            return;
        }
    }
}
