/*
 * Shows one finished download as a list row: an icon chosen from three sources, the size or an
 * incremental-package status line, the title, and for some files a security badge. Image files get
 * a thumbnail through the image loader. This object is the loading listener, and each bitmap it
 * receives for its own file URI goes into a cache shared by all rows, so a later rebuild of any
 * row for that file shows it at once. showActionMenu and hideActionMenu pass the task to the
 * actionListener, building the command list from the download type, build flavour and file
 * extension.
 */
package com.uc.browser.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.download.service.FileTypeDetector;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.file.FileIcons;
import com.uc.util.file.FileUtils;
import com.uc.util.ui.FileExtensionUtils;

/**
 * 已下载完成的任务项
 */
public final class FinishedTaskView extends BaseDownloadItemView implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    /**
     * Static, so thumbnails outlive single rows; with LruCache's default entry size of one, the
     * limit of 32 counts bitmaps, not bytes, and the least recently used one is dropped first.
     */
    private static final android.util.LruCache<String, Bitmap> imageCache = new android.util.LruCache<String, Bitmap>(32);
    /**
     * 图标
     */
    private TextView iconView;

    /**
     * 状态
     */
    private TextView statusView;

    /**
     * 任务名
     */
    private TextView nameView;

    /**
     * 文件大小
     */
    private TextView receivedView;

    public FinishedTaskView(Context context, DownloadTask taskInfo) {
        super(context, taskInfo);

        // These lookups need rootView to already hold the finished-task layout; updateView runs
        // last because it writes into all four views.
        this.iconView = (TextView) rootView.findViewById(R.id.downloaded_task_icon);
        this.statusView = (TextView) rootView.findViewById(R.id.downloaded_safe_status);
        this.nameView = (TextView) rootView.findViewById(R.id.downloaded_task_name);
        this.nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        this.receivedView = (TextView) rootView.findViewById(R.id.downloaded_task_received);
        updateView();
    }

    /**
     * 更新任务项
     */
    @Override
    protected final void updateView() {
        // A row counts as an incremental package only when the task is incremental and its product
        // name is increment_package or increment_package_failure, ignoring case; any other product
        // name on an incremental task is shown like an ordinary file.
        boolean isIncremental = taskInfo.isIncremental();
        boolean requireUpdateTitle = false;
        if (isIncremental) {
            String incrementType = taskInfo.getString("download_product_name");
            boolean isIncrement = "increment_package".equalsIgnoreCase(incrementType) || "increment_package_failure".equalsIgnoreCase(incrementType);
            requireUpdateTitle = isIncremental && isIncrement;
        }

        ResourceStrings res = ResourceManager.getInstance().getResourceStrings();
        Drawable iconDrawable = null;

        if (requireUpdateTitle) {

            iconDrawable = res.getDrawable("icon_package_full.png");
            this.iconView.setBackgroundDrawable(iconDrawable);

        } else if (FileTypeDetector.getFileType(taskInfo.getString("download_taskname")) == 1) {

            // The cache key is the file URI of path plus name, the same string getLocalFilePath
            // builds, so onLoadingComplete stores under exactly the key this lookup reads.
            String path = taskInfo.getString("download_taskpath");
            String name = taskInfo.getString("download_taskname");
            String imageUri = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(path + name);
            Bitmap fileBmp = (Bitmap) imageCache.get(imageUri);
            if (fileBmp != null) {

                iconDrawable = toDrawable(fileBmp);
                this.iconView.setBackgroundDrawable(iconDrawable);

            } else {

                com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

                // If the loader has not been initialized, the icon keeps whatever background it
                // had and no callback arrives to change it.
                if (loader.isInited()) {
                	loader.loadImage(imageUri, this);
                }

            }

        } else {

            iconDrawable = FileIcons.getFileIcon(taskInfo.getString("download_taskname"));
            this.iconView.setBackgroundDrawable(iconDrawable);

        }

        //大小
        res = ResourceManager.getInstance().getResourceStrings();
        long size = taskInfo.getDownloadedSize();
        // Size line: a failed incremental package shows string 464, any other incremental package
        // shows 467, and everything else shows the downloaded byte count formatted by FileUtils.
        if (requireUpdateTitle) {
        	String productName = taskInfo.getString("download_product_name");
        	if ("increment_package_failure".equalsIgnoreCase(productName)) {
        		this.receivedView.setText(ResourceStrings.getString(464));
        	} else {
        		this.receivedView.setText(ResourceStrings.getString(467));
        	}
        } else {
        	this.receivedView.setText(FileUtils.formatSize(size));
        }
        this.receivedView.setTextColor(ResourceStrings.getColor("download_task_recivespeed_text_normal"));

        res = ResourceManager.getInstance().getResourceStrings();
        //第一行，主题
        String title = "";
        // Type 102 tasks take their title from download_title, all others from the file name; a
        // null or empty value ends up as an empty title rather than null.
        int downtype = taskInfo.getInt("download_type");
        if (downtype == 102) {
            title = taskInfo.getString("download_title");
        } else {
            if (taskInfo.getString("download_taskname") != null) {
                title = taskInfo.getString("download_taskname");
            }
        }
        if (TextUtils.isEmpty(title)) title = "";
        this.nameView.setText(title);
        this.nameView.setTextColor(ResourceStrings.getColor("download_task_name_text_normal"));

        //检查文件类型
        String filename = taskInfo.getString("download_taskname");
        int type = FileTypeDetector.getFileType(filename);

        //下载安全检测
        if (!SettingModel.isInternationalVersion() && type == 1) {

            // The badge is shown only outside the international build and only for file type 1,
            // the same type that gets a thumbnail above.
            statusView.setVisibility(View.VISIBLE);
            //下载_安全状态
            int level = taskInfo.getInt("download_task_level");
            String filePath;
            // Level 0 maps to the safe image, levels 2, 3 and 4 to the danger image, and every
            // other level, including 1, to the unknown image.
            if (level == 0){
                filePath = "downloaded_security_safe.png";
            } else if (level == 4 || level == 3 ||
                    level == 2) {
                filePath = "downloaded_security_danger.png";
            }else{
                filePath = "downloaded_security_unknow.png";
            }
            Drawable bg = ResourceManager.getInstance().getResourceStrings().getDrawable(filePath);
            statusView.setBackgroundDrawable(bg);

        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化视图
     */
    @Override
    protected final View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.download_task_finished, null);
    }

    /**
     * 显示任务项操作菜单
     */
    @Override
    protected final void showActionMenu(DownloadTask taskInfo) {

        ResourceManager.getInstance().getResourceStrings();
        // A null task means no menu is built.
        if(taskInfo == null) {
            return;
        }

        // Unlike updateView, only increment_package blocks the menu here; a task marked
        // increment_package_failure still gets one.
        boolean isIncremental = taskInfo.isIncremental();
        boolean isIncrement = false;
        if (isIncremental) {
            String incrementType = taskInfo.getString("download_product_name");
            isIncrement = "increment_package".equalsIgnoreCase(incrementType);
        }

        if (isIncremental && isIncrement) {
            return;
        }

        boolean dontHaveAppInfo = SettingModel.isInternationalVersion();
        String filename = taskInfo.getString("download_taskname");

        
        // The extension check ignores case, so a name ending in .APK also counts as an apk.
        boolean isAppType = FileExtensionUtils.getExtension(filename).equalsIgnoreCase("apk");

        int[] ids = null;
        String[] labels = null;
        int downtype = taskInfo.getInt("download_type");
        // Three menus: type 102 gets only 20032; the international build or a non-apk file gets
        // five commands; an apk in the other build adds 20033 and 20034 for seven. Ids and labels
        // are parallel arrays and must keep the same length and order.
        if (downtype == 102) {
            ids = new int[]{20032};
            labels = new String[]{ResourceManager.getInstance().getResourceStrings().getString(450)};
        } else if (dontHaveAppInfo || !isAppType) {//国际版或者不是apk文件
            ids = new int[]{20027, 20029, 20030, 20031, 20032};
            labels = new String[]{ResourceStrings.getString(445), ResourceStrings.getString(447),
                    ResourceStrings.getString(448), ResourceStrings.getString(449), ResourceStrings.getString(450)};
        } else {
            ids = new int[]{20027, 20029, 20030, 20031, 20032, 20033, 20034};
            labels = new String[]{ResourceStrings.getString(445), ResourceStrings.getString(447),
                    ResourceStrings.getString(448), ResourceStrings.getString(449), ResourceStrings.getString(450),
                    ResourceStrings.getString(451), ResourceStrings.getString(452)};
        }
        // The listener receives the row's own taskInfo field rather than the parameter; without a
        // listener nothing is shown.
        if (this.actionListener != null) {
            actionListener.showActionMenu(this.taskInfo, ids, labels);
        }
    }

    /**
     * 隐藏任务项操作菜单
     */
    @Override
    protected final void hideActionMenu(DownloadTask taskInfo) {

        // The same increment_package check as in showActionMenu keeps both methods silent for such
        // tasks.
        boolean isIncremental = taskInfo.isIncremental();
        boolean isIncrement = false;
        if (isIncremental) {
            String incrementType = taskInfo.getString("download_product_name");
            isIncrement = "increment_package".equalsIgnoreCase(incrementType);
        }
		if (isIncremental && isIncrement) {
			return;
		}

        // Passes the row's task to the listener's canShowActions; with no listener this does
        // nothing.
        if (actionListener != null) {
            actionListener.canShowActions(this.taskInfo);
        }
    }

    /**
     * 刷新任务项
     */
    @Override
    protected final void refreshView() {
        updateView();
    }

    /**
     * Builds the file URI of the downloaded file, which serves as the key for both the thumbnail
     * cache and the URI check in onLoadingComplete.
     */
    private String getLocalFilePath() {
        String path = taskInfo.getString("download_taskpath");
        String name = taskInfo.getString("download_taskname");
        String imageUri = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(path + name);
        return imageUri;
    }
    
    /**
     * Fallback icon for a failed or cancelled thumbnail load: a file-type icon looked up from the
     * file URI, with the current theme applied.
     */
    private Drawable loadFileIcon() {
    	String filePath = getLocalFilePath();
        Drawable fileIcon = com.uc.util.file.FileIcons.getFileIcon(filePath);
        ResourceStrings res = ResourceManager.getInstance().getResourceStrings();
        res.applyTheme(fileIcon);
        return fileIcon;
    }

    /**
     * Wraps a bitmap for use as the row's background and applies the theme; a null bitmap gives
     * null.
     */
    private Drawable toDrawable(Bitmap bitmap) {
        Drawable iconDrawable = null;

        if (bitmap != null) {
            iconDrawable = new BitmapDrawable(context.getResources(), bitmap);
            ResourceStrings res = ResourceManager.getInstance().getResourceStrings();
            res.applyTheme(iconDrawable);
        }

        return iconDrawable;
    }

    /**
     * 显示文件类型图标
     */
    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        // A cancelled load falls back to the file-type icon so the row does not keep the loading
        // placeholder.
        iconView.setBackgroundDrawable(loadFileIcon());
    }

    /**
     * 图片加载完成，缓存并显示
     */
    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // A result for any URI other than this row's current file is dropped, so a bitmap is
            // never cached or shown under another task's key; a null image is ignored too, leaving
            // the placeholder in place.
            if (imageUri != null && imageUri.equals(getLocalFilePath())) {
                    imageCache.put(imageUri, loadedImage);
                    iconView.setBackgroundDrawable(toDrawable(loadedImage));
            }
        }
    }

    /**
     * 图片加载失败，显示文件类型图标
     */
    @Override
    public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        iconView.setBackgroundDrawable(loadFileIcon());
    }

    /**
     * 显示加载中图标
     */
    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    	ResourceStrings res = ResourceManager.getInstance().getResourceStrings();
        // This placeholder stays until the completion, failure or cancellation callback replaces
        // it.
        iconView.setBackgroundDrawable(res.getDrawable("normal_list_view_item_view_loading.png"));
    }
}
