/*
 * Receives updates to named resource lists and parameters, persists and parses them, and routes
 * their entries either into ResourceRegistry rules or into pending values for listeners.
 * onUsItemChange handles one item: a version of "00000000" removes it, hide_domainlist and
 * ua_domainlist are flattened into runtime settings, and other lists go to the registry type found
 * by buildKeyMap or, for watched keys, to pendingValues. onBusinessResult later flushes the
 * accumulated changedKeys and pendingValues as notifications, so it has to follow the item changes
 * of an update. loadDomainLists and loadResource fill the same rules from stored data.
 */
package com.uc.resourcelist;

import com.MelvaLor.model.SettingModel;
import com.uc.business.BusinessCallback;
import com.uc.business.BusinessResult;
import com.uc.business.ListJoiner;
import com.uc.business.data.HideDomainItem;
import com.uc.business.data.HideDomainList;
import com.uc.business.data.PreloadKeyItem;
import com.uc.business.data.PreloadKeyList;
import com.uc.business.data.ReferItem;
import com.uc.business.data.UaDomainItem;
import com.uc.business.data.UaDomainList;
import com.uc.business.data.UsItem;
import com.uc.browser.mediaplayer.sniffer.SniffUrlFilter;
import com.uc.config.BaseDataListener2;
import com.uc.config.ParamChangeListener;
import com.uc.config.ParamDataUtil;
import com.uc.config.UsItemHandler;
import com.uc.config.UsItemStore;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 管理Domian和Preload的资源,经常变化
 */
public final class ResourceListManager extends UsItemHandler implements BusinessCallback, BaseDataListener2, ParamChangeListener {

	// 单例
	private static ResourceListManager instance = new ResourceListManager();

	public static ResourceListManager getInstance() {
		return instance;
	}

	// 向外进行更新通知的值(发生了变化的)
	private HashMap pendingValues = new HashMap();
	// 向外进行更新通知的key(key有listener中,内容有变化)
	public Set watchedKeys = new HashSet();

	// 初始化时已经加载了的资源
	private HashMap loadedFlags = new HashMap();

	// 本次更新要更新属性的key,进行分发
	private Set changedKeys;

	/**
	 * Passes null to the UsItemHandler constructor; the single instance is created eagerly when
	 * the class loads.
	 */
	private ResourceListManager() {
		super(null);
	}

	/**
	 * 资源是否已经在UC初始化或者之前更新中加载到本地了
	 */
	public final boolean isLoaded(String key) {
		// loadedFlags is keyed by registry type name, not store key; an absent entry reads as
		// false.
		Boolean r = (Boolean) loadedFlags.get(key);
		return r == null ? false : r.booleanValue();
	}

	/**
	 * Each list is applied only when UsItemStore.load fills it, so a missing stored list leaves
	 * earlier rules and settings untouched.
	 */
	public static void loadDomainLists() {
		// 隐藏黑名单
		HideDomainList hl = new HideDomainList();
		if (UsItemStore.load("hide_domainlist", hl)) {
			applyHideDomainList(hl);
		}
		// ua替换
		UaDomainList ul = new UaDomainList();
		if (UsItemStore.load("ua_domainlist", ul)) {
			applyUaDomainList(ul);
		}
	}

	private static boolean dispatchResource(PreloadKeyList list, String key) {
		// The rule is emptied first, so the list replaces its previous contents rather than
		// extending them.
		ResourceRegistry.clearRule(key);
		if ("ResRemoteVideoSniffList".equals(key)) { //remote_video_sniff_list用的是PreloadKeyList存储
	        for (PreloadKeyItem item : (ArrayList<PreloadKeyItem>) list.items) {
	        	if (item != null && item.getKey() != null) {		        	
		            String key1 = item.getKey();
					String extra = null;
					// An entry such as "example.com||x" is split into the pattern example.com and
					// the extra value x for SniffUrlFilter; without "||" the extra stays null.
					if (!StringUtils.isEmpty(key1) && key1.indexOf("||") != -1) {
	                    String[] strArray = StringUtils.split(key1, "||");
	                    if (strArray.length > 1) {
	                        key1 = strArray[0];
	                        extra = strArray[1];
	                    }
					}
					if (!StringUtils.isEmpty(key1)) {
						ResourceRegistry.addValue("ResRemoteVideoSniffList", key1);//用于本地的视屏嗅探
						SniffUrlFilter.add(key1, extra);
		        	}
	        	}
	        }
	        return true;
		} else if ("ResInterSpecialSiteUAList".equals(key)) {
			// The special UA list keeps only entries in its own prefixed format; see
			// applySpecialUa.
			applySpecialUa(list);
			return true;
		}
		ArrayList items = list.items;
		// All other types add each item key that StringUtils.isNotEmpty accepts, with one addValue
		// call per key, through the rule's parser if it has one.
		for (Object objItem : items) {
			PreloadKeyItem item = (PreloadKeyItem) objItem;
			String value = item.getKey();
			if (StringUtils.isNotEmpty(value)) {					
				ResourceRegistry.addValue(key, value);
			}
		}
		return true;
	}

