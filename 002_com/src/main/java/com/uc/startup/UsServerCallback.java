/*
 * Business-result callback, created by StartupListener, that writes the server URL and recycle
 * interval from a map result into the UsRecordStore config item. After any result, including a
 * null or non-map one, it either sends the default-home update flagged by StartupListener or runs
 * StartupTasks.flushPending().
 */
package com.uc.startup;

import com.MelvaLor.model.SettingModel;
import com.uc.business.BusinessCallback;
import com.uc.business.BusinessResult;
import com.uc.business.CdRecycleDefaults;
import com.uc.config.UsServer;
import com.uc.config.UsRecordStore;
import com.uc.config.UsDataManager;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

final class UsServerCallback implements BusinessCallback {
	UsServerCallback() {
	}

	@Override
	public final void onBusinessResult(BusinessResult result) {
		if (result != null && result.data instanceof HashMap) {
			HashMap data = (HashMap) result.data;
			String url = (String) data.get("us_srv_url");
			int interval = StringUtils.parseInt((String) data.get("cd_recycle"),
					CdRecycleDefaults.DEFAULT_VALUE);
			UsRecordStore recordStore = UsRecordStore.getInstance();
			if (!StringUtils.isEmpty(url)) {
				UsServer config = recordStore.getConfigItem();
				// A missing config item is created, appended to the store's list and given status
				// 0 before its URL is set.
				if (config == null) {
					ArrayList items = recordStore.store.configItems;
					config = new UsServer();
					items.add(config);
					config.status = 0;
				}
				config.setUrl(url);
				// Values outside MIN_VALUE..MAX_VALUE are replaced by DEFAULT_VALUE; with an empty
				// URL, neither the URL nor the interval is stored.
				if (interval < CdRecycleDefaults.MIN_VALUE
						|| interval > CdRecycleDefaults.MAX_VALUE) {
					interval = CdRecycleDefaults.DEFAULT_VALUE;
				}
				config.interval = interval;
			}
			if (SettingModel.getBooleanValueByKey("InstallIsNewInstall",
					false)) {
				UsRecordStore.getInstance().save();
			}
		}
		if (StartupTasks.pendingDefaultHome) {
			UsDataManager.getInstance().requestServerUpdate();
			StartupTasks.pendingDefaultHome = false;
		} else {
			StartupTasks.flushPending();
		}
	}
}
