/*
 * Shows the bookmark folders and bookmarks, lets the user open, edit, delete and make home-screen
 * shortcuts for them, and drives bookmark cloud sync from the same window. User callbacks
 * (onItemClicked, onItemMenu, onContextMenuItemClick, onReturn) update currentDirKey and the
 * breadcrumb from getDirMenu, then refreshNodes and populateBookmarks read that folder's nodes
 * from BookmarkModel and rebuild BookmarkView. onItemMenu stores the pressed item's title, url,
 * bookmarkId and iconPath, which the later context menu handlers and deleteBookmark read, so a
 * menu click only makes sense after onItemMenu. Dispatcher messages arrive in handleMessage, keyed
 * on msg.what. Sync callbacks (onEvent, onSyncProgress, onNavigateUp, onSyncRequested and others)
 * become event numbers for handleSyncEvent, which moves syncState between 0 and 3.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.MelvaLor.Public.Interface.StateNotifier;
import com.MelvaLor.feedback.report.FeedbackReporter;
import com.MelvaLor.model.BookmarkModel;
import com.MelvaLor.model.CloudSyncModel;
import com.MelvaLor.model.HistoryModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.browser.account.AccountHelper;
import com.uc.browser.account.ResultListener;
import com.uc.browser.account.UserPlatformInfo;
import com.uc.browser.cloudsync.NaviSyncManager;
import com.uc.browser.cloudsync.SyncToolbarItem;
import com.uc.browser.cloudsync.SyncStateListener;
import com.uc.browser.history.HistoryItemData;
import com.uc.browser.picker.BookmarkPickCallback;
import com.uc.customview.BaseView;
import com.uc.customview.ItemListener;
import com.uc.framework.AbstractWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.WindowContentView;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.async.BackgroundExecutor;
import com.uc.util.async.DelayedTimer;
import com.uc.util.async.TimerListener;
import com.uc.util.ui.BundledTask;
import com.uc.util.ui.ShortcutHelper;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.EditText;
import com.uc.widget.contextmenu.ContextMenu;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.dialog.DialogItemType;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 书签窗口。传入外部回调时不作为顶层窗口，点击书签经由回调返回。
 */
public final class BookmarkWindow extends AbstractWindow implements ResultListener,BookmarkListener,PathChangeListener ,RecoverGuideListener ,SyncStateListener
{
    
    /**Dialog btn id*/
    final static int positiveButtonId = ViewUtils.nextId(); 
    /**
     * showRenameDialog uses positiveButtonId for the title field, this id for the url field and
     * neutralButtonId for the folder button; the folder rename dialog reuses positiveButtonId for
     * its name field.
     */
    final static int negativeButtonId = ViewUtils.nextId();
    final static int neutralButtonId = ViewUtils.nextId();
    /**
     * Id of the name field in showShortcutDialog, looked up again after build() so a length filter
     * can be attached.
     */
    final static int editTextId = ViewUtils.nextId();
    /**data需要同步标识*/
    public static boolean dataSyncPending=false;
	/**
	 * Built lazily by getContentView, so every method that touches it checks for null, since sync
	 * and dispatcher events can arrive before the view exists.
	 */
	public BookmarkView contentView;
    public Object[] args;
	 /**
     * 顶层窗口
     */
    private boolean isTopLevel = true;
	
    //书签进入模式，2、3为专区模式
    private int viewMode = 1;
    public final int windowId = ViewUtils.nextId(); //窗口id
    /**
     * Created on first NOTIFY_APP_PAUSED with the main looper and reused after that, so the
     * delayed reload always runs on the main thread.
     */
    private Handler mainHandler;
    /**
     * Gate for markDataChanged: only the first change after an app-pause notice reaches the flag
     * check.
     */
    private boolean dataChangedNotified;
    /**标记同步的状态*/
    public int syncState=0;
    /**
     * The listener the delayed timer fires; getSyncTimer hands it to the timer when that timer is
     * first needed.
     */
    private TimerListener syncListener = new ImmediateSyncListener(this);
	private DelayedTimer syncTimer = null;
    /**同步结果正在显示*/
    boolean syncResultShowing = false;
    /**
     * Non-null only in picker mode; onItemClicked then returns the tapped bookmark through it
     * instead of opening the page.
     */
    private BookmarkPickCallback externalCallback;  
    
    /**
     * Icon of the last long-pressed item, stored by onItemMenu and handed to the rename task.
     */
    private String iconPath;
    /**当前所在目录*/
    public int currentDirKey;
    
    /**传入回调时，点击书签通过回调返回*/
    public BookmarkWindow(BookmarkPickCallback callback) {
        
        // A picker window is not top level, so getContentView attaches no long-press menu
        // listener, and it never registers for sync state. Only the top-level window registers
        // with NaviSyncManager under type 1.
        if (null != callback) {
            externalCallback = callback;
            isTopLevel = false;
        } else {
            NaviSyncManager.getInstance().registerListener(1, this);	
        }
        // Key 0 is the root folder throughout: populateBookmarks drops the header for it and
        // handleMessage resets the breadcrumb when it is reached.
        currentDirKey=0;
    }
    
    /**
     * Passing null makes this the top-level window that takes part in sync.
     */
    public BookmarkWindow(){this(null);}

    /** 编辑书签，成功返回true */
    static boolean editBookmark(int dirKey, int bookmarkId, String title, String url, String oldUrl) {
        // When validation fails, validateBookmarkInput has already shown the toast and false is
        // returned. The duplicate check runs only when the url changed, so editing just the title
        // of a bookmark never hits it. A valid edit whose new url already exists in dirKey shows
        // note 387 and returns false. Otherwise the model is updated and message 1041 is posted.
        boolean validated = validateBookmarkInput(title, url);
        if (validated) {
            if (!url.equals(oldUrl) && BookmarkModel.checkHasSameBookmarkUrl(dirKey, url)) {
                showNoteDialog(ResourceManager.getInstance().getStrings().getString(387));
                return false;
            }
            BookmarkModel.editBookmark(bookmarkId, title, url);
            sendBookmarkMessage(bookmarkId, title, url);
        }
        return validated;
    }

    static boolean hasSameBookmarkUrl(int dirKey, String url) {
        return BookmarkModel.checkHasSameBookmarkUrl(dirKey, url);
    }

    /**
     * Key 0 is the root; adding always succeeds here, because addBookmarkAndNotify does no
     * duplicate check.
     */
    void addBookmarkToRoot(String title, String url) {
        addBookmarkAndNotify(0, title, url);
    }

    /** Whether the folder already holds a bookmark of that url. */
    static boolean hasBookmark(int dirKey, String url) {
        return BookmarkModel.checkHasSameBookmarkUrl(dirKey, url);
    }

    /** Runs a dialog's task with the values the dialog put in its extras. */
    final void runTask(BundledTask task) {
        if (task != null) {
            task.isEnabled();
        }
    }

    /** A dialog's folder button: the folder chooser, whose choice the task takes on to. */
    static void runTask(BookmarkWindow window, BundledTask task) {
        window.showDirChooser(task);
    }

