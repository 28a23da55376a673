package com.uc.browser.download;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uc.framework.DefaultWindow;
import com.uc.framework.WindowListener;
import com.uc.util.file.FileUtils;

import java.util.Iterator;
import java.util.List;

/**
 * The download manager's window: a row a task with its name, state and progress. A tap on a row
 * pauses a running task and starts any other unfinished one.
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

    static String stateText(DownloadTask task) {
        switch (task.getInt("download_state")) {
            case 1005:
                return "Done";
            case 1004:
                return "Paused";
            case 1006:
                return DownloadErrorText.getErrorMessage(task.getString("download_errortype"));
            case 1007:
                return "Waiting";
            default:
                long total = task.getTotalSize();
                long done = task.getDownloadedSize();
                return total > 0 ? (done * 100 / total) + "%  " + FileUtils.formatSize(done) + "/" + FileUtils.formatSize(total)
                        : FileUtils.formatSize(done);
        }
    }

    /** Builds the rows again from the shared task list. */
    public void refresh() {
        list.removeAllViews();
        List tasks = DownloadTaskManager.getTasks();
        for (Iterator it = tasks.iterator(); it.hasNext();) {
            final DownloadTask task = (DownloadTask) it.next();
            TextView row = new TextView(getContext());
            row.setPadding(16, 16, 16, 16);
            row.setText(task.getString("download_taskname") + "\n" + stateText(task));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    owner.toggleTask(task);
                }
            });
            list.addView(row);
        }
    }
}
