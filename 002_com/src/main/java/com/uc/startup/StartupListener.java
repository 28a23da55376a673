/*
 * Reacts to two notifications, using static fields it shares with StartupTasks. On deferred
 * startup it syncs any held hardcoded data once and applies runtime settings unless init() already
 * did. It then builds device parameters for an idle-time task, registers result listeners, and
 * sends request 1, plus request 2 when the localfoxy_list item exists. On the other notification
 * it may mark a default-home update as pending for UsServerCallback, then updates items and queues
 * HomeRefreshTask.
 */
package com.uc.startup;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.shellassetsres.ShellAssetsRes;
import com.uc.AppFlags;
import com.uc.business.BusinessResultType;
import com.uc.business.device.DeviceParams;
import com.uc.business.device.DeviceParamsTask;
import com.uc.browser.upgrade.core.UpgradeStats;
import com.uc.browser.UcParamManager;
import com.uc.config.UsDataManager;
import com.uc.config.UsItemStore;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.proto.ShareCodec;
import com.uc.proto.kv.KeyValueList;
import com.uc.request.RequestManager;
import com.uc.storage.DirectoryPaths;
import com.uc.util.async.BackgroundExecutor;
import com.uc.util.device.DeviceInfo;
import com.uc.util.ui.ViewUtils;

/**
 * Handles the two notifications registered by StartupTasks.init(). NOTIFY_DEFERRED_STARTUP finishes
 * deferred startup work and sends the first requests. NOTIFY_TYPE_37 refreshes home data.
 */
final class StartupListener implements Observer {
	StartupListener() {
	}

	@Override
	public final void notify(Message2 msg) {
		if (msg == null) {
			return;
		}
		if (NotificationCenter.NOTIFY_DEFERRED_STARTUP == msg.type) {
			try {
				boolean isFirstInstall = SettingModel
						.getBooleanValueByKey("InstallIsFirstInstall",
								false);
				// Syncing and then nulling the shared field means this path applies the held data
				// at most once; init() leaves it null when it has already synced on its immediate
				// path.
				if (StartupTasks.hardcodedUsData != null) {
					UsDataManager.getInstance().syncItems(
							StartupTasks.hardcodedUsData,
							isFirstInstall, false);
					StartupTasks.hardcodedUsData = null;
				}
				// Skipped only when the early flag is on and init() has already applied the
				// settings; otherwise params are loaded here and the runtime update runs on a
				// background thread.
				if (!AppFlags.earlyRuntimeSetting
						|| !StartupTasks.runtimeApplied) {
					UcParamManager.getInstance().load();
					BackgroundExecutor.postBackgroundFront(new RuntimeSettingTask());
					StartupTasks.runtimeApplied = true;
				}
				if (!isFirstInstall) {
					NotificationCenter
							.getInstance()
							.dispatch(
									new Message2(
											NotificationCenter.NOTIFY_TYPE_34,
											"0"));
				}

				// The stored private payload, when present, replaces whatever the new params
				// object holds; the IMEI, IMSI and MAC entries are then set to current values
				// before the task runs once the UI is idle.
				DeviceParams params = new DeviceParams();
				KeyValueList proto = ShareCodec.loadPayload("private_info", "private_data");
				if (proto != null) {
					params.values.clear();
					ShareCodec.toMap(proto, params.values);
				}
				params.values.put("imei", DeviceInfo.getImei());
				params.values.put("imsi", DeviceInfo.getImsi());
				params.values.put("mac", DeviceInfo.getMacAddress());
				ViewUtils.runWhenIdle(new DeviceParamsTask(params));

				// Listeners are attached before either request is sent, so results reach
				// UsServerCallback, SettingModel and UpgradeStats; SettingModel is registered for
				// both result types.
				UsServerCallback callback = new UsServerCallback();
				RequestManager.getInstance().addListener(
						BusinessResultType.DEFAULT, callback);
				RequestManager.getInstance().addListener(
						BusinessResultType.DEFAULT,
						SettingModel.getInstance());
				RequestManager.getInstance().addListener(
						BusinessResultType.DEFAULT,
						UpgradeStats.getInstance());
				RequestManager.getInstance().addListener(
						BusinessResultType.SETTINGS,
						SettingModel.getInstance());
				RequestManager.getInstance().sendRequest(1);
				if (UsItemStore.contains("localfoxy_list")) {
					RequestManager.getInstance().sendRequest(2);
				}
				// Clearing the field lets a later StartupTasks.init() call register a new
				// listener; this line is reached only if nothing above threw.
				StartupTasks.startupListener = null;
			} catch (Exception e) {
			}
		} else if (NotificationCenter.NOTIFY_TYPE_37 == msg.type) {
			// International builds with no stored lp_navi item and no bundled default home file
			// mark a server update as pending; UsServerCallback sends it on its next result and
			// resets the flag.
			if (SettingModel.isInternationalVersion()
					&& !UsItemStore.contains("lp_navi")
					&& !ShellAssetsRes.isAssetsRes(DirectoryPaths
							.getUsDataPath() + "ucm_def_home.dat")) {
				StartupTasks.pendingDefaultHome = true;
			}
			// hardcodedUsData is already null here if NOTIFY_DEFERRED_STARTUP synced it first.
			UsDataManager.getInstance().updateItems(
					StartupTasks.hardcodedUsData);
			BackgroundExecutor.postWorkFront(new HomeRefreshTask());
		}
	}
}
