package com.uc.browser.download;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row of the download list for one task: the subclass inflates its layout (createView) and
 * fills it from the task (updateView). A long press asks the listener for the task's menu.
 */
public abstract class BaseDownloadItemView extends FrameLayout implements View.OnLongClickListener {
    protected final Context context;
    protected DownloadTask taskInfo;
    protected final View rootView;
    DownloadActionListener actionListener;

    public BaseDownloadItemView(Context context, DownloadTask taskInfo) {
        super(context);
        this.context = context;
        this.taskInfo = taskInfo;
        this.rootView = createView();
        addView(rootView);
        setOnLongClickListener(this);
    }

    public final DownloadTask getTaskInfo() {
        return taskInfo;
    }

    /** Shows this task's new values. */
    public final void setTaskInfo(DownloadTask taskInfo) {
        this.taskInfo = taskInfo;
        updateView();
    }

    public final void setActionListener(DownloadActionListener listener) {
        actionListener = listener;
    }

    @Override
    public boolean onLongClick(View view) {
        showActionMenu(taskInfo);
        return true;
    }

    protected abstract View createView();

    protected abstract void updateView();

    protected abstract void showActionMenu(DownloadTask task);

    protected abstract void hideActionMenu(DownloadTask task);

    /** Reloads the theme's drawables and colours. */
    protected abstract void refreshView();
}
