/*
 * Shows one unfinished download as a list row: icon, name, size text, progress bar, status title,
 * action button and preview badge. updateView picks a BaseDownloadOperator subclass from the
 * task's download_state, keeping the current one when its type already matches. It then calls
 * updateViews, which paints each widget from the task and that operator. refreshView keeps the
 * operator but lets it reload its drawables before repainting. Clicks go through one shared
 * DownloadItemClickListener, which reads the package-private iconView, actionButton and
 * noPartialFlagView fields.
 */
package com.uc.browser.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.browser.UcParamManager;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.file.FileDrawableHelper;

public final class DownloadTaskItemView extends BaseDownloadItemView {

    /**
     * Null until updateView runs with a task; each section of updateViews that uses it checks for
     * null first.
     */
    private BaseDownloadOperator operator;
    ImageView iconView;
    ImageView actionButton;
    private TextView nameView;
    private TextView receivedView;
    private TextView statusView;
    private DownloadProgressBar progressBar;
    /**
     * Shown only when the proxy is on and the task cannot resume; only then are it and the icon
     * clickable.
     */
    ImageView noPartialFlagView;
    private TextView previewIndicator;
    /**
     * Field initializers run after the super constructor, so this listener exists before the
     * constructor body attaches it to actionButton.
     */
    private View.OnClickListener clickListener = new DownloadItemClickListener(this);

    public DownloadTaskItemView(Context context, DownloadTask taskInfo) {
        super(context, taskInfo);
        iconView = (ImageView) rootView.findViewById(R.id.download_task_icon);
        actionButton = (ImageView) rootView.findViewById(R.id.download_task_btn);
        noPartialFlagView = (ImageView) rootView.findViewById(R.id.download_no_partial_flag);
        nameView = (TextView) rootView.findViewById(R.id.download_task_name);
        receivedView = (TextView) rootView.findViewById(R.id.download_task_received);
        statusView = (TextView) rootView.findViewById(R.id.download_task_status);
        progressBar = (DownloadProgressBar) rootView.findViewById(R.id.download_task_progress);
        // The bar is scaled to 100 because updateViews hands it a percentage.
        progressBar.setMaxProgress(100);
        previewIndicator = (TextView) rootView.findViewById(R.id.download_task_preview_indicator);
        actionButton.setOnClickListener(clickListener);
        nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        nameView.setSingleLine(true);
        // Calls updateView rather than updateViews so that an operator exists before the first
        // paint whenever there is a task.
        updateView();
    }

