/*
 * Holds a fixed table of named rules built at class load and offers static calls to fill, clear,
 * empty-check and match them by name; names absent from the table are ignored by add, remove and
 * clear, and they report NOT_MATCHED or empty. Parameter changes arrive through onUcParamChange,
 * which adds the value to a same-named rule and uses an alias table to switch some rules on or
 * off. Both tables are static, so all callers share one set of rules.
 */
package com.uc.resourcelist;

import com.uc.config.ParamChangeListener;
import com.uc.framework.NotificationCenter;
import com.uc.util.text.StringUtils;

import java.util.HashMap;

/*
 资源列表规则的注册表,按key把值分发到对应的规则并进行匹配
 */

public final class ResourceRegistry implements ParamChangeListener {

	private static ResourceRegistry instance;

	/**
	 * Rule name to ResourceRule; several names may share one rule object.
	 */
	private static HashMap rules;   //分类资源策略key rule
	/**
	 * Parameter key to a rule object already in rules, used only to toggle enabled.
	 */
	private static HashMap aliases; //特殊参数的映射key rule

	static {
		// 初始化所有的资源
		rules = new HashMap();
		// Rules built with a null parser store each added string as is, StarListParser splits on
		// '*' and CommaListParser on ','; a WildcardSetMatcher tests substrings, while rules
		// without a matcher need an exact stored value.
		rules.put("ResNetDisk", new SetRule(MatchResult.BLACK_LIST, null,
				new WildcardSetMatcher()));
		// No matcher here, so matchValue must pass exactly a stored string.
		rules.put("ResAddonSignature", new SetRule(MatchResult.WHITE_LIST));
		rules.put("ResDirectWap", new SetRule(MatchResult.WHITE_LIST));
		rules.put("ResHtml5Video", new SetRule(MatchResult.WHITE_LIST, new StarListParser(),
				new WildcardSetMatcher()));
		rules.put("ResHttps", new SetRule(MatchResult.BLACK_LIST));
		rules.put("ResCloudSafe", new SetRule(MatchResult.BLACK_LIST));
		rules.put("ResWebAcList", new SetRule(MatchResult.WHITE_LIST, new StarListParser(),
				new WildcardSetMatcher()));
		rules.put("ResAlipayBlackList", new SetRule(MatchResult.WHITE_LIST, new CommaListParser(),
				new WildcardSetMatcher()));
		rules.put("ResBaiduVideoList", new SetRule(MatchResult.WHITE_LIST, null,
				new WildcardSetMatcher()));
		rules.put("ResH5Reader", new SetRule(MatchResult.WHITE_LIST, null,
				new WildcardSetMatcher()));
		rules.put("ResRevertBaiduConverting", new SetRule(MatchResult.WHITE_LIST, new StarListParser(),
				new WildcardSetMatcher()));
		rules.put("ResH5VideoBlackList", new SetRule(MatchResult.BLACK_LIST, null,
				new WildcardSetMatcher()));
		rules.put("ResDownloadModeList", new SetRule(MatchResult.WHITE_LIST, null,
				new WildcardSetMatcher()));
		rules.put("ResInterSpecialSiteUAList", new SetRule(MatchResult.WHITE_LIST, null,
				new WildcardSetMatcher()));
		rules.put("ResReadModeList", new PairedListRule(MatchResult.WHITE_LIST));
		// One object under two names: values added under either name, clearing and enabling all
		// affect both.
		ResourceRule huc1 = new SetRule(MatchResult.WHITE_LIST, null, new WildcardSetMatcher());
		rules.put("ResHUCSwitch1", huc1);
		rules.put("ResHUCSwitch1XUA", huc1);
		rules.put("ResHUCSwitch3", new SetRule(MatchResult.WHITE_LIST, null, new WildcardSetMatcher()));
		rules.put("ResHUCRefer", new KeyedListRule(MatchResult.WHITE_LIST));
		rules.put("ResFlvCdWhiteList", new SetRule(MatchResult.WHITE_LIST, null, new WildcardSetMatcher()));
		rules.put("ResRemoteVideoSniffList", new SetRule(MatchResult.WHITE_LIST, null, new WildcardSetMatcher()));
		rules.put("ResQvodBlackList", new SetRule(MatchResult.BLACK_LIST, null, new WildcardSetMatcher()));
		rules.put("ResImageModeList", new SetRule(MatchResult.WHITE_LIST, null, new WildcardSetMatcher()));
		rules.put("ResAppcenterIdBlackList", new SetRule(MatchResult.WHITE_LIST, null, new WildcardSetMatcher()));
		rules.put("ResPlayEventInterceptList", new SetRule(MatchResult.WHITE_LIST, null, new WildcardSetMatcher()));
		rules.put("ResAutoRequestFlvList", new SetRule(MatchResult.WHITE_LIST, null, new WildcardSetMatcher()));
		rules.put("ResLocalFoxyList", new SetRule(MatchResult.WHITE_LIST, null, new WildcardSetMatcher()));
		rules.put("ResShareUrlTranscodeList", new SetRule(MatchResult.WHITE_LIST, null, new WildcardSetMatcher()));

		aliases = new HashMap();
		aliases.put("addon_sl_switch", rules.get("ResAddonSignature"));
		// Because this is the ResHUCSwitch1 rule object, x_ua_switch also turns matching under
		// ResHUCSwitch1 on or off.
		aliases.put("x_ua_switch", rules.get("ResHUCSwitch1XUA"));

	}
	