    /** 保存书签，输入有效时返回true */
    boolean saveBookmark(int dirKey, String title, String url, int targetDirKey, boolean confirm) {
        // The return value reports only validation, not whether anything was saved. A targetDirKey
        // of -1 means no folder was picked, and then dirKey is kept. Example: dirKey 5,
        // targetDirKey 7, confirm true: dirKey becomes 7, the confirm dialog is skipped, and the
        // duplicate check runs against folder 7.
        boolean validated = validateBookmarkInput(title, url);
        if (validated) {
            if (targetDirKey != -1) {
                dirKey = targetDirKey;
            }
            // One task serves both dialog paths, so the confirm listener and the overwrite prompt
            // act on the same folder, title and url.
            BundledTask task = new OverwriteBookmarkTask(this, dirKey, title, url);
            // The confirm dialog only appears when the caller asked for it and no folder was
            // chosen. BookmarkDialogListener gets the url, title and task and decides what happens
            // next.
            if (confirm && targetDirKey == -1) {
                String message = ResourceManager.getInstance().getStrings().getString(345);
                BaseAlertDialog dialog = DialogFactory.createDialog(mContext, message);
                dialog.build();
                dialog.setEventListener(new BookmarkDialogListener(this, url, task, title));
                dialog.show();
            } else if (BookmarkModel.checkHasSameBookmarkUrl(dirKey, url)) {
                showDeleteConfirm(task);
            } else {
                addBookmarkAndNotify(dirKey, title, url);
            }
        }
        return validated;
    }

    /** 弹出目录选择对话框 */
    void showDirChooser(BundledTask task) {
        Context context = mContext;
        // The chooser lists every folder from BookmarkModel.getAllDir, and DirectoryPickCallback
        // takes the picked folder on to the task.
        DirChoiceDialog dialog = DirChoiceDialog.create(context, ResourceManager.getInstance().getStrings().getString(363));
        dialog.setNodes(BookmarkModel.getAllDir());
        dialog.callback = new DirectoryPickCallback(this, task);
        dialog.display();
    }

    @Override
	public final void handleMessage(Message msg) {
		// Branches on msg.what: 1040 refreshes, 1037 opens the icon-download add dialog, 1045 the
		// add dialog, 1046 creates a shortcut with a downloaded icon, 1047 swaps the shortcut
		// dialog icon, 1038 adds a root bookmark, and 1479 jumps to a folder. Any other code is
		// ignored.
		if(msg.what == 1040)
		{
			this.refreshNodes();
		}else if(msg.what == 1037){
            String[] args = (String[]) msg.obj;
            // obj must be a String array holding at least title and url; a nonzero arg1 asks for a
            // web-app shortcut, and item key 0 places it in the root.
            if (args != null && args.length >= 2) {
                String title = args[0];
                String url = args[1];
                final String prefix = ResourceManager.getInstance().getStrings().getString(367);
                showSilentDownloadDialog(title,url, prefix, 0, msg.arg1 != 0);
            }
		}else if(msg.what == 1045){
			this.showAddDialog((Bundle)msg.obj);
		}else if(msg.what == 1046){
			Bundle args = (Bundle)msg.obj;
			if(args != null){
				
				int result = args.getInt("bundle_silent_download_icon_result");
				String title = args.getString("bundle_silent_download_icon_title");
				String url = args.getString("bundle_download_task_url");
				// The default icon stays unless the download result is 1. In that case the path is
				// the chosen directory, a separator and the file name, e.g. "/sdcard/img" and
				// "a.png" give "/sdcard/img/a.png" on a '/' system.
				String path = "UCMobile/images/def_shortcut_ext.png";
				if(result == 1){
					path = args.getString("bundle_filechoose_file_path")+File.separatorChar+ 
					args.getString("bundle_filechoose_file_name");
				}
				showWebAppShortcutDialog(title, url, null, path, true);				
			}
		}else if(msg.what == 1047){
		    // The holder is created on first use. Its icon is only updated when holder.icon is
		    // non-null, so a fresh holder with no icon view changes nothing.
		    if (shortcutIconHolder == null) {
                shortcutIconHolder = new ItemHolder();
		    }
            
			ItemHolder holder = shortcutIconHolder;
			Bundle args = (Bundle) msg.obj;
			if(holder.icon != null){
				holder.icon.clearAnimation();
                ResourceStrings rs = ResourceManager.getInstance().getStrings();
				holder.button.setEnabled(true);
				holder.text = "UCMobile/images/def_shortcut.png";
				// Same choice as for 1046: a result of 1 uses the downloaded file, and anything
				// else, including a null bundle, keeps the default shortcut icon.
				if(args != null && args.getInt("bundle_silent_download_icon_result") == 1){
					holder.text = args.getString("bundle_filechoose_file_path")+File.separatorChar+ 
						args.getString("bundle_filechoose_file_name");
				}
				Drawable d = rs.getDrawable(holder.text);
				rs.recycleDrawable(d);
				holder.icon.setBackgroundDrawable(d);
			}
		} else if (msg.what == 1038) {
			Bundle args = (Bundle) msg.obj;
			if (args != null) {
				String title = args.getString("title");
				String url = args.getString("url");
				if (title != null && url != null) {
					// The bookmark goes to the root only when that url is not there yet. A
					// duplicate is dropped with no toast and no 1337 message.
					if (!BookmarkModel.checkHasSameBookmarkUrl(0, url)) {
						BookmarkModel.addBookmark(0, title, url);
						final String toast = ResourceManager.getInstance().getStrings().getString(338);
						ToastManager.getInstance().show((byte) 0, toast, 0);
						mDispatcher.sendEmptyMessageDelayed(1337, 0);
					}
				}
			}

        } else if (msg.what == 1479) {
            // arg1 is the folder key, arg2 the view mode, and obj an optional path to copy into
            // the breadcrumb. Nothing is stored when the view does not exist yet.
            final int dirKey = msg.arg1;
            int viewMode = msg.arg2;
            BookmarkPath path = (BookmarkPath) msg.obj;
            if (contentView != null) {
                this.currentDirKey = dirKey;
                this.viewMode=viewMode;
                // Going back to the root resets the breadcrumb first, so a copied path replaces
                // the root label rather than adding to a stale one.
                if (this.currentDirKey == 0) {
                	resetDirMenu();
                }
                if (path!=null) {
                    this.getDirMenu().copyFrom(path);
                }
                refreshNodes();
            }
        }
    }

    @Override
    public final void notify(Message2 msg) {
        if(msg != null){
            if(msg.type == NotificationCenter.NOTIFY_APP_PAUSED) {
                dataChangedNotified = false;
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                mainHandler.postDelayed(new ReloadRunnable(this), 650L);
            } else if(msg.type == NotificationCenter.NOTIFY_TYPE_40) {
                // mark data changed
                markDataChanged();
            }
        }
    }
    
	/**标识书签发生变化 需要保存*/
    final void markDataChanged() {
    	// Only the first change after a reload notice sets the flag. NOTIFY_APP_PAUSED clears
    	// dataChangedNotified again.
    	if(!dataChangedNotified){
    		dataChangedNotified=true;
    		// The setting flag is written only when NaviSyncManager reports synced or
    		// BookmarkModel reports changed data. Either way the gate stays closed until the next
    		// app-pause notice.
    		if ((NaviSyncManager.isSynced()) || (BookmarkModel.isDataChanged())){
                SettingFlags.setFlag("1F0927041F462CF0BB76F8E32E294332",true);
            }
    	}
    }