    /**
     * Repaints every widget from taskInfo and operator. Each section guards the values it uses, so
     * the method can run before an operator or a task exists.
     */
    private void updateViews() {
    	ResourceStrings strings = null;
    	if (taskInfo!=null) {
	    	Drawable drawable = FileDrawableHelper.getFileIcon(taskInfo.getString("download_taskname"));
	    	iconView.setImageDrawable(drawable);
    	}
    	// All three must hold for the flag: proxy enabled, a task present, and a task that cannot
    	// resume.
    	boolean b = UcParamManager.isProxyEnabled() && taskInfo != null && !taskInfo.isResumable();
        if (b && noPartialFlagView != null) {
        	strings = ResourceManager.getInstance().getResourceStrings();
        	noPartialFlagView.setImageDrawable(strings.getDrawable("download_no_partial_flag.png"));
        	noPartialFlagView.setVisibility(View.VISIBLE);
        	noPartialFlagView.setOnClickListener(clickListener);
        	iconView.setOnClickListener(clickListener);
        } else {
        	noPartialFlagView.setVisibility(View.GONE);
        	noPartialFlagView.setOnClickListener(null);
        	iconView.setOnClickListener(null);
        }

        if (operator != null) {
        	strings = ResourceManager.getInstance().getResourceStrings();
        	Drawable drawable = operator.getButtonDrawable();
            actionButton.setImageDrawable(drawable);
            Drawable bgDrawable = strings.getDrawable("download_oprator_btn_bg.xml");
            actionButton.setBackgroundDrawable(bgDrawable);
        }
        
        if (taskInfo != null) {
	        String label = "";
	        // Type 102 rows show download_title, other rows show download_taskname, and a null or
	        // empty label becomes an empty string.
	        if (taskInfo.getInt("download_type") == 102) {
	            label = taskInfo.getString("download_title");
	        } else if (taskInfo.getString("download_taskname") != null) {
	            label = taskInfo.getString("download_taskname");
	        }
	        String title = TextUtils.isEmpty(label) ? "" : label;
	        strings = ResourceManager.getInstance().getResourceStrings();
	        nameView.setTextColor(strings.getColor("download_task_name_text_normal"));
	        nameView.setText(title);
        }
        
        if (operator != null && taskInfo != null) {
        	strings = ResourceManager.getInstance().getResourceStrings();
        	
            // Received is capped at total, then scaled to a percentage with integer division: 750
            // of 1000 gives 75, and 1500 of 1000 gives 100. A zero total leaves progress at 0 and
            // avoids dividing by zero.
            long received = taskInfo.getDownloadedSize();
            long totalSize = taskInfo.getTotalSize();
            // 已下载大小不超过总大小
            if (received > totalSize) {
                received = totalSize;
            }
            int progress = 0;
            if (totalSize != 0L) {
                received = received * 100L / totalSize;
                progress = (int) received;
            }
            progressBar.setProgress(progress);
            Drawable pgBgDrawable = strings.getDrawable("dl_progressbar_background.png");
            progressBar.setTrackDrawable(pgBgDrawable);
            Drawable pgDrawable = operator.getProgressDrawable();
            progressBar.setBarDrawable(pgDrawable);
        }
        
        if (taskInfo != null) {
        	strings = ResourceManager.getInstance().getResourceStrings();
        	
            // Both sizes are clamped to zero or more, and downloaded is capped at a known total,
            // so 2048 of 1024 shows as 1024 of 1024. A zero total shows resource string 1177 in
            // place of a size.
            long downloaded = taskInfo.getDownloadedSize();
            long total = taskInfo.getTotalSize();
            if (downloaded < 0) {
                downloaded = 0;
            }
            if (total < 0) {
                total = 0;
            }
            if ((total != 0) && (downloaded >= total)) {
                downloaded = total;
            }
            String downloadedStr = com.uc.util.file.FileUtils.formatSize((float) downloaded);
            String unKnownSize = null;
            unKnownSize = (0L == total ? strings.getString(1177) : Formatter.formatFileSize(context, total));
            String progressText = downloadedStr + '/' + unKnownSize;
            receivedView.setTextColor(strings.getColor("download_task_recivespeed_text_normal"));
            receivedView.setText(progressText);
        }
        
        if (operator != null) {
        	strings = ResourceManager.getInstance().getResourceStrings();
            statusView.setTextColor(strings.getColor("download_task_recivespeed_text_normal"));
            statusView.setText(operator.getTitle());
        }
        
        // The badge appears only when the task can be previewed and the preview is ready; in every
        // other case it is hidden.
        if (DownloadPreviewChecker.canPreview(taskInfo)) {
            if (DownloadPreviewChecker.isPreviewReady(taskInfo)) {
            	strings = ResourceManager.getInstance().getResourceStrings();
                previewIndicator.setBackgroundDrawable(strings.getDrawable("preview_indicate.9.png"));
                previewIndicator.setTextColor(strings.getColor("download_preview_text_color"));
                previewIndicator.setText(strings.getString(498));
                previewIndicator.setVisibility(View.VISIBLE);
            } else {
                previewIndicator.setVisibility(View.GONE);
            }
        } else {
            previewIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void updateView() {
        if (taskInfo != null) {
            // State 1002, and any state not listed, maps to DownloadingOperator. A matching
            // operator is kept, so a run of 1002 updates reuses one DownloadingOperator, while a
            // move to 1007 creates a PausedDownloadOperator. With no task the old operator stays
            // and only the repaint runs.
            switch (taskInfo.getInt("download_state")) {
            case 1006:
                if (!(operator instanceof ErrorOperator)) {
                    operator = new ErrorOperator(context, taskInfo);
                }
                break;
            case 1003:
            case 1009:
                if (!(operator instanceof FinishedOperator)) {
                    operator = new FinishedOperator(context, taskInfo);
                }
                break;
            case 1004:
                if (!(operator instanceof ErrorTaskView)) {
                    operator = new ErrorTaskView(context, taskInfo);
                }
                break;
            case 1002:
                if (!(operator instanceof DownloadingOperator)) {
                    operator = new DownloadingOperator(context, taskInfo);
                }
                break;
            case 1007:
                if (!(operator instanceof PausedDownloadOperator)) {
                    operator = new PausedDownloadOperator(context, taskInfo);
                }
                break;
            case 1010:
                if (!(operator instanceof RetryOperator)) {
                    operator = new RetryOperator(context, taskInfo);
                }
                break;
            default:
                if (!(operator instanceof DownloadingOperator)) {
                    operator = new DownloadingOperator(context, taskInfo);
                }
                break;
            }
            if (operator != null) {
            	// A reused operator is pointed at the view's current task object, so the two read
            	// the same data.
            	operator.setTaskInfo(taskInfo);
            }
        }
        updateViews();
    }

    @Override
    protected final View createView() {
        // Inflates the row layout whose ids the constructor looks up.
        return LayoutInflater.from(context).inflate(R.layout.download_task_notfinish, null);
    }

	@Override
	protected final void showActionMenu(DownloadTask task) {
		// Passes the operator's parallel id and title arrays to the listener. Nothing is shown
		// while there is no operator or no listener.
		if (operator != null && actionListener != null) {
			DownloadMenuItems menuItems = operator.getMenuItems();
			actionListener.showActionMenu(task, menuItems.ids, menuItems.titles);
		}
	}
	@Override
	protected final void hideActionMenu(DownloadTask taskInfo) {
        // Only forwards the task to the listener's canShowActions; the row holds no menu state of
        // its own.
        if (actionListener != null) {
        	actionListener.canShowActions(taskInfo);
        }
	}

	@Override
	protected final void refreshView() {
    	// Unlike updateView, this does not re-check download_state, so the operator type stays the
    	// same while it reloads its drawables.
    	if (operator != null) {
    		operator.refresh();
    	}
		updateViews();
	}
}
