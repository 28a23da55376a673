package com.MelvaLor.push;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.DataStore;
import com.uc.browser.UcParamManager;

public final class PushBusinessData extends PushItemList {

	private static PushBusinessData instance = null;
	private DataStore cache = null;

	public static PushBusinessData getInstance() {
		if (instance == null) {
			instance = new PushBusinessData();
		}
		return instance;
	}

	private PushBusinessData() {
		if (cache == null) {
			cache = DataStore.createDefault();
		}
		byte[] data = cache.loadBytes("pushtraffic", "pushbusinessdata", false);
		if (data != null) {
			this.parseFrom(data);
		}
	}

	public static String getAppKey() {
		return UcParamManager.getParamString("push_appkey");
	}

	public static String getSecret() {
		return UcParamManager.getParamString("push_secret");
	}

	public static String getBrandId() {
		String brand = SettingModel.getValueByKey("UBISiBrandId");
		return brand + "@" + "ucweb";
	}

}