	/**
	 * keyToType true maps store keys to registry type names and false maps the reverse; the table
	 * is rebuilt on every call.
	 */
	private static HashMap buildKeyMap(boolean keyToType) {
		final String[][] datas = new String[][] { 
			{ "netdisk_deny_list", "ResNetDisk" },
			{ "appcenter_id_blacklist", "ResAppcenterIdBlackList" },
			{ "baidushipin_whitelist", "ResBaiduVideoList" },
			{ "download_whitelist", "ResDownloadModeList" },
			{ "h5_reader_whitelist", "ResH5Reader" },
			{ "bwlist_revert_baidu_converting", "ResRevertBaiduConverting" },
			{ "addon_signature_list", "ResAddonSignature" },
			{ "v_flvcd_whitelist", "ResFlvCdWhiteList" },
			{ "imgmodelist", "ResImageModeList" }, //图片模式
			{ "sl_h5video_blacklist", "ResH5VideoBlackList" },
			{ "qvod_blacklist", "ResQvodBlackList" }, //qvod黑名单
			{ "bwlist_remote_video_sniff", "ResRemoteVideoSniffList" },
			{ "read_mode_list", "ResReadModeList" },
			{ "localfoxy_list", "ResLocalFoxyList" },
			{ "inter_special_site_ua_list", "ResInterSpecialSiteUAList" }, //国外特殊UA列表
			{ "bwlist_play_event_intercept", "ResPlayEventInterceptList" }, //播放事件拦截
			{ "bwlist_auto_request_flv", "ResAutoRequestFlvList" },
			{ "share_url_tc_whitelist", "ResShareUrlTranscodeList" },
		};

		HashMap map = new HashMap();
		if (keyToType) {
			for (int i = 0; i < datas.length; i++) {
				String[] k = datas[i];
				map.put(k[0], k[1]);
			}
		} else {
			for (int i = 0; i < datas.length; i++) {
				String[] k = datas[i];
				map.put(k[1], k[0]);
			}
		}
		return map;
	}

	public final void loadResource(String key) {
		if (StringUtils.isEmpty(key)) {
			return;
		}
		// key is a registry type name here and is reversed to its store key for loading; the
		// resource is marked loaded even when nothing was stored.
		HashMap map = buildKeyMap(false);
		String storeKey = (String) map.get(key);
		PreloadKeyList list = new PreloadKeyList();
		if (UsItemStore.load(storeKey, list)) {
			dispatchResource(list, key);
		}
		// 标记该资源已加载
		loadedFlags.put(key, true);
	}

