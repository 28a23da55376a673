package com.uc.browser.download;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.uc.framework.DefaultWindow;
import com.uc.framework.WindowListener;

import java.util.Iterator;
import java.util.List;

/**
 * The download manager's window: a row a task, a DownloadTaskItemView while it is not done and a
 * FinishedTaskView once it is. The rows report their buttons and menus to the owner.
 */
public final class DownloadWindow extends DefaultWindow {
    private final DownloadConfig owner;
    private final LinearLayout list;
    /** What the storage guide points at. */
    public final View anchorView;

    DownloadWindow(Context context, WindowListener listener, DownloadConfig owner) {
        super(context, listener);
        this.owner = owner;
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        addView(scroll);
        anchorView = scroll;
        refresh();
    }

    /** Builds the rows again from the shared task list. */
    public void refresh() {
        list.removeAllViews();
        List tasks = DownloadTaskManager.getTasks();
        for (Iterator it = tasks.iterator(); it.hasNext();) {
            DownloadTask task = (DownloadTask) it.next();
            BaseDownloadItemView row = task.getInt("download_state") == 1005
                    ? new FinishedTaskView(getContext(), task) : new DownloadTaskItemView(getContext(), task);
            row.setActionListener(owner);
            list.addView(row);
        }
    }
}
