/*
 * Runs the add-on manager screens: it opens the add-on list window and the per-add-on detail
 * window, and turns list and menu actions into calls on the shared AddonManager. The constructor
 * subscribes to AddonManager and starts the add-on engine. Afterwards, incoming messages either
 * push windows, open the shortcut board, or run a time-gated cloud sync plus a one-time service
 * start. Enable, disable, install and update callbacks all rebuild the sorted list through
 * refreshAddonList. Enable and disable also pop the detail window when it shows the changed
 * add-on. Each action from the list looks up the AddonInfo2 by the item's id before acting.
 */
package com.uc.browser.addon.mgr;

import android.os.Message;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.jnibridge.ModelAgentListener;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.engine.AddonChangeReason;
import com.uc.addon.engine.AddonEngine;
import com.uc.addon.engine.AddonExecutor;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonInfo2;
import com.uc.addon.engine.AddonService;
import com.uc.addon.engine.AddonState;
import com.uc.addon.engine.AddonStateListener;
import com.uc.addon.engine.OpenAddonTask;
import com.uc.addon.engine.StartServiceTask;
import com.uc.browser.addon.shortcut.ShortcutPanelHost;
import com.uc.browser.ui.AddonDetailDialog;
import com.uc.browser.ui.AlertDialogs;
import com.uc.framework.AbstractWindow;
import com.uc.framework.AddonManager;
import com.uc.framework.LoadRequest;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.lightapp.util.StepTimer;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogItemType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Window controller for the addon list and detail screens. Handles messages 1407, 1410 (the
 * add-on board), 1420 and 1408 and reacts to addon state changes.
 */
public final class AddonManagerPage extends AbstractWindow implements AddonStateListener, AddonListListener, ModelAgentListener {

    /**列表主界面*/
    private AddonListWindow listWindow = null;
    /**
     * Created on the first detail message and reused after that; onWindowExitEvent clears it so
     * the next detail message builds a new one.
     */
    private AddonDetailWindow detailWindow;
    
    /**是否启动引擎标记*/
    private boolean serviceStarted = false;
    /**创建时间，用于控制从云端同步插件信息的间隔*/
    private long lastSyncTime = 0;
    
    /**
     * Orders the AddonItem rows each time refreshAddonList rebuilds them.
     */
    private Comparator addonComparator = new AddonComparator(this);
    
    /**
     * 构造
     */
	public AddonManagerPage(){
		super();
		
		// Only these four message ids reach handleMessage.
		this.registerMessage(1407);
		this.registerMessage(1420);
		this.registerMessage(1408);
		this.registerMessage(1410);
		
		// Listener registration and engine start are both skipped when no AddonManager instance
		// exists.
		AddonManager adnMgr = AddonManager.getInstance();
		if (null != adnMgr) {
			adnMgr.addListener(this);
			AddonEngine.start(mContext);
		}
		
		// This is the only assignment, so the five-minute gate in handleMessage counts from when
		// this page was built, not from the last sync.
		lastSyncTime = System.currentTimeMillis();
	}
	
	

	@Override
	public final void handleMessage(final Message message) {
		if (null != message) {
			if (1407 == message.what) {
				showAddonList();
			} else if (1410 == message.what) {
				// The menu's add-on item and the add-on button open the add-on board.
				ShortcutPanelHost.show(mContext);
			} else if (1420 == message.what) {
				StepTimer.tick();
				//触发同步插件信息
				long current = System.currentTimeMillis();
				// 5 * 60 * 1000 is 300000 ms. A message arriving 200 s after construction skips
				// the sync, and one arriving after 301 s runs it.
				if (current - lastSyncTime > (5 * 60 * 1000)) {//创建超过5分钟后才同步
					String arg = "6";
					// The boolean returned for argument "6" decides whether the installed add-on
					// list is sent.
					final boolean isOK = (Boolean)ModelAgent.getInstance().getDataSyn(35, new Object[]{arg});
					if (isOK) {
						final AddonManager adnMgr = AddonManager.getInstance();
						if (null != adnMgr) {

							ArrayList<AddonInfo2> installAddons = adnMgr.getAddons();
							// One array slot per installed add-on, each holding that add-on's
							// AddonInfo, is passed as the command arguments.
							Object[] args = new Object[installAddons.size()];
							for (int loop = 0; loop < installAddons.size(); loop++) {
								args[loop] = installAddons.get(loop).getInfo();
							}
							ModelAgent.getInstance().executeCommand(35, 3, args);
						}
					}
				}
				//开启服务
				final AddonManager addonMgr = AddonManager.getInstance();
				
				// serviceStarted means the StartServiceTask is submitted at most once per page
				// instance, however many of these messages arrive.
				if (null != addonMgr && addonMgr.serviceEnabled && !serviceStarted) {
					if (addonMgr.serviceEnabled) {
						final AddonService service = addonMgr.service;
						AddonExecutor.getInstance().execute(new StartServiceTask(
								service));
					}
					serviceStarted = true;
				}
				StepTimer.tick();
			} else if (1408 == message.what 
					&& message.obj != null && message.obj instanceof AddonInfo2) {
				AddonInfo2 info = (AddonInfo2)message.obj;
				if(info != null) {
					if(detailWindow == null) {
						detailWindow = new AddonDetailWindow(mContext, this, info);
					}
					mWindowMgr.pushWindow(detailWindow, true);
				}
			}
		}
	}
	