	// 隐藏域名，一个域名一个list
	private static void applyHideDomainList(HideDomainList list) {
		// All three rules are rebuilt from this list, and cd_huc_list is overwritten with its
		// flattened form.
		ResourceRegistry.clearRule("ResHUCSwitch1");
		ResourceRegistry.clearRule("ResHUCSwitch3");
		ResourceRegistry.clearRule("ResHUCRefer");

		StringBuilder s = new StringBuilder();
		ArrayList items = list.items;
		for (Object objItem : items) {
			HideDomainItem item = (HideDomainItem) objItem;
			String key = item.key == null ? null : item.key.toString();
			if (StringUtils.isEmpty(key)) {
				continue;
			}
			String v = item.value == null ? null : item.value.toString();
			String switch1 = item.switch1 == null ? null : item.switch1.toString();
			String extra = item.extra == null ? null : item.extra.toString();
			String switch3 = item.switch3 == null ? null : item.switch3.toString();
			// Each item becomes key||value||switch1||extra||switch3||refers^^, with nulls written
			// as empty text; e.g. key a.com, value v, switch1 0, no extra, switch3 1 and one refer
			// r give "a.com||v||0||||1||r,^^".
			s.append(key).append("||");
			s.append(v == null ? "" : v).append("||");
			s.append(switch1 == null ? "" : switch1).append("||");
			s.append(extra == null ? "" : extra).append("||");
			s.append(switch3 == null ? "" : switch3).append("||");
			StringBuilder rb = new StringBuilder();
			ArrayList refers = item.refers;
			for (Object objRefer : refers) {
				ReferItem refer = (ReferItem) objRefer;
				String r = refer.getValue();
				r = r == null ? "" : r;
				// Each refer is also stored as "key;refer", the format KeyedListRule.add splits on
				// ';'.
				ResourceRegistry.addValue("ResHUCRefer", new StringBuilder().append(key).append(";").append(r).toString());
				rb.append(r).append(",");
			}
			s.append(rb).append("^^");
			// A switch value of exactly "0" adds the key to the matching rule; ResHUCSwitch1
			// shares its rule object with ResHUCSwitch1XUA in ResourceRegistry.
			if ("0".equals(switch1)) {
				ResourceRegistry.addValue("ResHUCSwitch1", key);
			}
			if ("0".equals(switch3)) {
				ResourceRegistry.addValue("ResHUCSwitch3", key);
			}
		}
		StringBuilder sb = new StringBuilder();
		ArrayList extraIds = list.extraIds;
		for (Object objExtraIds : extraIds) {
			ReferItem id = (ReferItem) objExtraIds;
			String eid = id.getValue();
			if (StringUtils.isNotEmpty(eid)) {
				sb.append(eid).append(",");
			}
		}
		// The item section and the comma-joined extra ids are separated by one more "^^"; e.g. ids
		// e1 and e2 append "^^e1,e2,".
		String str = new StringBuilder().append(s).append("^^").append(sb).toString();
		SettingModel.setRuntimeValueByKey("cd_huc_list", str, true);
	}

	// 替换UA，一个域名一个UA
	private static void applyUaDomainList(UaDomainList list) {
		// Each entry is written as 'value||key^^'; items with an empty key or no value are skipped.
		StringBuilder sb = new StringBuilder();
		ArrayList items = list.items;
		for (Object objItem : items) {
			UaDomainItem item = (UaDomainItem) objItem;
			String key = item.key == null ? null : item.key.toString();
			if (StringUtils.isEmpty(key) || item.value == null) {
				continue;
			}
			String value = item.value == null ? null : item.value.toString();
			sb.append(value).append("||");
			sb.append(key == null ? "" : key).append("^^");
		}
		// The runtime value is replaced as a whole, so UA entries absent from this list are
		// dropped.
		SettingModel.setRuntimeValueByKey("chinaspecialhostlist", sb.toString(), true);
	}

	public static boolean putListValue(String key, PreloadKeyList data, HashMap map) {
		if (map != null) {
			// Returns true only when a map is given and the joined text is not null; any earlier
			// value for the key is overwritten.
			String value = ListJoiner.join(data, "^^", false);
			if (value != null) {
				map.put(key, value);
				return true;
			}
		}
		return false;
	}

	public static void applySpecialUa(Object obj) {
		if (obj != null) {
			PreloadKeyList list = (PreloadKeyList) obj;
			for (Object objItem : list.items) {
				PreloadKeyItem pi = (PreloadKeyItem) objItem;
				if (pi != null && pi.getKey() != null) {
					String value = pi.getKey();
					// Example: "specialua^|^Foo,Bar||x" splits into exactly two "||" parts, so foo
					// and bar are added lowercased; keys without the prefix or without exactly two
					// parts add nothing.
					if (value.startsWith("specialua^|^")) {
						String type = value.replace("specialua^|^", "");
						String[] data = type.split("\\|\\|");
						if (data.length == 2) {
							String[] ua = data[0].split(",");
							for (String s : ua) {
								ResourceRegistry.addValue("ResInterSpecialSiteUAList", 
										s.toLowerCase(Locale.ENGLISH));
							}
						}
					}
				}
			}
		}
	}