    /**
     * 获取书签目录部分
     * 
     * @return
     */
    public final BookmarkPath getDirMenu() {

        // The breadcrumb starts as the root title (string 367). isInCloudRoot and the rename
        // dialog later compare its text against that same title.
        if (dirMenu == null) {
            String title = ResourceManager.getInstance().getStrings().getString(367);
            dirMenu = new BookmarkPath(title);
            // With this window as listener, breadcrumb changes come back through onPathChanged to
            // the view.
            dirMenu.listener = this;
        }
        return dirMenu;
    }
    
    void showAddDialog(Bundle bdl) {
        // A null bundle does nothing. With disableConfirmDialog set, the shortcut is created
        // directly, but only when title and url are both non-empty. Otherwise the naming dialog is
        // shown.
        if(bdl != null){
            boolean disableDialog = bdl.getBoolean("disableConfirmDialog");
            if(disableDialog){
                String url = bdl.getString("url");
                String title = bdl.getString("title");
                Bitmap bmp = null;            
                // A supplied bitmap takes precedence over iconPath in showWebAppShortcutDialog.
                if(bdl.containsKey("iconBmp")){
                    bmp = (Bitmap) bdl.getParcelable("iconBmp");
                }
                String path = bdl.getString("iconPath");
                boolean isWebAppShortcut = bdl.getBoolean("isWebAppShortCut", false);
                if(title != null && title.length() > 0 && url != null && url.length() > 0){
                    showWebAppShortcutDialog(title, url, bmp, path, isWebAppShortcut);
                }
            }else{
                showShortcutDialog(bdl);
            }
        }
    }

    /**
     * 生成书签窗口的视图
     */
    public final WindowContentView getContentView() {

        // Built once. Only a top-level window gets the list's item and long-press menu listeners,
        // while the breadcrumb listener is always set.
        if (contentView == null) {
            contentView = new BookmarkView(mContext, this);
            contentView.bookmarkList.setBookmarkListener(this);
            if (isTopLevel) {
            	BookmarkListView bl = contentView.bookmarkList;
                bl.setItemListener((ItemListener) bl);
                bl.menuListener=this;
            }
            contentView.pathManager.listener = this;
        }
        return contentView;
    }

	/**
	 * 判断当前窗口是否为书签历史窗口
	 * 
	 * @return boolean
	 */
	public static boolean isBookmarkHistoryWindowShown() {
		// Reads the static window manager and matches the current window's tag against the
		// literal, so a window without that tag, or no current window, gives false.
		final View activeWindow = mWindowMgr.getCurrentWindow();
		return activeWindow != null && "BookmarkHistoryWindow".equals(activeWindow.getTag());
	}

    @Override
    public final void onContextMenuItemClick(final ContextMenuItem menuItem, Object data) {

    	// Each case acts on the item stored by the last onItemMenu call, not on anything passed in
    	// here.
    	switch (menuItem.getItemId()) {
        case BOOKMARK_ITEM_ACCESSS_ID:
        	// Items marked "pad" or "pc" also count as cloud bookmark clicks.
        	if(data instanceof String){
        		String dataText = String.valueOf(data);
        		if("pad".equals(dataText) || "pc".equals(dataText))
        				StatsModel.addCustomStats("cloud_bookmark_click");
        	}
        	
        	// When the window limit is reached, only toast 10 is shown. Otherwise toast 336 is
        	// shown and, when there is a url, message 1142 opens it in a new foreground window
        	// with source 1 (openUrlAndExit uses 1141 for the current window). The "bl_60" stat is
        	// recorded in both cases.
        	if(!mWindowMgr.isWindowLimitReached()){
        		ToastManager.getInstance().show((byte) 0
                        , ResourceManager.getInstance().getStrings().getString(336), 0);
        		final String urlToAdd = this.url;              
        		if(urlToAdd != null){         		    
                    LoadRequest mLoadRequest = new LoadRequest();
                    mLoadRequest.url = urlToAdd;
                    mLoadRequest.newWindow = true;
                    mLoadRequest.foreground = true;
                    mLoadRequest.source = 1;
                    Message msg = new Message();
                    msg.obj = mLoadRequest;
                    msg.what = 1142;
                    mDispatcher.dispatchMessage(msg);
                    postBookmarkAdded(urlToAdd);
        		}
        	}else{
        		ToastManager.getInstance().show((byte) 0
                        , ResourceManager.getInstance().getStrings().getString(10), 0);
        	}
        	StatsModel.addCustomStats("bl_60");
            break;

        case BOOKMARK_ITEM_DELETE_ID: {
        	// The prompt quotes the stored title, and SaveDialogListener handles the answer.
        	String showStr = ResourceManager.getInstance().getStrings().getString(325) + "\"" + this.title + "\"?";
            BaseAlertDialog dialog = DeleteConfirmDialog.createDialog(mContext, showStr);
            dialog.setEventListener(new SaveDialogListener(this));
            dialog.show();
            break;
        }

        case BOOKMARK_ITEM_RENAME_ID: {
        	final String bookmarkTitle = this.title;
        	final String bookmarkUrl = this.url;
        	// The task is built from the stored fields now, so later long-presses do not change
        	// what this rename saves.
        	final BundledTask rnRunnable = new SaveBookmarkTask2(this, bookmarkUrl, iconPath, this.bookmarkId, bookmarkTitle);
        	
        	String title = this.getDirMenu().path.toString();
        	String prefix = ResourceManager.getInstance().getStrings().getString(367);
        	// Inside a subfolder whose breadcrumb starts with the root title, that title is cut
        	// off and each '>' becomes '\'. For example, the root title followed by ">A>B" gives
        	// "\A\B". At the root, or when nothing is left after the cut, the label stays the root
        	// title.
        	if(currentDirKey != 0 
        			&& title != null && title.startsWith(prefix)){
        		final int dirNameStart = prefix.length();
        		if(dirNameStart >=0 && dirNameStart <= title.length()){
        			String dirName = title.substring(dirNameStart);
        			if(dirName != null && dirName.length() > 0){
        				prefix = dirName.replace('>','\\');
        			}
        		}
        	}
        	String dirPath = prefix == null ? "" : prefix;
        	String showStr = ResourceManager.getInstance().getStrings().getString(328);
            this.showRenameDialog(showStr, bookmarkTitle, bookmarkUrl, dirPath, currentDirKey, rnRunnable );
        	StatsModel.addMenuStats("a54");
        	break;
        }

        case BOOKMARK_ITEM_VIEW_ID:
        	openBookmarkPage(  this.title, this.url);
            break;
        case BOOKMARK_ITEM_SHORTCUT_ID: {
        	// Only title and url go in, so the dialog falls back to the default shortcut icon
        	// through getDrawableByBundle.
        	Bundle shortcutBundle = new Bundle();
			shortcutBundle.putString("title", this.title);
			shortcutBundle.putString("url", this.url);
            showShortcutDialog(shortcutBundle);
        	break;
        }
        case BOOKMARK_FOLDER_DELETE_ID: {
        	// The prompt is string 326, the quoted folder title and string 327;
        	// ConfirmDialogListener carries out the deletion.
        	final String message = ResourceManager.getInstance().getStrings().getString(326) 
    		+ "\""+ this.title+ "\"" +ResourceManager.getInstance().getStrings().getString(327);
	        BaseAlertDialog dialog = DeleteConfirmDialog.createDialog(mContext, message);
	        dialog.setEventListener(new ConfirmDialogListener(this));
	        dialog.show();
        	break;
        }
        case BOOKMARK_FOLDER_EDIT_ID: {
        	final String folderTitle = this.title;
        	final int folderId = this.bookmarkId;
	        // RenameDialogInitializer fills the field with the current folder name, and
	        // RenameFolderListener receives the folder id and the old name to apply the change.
	        DialogBuilder editBuilder = DialogBuilder.create(mContext, ResourceManager.getInstance().getStrings().getString(332));
	        // The name field, under its label.
	        editBuilder.builder.addCenteredRow().addText(ResourceManager.getInstance().getStrings().getString(364)).addEditText(positiveButtonId);
	        editBuilder.build();
	        editBuilder.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
	        editBuilder.setContentPanel(new RenameDialogInitializer(this, folderTitle));
	        editBuilder.setEventListener(new RenameFolderListener(this, folderId, folderTitle));
	        editBuilder.show();
        	break;
        }
        default:
            break;
    }
    }
    /**
     * 书签变化时发送消息
     * @param index
     * @param title
     * @param url
     */
    static void sendBookmarkMessage(int index,String title,String url){
       // Posts what 1041 with obj Object[]{Integer id, title, url}. A delay of 0 queues the
       // message rather than handling it inline. The method is static and uses the shared
       // dispatcher, so editBookmark can call it without a window.
       Message message = new Message();
       message.what = 1041;
       Object[] args = new Object[] { Integer.valueOf(index),title ,url};
       message.obj = args;
       mDispatcher.sendMessageDelayed(message, 0);
    }
    