	@Override
	public final void onWindowExitEvent(final boolean notifySystem) {
		super.onWindowExitEvent(notifySystem);
		if(detailWindow != null) {
			detailWindow = null;
		}else {
			listWindow = null;
		}
	}
	
	/**
	 * 如果当前显示插件详情界面，则关闭插件详情返回插件列表
	 * @param addon 插件信息
	 */
	private void closeIfShowing(final AddonInfo2 addon) {
		// The detail window is popped only when it is the topmost window and its add-on id equals
		// the changed add-on's id; a null id on either side leaves it open.
		if(detailWindow != null && detailWindow == mWindowMgr.getCurrentWindow()) {
			boolean isBelongTo = false;
			if(addon != null && addon.getInfo() != null && detailWindow.addon.getInfo() != null) {
				String curID = addon.getInfo().id;
				if(curID != null && curID.equals(detailWindow.addon.getInfo().id)) {
					isBelongTo = true;
				}
			}
			if(isBelongTo) {
				mWindowMgr.popWindow(true);
			}
		}
	}

	/**
	 * 弹出插件列表窗口
	 */
    private synchronized void showAddonList() {
		// The list window is built once and pushed again on later requests.
		if (null == listWindow) {
			listWindow = new AddonListWindow(mContext, this, this);
		}
		// The refresh must follow creation, because refreshAddonList does nothing while listWindow
		// is null.
		mWindowMgr.pushWindow(listWindow, true);
		
		//弹出界面之后刷新
		refreshAddonList();
	}

	@Override
	public final void unregisterFromMsgDispatcher() {
		//ignore
	}

	@Override
	public final void onDisable(final AddonItem item) {
		if (null != item) {
			// findAddon can return null for an unknown id, and that null is passed on to the
			// manager unchanged.
			AddonInfo2 info = findAddon(item.id);
			AddonManager.getInstance().disableAddon(info);
		}
	}

	@Override
	public final void onEnable(final AddonItem item) {
		if (null != item) {
			AddonInfo2 info = findAddon(item.id);
			AddonManager.getInstance().enableAddon(info);
		}
	}

	@Override
	public final void onUninstall(final AddonItem item) {
		if (null != item) {
			AddonInfo2 info = findAddon(item.id);
			if (null != info && null != info.getInfo()) {
				// do/while(false) lets a missing add-on name break out before any dialog is built.
				do {
					String addonName = info.getInfo().name;
					if (null == addonName) {
						break;
					}
					

					String strMsg = "";
					try {
						ResourceManager.getInstance().getTheme();
						strMsg = ResourceStrings.getString(1264);
						// "#name#" in the prompt is replaced with the add-on's name; if the lookup
						// or the replace throws, the text obtained so far is kept.
						strMsg = strMsg.replace("#name#", addonName);
					} catch (Exception e) {
						// 出错时沿用已取得的提示文本
					}
					
					ResourceManager.getInstance().getTheme();
					String strTitle = ResourceStrings.getString(1263);
					BaseAlertDialog dlg = AlertDialogs.create(mContext, strMsg)
							.getDialog();
					
					dlg.setTitle(strTitle);
					
					// Nothing is uninstalled here; the interceptor receives the AddonInfo2 and
					// handles the user's choice.
					dlg.setClickInterceptor(new UninstallConfirmListener(this, info));
					
					dlg.show();
				} while (false);
			}
		}
	}