	private void removeResource(String key) {
		// The stored copy is dropped first; then a mapped type has its whole rule cleared, while
		// an unmapped watched key queues an empty value for listeners.
		UsItemStore.remove(key);
		HashMap map = buildKeyMap(true);
		String type = (String) map.get(key);
		if (StringUtils.isNotEmpty(type)) {
			ResourceRegistry.clearRule(type);//会置空整个key的所有值
		} else if (watchedKeys.contains(key)) {
			pendingValues.put(key, "");
		}
	}

	@Override
	public final void dataChanged(UsItem item) {
		onUsItemChange(item);
	}

	@Override
	public final void onUsItemChange(UsItem item) {
		new StringBuilder("onUsItemChange ").append(item);
		if (item == null) {
			return;
		}
		String key = item.getKey();
		String version = item.getVersion();
		if (StringUtils.isEmpty(key)) {
			return;
		}
		// A version of "00000000" marks a deletion.
		if ("00000000".equals(version)) { // 删除
			removeResource(key);
		} else {
			byte[] data = ParamDataUtil.extractData(item);
			// Only items of type 1 are persisted, so other types affect the running process only.
			if (item.type == 1) {
				UsItemStore.save(key, data);
			}
			if ("hide_domainlist".equals(key)) {
				HideDomainList hl = new HideDomainList();
				if (ParamDataUtil.parseData(data, hl)) {
					applyHideDomainList(hl);
				}
			} else if ("ua_domainlist".equals(key)) {
				UaDomainList ul = new UaDomainList();
				if (ParamDataUtil.parseData(data, ul)) {
					applyUaDomainList(ul);
				}
			} else {
				// Every remaining key is parsed as a PreloadKeyList; keys with neither a registry
				// type nor a watch entry are parsed and then dropped.
				PreloadKeyList list = new PreloadKeyList();
				if (ParamDataUtil.parseData(data, list)) {
					String type;
					HashMap map = buildKeyMap(true);
					type = (String) map.get(key);
					String.format("shell care list, res:%s, type:%s", key, type);
					if (StringUtils.isNotEmpty(type)) {
						dispatchResource(list, type);
						// loadedFlags records the type name, while changedKeys records the store
						// key; changedKeys is created on first use after each flush.
						loadedFlags.put(type, true);
						if (changedKeys == null) {
							changedKeys = new HashSet();
						}
						changedKeys.add(key);
					} else if (watchedKeys.contains(key)) { //如果列表中没有该key,检查该key是否标记为在业务层依赖本次更新(watched)
						// A later update to the same key before the flush overwrites the pending
						// value, so only the latest list is sent.
						putListValue(key, list, pendingValues);
					}
				}
			}
		}
	}

	@Override
	public final boolean onUcParamChange(int paramId, String key, String value) {
		if (!StringUtils.isEmpty(value)) {
			if ("flashplayer_name".equals(key)) {
				// Example: "a,b" is queued as "a^^b"; every other key is ignored, and the method
				// returns true in all cases.
				value = value.replace(",", "^^");
				if (value != null) {
					pendingValues.put(key, value);
				}
			}
		}
		return true;
	}

	@Override
	public final void onBusinessResult(BusinessResult businessresult) {
		// The set itself goes into the message and the field is nulled, so the next update starts
		// a new set instead of changing the one sent.
		if (changedKeys != null && !changedKeys.isEmpty()) {
			NotificationCenter.getInstance().dispatch(
					new Message2(NotificationCenter.NOTIFY_TYPE_33, changedKeys));
			changedKeys = null;
		}
		// 初始化之后也可能有不进Domian和Preload列表的更新Key
		if (!pendingValues.isEmpty()) {
			// A copy is sent because the map is cleared right after dispatch.
			HashMap pc = (HashMap) pendingValues.clone();
			NotificationCenter.getInstance().dispatch(
					new Message2(NotificationCenter.NOTIFY_TYPE_32, pc));
			pendingValues.clear();
		}
	}

	/**
	 * 判断当前key是否是有listener等待数据的改变,包括了参数和Domianlist
	 */
	@Override
	public final boolean isWatched(String key) {
		// False for an empty key or an empty or null watch set; otherwise plain membership.
		return !(StringUtils.isEmpty(key) || watchedKeys == null || watchedKeys.isEmpty()) && watchedKeys.contains(key);
	}

}
