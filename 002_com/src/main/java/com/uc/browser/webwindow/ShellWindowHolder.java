package com.uc.browser.webwindow;

import android.content.Context;
import android.os.Bundle;

import com.uc.browser.download.CreationMode;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.file.FileSendTask;
import com.uc.browser.filesave.FileSaveTask;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.common.CommonUtils;
import com.uc.widget.dialog.DialogFactory;

/**
 * The window actions that the menu, the prompts and the page callbacks ask of the browser shell,
 * made once by WebWindowController2.getPreloadController and carried out through that controller.
 * Its dialogs read the context it was made with, and the rename prompt keeps its text in
 * pendingTitle.
 */
public final class ShellWindowHolder {
    /** The text field of the shell's input prompts. */
    public static final int CONFIRM_BUTTON_ID = CommonUtils.generateId();
    /** The prompt that offers to make the browser the default one. */
    public static final int SHARE_DIALOG_ID = CommonUtils.generateId();

    public final Context context;
    public final WebWindowController2 windowController;
    /** What the user typed in the last input prompt. */
    public String pendingTitle;
    /** True while the dialog about a page that does not respond is up. */
    public boolean dialogShowing;
    /** The pages the user chose to let run on: they are not asked about again. */
    public java.util.Set<String> ignoredUrls;
    /** The picture whose folder the file chooser is choosing, for the save dialog it shows again. */
    String pendingSaveUrl;
    /** The pages whose load runs now, in the order their loads started. */
    public final java.util.List<WebWindowController> loadingPages = new java.util.ArrayList<WebWindowController>();

    public ShellWindowHolder(Context context, WebWindowController2 windowController) {
        this.context = context;
        this.windowController = windowController;
    }

    /** A page's load started: the page joins the pages that load now. */
    public void register(WebWindowController page) {
        if (!loadingPages.contains(page)) {
            loadingPages.add(page);
        }
    }

    /** A page's load ended. */
    public void unregister(WebWindowController page) {
        loadingPages.remove(page);
    }

    /** The folder the file chooser returned. */
    public static String getChosenFilePath(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        String chosen = bundle.getString("bundle_filechoose_return_path");
        return chosen != null ? chosen : bundle.getString("bundle_filechoose_file_path");
    }

    /** The file name the file chooser returned. */
    public static String getFirstNameFilter(Bundle bundle) {
        return bundle == null ? null : bundle.getString("bundle_filechoose_file_name");
    }

    /** The kind of save the file chooser was opened for. */
    public static byte getSavePageType(Bundle bundle) {
        return bundle == null ? 0 : bundle.getByte("bundle_filechoose_dialog_type");
    }

    public void showWindowList() {
        windowController.showMultiWindowPanel();
    }

    public void openNewWindow() {
        // openWindow(true) adds the window behind the current one (as a link opened in the
        // background); the menu's new window comes to the front.
        windowController.openWindow(false);
    }

    public void closeCurrentWindow() {
        windowController.closeCurrentWindow();
    }

    /** Opens the download list (message 1113, as the menu's download item sends). */
    public void openDownloads() {
        com.uc.framework.MessageDispatcher.sendMessage(1113, 0, 0, null);
    }

    public void sharePage() {
        WebWindowController2.shareCurrentPage();
    }

    /** Offers to put the active page on the home screen; the positive button adds the shortcut. */
    public void showAddToDesktopDialog() {
        WebWindow window = WebWindowController2.getActiveWindow();
        if (window == null || window.webController == null) {
            return;
        }
        final String url = window.webController.getUrl();
        final String title = window.webController.getTitle();
        DialogFactory dialog = createNewIconDialog(2192, "uc_add_to_desktop.png");
        dialog.setListener(new com.uc.widget.dialog.ClickInterceptor() {
            @Override
            public boolean onButtonClick(com.uc.widget.dialog.DialogBuilder2 builder, int buttonId) {
                if (buttonId == com.uc.widget.dialog.DialogBuilder2.positiveButtonId && url != null) {
                    com.uc.util.ui.ShortcutHelper.createShortcut(context, title == null ? url : title, url, null,
                            false, null, null);
                }
                return false;
            }
        });
        dialog.show();
    }

    /** A yes-or-no dialog that asks string messageId, with the theme image iconName at its title. */
    public DialogFactory createNewIconDialog(int messageId, String iconName) {
        ResourceManager.getInstance().ensureLoaded();
        DialogFactory dialog = DialogFactory.create(context, ResourceStrings.getString(messageId));
        dialog.setTitleIcon(iconName);
        dialog.setButtons(context.getString(android.R.string.ok), context.getString(android.R.string.cancel));
        return dialog;
    }

    /** Offers to keep the file at sourcePath in folder targetDir; the positive button copies it there. */
    public void showSaveDialog(final String sourcePath, String targetDir) {
        final java.io.File source = new java.io.File(sourcePath);
        final java.io.File target = new java.io.File(targetDir, source.getName());
        DialogFactory dialog = DialogFactory.create(context, target.getPath());
        dialog.setButtons(context.getString(android.R.string.ok), context.getString(android.R.string.cancel));
        dialog.setListener(new com.uc.widget.dialog.ClickInterceptor() {
            @Override
            public boolean onButtonClick(com.uc.widget.dialog.DialogBuilder2 builder, int buttonId) {
                if (buttonId == com.uc.widget.dialog.DialogBuilder2.positiveButtonId) {
                    copyFile(source, target);
                }
                return false;
            }
        });
        dialog.show();
    }

