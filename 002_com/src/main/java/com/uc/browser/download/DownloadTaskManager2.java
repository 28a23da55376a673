/*
 * Decides how a download request becomes a task and builds the dialogs around that choice.
 * createTask fills in a missing file name and save path, then picks one of two paths. It either
 * adds the task directly or works out a dialogType number and hands it to showTaskConfirmDialog,
 * which turns that number into a button group. createTaskFromBundle and showCreateTaskDialog both
 * end up in this same flow. The static helpers take the manager as an argument and read or write
 * its recommendInfo, exRecommendInfo, addonName and addonResolver, so the fields a decision sets
 * must be in place before the dialog that uses them is built. Other dialogs cover mobile-network
 * confirmation, missing storage, errors, failures and help.
 */
package com.uc.browser.download;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.addon.adapter.AddonLocationParser;
import com.uc.addon.adapter.DefaultAddonLocationParser;
import com.uc.addon.adapter.DefaultDownloadAddonAdapter;
import com.uc.addon.adapter.DownloadAddonAdapter;
import com.uc.addon.engine.IAddon;
import com.uc.browser.addon.mgr.AddonRecommendInfo;
import com.uc.browser.addon.autodownload.AddonRecommender;
import com.uc.framework.AddonManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.async.AsyncUtils;
import com.uc.util.codec.EncodingUtils;
import com.uc.util.common.FileNameUtils;
import com.uc.util.ui.ViewUtils;
import com.uc.util.file.FileUtils;
import com.uc.util.system.NetworkStatus;
import com.uc.util.system.StoragePaths;
import com.uc.util.text.StringUtils;
import com.uc.widget.EditText;
import com.uc.widget.ThemedButton;
import com.uc.widget.dialog.AddonRecommendDialog;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.dialog.DialogItemType;
import com.uc.widget.dialog.EditFocusListener;
import com.uc.widget.dialog.EditStyleItem;
import com.uc.widget.dialog.FileNameRowStyler;
import com.uc.widget.dialog.ImageStyleItem;
import com.uc.widget.dialog.RecommendDialogType;
import com.uc.widget.dialog.TaskConfirmDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One manager per context and DownloadConfig; the callbacks created here receive the manager
 * itself, so they act on the same fields.
 */
public final class DownloadTaskManager2 {
   /**
    * Used to build every dialog and view here, and to start the storage settings activity.
    */
   public Context context;
   /**
    * Adds tasks to the engine on the direct path and provides taskStore for openExistingTask.
    */
   DownloadConfig downloadConfig;

   /**
    * Set to true after the new-task dialog is shown and back to false at the start of every
    * showTaskConfirmDialog call.
    */
   boolean dialogShowing;
   List taskList;
   /**
    * On the international direct path, maps the id returned by downloadConfig.addTask to the
    * DownloadTaskInfo that produced it.
    */
   HashMap taskMap;
   /**
    * Each view id comes from ViewUtils.nextId when the manager is built, so ids are fixed for the
    * manager's lifetime; button groups and listeners match clicks against these same ints.
    */
   final int titleId = ViewUtils.nextId();
   final int imageViewId = ViewUtils.nextId();
   final int editTextId = ViewUtils.nextId();
   private final int scrollViewId = ViewUtils.nextId();
   final int dirButtonId = ViewUtils.nextId();
   final int confirmButtonId = ViewUtils.nextId();
   final int cancelButtonId = ViewUtils.nextId();
   final int thirdButtonId = ViewUtils.nextId();
   final int defaultButtonId = ViewUtils.nextId();
   final int magnetButtonId = ViewUtils.nextId();
   final int errorButtonId = ViewUtils.nextId();
   final int addonButtonId = ViewUtils.nextId();
   final int recommendButtonId = ViewUtils.nextId();
   final int ignoreButtonId = ViewUtils.nextId();
   final int dirIconId = ViewUtils.nextId();
   final int checkBoxId = ViewUtils.nextId();
   final int openButtonId = ViewUtils.nextId();
   final int playButtonId = ViewUtils.nextId();
   final int shareButtonId = ViewUtils.nextId();
   final int settingsButtonId = ViewUtils.nextId();
   final int copyLinkButtonId = ViewUtils.nextId();
   /** Characters a typed file name may not keep. */
   final String fileNameFilter = "\\/:*?\"<>|";
   /** Requests waiting for the folder chooser (message 1155) to give their save path. */
   final List pendingTasks = new ArrayList();
   /**
    * The flag fields below keep the values set in the shown code: isNewTask is true only after
    * showCreateTaskDialog and false once createTask runs.
    */
   boolean dialogPending;
   boolean isNewTask;
   String currentFileName;
   final ShareHandler shareHandler = new ShareHandler();

   // helper strings used to determine type of url
   private static final String[] HTTP_PREFIXES = {"http://"};
   /**
    * Default extensions paired with HTTP_PREFIXES; a request matches only when its url starts with
    * a listed prefix and its extension is matched against this list.
    */
   private static final String[] FILE_EXTENSIONS = {"apk", "mp3", "jpg", "jpeg", "png"};
   /** 会提示不支持的文件类型 */
   private static final String[] EXECUTABLE_EXTENSIONS = {"exe", "jar", "jad", "sisx", "sis", "ipa"};

   /**
    * Recommendation fetched in createTask for the normal download event; when set,
    * shouldRecommendAddon and showRecommendDialog read it.
    */
   AddonRecommendInfo recommendInfo;
   /**
    * Button caption for dialog types 3 and 8; only shouldRecommendAddon sets it, so it keeps the
    * last recommendation seen.
    */
   public String addonName;
   /**
    * Recommendation for the extended download event; it supplies the location lists, the add-on id
    * and the recommend-dialog texts, and each user falls back to built-in defaults when it is
    * null.
    */
   AddonRecommendInfo exRecommendInfo;
   /**
    * Any previous dialog's listener is cancelled before a new confirm dialog is built.
    */
   TaskCallback dialogListener;
   String pendingUrl;
   String lastReferUrl;
   String lastPageUrl;
   boolean autoCreate;
   int defaultErrorCode;

   /**
    * Decides dialog types 4 and 7 through isAvailable, and its getName gives the add-on button
    * caption.
    */
   DownloadAddonAdapter addonSupport;
   /**
    * Splits the extended recommendation's locations into prefix and extension lists, and starts a
    * download in an enabled assistant add-on.
    */
   AddonLocationParser addonResolver;