	/**
	 * The instance carries no state of its own and serves as the listener object.
	 */
	public static ResourceRegistry getInstance() {
		if (instance == null) {
			instance = new ResourceRegistry();
		}
		return instance;
	}


	/**
	 * 检查是否符合某个资源列表
	 * 
	 * @param key ResourceList中定义的静态key或者任意Param参数key
	 * @param value 检查右侧的值
	 * @return 返回Result的枚举匹配类型,无结果返回MatchResult.NOT_MATCHED
	 */
	public static int matchValue(String key, String value) {
		ResourceRule rule = (ResourceRule) rules.get(key);
		return rule != null ? rule.match(value) : MatchResult.NOT_MATCHED;
	}

	/**
	 * 检查某个资源列表是否为空
	 * 
	 * @param key 某个Rresource的的唯一标识,常量引用
	 */
	public static boolean isRuleEmpty(String key) {
		ResourceRule rule = (ResourceRule) rules.get(key);
		// An unknown key counts as empty.
		return rule != null ? rule.isEmpty() : true;
	}

	/**
	 * 往某个规则添加一个对应key的规则值
	 * 
	 * @param key 大分类 domainlist中的key含义
	 * @param value 规则的具体值,如域名黑名单,或则附属K-V参数K
	 */
	public static void addValue(String key, String value) {
		ResourceRule set = (ResourceRule) rules.get(key);
		if (set != null) {
			set.add(value);
		}
	}

	/**
	 * 往某个规则删除一个对应key的规则值
	 * 
	 * @param key 大分类 domainlist中的key含义
	 * @param value 规则的具体值,如域名黑名单,或则附属K-V参数V
	 */
	public static void removeValue(String key, String value) {
		ResourceRule rule = (ResourceRule) rules.get(key);
		if (rule != null) {
			// For a SetRule this does nothing; map-based rules drop a whole key.
			rule.remove(value);
		}
	}

	/**
	 * 实现清空K对应的值的接口
	 * 
	 * @param key 大分类 domainlist中的key含义
	 */
	public static void clearRule(String key) {
		ResourceRule rule = (ResourceRule) rules.get(key);
		if (rule != null) {
			rule.clear();
		}
	}

	/*
	 * UC参数方式动态改变资源列表的参数
	 */
	@Override
	public final boolean onUcParamChange(int paramId, String key, String value) {
		// Empty values return false without touching any rule.
		if (!StringUtils.isEmpty(value)) {
			ResourceRule rule = (ResourceRule)rules.get(key);
			if(rule != null){
				// A parameter key equal to a rule name adds its value to that rule, through the
				// rule's parser if it has one.
				rule.add(value);
			}
			ResourceRule aliasRule = (ResourceRule) aliases.get(key);
			if (aliasRule != null) {
				// addon_sl_switch is on for any value except "0" and also posts NOTIFY_ADDON_SIGNATURE_CHANGED;
				// other aliases are on only for exactly "1".
				if ("addon_sl_switch".equals(key)) {
					boolean enabled = false;
					if (!value.equals("0")) {
						enabled = true;
					} 
					aliasRule.setEnabled(enabled);
					NotificationCenter.getInstance().dispatch(
							NotificationCenter
									.createNotification(NotificationCenter.NOTIFY_ADDON_SIGNATURE_CHANGED));
				} else {
					// Example: x_ua_switch = "2" disables the shared ResHUCSwitch1 rule, since
					// only "1" enables it.
					aliasRule.setEnabled(value.equals("1"));
				}
			}
			return true;
		} else {
			return false;
		}
	}
}