	@Override
	public final void onShowDetail(final AddonItem item) {
		//默认显示插件详情界面
		showAddonDetail(item);
		StatsModel.addCustomStats("adn_3mc");
	}

	@Override
	public final void onShowPermission(final AddonItem item) {
		if (null != item) {
			AddonInfo2 info = findAddon(item.id);
			if (null != info) {
				// The permission view is reached by posting the detail message through the
				// dispatcher, so handleMessage pushes the detail window on a later turn.
				Message msg = Message.obtain();
				msg.what = 1408;
				msg.obj = info;
				mDispatcher.sendMessageDelayed(msg, 0L);
			}
		}
	}
	
	@Override
	public final void onItemClick(final AddonItem item) {
		// item.state is copied from the add-on's state status in refreshAddonList. Status 4 shows
		// a two-button alert handled by UpdateTipListener; every other status opens the detail
		// dialog.
		switch (item.state) {
		case 4:
			ResourceManager.getInstance().getTheme();
			DialogBuilder2 builder = DialogBuilder2.create(mContext);
			builder.addTitle(DialogItemType.ALERT, ResourceStrings.getString(1467), false);
			builder.getContent().setMessage((CharSequence)ResourceStrings.getString(1468));
			builder.getContent();
			builder.addButtons(ResourceStrings.getString(678), ResourceStrings.getString(1469));
			builder.clickInterceptor = new UpdateTipListener(this);
			builder.show();
			break;
		default:
			showAddonDetail(item);
			StatsModel.addCustomStats("adn_n3mc");
			break;
		}
		
	}


	@Override
	public final void onOpenAddonStore() {
		sendAddonCommand(AddonUrls.getStoreUrl());
		StatsModel.addCustomStats("adn_a2");
	}

	@Override
	public final void onCheckUpdate() {
		Object[] args = new Object[]{"2"};
		// The target URL for argument "2" comes from the model, and sendAddonCommand then opens it
		// and leaves this window.
		final String tag = (String)ModelAgent.getInstance().getDataSyn(35,  args);
		sendAddonCommand(tag);
		StatsModel.addCustomStats("adn_ud");
	}
	
	@Override
	public final void onOpenMore() {
		Object[] args = new Object[]{"7"};
		String tag = (String)ModelAgent.getInstance().getDataSyn(35, args);
		sendAddonCommand(tag);
	}

	@Override
	public final void onRefreshRequested() {
		refreshAddonList();
	}

	@Override
	public final void onAddonEnabled(final AddonInfo2 addon, final int reason) {
		// Statistics are recorded only for user-initiated enables. The list refresh and the
		// detail-window check run for every reason.
		if (AddonChangeReason.USER == reason) {
			if (null != addon) {
				AddonInfo info = addon.getInfo();
				if (null != info) {
					String addonId = info.id;
					if (null != addonId) {
						StatsModel.addAddonMgrStat(addonId, "c1");
						if(addonId.equals("com.xunlei.downloadplatforms.ucbrowers")) {
							StatsModel.addCustomStats("xunleic1");
						}
						else if(addonId.equals("com.uc.addon.facebook")) {
							StatsModel.addCustomStats("fbc1");
						}
					}
				}
			}
		}
		refreshAddonList();
		//如果此时插件详情正在显示，则应该退回到插件界面
		closeIfShowing(addon);
	}


	@Override
	public final void onAddonDisabled(final AddonInfo2 addon) {
		if (null != addon) {
			AddonInfo info = addon.getInfo();
			if (null != info) {
				String addonId = info.id;
				// The stat call runs even when the id is null.
				StatsModel.addAddonMgrStat(addonId, "c2");
			}
		}
		refreshAddonList();
		closeIfShowing(addon);
	}

	@Override
	public final void onAddonInstalled(final AddonInfo2 addon) {
		refreshAddonList();
	}
	
	@Override
	public final void onAddonUpdated(final AddonInfo2 addon) {
		refreshAddonList();
	}
   