   /**
    * Builds a command url that passes the task to a network-disk save page. The base address
    * depends on the international setting, followed by link_url, link_referer and page_url. Each
    * value is the encoded bytes of the url or referer, and both referer parameters use "" when the
    * referer is null. The command is opened, a stat is counted and the task link on taskInfo is
    * cleared.
    */
   static void saveToNetdisk(DownloadTaskManager2 manager, DownloadTaskInfo taskInfo) {
      String url = taskInfo.url;
      String referer = taskInfo.referer;
      String command = "ext:dl_by_netdisk:";
      String netdiskUrl = (SettingModel.isInternationalVersion()
            ? command + "http://disk-intl.example?command=saveto&uc_param_str=dnssfrveprlapf&"
            : command + "http://disk.example/netdisk?command=saveto&") + "link_url="
            + EncodingUtils.encode(url.getBytes()) + "&";
      netdiskUrl = netdiskUrl + "link_referer="
            + EncodingUtils.encode((referer == null ? "" : referer).getBytes()) + "&";
      netdiskUrl = netdiskUrl + "page_url="
            + EncodingUtils.encode((referer == null ? "" : referer).getBytes());
      DownloadConfig.openUrl(netdiskUrl);
      StatsModel.addCustomStats("dl_2");
      taskInfo.setTask((DownloadTask) null);
   }

   /**
    * Asks before a download of at least 10485760 bytes (10 × 1024 × 1024) runs on a mobile
    * network. For example, a 12 MB file on mobile gets a dialog whose LargeFileConfirmCallback
    * decides about runnable, while the same file on another network runs it at once.
    */
   static void confirmLargeMobileDownload(DownloadTaskManager2 manager, DownloadTaskInfo taskInfo, Runnable runnable) {
      // 移动网络下载大于10M的文件时先提示
      if (taskInfo.fileSize >= 10485760L && new NetworkStatus(manager.context).isMobileNetwork()) {
         ThemeManager.getInstance().getTheme();
         BaseAlertDialog dialog = DialogFactory.createDialog(manager.context);
         dialog.setTitle(ResourceStrings.getString(1533));
         dialog.setMessage(ResourceStrings.getString(1534));
         dialog.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
         dialog.setButtons(ResourceStrings.getString(479), ResourceStrings.getString(481));
         dialog.setListener(new LargeFileConfirmCallback(manager, taskInfo, runnable));
         dialog.show();
      }
      else {
         runnable.run();
      }
   }

   /**
    * Routes a download to the assistant add-on. It uses the extended recommendation's id when
    * non-empty and a built-in default id otherwise. Missing add-on: show the install
    * recommendation, using exRecommendInfo's url, description, page and id or built-in defaults.
    * Enabled: addonResolver starts the download. Installed but disabled: a yes/no dialog whose
    * AddonEnableCallback gets the url, referer and file name to continue with.
    */
   static void openWithAssistant(DownloadTaskManager2 manager, String taskUrl, String taskReferer, String taskFileName) {
      String addonId = manager.exRecommendInfo != null && !TextUtils.isEmpty(manager.exRecommendInfo.addon_id)
            ? manager.exRecommendInfo.addon_id : "com.pp.assistant";
      IAddon addon = AddonManager.getInstance().getAddon(addonId);
      if (addon == null) {
         // 未安装，弹推荐安装框
         AddonInstallCallback callback = new AddonInstallCallback(manager);
         String url = manager.exRecommendInfo == null
               ? "ext:uc_dw:http://mw.example/r?id=ppzhushou|Addon_ppassistant.apk" : manager.exRecommendInfo.url;
         String description;
         if (manager.exRecommendInfo == null) {
            ThemeManager.getInstance().getTheme();
            description = ResourceStrings.getString(1700);
         }
         else {
            description = manager.exRecommendInfo.description;
         }
         String id = manager.exRecommendInfo == null ? "com.pp.assistant" : manager.exRecommendInfo.addon_id;
         String page = manager.exRecommendInfo == null
               ? "http://addon.example/?uc_param_str=dnfrpfbivesscpmintlaog&og=GR#!/info/148"
               : manager.exRecommendInfo.page;
         AddonRecommendDialog.create(DownloadConfig.getDialogHost(), manager.context, callback, description, url, page, id,
               RecommendDialogType.NORMAL).show();
      }
      else if (addon.isEnabled()) {
         manager.addonResolver.startDownload(taskUrl, taskReferer, taskFileName);
      }
      else {
         // 已安装但未启用
         BaseAlertDialog dialog = DialogFactory.createDialog(manager.context);
         ThemeManager.getInstance().getTheme();
         dialog.setMessage(ResourceStrings.getString(1701));
         dialog.addYesNoButtons();
         dialog.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
         dialog.show();
         dialog.setListener(new AddonEnableCallback(manager, addon, taskUrl, taskReferer, taskFileName));
      }
   }

   /**
    * Wraps a url in a command for an external downloader, joined with "^^|^^" to the downloader's
    * name. For url U and a null or empty name the result is "ext:dl_by_ucdl:U^^|^^Browser".
    */
   static String buildExternalCommand(DownloadTaskManager2 manager, String url) {
      String name = DownloadConfig.getDownloaderName();
      String downloader = name == null || name.equalsIgnoreCase("") ? "Browser" : name;
      return "ext:dl_by_ucdl:" + url + "^^|^^" + downloader;
   }

   /**
    * Does nothing unless createTask left a normal recommendation in recommendInfo; otherwise shows
    * its install dialog with RecommendInstallCallback.
    */
   static void showRecommendDialog(DownloadTaskManager2 manager) {
      if (manager.recommendInfo != null) {
         RecommendInstallCallback callback = new RecommendInstallCallback(manager);
         AddonRecommendDialog.create(DownloadConfig.getDialogHost(), manager.context, callback,
               manager.recommendInfo.description, manager.recommendInfo.url, manager.recommendInfo.page,
               manager.recommendInfo.addon_id, RecommendDialogType.NORMAL).show();
      }
   }

   /**
    * Starts with no dialog showing, no recommendations, autoCreate on, defaultErrorCode 79 and the
    * default add-on adapter and location parser; context and config are then set from the
    * arguments.
    */
   public DownloadTaskManager2(Context context, DownloadConfig downloadConfig) {
      dialogShowing = false;
      taskList = new ArrayList();
      taskMap = new HashMap();
      recommendInfo = null;
      exRecommendInfo = null;
      lastReferUrl = null;
      lastPageUrl = null;
      autoCreate = true;
      defaultErrorCode = 79;
      addonSupport = new DefaultDownloadAddonAdapter();
      addonResolver = new DefaultAddonLocationParser();
      this.context = null;
      this.downloadConfig = null;
      this.context = context;
      this.downloadConfig = downloadConfig;
   }