    /** 书签节点Item的Menu类型 */
    private static final int ITEM_MENU_FOR_NORMAL_BOOKMARK_ITEM = 0;
    /**
     * onItemMenu builds the bookmark menu for type 0 and the folder menu for type 1. The 3000x ids
     * tag the menu items that onContextMenuItemClick switches on.
     */
    private static final int ITEM_MENU_FOR_NORMAL_BOOKMARK_ITEM2 = 1;
    private static final int BOOKMARK_ITEM_ACCESSS_ID = 30007;//新窗口访问网页
    private static final int BOOKMARK_ITEM_DELETE_ID = 30008;//删除
    private static final int BOOKMARK_ITEM_RENAME_ID = 30009;//编辑
    private static final int BOOKMARK_ITEM_VIEW_ID = 30010;
    private static final int BOOKMARK_ITEM_SHORTCUT_ID = 30011;//添加快捷方式
    private static final int BOOKMARK_FOLDER_DELETE_ID = 30012;//删除文件夹
    private static final int BOOKMARK_FOLDER_EDIT_ID = 30013;

    // bookmark item id
    String title;
    /**
     * title, url, bookmarkId and iconPath describe the item last long-pressed. They are never
     * cleared, so the context menu handlers and deleteBookmark always act on the most recent
     * press.
     */
    String url;
    int bookmarkId;