    /**
     * 弹出插件详情
     * @param item 插件列表项
     */
	private static void showAddonDetail(final AddonItem item) {
		if (null != item) {
			AddonInfo2 info = null;
			String addonId = item.id;
			AddonManager addonMgr =  AddonManager.getInstance();
			info = addonMgr.findAddon(addonId);
			if (null != info) {
				AddonDetailDialog builder = new AddonDetailDialog(mContext, info);
				builder.show();
			}
		}
	}
	
	
	/**
	 * 打开指定地址并退出当前窗口
	 * @param tag 要打开的地址
	 */
	private void sendAddonCommand(final String tag) {

		// The URL opens in a new foreground window without replacing the current page. Message
		// 1141 carries the request, and onWindowExitEvent then clears one of this page's windows.
		LoadRequest request = new LoadRequest();
		request.url = tag;
		request.source = 37;
		request.background = false;
		request.newWindow = true;
		request.replace = false;
		Message message = new Message();
		message.obj = request;
		message.what = 1141;
		this.mDispatcher.sendMessage(message);
		this.onWindowExitEvent(true);
	}
	
	/**
	 * 根据插件ID，返回插件信息对象
	 * @param addonId 插件ID
	 * @return 插件信息(插件管理器中)
	 */
	private static AddonInfo2 findAddon(final String addonId) {
		AddonInfo2 result = null;
		// A null id returns null without querying the manager.
		if (null == addonId) {
			return null;
		}
		AddonManager addonMgr =  AddonManager.getInstance();
		result = addonMgr.findAddon(addonId);
		return result;
	}
	
	/**
	 * 重新生成插件列表数据，排序后刷新列表界面
	 */
	private void refreshAddonList() {
		// Nothing is rebuilt before the manager has loaded or before the list window exists.
		if (!AddonManager.getInstance().initialized) {
			return;
		}
		if (null == listWindow) {
			return;
		}
		
		final ArrayList<AddonInfo2> sdkIlstData = AddonManager.getInstance().getAddons();
		final ArrayList<AddonItem> tmpData = new ArrayList<AddonItem>();
		for (final AddonInfo2 addon : sdkIlstData) {
			AddonItem item;
			// Add-ons that are null or have no AddonInfo are skipped, so the row count can be
			// smaller than the manager's list.
			if (null != addon && null != addon.getInfo()) {
				item = new AddonItem();
				AddonInfo info = addon.getInfo();
				item.enabled = addon.isEnabled();
				item.id = info.id;
				item.description = info.description;
				item.icon = info.icon;
				item.name = info.name;
				item.timeStamp = info.timeStamp;
				item.status = info.status;
				item.state = addon.getState().status;
				item.versionName = info.versionName;
				item.type = info.type;
			} else {
				item = null;
			}
			if (null != item) {
				tmpData.add(item);
			}
		}
		
		// Rows are sorted before they are handed to the adapter, so the displayed order is always
		// the comparator's order.
		Collections.sort(tmpData, addonComparator);
		AddonListWindow listPage = listWindow;
		listPage.adapter.setData(tmpData);
		listPage.adapter.notifyDataSetChanged();
	}


	@Override
	public final void onNotify(final int topicId, final int reasonId, final Object event) {
		// Only topic 35 with reason 1 sets the setting flag; every other notification is ignored.
		if (topicId == 35) {
			if (reasonId == 1) {
				SettingFlags.setFlag("F6583C12299E85D4C9E9B6650DE7A6BD", true);
			}
		}
	}

	@Override
	public final void onAddonListChanged() {
		refreshAddonList();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onAddonsLoaded(final ArrayList list) {
		// A null or empty list returns at once.
		if (null == list || list.isEmpty()) {
			return;
		}
		
		for (final AddonInfo2 addon : (ArrayList<AddonInfo2>) list) {
			if (null != addon) {
				AddonState state = addon.getState();
				if (null != state) {
					//状态为3且锁定类型为2的插件，异步重新开启
					if (state.status == 3 && state.lockType == 2){
						AddonManager addonMgr = AddonManager.getInstance();
						final AddonService service = addonMgr.service;
						if (null != addon && null != addon.getInfo()) {
							service.tracker.markOpened(addon.getInfo().id);
							AddonExecutor.getInstance().execute(new OpenAddonTask(service, addon));
						}
					} else if (state.status != 3 && !state.locked) {
						AddonManager.getInstance().disableAddon(addon);
					}
				}
			}
		}
	}
}