   /**
    * 新建下载任务对话框
    */
   public final void showCreateTaskDialog() {
      ThemeManager.getInstance().getTheme();
      String url = ResourceStrings.getString(407);

      DownloadTaskInfo taskInfo = new DownloadTaskInfo(url);
      taskInfo.savePath = StoragePaths.getSavePath();
      taskInfo.style = 1;
      isNewTask = true;

      ThemeManager.getInstance().getTheme();
      showTaskConfirmDialog((byte) 90, ResourceStrings.getString(411), taskInfo, 5);
      dialogShowing = true;
   }

   /**
    * 根据指定的下载信息DownloadTaskInfo尝试创建下载任务
    */
   public final void createTask(DownloadTaskInfo taskInfo) {
      isNewTask = false;
      boolean shouldConfirm = false;
      int dialogType = 1;

      if (taskInfo == null) {
         return;
      }

      // url不能为空
      if (StringUtils.isEmpty(taskInfo.url)) {
         taskInfo.setErrorCode(DownloadErrorCode.CREATE_TASK_FAIL_PARAMS_ERROR);
         showCreateTaskDialog();
         return;
      }

      // 文件名和保存路径判断，如果没指定则使用默认值
      if (StringUtils.isEmpty(taskInfo.fileName)) {
         taskInfo.fileName = URLUtil.getFileNameFromUrl(taskInfo.url);
      }
      if (StringUtils.isEmpty(taskInfo.savePath)) {
         taskInfo.savePath = StoragePaths.getSavePath();
      }

      // creationMode minus one indexes the mapping table, so a mode of 1 reads entry 0. Case 1
      // confirms only when the TaskCreationNotice setting reads "0", case 2 always confirms, and
      // any other value does not.
      switch (DownloadTypeMapper.typeIndex[taskInfo.creationMode - 1]) {
         case 1:
            String taskCreationNotice = SettingModel.getValueByKey("TaskCreationNotice");
            if (taskCreationNotice.equalsIgnoreCase("0")) {
               shouldConfirm = true;
            }
            break;
         case 2:
            shouldConfirm = true;
            break;
         default:
            shouldConfirm = false;
            break;
      }

      // 下载目录不存在
      if (!StoragePaths.ensureDirectory(taskInfo.savePath)) {
         shouldConfirm = true;
      }
      // 根据指定路径判断容量是否不足
      if (!shouldConfirm && taskInfo.fileSize > 0) {
         long fileSize = DownloadConfig.getAvailableSpace(taskInfo.savePath);
         if (fileSize > 0 && taskInfo.fileSize > fileSize) {
            shouldConfirm = true;
         }
      }

      if (shouldConfirm) {
         // fileName holds the extension here, not the whole name; without a url and an extension,
         // dialogType stays 1 (confirm and cancel).
         String fileName = FileNameUtils.getExtension(taskInfo.fileName);
         if (taskInfo.url != null && fileName != null) {
            recommendInfo = AddonRecommender.getRecommendInfo("addon.action.DOWNLOAD_EVENT");
            exRecommendInfo = AddonRecommender.getRecommendInfo("addon.action.EX_DOWNLOAD_EVENT");

            boolean canThirdpartyDownload = false;
            String lowerCaseFileName = fileName.toLowerCase();
            String lowerCaseUrl = taskInfo.url.toLowerCase();
            List asList = new ArrayList();
            List asList2 = new ArrayList();
            // With an extended recommendation, addonResolver fills asList2 with extensions and
            // asList with url prefixes from its locations; otherwise the built-in lists are used.
            if (exRecommendInfo != null) {
               addonResolver.parseLocations(exRecommendInfo.locations, asList2, asList);
            }
            else {
               asList = Arrays.asList(HTTP_PREFIXES);
               asList2 = Arrays.asList(FILE_EXTENSIONS);
            }

            boolean prefixBuiltIn = false;
            Iterator iterator = ((List) asList).iterator();
            // Only the url prefix is checked in this loop, despite the variable's name; a match on
            // any entry ends the search.
            while (iterator.hasNext()) {
               String fileExtension = ((String) iterator.next()).toLowerCase();
               if (lowerCaseUrl.startsWith(fileExtension)) {
                  prefixBuiltIn = true;
                  break;
               }
            }
            if (prefixBuiltIn) {
               if (((List) asList2).size() > 0 && "*".equals(((List) asList2).get(0))) {
                  canThirdpartyDownload = true;
               }
               else {
                  Iterator iterator2 = ((List) asList2).iterator();
                  while (iterator2.hasNext()) {
                     if (((String) iterator2.next()).toLowerCase().endsWith(lowerCaseFileName)) {
                        canThirdpartyDownload = true;
                        break;
                     }
                  }
               }
            }

            // International builds keep dialogType 1 here. Domestic ones get 6 (cancel and third
            // button) for the four special schemes tested and 2 (confirm, cancel, third) for the
            // rest.
            if (canThirdpartyDownload) {
               // 第三方下载
               if (!SettingModel.isInternationalVersion()) {
                  if (taskInfo.url.startsWith("thunder://") || taskInfo.url.startsWith("flashget://") || taskInfo.url.startsWith("ftp://")
                        || taskInfo.url.startsWith("ed2k://")) {
                     dialogType = 6;
                  }
                  else {
                     dialogType = 2;
                  }
               }
            }
            else if (taskInfo.url.startsWith("thunder://") || taskInfo.url.startsWith("flashget://") || taskInfo.url.startsWith("ftp://")
                  || taskInfo.url.startsWith("ed2k://")) {
               // 第三方下载工具前缀
               if (SettingModel.isInternationalVersion()) {
                  dialogType = 11;
               }
               else {
                  if (addonSupport.isAvailable()) {
                     dialogType = 7;
                  }
                  else {
                     // shouldRecommendAddon also sets addonName, which types 3 and 8 use as a
                     // button caption, so it must run before showTaskConfirmDialog.
                     if (shouldRecommendAddon()) {
                        dialogType = 8;
                     }
                     else {
                        dialogType = 10;
                     }
                  }
               }
            }
            else {
               // 磁力链接
               if (taskInfo.url.startsWith("magnet")) {
                  if (SettingModel.isInternationalVersion()) {
                     dialogType = 11;
                  }
                  else {
                     if (addonSupport.isAvailable()) {
                        dialogType = 7;
                     }
                     else {
                        if (shouldRecommendAddon()) {
                           dialogType = 8;
                        }
                        else {
                           dialogType = 10;
                        }
                     }
                  }
               }
               // 其他文件下载
               else if (!fileName.equalsIgnoreCase("uct") && !fileName.equalsIgnoreCase("ucs") && !fileName.equalsIgnoreCase("ucw")
                     && !fileName.equalsIgnoreCase("upp") && !SettingModel.isInternationalVersion()) {
                  if (addonSupport.isAvailable()) {
                     dialogType = 4;
                  }
                  else {
                     if (shouldRecommendAddon()) {
                        dialogType = 3;
                     }
                     else {
                        dialogType = 9;
                     }
                  }
               }
            }
         }
         ThemeManager.getInstance().getTheme();
         showTaskConfirmDialog((byte) 91, ResourceStrings.getString(410), taskInfo, dialogType);
      }
      else {
         // 已满足任务创建要求，直接创建
         DownloadTask task = DownloadTask.create(taskInfo.url, taskInfo.savePath, taskInfo.fileName, taskInfo.sourceType, taskInfo.flags);
         if (task != null) {
            task.setHeaders(taskInfo.headers);
            task.setParams(taskInfo.params);
            task.putExtra("download_post_body", taskInfo.postBody);
            task.putExtra("download_taskrefuri", taskInfo.referer);
            task.putExtra("download_user_agent", taskInfo.userAgent);
            // The title extra is stored only for source type 102.
            if (taskInfo.sourceType == 102) {
            	task.putExtra("download_title", taskInfo.title);
            }
            
            // International builds add the task to the engine at once and record it in taskMap
            // under the returned id. Domestic builds chain runnables instead: RetryRunnable wraps
            // TaskAddRunnable, which carries the WifiOnlyExclude header read from a stored flag.
            if(SettingModel.isInternationalVersion()) {
            	// add task to download engine
     	      int id = downloadConfig.addTask(task, false, false);
     	      taskMap.put(id, taskInfo);
            } else {
     	        HashMap headers = new HashMap();
     	        headers.put("WifiOnlyExclude", SettingFlags.getBoolean("flag_download_create_2g3g_dialog_not_show", false));

     	        TaskAddRunnable continue2G3GDownloadRunnable = new TaskAddRunnable(this, headers, task, taskInfo);
     	        RetryRunnable retryDownloadRunnable = new RetryRunnable(this, taskInfo, continue2G3GDownloadRunnable);
     	        // The plain-text form of the tip is used here. No tip, or a stored flag set to
     	        // skip the notice, runs the chain at once. Otherwise a dialog is shown with a
     	        // don't-show-again checkbox and the negative button highlighted, and
     	        // CancelCallback gets the chain and the checkbox id to decide what runs.
     	        CharSequence unSupportTip = buildUnsupportedTip(taskInfo, false);

     	        if (unSupportTip == null) {
     	            retryDownloadRunnable.run();
     	        } else {
     	            boolean checked = SettingFlags.getFlag("flag_download_unsupport_dialog_not_show");
     	            if (checked) {
     	                retryDownloadRunnable.run();
     	            } else {
     	                ThemeManager.getInstance().getTheme();
     	                BaseAlertDialog dialog = DialogFactory.createDialog(context);
     	                dialog.setTitle(ResourceStrings.getString(272));
     	                CharSequence message = unSupportTip + ResourceStrings.getString(1529);
     	                dialog.setMessage(message);

     	                int checkBoxId = ViewUtils.nextId();
     	                dialog.addCheckBox(ResourceStrings.getString(386), checkBoxId);
     	                dialog.addYesNoButtons();
     	                dialog.builder.highlightedButtonId = DialogBuilder2.negativeButtonId;
     	                dialog.setListener(new CancelCallback(this, retryDownloadRunnable, checkBoxId));
     	                dialog.show();
     	            }
     	        }
            }
         }
         else {
            taskInfo.setErrorCode(DownloadErrorCode.CREATE_TASK_FAIL_PARAMS_ERROR);
            showCreateTaskDialog();
         }
      }
   }