    @Override
    public final void onItemMenu(int menuType,int bookmarkId, String title, String url,String iconUrl,int viewMode, String menuTitle) {
        // The fields are written before the menu is shown, because the item-click handler reads
        // them later rather than taking them as arguments.
        this.title = title;
        this.url = url;
        this.iconPath = iconUrl;
        
        this.bookmarkId = bookmarkId;
        if(contentView != null){
            this.contentView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        // The shared menu is cleared and refilled on every press, so entries from the previous
        // menu never carry over.
        ContextMenu menuBuilder = getContextMenuManager().menuBuilder;
        menuBuilder.clear();
        menuBuilder.title=menuTitle;
        // 组装不同类型的item的菜单
        switch (menuType) {
        	case ITEM_MENU_FOR_NORMAL_BOOKMARK_ITEM:
        		menuBuilder.addItem(ResourceManager.getInstance().getStrings().getString(323),BOOKMARK_ITEM_ACCESSS_ID, null);
        		
            	// In the cloud folders, delete and edit are left out, so only open-in-new-window,
            	// view and shortcut remain.
            	if(!this.isInCloudRoot()){
            		menuBuilder.addItem(ResourceManager.getInstance().getStrings().getString(324),
                            BOOKMARK_ITEM_DELETE_ID, null);
            		menuBuilder.addItem(ResourceManager.getInstance().getStrings().getString(328),
                            BOOKMARK_ITEM_RENAME_ID, null);
            	}
        		menuBuilder.addItem(ResourceManager.getInstance().getStrings().getString(329),
                        BOOKMARK_ITEM_VIEW_ID, null);
        		
        		menuBuilder.addItem(ResourceManager.getInstance().getStrings().getString(330),
                        BOOKMARK_ITEM_SHORTCUT_ID, null);
        		this.getContextMenuManager().show(this);
        		break;
        	case ITEM_MENU_FOR_NORMAL_BOOKMARK_ITEM2:
        		// The viewMode parameter, not the field, decides here. In view modes 2 and 3, or
        		// inside a cloud folder, no folder menu is shown at all.
        		if(viewMode != 3 && viewMode != 2 && !this.isInCloudRoot()){
        			menuBuilder.addItem(ResourceManager.getInstance().getStrings().getString(331),
                            BOOKMARK_FOLDER_DELETE_ID, null);
        			menuBuilder.addItem(ResourceManager.getInstance().getStrings().getString(332),
                            BOOKMARK_FOLDER_EDIT_ID, null);
        			this.getContextMenuManager().show(this);
        		}
        		break;
        	default:
        		break;
        }
       
    }

    /**
     * Item被点击
     */
    @Override
	public final void onItemClicked(int itemType, int itemKey, String showTitle, String realUrl,int viewMode, String imtFlag) {
        // The mode is stored before branching, because populateBookmarks reads the field to pick a
        // guide panel.
        this.viewMode=viewMode;
        // itemType 1 is a folder. Its name is pushed onto the breadcrumb even when no view exists,
        // but the key and list only change when one does.
        if (itemType == 1) {
            getDirMenu().pushPart(showTitle);
            if (contentView != null) {
                currentDirKey = itemKey;
                Collection nodes = BookmarkModel.getCurDirBookmarkNodes(itemKey);
				populateBookmarks(nodes, currentDirKey);
                if(isInCloudRoot()){
                	contentView.setMenuButtonVisible(false);
                	contentView.setSyncButtonVisible(false);
                }
            }

        } else {
        	// Any other item is a bookmark. In picker mode it goes back through the callback.
        	// Otherwise it opens in this window, the window exits, and its click count and stat
        	// are recorded.
        	if (externalCallback != null) {
				externalCallback.onBookmarkPicked(showTitle, realUrl);
			} else {
				this.openUrlAndExit(realUrl);
	            // 访问次数+1
	            BookmarkStats.addClickRecord(realUrl);
				StatsModel.addCustomStats("bl_60");
			}
			if("pad".equals(imtFlag) || "pc".equals(imtFlag))
				StatsModel.addCustomStats("cloud_bookmark_click");  
        }
    }
    
    /**
    * 当点击return按钮执行
    */
    @Override
	public final void onReturn(){
        // The parent key is read from the first node's mParentKey, so a null or empty list, or no
        // view, instead shows toast 1407 and resets to the root.
        final Collection nodeList = BookmarkModel.getParentDirBookmarkNodes(currentDirKey);
        if (contentView != null && nodeList != null && nodeList.size() > 0) {
            getDirMenu().popPart();
            Iterator nodeIter = nodeList.iterator();
			currentDirKey = ((BookmarkNode) nodeIter.next()).mParentKey;
			this.populateBookmarks(nodeList, currentDirKey);
			// Leaving the cloud folders brings back the menu and sync buttons that onItemClicked
			// hid.
			if(!isInCloudRoot()){
            	contentView.setMenuButtonVisible(true);
            	contentView.setSyncButtonVisible(true);
            }
        }else{
        	ToastManager.getInstance().show((byte) 0
        						, ResourceManager.getInstance().getStrings().getString(1407), 0);
            currentDirKey = 0;
            resetDirMenu();
            refreshNodes();
        }    	
    }
    
    /**
	 * @param bookmarkNodes 要显示的书签节点
	 */
	 private void populateBookmarks(Collection bookmarkNodes, int dirKey) {
		 if (contentView != null) {
            if(dirKey == 0){
                if(contentView != null){
                    // A cloud-recovery guide replaces the root content only for the
                    // non-international build with account status 2002 and an enabled view, and
                    // only when every root node has mProperty 2 or 3. An empty root passes the
                    // loop unchanged, so it also shows the guide.
                    boolean cloudRecoverAvailable = false;
                    if (!SettingModel.isInternationalVersion() && AccountHelper.getAccountStatus() == 2002 
                    		&& contentView.enabled) {
                    	// 只有预置书签时才显示云端恢复引导
                    	cloudRecoverAvailable = true;
	                    for (Object node : bookmarkNodes) {
	                        int nodePropertyKey = ((BookmarkNode) node).mProperty;
	                        if (nodePropertyKey != 2 && nodePropertyKey != 3) {
	                            cloudRecoverAvailable = false;
	                            break;
	                        }
	                    }
                    }
                    if (cloudRecoverAvailable) {
                        final RecoverGuideView view = contentView.getFolderPanel();
                        view.listener = this;
                        contentView.setContentView(view);
                    } else {
                        contentView.setContentView((BaseView) null);
                    }
                }
            }else{
                if(contentView != null){
                	// In subfolders a disabled view never gets an overlay. View mode 2 shows the
                	// left guide panel and mode 3 the right one, each only for an empty folder.
                	// Every other mode shows plain content.
                	if(!contentView.enabled){
                		contentView.setContentView((BaseView) null);
                	}else{
                		CloudSyncGuideView guideView = null;
	                    if(viewMode == 2){
	                        if(bookmarkNodes.size() == 0){
								guideView = contentView.getLeftPanel();
								contentView.setContentView(guideView);
	                        }else{
	                            contentView.setContentView((BaseView) null);
	                        }
	                    }else if(viewMode == 3){		                        	
	                        if(bookmarkNodes.size() == 0){
								guideView = contentView.getRightPanel();
								contentView.setContentView(guideView);
	                        }else{
	                            contentView.setContentView((BaseView) null);
	                        }
	                    }else{
	                        contentView.setContentView((BaseView) null);
	                    }
	                    // The guide panel reports clicks back to this window through onGuideClick.
	                    if(guideView != null){
	                    	guideView.listener = this;
	                    }
                	}
                }
            }
            // Every caller passes currentDirKey as dirKey, so this refresh and the branch above
            // always see the same folder.
            BookmarkView view = contentView;
            int shownKey = currentDirKey;
            view.bookmarkList.inEditMode = false;
            view.bookmarkList.dirKey = shownKey;
            new StringBuilder().append(shownKey);
            if (view.bookmarkList != null) {
                // Scroll position is saved and restored only when the same folder is redrawn.
                // Opening another folder does not restore a position.
                boolean sameDir = shownKey == view.shownDirKey;
                view.shownDirKey = shownKey;
                if (sameDir) {
                    view.bookmarkList.saveScroll();
                }
                view.bookmarkList.clearItems();
                // The root list has no header, while subfolders get the breadcrumb view as header.
                if (shownKey == 0) {
                    view.bookmarkList.headerView = null;
                    view.addItems(bookmarkNodes);
                } else {
                    view.bookmarkList.headerView = view.pathManager;
                    view.addItems(bookmarkNodes);
                }
                view.bookmarkList.reLayout();
                if (sameDir) {
                    view.bookmarkList.restoreScroll();
                    view.bookmarkList.updateScrollBar();
                }
                view.postInvalidate();
            }
        }
    }

    public final void refreshNodes() {
		// Re-reads the current folder from the model, so it reflects any change made since the
		// last display.
		Collection nodes = BookmarkModel.getCurDirBookmarkNodes(currentDirKey);
		this.populateBookmarks(nodes, currentDirKey);
	}
    
    /** 删除书签 */
    public final void deleteBookmark() {
        // Deletes the item stored by the last onItemMenu, wrapped as a one-element Vector for the
        // model's batch delete.
        final Vector ids = new Vector();
        ids.add(Integer.valueOf(this.bookmarkId));
        BookmarkModel.delBookmark(ids);
        refreshNodes();
    }
    
    /**
     * 显示提示对话框
     */
    static void showNoteDialog(String msg) {
        // A single-button note with an icon and the text, built from the static context.
        final DialogBuilder2 builder = DialogBuilder2.create(mContext);
        builder.addContainer().addNamedImage("note_dialog_icon.png").addText((CharSequence) msg);
        builder.addContainer().addPositiveButton();
        builder.show();
    }    
    
    
    /**
     * The checks run in order. A null or empty title or url gives toast 374 before the url is
     * examined, and a url that fails isBasicallyValidURI gives toast 373. Example: title "a" with
     * url "" gives toast 374 and false.
     */
    static boolean validateBookmarkInput(String title, String url) {
        boolean validated = false;
        if (title == null || title.length() == 0 || url == null || url.length() == 0) {
            ToastManager.getInstance().show((byte) 0, ResourceManager.getInstance().getStrings().getString(374), 0);
        } else if (!URLUtil.isBasicallyValidURI(url)){
            ToastManager.getInstance().show((byte) 0, ResourceManager.getInstance().getStrings().getString(373), 0);
        } else {
            validated = true;
        }
        return validated;
    }
    
    /**
     * Created on first message 1047 and kept for later icon updates.
     */
    private ItemHolder shortcutIconHolder;
    /**
     * 弹出确认对话框，确认后执行任务
     * @param ubb
     */
    private void showDeleteConfirm(BundledTask ubb){
        // The overwrite prompt (string 382) runs the task through ButtonCallbackListener and
        // highlights the negative button.
        final Context context = mContext;
        final ResourceStrings rs = ResourceManager.getInstance().getStrings();
        final BaseAlertDialog deleteDialog = DialogFactory.createDialog(context, rs.getString(382));
        deleteDialog.build();
        
        deleteDialog.setEventListener(new ButtonCallbackListener(this, ubb));
        deleteDialog.builder.highlightedButtonId = DialogBuilder2.negativeButtonId;
         
        deleteDialog.show();
    }
    /**
     * 添加书签，书签历史窗口显示时刷新并退出
     * @param itemKey
     * @param title
     * @param url
     */
    final void addBookmarkAndNotify(final int itemKey, final String title, final String url) {

        // No duplicate check happens here; callers check first. The list refresh and window exit
        // happen only while the history window is current, and toast 338 is shown every time.
        BookmarkModel.addBookmark(itemKey, title, url);
        if (isBookmarkHistoryWindowShown()) {            
			refreshNodes();
            onWindowExitEvent(false);
        }
        
        ToastManager.getInstance().show((byte) 0, ResourceManager.getInstance().getStrings().getString(338), 0);
    }
    
    private BookmarkPath dirMenu;
    
    public final void resetDirMenu() {
    	// Sets the breadcrumb back to the root title alone, which is what isInCloudRoot compares
    	// against.
    	getDirMenu().setPath(ResourceManager.getInstance().getStrings().getString(367));
    }
    
    /**显示书签编辑对话框*/
	 public final void showRenameDialog(final String title, final String name
		 	, final String url, final String dirPath, final int dirKey,final BundledTask rnRunnable ){
    	
    	// Two labelled edit fields and a folder button. EditBookmarkInitializer fills them with
    	// name, url and folder label, and EditBookmarkConfirmHandler receives the task, folder
    	// key, label and dialog title.
    	DialogBuilder renameBuilder = DialogBuilder.create(mContext, title);
    	// The title and url fields and the folder button, each under its label, take the static
    	// ids above.
    	renameBuilder.builder.addCenteredRow().addText(ResourceManager.getInstance().getStrings().getString(364)).addEditText(positiveButtonId);
    	renameBuilder.builder.addCenteredRow().addText(ResourceManager.getInstance().getStrings().getString(365)).addEditText(negativeButtonId);
    	renameBuilder.addButtonField(ResourceManager.getInstance().getStrings().getString(366), neutralButtonId).build();
    	renameBuilder.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
    	
    	renameBuilder.setContentPanel(new EditBookmarkInitializer(this, name, url, dirPath));
		renameBuilder.setEventListener(new EditBookmarkConfirmHandler(this, rnRunnable, dirKey, dirPath, title));
        renameBuilder.show();
    }
	 /**添加快捷方式（含WEB APP）*/
    static void showWebAppShortcutDialog(final String title, final String url, Bitmap bitmap, String iconPath, boolean isWebAppShortCut){
        // The web-app form uses string 356 as head and the plain form 354; both use 355 as tail,
        // each formatted with the title.
        final String addHead;
        final String addTail;
        if (isWebAppShortCut) {
            addHead = String.format(ResourceManager.getInstance().getStrings().getString(356), title);
            addTail = String.format(ResourceManager.getInstance().getStrings().getString(355), title);
        } else {
            addHead = String.format(ResourceManager.getInstance().getStrings().getString(354), title);
            addTail = String.format(ResourceManager.getInstance().getStrings().getString(355), title);
        }
        // A bitmap, when given, makes the shortcut; otherwise the icon is loaded from iconPath.
        if(bitmap != null){
            ShortcutHelper.createShortcut(mContext, title, url, bitmap, isWebAppShortCut, addHead, addTail);
        }else{
            ShortcutHelper.createShortcutFromPath(mContext, title, url, iconPath, isWebAppShortCut, addHead, addTail);
        }
    }
    

    /**添加快捷方式重命名对话框*/
    private void showShortcutDialog(Bundle dataMap) {         
        final Context curContext = mContext;
        final int itemType = DialogItemType.DEFAULT;
        final String title = ResourceManager.getInstance().getStrings().getString(335);
        DialogBuilder shutcutBuilder = DialogBuilder.createWithType(curContext, itemType, title);
        // The shortcut icon is the bundle's bitmap when present, otherwise an icon path from the
        // bundle or the default.
        Bitmap cusBitmap = null;
        if (dataMap.containsKey("iconBmp")) {
            cusBitmap = (Bitmap) dataMap.getParcelable("iconBmp");
        }
        Drawable dr = cusBitmap == null ? getDrawableByBundle(dataMap) 
                : new BitmapDrawable(cusBitmap);
        // The whole bundle becomes the dialog's arguments, where FolderNameConfirmHandler can read
        // title and url on confirm.
        shutcutBuilder.setArguments(dataMap);
        shutcutBuilder.builder.addContainer().addImage(dr).addEditText(editTextId);
        shutcutBuilder.build();
        shutcutBuilder.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
        EditText text = (EditText) shutcutBuilder.builder.findViewById(editTextId);
        ViewUtils.bindEditTextClick(mContext, text);
        if (text != null) {
            // TitleLengthFilter is attached to the name field, which is null-checked after the
            // lookup by id.
            InputFilter[] filters = new InputFilter[] { new TitleLengthFilter() };
            text.setFilters(filters);
        }
        shutcutBuilder.setContentPanel(new FolderNameDialogInitializer(this));
		shutcutBuilder.setEventListener(new FolderNameConfirmHandler(this));
        shutcutBuilder.show();
    }
    
    /**
     * @param dataMap
     * @return
     */
    private Drawable getDrawableByBundle(Bundle dataMap) {
        ResourceStrings rs = ResourceManager.getInstance().getStrings();
        Drawable dr;
        // The icon comes from the bundle's iconPath or from the default shortcut image.
        if (dataMap.containsKey("iconPath")) {
            dr = rs.getDrawable(dataMap.getString("iconPath"));
        } else {
            dr = rs.getDrawable("UCMobile/images/def_shortcut.png");
        }
        rs.recycleDrawable(dr);
        return dr;
    }



    /**下载添加快捷方式图标*/
    final void showSilentDownloadDialog(String title,String url,String prefix,int itemKey,boolean isWebAppShortcut){
		final DialogBuilder bookmarkBuilder = DialogBuilder.createWithType(mContext,
				DialogItemType.DEFAULT, ResourceManager.getInstance().getStrings().getString(189));
        // The edit panel is both the dialog content and the object that reports to the handler.
        // The handler also holds the builder, so it can act on the dialog it belongs to.
        final BookmarkEditDialog task = new BookmarkEditDialog(mContext,title,url,prefix);
		final AddBookmarkConfirmHandler listener = new AddBookmarkConfirmHandler(this,task,prefix,itemKey,isWebAppShortcut,bookmarkBuilder);		
		
		bookmarkBuilder.setContentPanel(task);
		bookmarkBuilder.build();
        bookmarkBuilder.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
		// The listener is wired to both panel and dialog, so events from either side reach the
		// same handler.
		task.listener = listener;
		bookmarkBuilder.setEventListener(listener);
		bookmarkBuilder.show();       		
	}

    @Override
    public final void onPathChanged(String path) {
        // The breadcrumb calls back here when its path changes; the view navigates only once it
        // exists.
        if (contentView != null) {
            contentView.navigateTo(path);
        }
    }

    private String getDirPath() {
        return getDirMenu().path.toString();
    }

    @Override
    public final void onSortRequested() {
        // Posts 1107 with Object[]{Integer folder key, the dirMenu field, list scroll offset}. The
        // scroll offset is 0 without a view or list. The field is read directly, so it is null
        // until getDirMenu has run.
        Message message = Message.obtain();
        message.what = 1107;
        int dirKey = currentDirKey;
        int scrollOffset;
        if (contentView != null) {
            BookmarkView view = contentView;
            scrollOffset = view.bookmarkList == null ? 0 : view.bookmarkList.scrollY;
        } else {
            scrollOffset = 0;
        }
        message.obj = new Object[]{dirKey, dirMenu, scrollOffset};
        mDispatcher.sendMessageDelayed(message, 0);
        StatsModel.addCustomStats("bl_67");
    }

    /** 在当前窗口打开网址并退出 */
    private void openUrlAndExit(final String url) {
        // A null or empty url does nothing. Otherwise message 1141 opens it in the current window,
        // 1043 is posted, and the window exits without animation, which also runs
        // checkPendingSync.
        if (!TextUtils.isEmpty(url)) {
            LoadRequest loadRequest = new LoadRequest();
            loadRequest.url = url;
            loadRequest.source = 1;
            Message msg = new Message();
            msg.obj = loadRequest;
            msg.what = 1141;
            mDispatcher.dispatchMessage(msg);
            postBookmarkAdded(url);
            onWindowExitEvent(false);
        }
    }

    private static void postBookmarkAdded(String url) {
        // Posts what 1043 with arg1 3, arg2 0 and obj {"", url}; a null url posts nothing.
        if (url != null) {
            String[] args = {"", url};
            mDispatcher.sendMessage(1043, 3, 0, args);
        }
    }

    static void openBookmarkPage(String title, String url) {
        // Posts what 1338 with a bundle of title, url and id -1.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putInt("id", -1);
        mDispatcher.sendMessage(1338, 0, 0, bundle);
    }

    @Override
    public final void onNavigateUp() {
        // Event 3 starts a manual sync only in state 1, but its stat is recorded in every state.
        handleSyncEvent(3, -1);
    }

    @Override
    public final void onSyncProgress(int storageMode, int result, int state) {
        // Only storage mode 1 is handled. Result 101 maps to event 0, or 10 when state is 2 or 3;
        // result 102 maps to event 1, or 11. Events 10 and 11 refresh the list without the result
        // button display.
        switch (storageMode) {
            case 1:
                switch (result) {
                    case 101:
                        switch (state) {
                            case 2:
                                handleSyncEvent(10, -1);
                                break;
                            case 3:
                                handleSyncEvent(10, -1);
                                break;
                            default:
                                handleSyncEvent(0, -1);
                                break;
                        }
                        break;
                    case 102:
                        switch (state) {
                            case 2:
                                handleSyncEvent(11, -1);
                                break;
                            case 3:
                                handleSyncEvent(11, -1);
                                break;
                            default:
                                handleSyncEvent(1, -1);
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /** 更新上次同步时间 */
    private void updateLastSyncTime() {
        // The header shows string 1397 plus the last time, or string 1406 when there has been no
        // sync. It is skipped when the list or its refresh header is missing.
        String lastSyncTime = CloudSyncModel.getLastSyncTime(1);
        String text;
        if (!TextUtils.isEmpty(lastSyncTime)) {
            text = ResourceManager.getInstance().getStrings().getString(1397) + lastSyncTime;
        } else {
            text = ResourceManager.getInstance().getStrings().getString(1406);
        }
        if (contentView != null) {
            BookmarkView view = contentView;
            if (view.bookmarkList != null && view.bookmarkList.refreshHeader != null) {
                view.bookmarkList.refreshHeader.setDate(text);
            }
        }
    }

    @Override
    public final void onCloseRequested() {
        // Event 5 reposts 1461 in states 0 and 2 and is ignored in states 1 and 3.
        handleSyncEvent(5, -1);
    }

    @Override
    public final void onWindowExitEvent(boolean animated) {
        // The base exit runs first, then any sync left pending by reportRecentVisit starts.
        super.onWindowExitEvent(animated);
        checkPendingSync();
    }

    public final void onSyncPanelClicked() {
        // Event 2 sets the view to mode 1 in state 0 and to mode 0 in state 1; in other states it
        // does nothing.
        handleSyncEvent(2, -1);
    }

    @Override
    public final void onSyncRequested() {
        handleSyncEvent(12, -1);
    }

    /** 根据当前同步状态处理同步事件 */
    public final void handleSyncEvent(int event, int errorCode) {
        // Trace: from 0, onSyncRequested (12) posts 1461 and enters 2. onEvent(101) gives 7, which
        // sets mode 0, refreshes and enters 1. onNavigateUp (3) starts sync and enters 3.
        // onSyncProgress(1, 101, 0) gives event 0, which shows success and returns to 1. Event 6
        // returns states 1 and 3 to 0.
        switch (syncState) {
            case 0:
                if (event == 2) {
                    if (contentView != null) {
                        contentView.setMode(1);
                    }
                    break;
                }
                // Event 7 in state 0 moves straight to 1. Any event other than 2, 5, 7 or 12
                // leaves state 0 unchanged.
                if (event != 5 && event != 12) {
                    if (event == 7) {
                        if (contentView != null) {
                            contentView.setMode(0);
                        }
                        syncState = 1;
                    }
                    break;
                }
                // Events 5 and 12 post 1461 and wait in state 2 for the onEvent answer.
                mDispatcher.sendMessage(1461, -1, -1, null);
                syncState = 2;
                break;
            case 1:
                if (event == 3) {
                    // Events 3, 4 and 9 each start sync with a different second argument (1, 3 and
                    // 2) and move to state 3.
                    NaviSyncManager.getInstance().startSync(1, 1);
                    syncState = 3;
                    break;
                }
                if (event == 4) {
                    NaviSyncManager.getInstance().startSync(1, 3);
                    if (contentView != null) {
                        BookmarkListView list = contentView.bookmarkList;
                        // Event 4 also starts the list header's loading indicator, but only when
                        // the header is enabled and exists.
                        if (list.refreshHeaderEnabled && list.refreshHeader != null) {
                            list.refreshHeader.startLoading();
                        }
                    }
                    syncState = 3;
                    break;
                }
                if (event == 9) {
                    NaviSyncManager.getInstance().startSync(1, 2);
                    syncState = 3;
                    break;
                }
                if (event == 6) {
                    syncState = 0;
                    if (contentView != null) {
                        contentView.setMode(1);
                    }
                    break;
                }
                if (event == 2) {
                    if (contentView != null) {
                        contentView.setMode(0);
                    }
                    break;
                }
                if (event == 12) {
                    // While a result is displayed, event 12 is ignored. Otherwise the sync button
                    // is reset to string 1385 and animated, and event 3 is re-entered, which
                    // starts sync and records its stat.
                    if (!syncResultShowing) {
                        syncResultShowing = false;
                        if (contentView != null) {
                            SyncToolbarItem button = contentView.syncButton;
                            button.setText(ResourceManager.getInstance().getStrings().getString(1385));
                            contentView.syncButton.refreshState();
                            contentView.syncButton.startSyncAnimation();
                            contentView.syncButton.setEnabled(true);
                        }
                        handleSyncEvent(3, -1);
                    }
                    break;
                }
                if (event == 8) {
                    // Event 8 drops back to 0 and reposts 1461.
                    syncState = 0;
                    mDispatcher.sendMessage(1461, -1, -1, null);
                }
                break;
            case 2:
                if (event == 7) {
                    if (contentView != null) {
                        contentView.setMode(0);
                    }
                    refreshNodes();
                    syncState = 1;
                    break;
                }
                // In state 2, event 8 returns to 0 without posting, while 5 and 12 repost 1461 and
                // stay in 2.
                if (event == 8) {
                    syncState = 0;
                    break;
                }
                if (event != 5 && event != 12) {
                    break;
                }
                mDispatcher.sendMessage(1461, -1, -1, null);
                break;
            case 3:
                // In state 3, events 0 and 10 take the success branch, 1 and 11 the failure
                // branch, and 6 returns to 0. Every other event is ignored while a sync runs.
                if (event != 0 && event != 10) {
                    if (event != 1 && event != 11) {
                        if (event == 6) {
                            syncState = 0;
                            if (contentView != null) {
                                contentView.setMode(1);
                            }
                        }
                        break;
                    }
                    // 同步失败
                    if (contentView != null) {
                        // The list and sync time update for both 1 and 11, but the failure button
                        // and timer are used only for event 1. The state returns to 1 even without
                        // a view.
                        contentView.relayoutList();
                        refreshNodes();
                        updateLastSyncTime();
                        if (event == 1) {
                            syncResultShowing = true;
                            if (contentView != null) {
                                // The timer is cancelled and started again, so its 3000 ms count
                                // starts from this result.
                                getSyncTimer().cancel();
                                getSyncTimer().start(3000L);
                                SyncToolbarItem button = contentView.syncButton;
                                button.setText(ResourceManager.getInstance().getStrings().getString(1387));
                                button.iconName = "sync_faile.png";
                                button.stopSyncAnimation();
                                button.refreshState();
                                button.scheduleReset();
                            }
                        }
                    }
                    syncState = 1;
                    break;
                }
                // 同步成功
                if (contentView != null) {
                    contentView.relayoutList();
                    refreshNodes();
                    updateLastSyncTime();
                    if (event == 0) {
                        syncResultShowing = true;
                        if (contentView != null) {
                            // The success toast appears only once, guarded by a stored setting
                            // flag.
                            if (!SettingFlags.getFlag("flag_bookmark_sync_success")) {
                                ToastManager.getInstance().show((byte) 0, ResourceManager.getInstance().getStrings().getString(1405), 0);
                                SettingFlags.setFlag("flag_bookmark_sync_success", true);
                            }
                            getSyncTimer().cancel();
                            getSyncTimer().start(3000L);
                            SyncToolbarItem button = contentView.syncButton;
                            button.setText(ResourceManager.getInstance().getStrings().getString(1386));
                            button.iconName = "sync_success.png";
                            button.stopSyncAnimation();
                            button.refreshState();
                            button.scheduleReset();
                        }
                    }
                }
                syncState = 1;
                break;
            default:
                break;
        }
        // These checks run after the switch, whatever the state. Event 13 forces state 0, exits
        // with animation and posts 1461 carrying the error code as arg2.
        if (event == 3) {
            StatsModel.addCustomStats("cloud_bookmark_synbtn");
        }
        if (event == 13) {
            syncState = 0;
            onWindowExitEvent(true);
            mDispatcher.sendMessage(1461, -1, errorCode, null);
        }
    }

    @Override
    public final void onGuideClick() {
        // Opens the cloud help url in this window and closes the window.
        openUrlAndExit(CloudSyncModel.getCloudHelpUrl());
    }

    @Override
    public final void onEvent(int result, int type, int errorCode) {
        // Results 101 and 105 become event 7 and 103 becomes 6. Result 102 becomes 13, passing the
        // code along, when type is 2 and errorCode is 50065; otherwise it becomes 8. Other results
        // are ignored.
        switch (result) {
            case 101:
            case 105:
                handleSyncEvent(7, -1);
                break;
            case 102:
                if (type == 2 && errorCode == 50065) {
                    handleSyncEvent(13, errorCode);
                    break;
                }
                handleSyncEvent(8, -1);
                break;
            case 103:
                handleSyncEvent(6, -1);
                break;
            default:
                break;
        }
    }

    /** 上报最近访问的书签地址 */
    public static void reportRecentVisit() {
        // Only the first entry of the most-recent history list is reported, with code 501. State
        // change 3 is then announced and the pending flag cleared, even when the list is empty.
        List historyList = HistoryModel.getInstance().getMostRecentVistedHistoryDataList();
        if (historyList != null && historyList.size() > 0) {
            HistoryItemData data = (HistoryItemData) historyList.get(0);
            if (data != null) {
                String url = data.getUrl();
                new StringBuilder("------------bookmark url=").append(url).append("------------");
                FeedbackReporter.report(url, 501);
            }
        }
        StateNotifier.getInstance().onStateChanged(3, null);
        dataSyncPending = false;
    }

    public final void checkPendingSync() {
        // The flag is cleared before the event is sent. Event 9 acts only in state 1, so in any
        // other state the pending request is dropped.
        if (dataSyncPending) {
            dataSyncPending = false;
            handleSyncEvent(9, -1);
        }
    }

    @Override
    public final void onRecoverClicked() {
        // Nothing opens without last-login info. When getTicket returns text, it is appended as
        // the value of the url's last parameter; otherwise the fixed url is opened as is.
        UserPlatformInfo info = AccountHelper.getLastLoginInfo();
        if (info != null) {
            String ticket = info.getTicket();
            openUrlAndExit(!TextUtils.isEmpty(ticket)
                    ? "https://api.example/cas/?uc_param_str=frpfvesscpmilaprnisieiutst&target_client_id=TARGET_CLIENT_ID&target_redirect_uri=http%3a%2f%2fdisk.example%2fbookmarkrecovery%2findex%3fuc_param_str%3dfrpfvesscpmilaprnisieint&client_id=CLIENT_ID&st="
                    + ticket
                    : "https://api.example/cas/?uc_param_str=frpfvesscpmilaprnisieiutst&target_client_id=TARGET_CLIENT_ID&target_redirect_uri=http%3a%2f%2fdisk.example%2fbookmarkrecovery%2findex%3fuc_param_str%3dfrpfvesscpmilaprnisieint&client_id=CLIENT_ID");
        }
    }

    private DelayedTimer getSyncTimer() {
        // The timer is created once, with syncListener, the first time a sync result needs it.
        if (syncTimer == null) {
            syncTimer = new DelayedTimer(syncListener);
        }
        return syncTimer;
    }

    /** 是否处于云端书签目录下 */
    public final boolean isInCloudRoot() {
        // Plain prefix tests on the breadcrumb text. With root "R" and cloud name "C", the prefix
        // "R/C" matches "R/C", "R/C/x" and also "R/Cx".
        ResourceStrings rs = ResourceManager.getInstance().getStrings();
        String root = rs.getString(367);
        String firstCloudDir = root + "/" + rs.getString(1404);
        String secondCloudDir = root + "/" + rs.getString(1403);
        return getDirPath().startsWith(firstCloudDir) || getDirPath().startsWith(secondCloudDir);
    }

    @Override
    public final void onNotify(int type, int event, Object data) {
        // Only type 1, event 1 is handled, and data must be a Vector. With exactly four Strings,
        // the first three go to PreSaveBookmarkTask and the last three to SaveBookmarkTask, both
        // passed to BackgroundExecutor.execute. Any other shape saves nothing.
        if (type == 1) {
            switch (event) {
                case 1: {
                    Vector vector = (Vector) data;
                    if (vector.size() == 4 && vector.get(0) instanceof String && vector.get(1) instanceof String
                            && vector.get(2) instanceof String && vector.get(3) instanceof String) {
                        String first = (String) vector.get(0);
                        String second = (String) vector.get(1);
                        String third = (String) vector.get(2);
                        String fourth = (String) vector.get(3);
                        BackgroundExecutor.execute(new PreSaveBookmarkTask(this, first, second, third), new SaveBookmarkTask(this, second, third, fourth));
                        break;
                    }
                    new Throwable();
                    break;
                }
                default:
                    break;
            }
        }
    }
    
}