    /** Copies source to target, making target's folder; false when it could not. */
    static boolean copyFile(java.io.File source, java.io.File target) {
        java.io.File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        java.io.InputStream in = null;
        java.io.OutputStream out = null;
        try {
            in = new java.io.FileInputStream(source);
            out = new java.io.FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (java.io.IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (java.io.IOException e) {
            }
        }
    }

    /** Shows the read mode preloading tip of that type as a toast. */
    public void showTip(PreloadTipType type) {
        com.uc.widget.toast.ToastManager.getInstance().show((byte) 0, context.getString(type == PreloadTipType.TIP_DEFAULT
                ? com.MelvaLor.cmcc.R.string.preload_tip_default : type == PreloadTipType.READ_MODE_GUIDE
                ? com.MelvaLor.cmcc.R.string.preload_tip_read_mode_guide : com.MelvaLor.cmcc.R.string.preload_tip_read_mode_instruction), 0);
    }

    /** Opens the picture viewer on the active page's pictures (message 1225). */
    public void openImageViewer() {
        com.uc.framework.MessageDispatcher.sendMessage(1225, 0, 0, null);
    }

    /**
     * Draws the active tab with its title bar into a PNG in the picture viewer's temp folder, then
     * offers to save it (message 1630).
     */
    public void captureScreenshot() {
        WebWindow window = WebWindowController2.getActiveWindow();
        if (window == null || window.getWidth() <= 0 || window.getHeight() <= 0) {
            return;
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        window.captureToBitmap(bitmap, true);
        java.io.File dir = new java.io.File(com.uc.browser.picturemode.PictureViewWindow.getTempDir());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        java.io.File file = new java.io.File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        java.io.OutputStream out = null;
        try {
            out = new java.io.FileOutputStream(file);
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            return;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (java.io.IOException e) {
            }
        }
        com.uc.framework.MessageDispatcher.sendMessage(1630, 0, 0, file.getPath());
    }

    /** Lets the user browse the device's files in the system's file picker. */
    public void openFileBrowser() {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(android.content.Intent.CATEGORY_OPENABLE);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
        }
    }

    /**
     * The save dialog of a picture: OK downloads it as the name in the folder, without asking
     * again; a dialog shown again after the file chooser saves the picture it was browsing for.
     */
    public FileSaveTask.Callback createShareCallback() {
        return new FileSaveTask.Callback() {
            @Override
            public void onSave(FileSaveTask task, String fileName, String path) {
                String url = task.url != null ? task.url : pendingSaveUrl;
                pendingSaveUrl = null;
                if (url != null) {
                    DownloadTaskInfo info = new DownloadTaskInfo(url);
                    info.fileName = fileName;
                    info.savePath = path;
                    info.creationMode = CreationMode.DIRECT;
                    WebWindowController2.startDownload(info);
                }
            }

            @Override
            public void onBrowse(FileSaveTask task, String fileName, String path) {
                if (task.url != null) {
                    pendingSaveUrl = task.url;
                }
                chooseFolder(1115, fileName, path, (byte) 0);
            }
        };
    }

    /** The save dialog for all the page's pictures: OK saves them in a folder of that name. */
    public FileSaveTask.Callback createTextCallback() {
        return new FileSaveTask.Callback() {
            @Override
            public void onSave(FileSaveTask task, String fileName, String path) {
                WebWindow window = WebWindowController2.getActiveWindow();
                if (window != null && window.webController != null) {
                    window.webController.setSearchQuery(path + java.io.File.separator + fileName);
                }
            }

            @Override
            public void onBrowse(FileSaveTask task, String fileName, String path) {
                chooseFolder(1116, fileName, path, (byte) 0);
            }
        };
    }

    /**
     * The save dialog of the current page: OK saves it as the kind the dialog was opened for, with
     * that kind's extension when the name lacks it.
     */
    public FileSaveTask.Callback createFileChooseCallback() {
        return new FileSaveTask.Callback() {
            @Override
            public void onSave(FileSaveTask task, String fileName, String path) {
                byte type = ((FileSendTask) task).type;
                WebWindow window = WebWindowController2.getActiveWindow();
                if (window == null) {
                    return;
                }
                if (type >= 0 && type < WebWindowController2.FILE_EXTENSIONS.length) {
                    String extension = "." + WebWindowController2.FILE_EXTENSIONS[type];
                    if (!fileName.toLowerCase().endsWith(extension)) {
                        fileName = fileName + extension;
                    }
                }
                window.savePage(path, fileName, type);
            }

            @Override
            public void onBrowse(FileSaveTask task, String fileName, String path) {
                chooseFolder(1117, fileName, path, ((FileSendTask) task).type);
            }
        };
    }

    /** Opens the file chooser on path; it answers with message callbackMessage, carrying the name and type back. */
    static void chooseFolder(int callbackMessage, String fileName, String path, byte type) {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_filechoose_callback_msg", callbackMessage);
        bundle.putString("bundle_filechoose_file_name", fileName);
        bundle.putString("bundle_filechoose_file_path", path);
        bundle.putByte("bundle_filechoose_dialog_type", type);
        com.uc.framework.MessageDispatcher.sendMessage(android.os.Message.obtain(null, 1400, 1, 0, bundle), 0L);
    }
}