   /**
    * Builds the dialog for unavailable storage. Text 2078 is formatted with text 2079 inserted,
    * and the first occurrence of 2079 is coloured with flag 33, which is
    * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. A missing occurrence leaves the text plain. A one-pixel
    * divider with equal top and bottom margins comes next, then a scrollable row with a small
    * text, then two buttons with the negative one highlighted.
    */
   public final void showStorageUnavailableDialog(Runnable listener) {

      ThemeManager.getInstance().getTheme();
      BaseAlertDialog dialog = DialogFactory.create(context, ResourceStrings.getString(453));

      DialogBuilder2 builder = dialog.builder;

      builder.addCenteredRow();
      // 内存卡不可用弹提示文字
      String contentTip = ResourceStrings.getString(2078);
      String contentTipsHightLight = ResourceStrings.getString(2079);
      String contentTipsString = StringUtils.format(contentTip, new String[]{contentTipsHightLight.toString()});
      SpannableString ss = new SpannableString(contentTipsString);
      int colorPos = contentTipsString.indexOf(contentTipsHightLight);
      if (colorPos != -1) {
         ss.setSpan(new ForegroundColorSpan(ResourceStrings.getColor("file_storage_unavail_dialog_hightlight_tips")), colorPos, colorPos
               + contentTipsHightLight.length(), 33);

      }
      builder.addText(ss);

      View divider = new View(context);
      divider.setBackgroundColor(ResourceStrings.getColor("baselist_foldingbar_divider_color"));
      LinearLayout.LayoutParams divider_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
      divider_params.bottomMargin = (int) ResourceStrings.getDimension(R.dimen.download_dlg_diverder_margin);
      divider_params.topMargin = (int) ResourceStrings.getDimension(R.dimen.download_dlg_diverder_margin);

      builder.addCenteredRow();
      builder.addView(divider, divider_params);

      builder.addScrollableRow();

      String downloadDir = ResourceStrings.getString(2080);
      builder.addSmallText(downloadDir);

      // 按钮
      builder.addCenteredRow();
      String okBtnTxt = ResourceStrings.getString(2081);
      builder.addButton(okBtnTxt, DialogBuilder2.positiveButtonId);

      String cancelBtnTxt = ResourceStrings.getString(2082);
      builder.addButton(cancelBtnTxt, DialogBuilder2.negativeButtonId);
      builder.highlightedButtonId = DialogBuilder2.negativeButtonId;
      // Button clicks go through StorageUnavailableCallback, which also gets the caller's
      // listener; the stat is counted before the dialog appears.
      builder.clickInterceptor = new StorageUnavailableCallback(this, listener);
      
      StatsModel.addCustomStats("knsd_01");
      dialog.show();

   }

   /**
    * Only commands starting with "ext:uc_dw:" are handled; a null or different command does
    * nothing.
    */
   public final void createTaskFromBundle(Bundle extras) {
      String tmpreferer = extras.getString("bundle_download_ext_referurl");
      String command = extras.getString("bundle_download_ext_command");

      if (command != null && command.startsWith("ext:uc_dw:")) {
         // substring(10) drops the ten-character prefix, and the rest splits on "|" into url,
         // URL-encoded file name, page url and referer; fields past the fourth are ignored.
         String[] items = command.substring(10).split("\\|");
         String dwSavePath = StoragePaths.getSavePath();

         String dwFileName = null;
         String dwUrl = null;
         String dwPageUrl = null;

         for (int i = 0; i < items.length; ++i) {
            if (i == 0) {
               dwUrl = items[i];
            }
            else {
               if (i == 1) {
                  try {
                     // The decoded name is cut to its last path segment, and a decode failure
                     // leaves it null, so the name is then taken from the url. For example,
                     // "a%2Fb.apk" decodes to "a/b.apk" and gives "b.apk".
                     dwFileName = baseFileName(URLDecoder.decode(items[i]));
                  }
                  catch (Exception e) {
                     // Doesnt matter
                  }
               }
               else {
                  if (i == 2) {
                     dwPageUrl = items[i];
                  }
                  else {
                     if (i == 3) {
                        if (items[i].length() > 0) {
                           // An empty referer field keeps the referer from the bundle extra.
                           tmpreferer = items[i];
                        }
                     }
                  }
               }
            }
         }

         if (StringUtils.isEmpty(dwFileName)) {
            dwFileName = URLUtil.getFileNameFromUrl(dwUrl);
         }
         // An empty url opens the blank new-task dialog; otherwise the task goes through
         // createTask as an external creation, with the default save path.
         if (StringUtils.isEmpty(dwUrl)) {
            showCreateTaskDialog();
         }
         else {
            DownloadTaskInfo taskInfo = new DownloadTaskInfo(dwUrl);
            taskInfo.referer = tmpreferer;
            taskInfo.savePath = dwSavePath;
            taskInfo.fileName = dwFileName;
            taskInfo.pageUrl = dwPageUrl;
            taskInfo.creationMode = CreationMode.EXTERNAL;
            createTask(taskInfo);
         }
      }
   }

   /** Shows the download list on the task already fetching this request's url. */
   final void openExistingTask(DownloadTaskInfo taskInfo) {
      DownloadTask task = downloadConfig.taskStore.findByUrl(taskInfo.url);
      // When the store has no task for the url, -1 is passed as the id.
      DownloadTaskManager.showTask(task != null ? task.getInt("download_taskid") : -1, false);
   }

   /** Hands the download to the download assistant add-on. */
   final void downloadWithOtherApp(String fileName, String url, String savePath) {
      // Passes a null referer to the assistant routing.
      openWithAssistant(this, url, null, fileName);
   }

   /** A media url plays as it is. */
   final String getPlayUrl(String url) {
      return url;
   }

   /** Opens the system's storage settings, where downloads are kept. */
   final void openDownloadSettings() {
      android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
      // FLAG_ACTIVITY_NEW_TASK is needed because the stored context need not be an activity.
      intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
   }

   /**
    * 确认下载Dialog
    *
    * @param type
    * @param title
    * @param taskInfo
    * @param dialogType
    */
   final void showTaskConfirmDialog(byte type, final String title, final DownloadTaskInfo taskInfo, final int dialogType) {
      dialogShowing = false;
      if (taskInfo == null) {
         return;
      }
      // A listener left from an earlier dialog is cancelled on the checked thread before the new
      // dialog replaces it.
      if (dialogListener != null) {
         final String url = taskInfo.url;
         AsyncUtils.checkThread();
         dialogListener.onCancel();
      }

      ThemeManager.getInstance().getTheme();
      TaskConfirmDialog dialog = TaskConfirmDialog.create(context, DialogItemType.inputType, title);
      if (type == 90) {
         dialog.addTitleRow(ResourceStrings.getString(365), titleId);
      }

      // 文件名输入行
      int imageViewId = this.imageViewId;
      int editTextId = this.editTextId;
      // The image and the edit field are added by hand to the builder's current row with equal
      // margins, and that row is recorded as the builder's last view.
      DialogBuilder2 row = dialog.builder.addCenteredRow();
      ImageView imageView = new ImageView(row.context);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      imageView.setId(imageViewId);
      int[] imagePadding = {DialogBuilder2.horizontalPadding, DialogBuilder2.topPadding, DialogBuilder2.rightPadding,
            DialogBuilder2.bottomPadding};
      row.styleItems.add(new ImageStyleItem(row, imageView, "dialog_input_text_normal.9.png", imagePadding));
      EditText editText = new EditText(row.context);
      editText.setId(editTextId);
      editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogBuilder2.textSize);
      editText.setGravity(Gravity.CENTER_VERTICAL);
      int[] editPadding = {DialogBuilder2.horizontalPadding, 0, DialogBuilder2.horizontalPadding, 0};
      row.styleItems.add(new EditStyleItem(row, editText, "dialog_input_edit_selector.xml",
            "editview_text_color_selector.xml", editPadding));
      editText.setOnFocusChangeListener(new EditFocusListener(row, editText));
      editText.setOnEditorActionListener(row);
      // The edit field gets width 0 and weight 1 so it
      // takes the remaining row width.
      LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DialogBuilder2.rowHeight);
      LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, DialogBuilder2.rowHeight);
      imageParams.setMargins(0, DialogBuilder2.rowMargin, 0, DialogBuilder2.rowMargin);
      editParams.setMargins(0, DialogBuilder2.rowMargin, 0, DialogBuilder2.rowMargin);
      editParams.weight = 1.0F;
      row.currentRow.addView(imageView, imageParams);
      row.currentRow.addView(editText, editParams);
      row.lastView = row.currentRow;

      // 下载目录选择行
      DialogBuilder2 builder = dialog.builder;
      // The folder row holds an icon and a horizontally scrolling button. START ellipsizing keeps
      // the end of a long path visible, and the scroll view's weight of 1 gives it the width the
      // icon leaves.
      builder.addCenteredRow();
      ResourceStrings.getString(367);
      int dirButtonId = this.dirButtonId;
      int scrollViewId = this.scrollViewId;
      Resources resources = context.getResources();
      int xPadding = (int) resources.getDimension(R.dimen.dialog_edittext_xpadding);
      int xPaddingRight = (int) resources.getDimension(R.dimen.dialog_edittext_xpadding_right);
      int buttonHeight = (int) resources.getDimension(R.dimen.dialog_button_height);
      int editHeight = (int) resources.getDimension(R.dimen.dialog_edittext_height);
      int editTopMargin = (int) resources.getDimension(R.dimen.dialog_edittext_top_margin);
      int imageTopPadding = (int) resources.getDimension(R.dimen.dialog_image_edit_top_padding);
      int imageBottomPadding = (int) resources.getDimension(R.dimen.dialog_image_edit_bottom_padding);
      LinearLayout dirLayout = new LinearLayout(context);
      dirLayout.setGravity(Gravity.CENTER);
      HorizontalScrollView scrollView = new HorizontalScrollView(context);
      scrollView.setHorizontalScrollBarEnabled(false);
      scrollView.setFillViewport(true);
      scrollView.setId(scrollViewId);
      ResourceStrings theme = ThemeManager.getInstance().getTheme();
      ImageView dirIcon = new ImageView(context);
      dirIcon.setScaleType(ImageView.ScaleType.FIT_XY);
      dirIcon.setBackgroundDrawable(theme.getDrawable("input_dir_text_background.9.png"));
      dirIcon.setPadding(xPadding, imageTopPadding, xPaddingRight, imageBottomPadding);
      dirIcon.setImageDrawable(theme.getDrawable("dialog_dir.png"));
      dirIcon.setId(dirIconId);
      ThemedButton dirButton = builder.addDirButton("", dirButtonId, new int[]{xPadding, 0, 0, 0});
      dirButton.setBackgroundSelector("dialog_input_dir_selector.xml");
      dirButton.setTextColorSelector("dialog_edit_button_text_color_selector.xml");
      dirButton.setMinimumHeight(buttonHeight);
      dirButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
      dirButton.setEllipsize(TextUtils.TruncateAt.START);
      dirButton.applyStyle();
      LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, editHeight);
      LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(0, editHeight);
      iconParams.setMargins(0, editTopMargin, 0, editTopMargin);
      scrollParams.setMargins(0, editTopMargin, 0, editTopMargin);
      scrollParams.weight = 1.0F;
      dirLayout.addView(dirIcon, iconParams);
      scrollView.addView(dirButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      dirLayout.addView(scrollView, scrollParams);
      builder.addContentView(dirLayout);

      // The closer is created before the listeners so that TaskDialogListener can close this
      // dialog.
      ConfirmDialogCloser closer = new ConfirmDialogCloser(this, dialog);

      String file = "";
      // A known size is formatted by sizeText; an unknown size, or one that fails to format, shows
      // resource string 1177.
      if (taskInfo.fileSize > 0) {
         file = sizeText(String.valueOf(taskInfo.fileSize), ResourceStrings.getString(1177));
      }
      else {
         file = ResourceStrings.getString(1177);
      }
      int btnStyle = taskInfo.style;

      String hint = taskInfo.hint;
      if (StringUtils.isEmpty(hint)) {
         hint = "";
      }

      FileNameRowStyler mStyler = new FileNameRowStyler(context, file, btnStyle, hint);
      dialog.setFileInfoRow(mStyler);
      // The id used for stats is the extended recommendation's add-on id, or a built-in default
      // when there is none.
      String recommendAddonId = (exRecommendInfo == null) ? "com.pp.assistant" : exRecommendInfo.addon_id;

      // 指定路径的可用空间不足以保存文件
      boolean isStorageUnavailable = false;
      // Shortage is flagged when a non-zero available size is not above the file size, so equal
      // sizes count too; unlike createTask's check, an exact fit is flagged here.
      if (taskInfo.fileSize > 0) {
         long availableSize = DownloadConfig.getAvailableSpace(taskInfo.savePath);
         if (availableSize != 0 && availableSize <= taskInfo.fileSize) {
            isStorageUnavailable = true;
         }
      }

      // Each case pairs an id array with captions of the same length and order, and highlights the
      // action the type favours. Case 1 gives confirm and cancel; 5 and 11 come from the new-task
      // dialog and the international branches. Any unlisted type, 9 included, gets confirm, cancel
      // and default.
      switch (dialogType) {
         case 1:
            int[] ids1 = new int[] { confirmButtonId, cancelButtonId };
            String[] captions1 = new String[] { ResourceStrings.getString(481), ResourceStrings.getString(479) };
            dialog.setButtonGroup(ids1, captions1);
            dialog.builder.highlightedButtonId = confirmButtonId;
            break;
         case 2:
            // dialog pp and cancel
            int[] ids2 = new int[] { confirmButtonId, cancelButtonId, thirdButtonId };

            String[] captions2 = new String[] { ResourceStrings.getString(481), ResourceStrings.getString(479), ResourceStrings.getString(482) };
            dialog.setButtonGroup(ids2, captions2);
            dialog.builder.highlightedButtonId = confirmButtonId;
            StatsModel.addAddonSpacStat(recommendAddonId, "recommend_pp");
            break;
         // Case 3 captions the recommend button with addonName, which shouldRecommendAddon set.
         // Its stat is counted only when the recommended id contains "com.xunlei".
         case 3:
            int[] ids3 = new int[] { confirmButtonId, cancelButtonId, recommendButtonId };
            String[] captions3 = new String[] { ResourceStrings.getString(481), ResourceStrings.getString(479), addonName };
            dialog.setButtonGroup(ids3, captions3);
            dialog.builder.highlightedButtonId = confirmButtonId;
            if (recommendInfo != null && recommendInfo.addon_id != null) {
               if (recommendInfo.addon_id.contains("com.xunlei")) {
                  StatsModel.addAddonSpacStat(recommendInfo.addon_id, "recommend");
               }
            }
            break;
         case 4:
            int[] ids4 = new int[] { confirmButtonId, cancelButtonId, addonButtonId };
            String[] captions4 = new String[] { ResourceStrings.getString(481), ResourceStrings.getString(479), addonSupport.getName() };
            dialog.setButtonGroup(ids4, captions4);
            dialog.builder.highlightedButtonId = confirmButtonId;

            break;
         case 5:
            int[] ids5;
            String[] captions5;
            ids5 = new int[] { confirmButtonId, magnetButtonId };
            captions5 = new String[] { ResourceStrings.getString(481), ResourceStrings.getString(261) };
            dialog.setButtonGroup(ids5, captions5);
            dialog.builder.highlightedButtonId = confirmButtonId;
            break;
         case 6:
            // dialog recommend pp and cancel
            int[] ids6;
            String[] captions6;
            ids6 = new int[] { cancelButtonId, thirdButtonId };
            captions6 = new String[] { ResourceStrings.getString(479), ResourceStrings.getString(482) };
            dialog.setButtonGroup(ids6, captions6);
            dialog.builder.highlightedButtonId = thirdButtonId;
            StatsModel.addAddonSpacStat(recommendAddonId, "recommend_pp");
            break;
         // Types 7, 8 and 10 swap the cancel button for the 261 button when the url starts with
         // "magnet", and highlight the add-on, recommend or default button.
         case 7:
            int[] ids7 = null;
            String[] captions7 = null;
            if (taskInfo.url != null && taskInfo.url.startsWith("magnet")) {
               ids7 = new int[] { magnetButtonId, addonButtonId };
               captions7 = new String[] { ResourceStrings.getString(261), addonSupport.getName() };
            }
            else {
               ids7 = new int[] { cancelButtonId, addonButtonId };
               captions7 = new String[] { ResourceStrings.getString(479), addonSupport.getName() };
            }
            dialog.setButtonGroup(ids7, captions7);
            dialog.builder.highlightedButtonId = addonButtonId;
            break;
         case 8:

            int[] ids8 = null;
            String[] captions8 = null;
            if (taskInfo.url != null && taskInfo.url.startsWith("magnet")) {
               ids8 = new int[] { magnetButtonId, recommendButtonId };
               captions8 = new String[] { ResourceStrings.getString(261), addonName };
            }
            else {
               ids8 = new int[] { cancelButtonId, recommendButtonId };
               captions8 = new String[] { ResourceStrings.getString(479), addonName };
            }
            dialog.setButtonGroup(ids8, captions8);
            dialog.builder.highlightedButtonId = recommendButtonId;
            if (recommendInfo != null && recommendInfo.addon_id != null) {
               if (recommendInfo.addon_id.contains("com.xunlei")) {
                  StatsModel.addAddonSpacStat(recommendInfo.addon_id, "recommend");
               }
            }
            break;
         case 10:
            int[] ids10 = null;
            String[] captions10 = null;
            if (taskInfo.url != null && taskInfo.url.startsWith("magnet")) {
               ids10 = new int[]{
                     magnetButtonId, defaultButtonId
               };
               captions10 = new String[] {
                     ResourceStrings.getString(261), ResourceStrings.getString(480)
               };
            } else {
               ids10 = new int[]{
                     cancelButtonId, defaultButtonId
               };
               captions10 = new String[] {
                     ResourceStrings.getString(479), ResourceStrings.getString(480)
               };
            }
            dialog.setButtonGroup(ids10, captions10);
            dialog.builder.highlightedButtonId = defaultButtonId;
            break;
         case 11:
            // in international version, there is only cancel button
            final int[] ids11 = new int[] { cancelButtonId };
            ThemeManager.getInstance().getTheme();
            final String[] captions11 = new String[] { ResourceStrings.getString(479) };
            dialog.setButtonGroup(ids11, captions11);
            dialog.builder.highlightedButtonId = cancelButtonId;
            break;
         default:
            int[] ids9 = new int[] { confirmButtonId, cancelButtonId, defaultButtonId };
            String[] captions9 = new String[] { ResourceStrings.getString(481), ResourceStrings.getString(479), ResourceStrings.getString(480) };
            dialog.setButtonGroup(ids9, captions9);
            dialog.builder.highlightedButtonId = confirmButtonId;
            break;
      }
      // An empty save path falls back to the default path; a path that still cannot be ensured
      // shows tip 505 and counts a stat instead of any other tip.
      String savePath;
      if (TextUtils.isEmpty(taskInfo.savePath)) {
         savePath = StoragePaths.getSavePath();
      }
      else {
         savePath = taskInfo.savePath;
      }
      if (TextUtils.isEmpty(savePath)
            || StoragePaths.ensureDirectory(savePath)) {
         // The storage-shortage tip wins over the unsupported-type tip, so only one bottom tip is
         // added. In the shortage tip, the first colour covers the highlight part and the second
         // colour covers the rest.
         if (isStorageUnavailable) {
            DialogBuilder2 tipBuilder = dialog.builder;
            ThemeManager.getInstance().getTheme();
            String highlightTip = ResourceStrings.getString(1887);
            String dlgTip = highlightTip + ResourceStrings.getString(1888);
            SpannableString tip = new SpannableString(dlgTip);
            tip.setSpan(new ForegroundColorSpan(ResourceStrings.getColor("file_storage_usage_dialog_highlight_tips")),
                        0, highlightTip.length(), 33);
            tip.setSpan(new ForegroundColorSpan(ResourceStrings.getColor("file_storage_usage_dialog_normal_tips")),
                        highlightTip.length(), tip.length(), 33);
            tipBuilder.addBottomTip(tip);
         } else {
            CharSequence unSupportTip = buildUnsupportedTip(taskInfo, true);
            if (unSupportTip != null) {
               dialog.builder.addBottomTip(unSupportTip);
            }
         }
      }
      else {
         CharSequence tip = ResourceStrings.getString(505);
         dialog.builder.addBottomTip(tip);
         StatsModel.addCustomStats("knsd_02");
      }
      // Click, outside-touch, back-key and folder-choice handlers all receive this manager; the
      // folder handler also gets the dialog and its type so it can act on them.
      dialog.setListener(new TaskDialogListener(this, type, taskInfo, closer));
      dialog.builder.touchInterceptor = new TouchDismissListener(this);
      dialog.setOnBackListener(new BackKeyDismissListener(this));
      dialog.setFileChooseListener(new FileChooseListener(this, type, taskInfo, dialog, dialogType));
      dialog.show();
      String fileName = taskInfo.fileName;
      DownloadConfig.notifyDialogShown();
      StatsModel.addCustomStats("dl_19");
   }

   /**
    * 构造不支持的下载类型提示UI
    *
    * @param taskInfo
    * @param showLink
    *         是否需要链接，没有的话直接返回文本提示
    *
    * @return
    */
   private static CharSequence buildUnsupportedTip(DownloadTaskInfo taskInfo, boolean showLink) {
      String extension = null;

      CharSequence unSupportTip = null;
      try {
         if (StringUtils.isEmpty(taskInfo.fileName)) {
            return unSupportTip;
         }

         for (String ext : EXECUTABLE_EXTENSIONS) {
            if (taskInfo.fileName.toLowerCase().endsWith(ext)) {
               extension = ext;
               break;
            }
         }

         if (extension == null) {
            return unSupportTip;
         }

         ThemeManager.getInstance().getTheme();
         String beforeLink = ResourceStrings.getString(1532);
         String nameTip = ResourceStrings.getString(1530).replace("#name#", extension);
         String tip = nameTip + ResourceStrings.getString(1531);
         if (showLink) {
            String fullTip = beforeLink + tip;
            SpannableString tipText = new SpannableString(fullTip);
            tipText.setSpan(new ForegroundColorSpan(0xffff0000), beforeLink.length(), beforeLink.length() + nameTip.length(),
                  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            unSupportTip = tipText;
         }
         else {
            unSupportTip = tip;
         }
      }
      catch (Exception e) {
         // doesn't matter
      }

      return unSupportTip;
   }

   /**
    * 显示下载错误对话框
    *
    * @param errorType
    * @param errorInformation
    */
   public final void showErrorDialog(byte errorType, String errorInformation) {
      // The checkbox uses errorButtonId; ConfirmCallback receives the error type and the dialog to
      // read that checkbox and close the dialog.
      BaseAlertDialog dialog = DialogFactory.create(context);
      dialog.setMessage(errorInformation);

      ThemeManager.getInstance().getTheme();
      String text = ResourceStrings.getString(456);
      dialog.addCheckBox(text, errorButtonId);

      ThemeManager.getInstance().getTheme();
      String positiveButtonText = ResourceStrings.getString(266);
      ThemeManager.getInstance().getTheme();
      String negativeButtonText = ResourceStrings.getString(261);
      dialog.setButtons(positiveButtonText, negativeButtonText);
      dialog.setListener(new ConfirmCallback(this, errorType, dialog));
      dialog.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
      dialog.show();
   }

   /**
    * 显示帮助对话框
    */
   public final void showHelpDialog() {
      ThemeManager.getInstance().getTheme();
      String downloadHelp = ResourceStrings.getString(2077);
      // The single confirm button's DismissCallback holds the dialog so it can close it.
      BaseAlertDialog dialog = DialogFactory.createMessageDialog(context, downloadHelp);
      dialog.addConfirmButton();
      dialog.setListener(new DismissCallback(this, dialog));
      dialog.show();
   }

   /**
    * 任务失败对话框
    *
    * @param failType
    * @param task
    *         DownloadTask
    *
    */
   public final void showFailDialog(int failType, DownloadTask task) {
      if (task == null) {
         failType = 83;
      }
      else {
         String from = task.getExtra("full_url");
         if (StringUtils.isEmpty(from)) {
            failType = 83;
         }
      }

      ThemeManager.getInstance().getTheme();
      BaseAlertDialog dialog = DialogFactory.create(context, ResourceStrings.getString(1014));

      String title = ResourceStrings.getString(465);
      String message = ResourceStrings.getString(463);
      String positiveButtonText = ResourceStrings.getString(966);
      String negativeButtonText = ResourceStrings.getString(261);
      if (failType == 82) {

         message = ResourceStrings.getString(464);
         positiveButtonText = ResourceStrings.getString(468);
      }
      dialog.setTitle(title);
      dialog.setMessage(message);
      dialog.setButtons(positiveButtonText, negativeButtonText);
      dialog.setListener(new FailDialogCallback(this, failType, task));
      dialog.show();
   }

   /**
    * 推荐的下载插件存在但尚未安装时返回true
    */
   private boolean shouldRecommendAddon() {
      boolean recommend = false;
      if (recommendInfo != null) {
         addonName = recommendInfo.addon_name;
         if (TextUtils.isEmpty(addonName)) {
            addonName = "download_thirdpart";
         }
         IAddon addon = AddonManager.getInstance().getAddon(recommendInfo.addon_id);
         if (addon == null) {
            recommend = true;
         }
      }
      return recommend;
   }

   /**
    * Returns false after running onConfirm at once, which happens off mobile networks or when the
    * flag under key is already set. On mobile without the flag, it shows a dialog and returns
    * true, leaving the run to ContinueCallback, which gets the checkbox id and key. A positive
    * fileSize is formatted into message 1527; otherwise the unknown-size text 1177 is used.
    */
   public final boolean confirmBeforeDownload(final StatefulRunnable onConfirm, String key, long fileSize) {
      boolean needConfirm = false;
      NetworkStatus networkHelper = new NetworkStatus(context);
      if (!networkHelper.isMobileNetwork()) {
         onConfirm.run();
         return needConfirm;
      }
      boolean ok = SettingFlags.getBoolean(key, false);
      if (ok) {
         onConfirm.run();
         return needConfirm;
      }

      ThemeManager.getInstance().getTheme();
      BaseAlertDialog dialog = DialogFactory.createDialog(context);
      needConfirm = true;
      int checkBoxId = ViewUtils.nextId();
      dialog.setTitle(ResourceStrings.getString(272));
      String sizeDetail = ResourceStrings.getString(1177);
      if (fileSize > 0) {
         sizeDetail = FileUtils.formatSize(fileSize);
      }

      String message = ResourceStrings.getString(1527);
      message = StringUtils.format(message, new String[] { sizeDetail });
      dialog.setMessage(message);
      dialog.builder.highlightedButtonId = DialogBuilder2.negativeButtonId;
      dialog.addCheckBox(ResourceStrings.getString(386), checkBoxId);
      dialog.setButtons(ResourceStrings.getString(269), ResourceStrings.getString(261));
      dialog.setListener(new ContinueCallback(this, onConfirm, checkBoxId, key));
      dialog.show();

      return needConfirm;
   }

   /**
    * Keeps the text after the last '/' or '\\', and returns null for null, "." or "..". For
    * example, "dir\\x.txt" gives "x.txt", "a/.." gives null and "x" stays "x".
    */
   private static String baseFileName(String name) {
      if (name == null) {
         return null;
      }
      int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
      String base = name.substring(sep + 1);
      return base.equals(".") || base.equals("..") ? null : base;
   }

   /**
    * Parses the decimal size and formats it; text that does not parse as a long returns the
    * unknown text.
    */
   private static String sizeText(final String totalSize, final String unknown) {
      try {
         long size = java.lang.Long.valueOf(totalSize);
         return FileUtils.formatSize(size);
      }
      catch (Exception e) {
         return unknown;
      }
   }
}
