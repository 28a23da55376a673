package com.uc.resourcelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.business.useragent.UserAgentManager;
import com.MelvaLor.model.SettingFlags;
import com.uc.base.data.proto.ProtoString;
import com.uc.business.data.HideDomainItem;
import com.uc.business.data.HideDomainList;
import com.uc.business.data.ReferItem;
import com.uc.business.data.UaDomainItem;
import com.uc.business.data.UaDomainList;
import com.uc.business.data.UsItem;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The site lists that access checks ask (ResourceRegistry.matchValue), as params and us items fill them. */
@RunWith(RobolectricTestRunner.class)
public class ResourceRegistryTest {
	@Test
	public void paramValuesFillTheirListAndTheAddonSwitchTellsListeners() {
		ResourceRegistry registry = ResourceRegistry.getInstance();
		assertTrue(registry.onUcParamChange(0, "ResWebAcList", "A.example* b.example"));
		assertEquals(MatchResult.WHITE_LIST, ResourceRegistry.matchValue("ResWebAcList", "http://m.b.example/x"));
		assertEquals(MatchResult.WHITE_LIST, ResourceRegistry.matchValue("ResWebAcList", "http://a.example/"));
		assertEquals(MatchResult.NOT_MATCHED, ResourceRegistry.matchValue("ResWebAcList", "http://c.example/"));
		assertFalse(registry.onUcParamChange(0, "ResWebAcList", ""));
		assertEquals(MatchResult.NOT_MATCHED, ResourceRegistry.matchValue("NoSuchList", "http://a.example/"));

		final List<Byte> heard = new ArrayList<Byte>();
		Observer observer = new Observer() {
			@Override
			public void notify(Message2 message) {
				heard.add(message.type);
			}
		};
		ResourceRegistry.addValue("ResAddonSignature", "sig1");
		assertEquals(MatchResult.WHITE_LIST, ResourceRegistry.matchValue("ResAddonSignature", "sig1"));
		NotificationCenter.addListener(observer, NotificationCenter.NOTIFY_ADDON_SIGNATURE_CHANGED);
		registry.onUcParamChange(0, "addon_sl_switch", "0");
		assertEquals(1, heard.size());
		NotificationCenter.getInstance().removeListener(observer, NotificationCenter.NOTIFY_ADDON_SIGNATURE_CHANGED);
		assertEquals(MatchResult.NOT_MATCHED, ResourceRegistry.matchValue("ResAddonSignature", "sig1"));
		registry.onUcParamChange(0, "addon_sl_switch", "1");
		assertEquals(MatchResult.WHITE_LIST, ResourceRegistry.matchValue("ResAddonSignature", "sig1"));
		ResourceRegistry.clearRule("ResAddonSignature");
	}

	@Test
	public void readModeListMatchesAHostWithOneOfItsValuesOrAnyValueForStar() {
		ResourceRegistry.addValue("ResReadModeList", "A.example|x`y,b.example|*,broken");
		assertEquals(MatchResult.WHITE_LIST, ResourceRegistry.matchValue("ResReadModeList", "www.a.example&X"));
		assertEquals(MatchResult.NOT_MATCHED, ResourceRegistry.matchValue("ResReadModeList", "www.a.example&z"));
		assertEquals(MatchResult.WHITE_LIST, ResourceRegistry.matchValue("ResReadModeList", "b.example&anything"));
		assertEquals(MatchResult.NOT_MATCHED, ResourceRegistry.matchValue("ResReadModeList", "b.example"));
		ResourceRegistry.clearRule("ResReadModeList");
		assertTrue(ResourceRegistry.isRuleEmpty("ResReadModeList"));
	}

	@Test
	public void hiddenDomainListSetsTheSwitchesAndRefersOfEachDomain() {
		SettingFlags.init(RuntimeEnvironment.getApplication());
		HideDomainList list = new HideDomainList();
		list.items.add(domain("a.example", "0", "1", "r1.example"));
		list.items.add(domain("b.example", "1", "0", null));
		UsItem item = new UsItem();
		item.resCode = ProtoString.fromString("hide_domainlist");
		item.sum = ProtoString.fromString("12345678");
		item.resData = list.toByteArray();
		ResourceListManager.getInstance().onUsItemChange(item);

		assertEquals(MatchResult.WHITE_LIST, ResourceRegistry.matchValue("ResHUCSwitch1", "http://a.example/"));
		assertEquals(MatchResult.NOT_MATCHED, ResourceRegistry.matchValue("ResHUCSwitch1", "http://b.example/"));
		assertEquals(MatchResult.WHITE_LIST, ResourceRegistry.matchValue("ResHUCSwitch3", "http://b.example/"));
		assertEquals(MatchResult.WHITE_LIST, ResourceRegistry.matchValue("ResHUCRefer", "m.a.example;http://r1.example/p"));
		assertEquals(MatchResult.NOT_MATCHED, ResourceRegistry.matchValue("ResHUCRefer", "m.a.example;http://r2.example/p"));
		assertEquals(MatchResult.NOT_MATCHED, ResourceRegistry.matchValue("ResHUCRefer", "m.a.example"));
	}

	@Test
	public void uaDomainListGivesNoUserAgentToADomainWithoutOne() {
		SettingFlags.init(RuntimeEnvironment.getApplication());
		UaDomainList list = new UaDomainList();
		UaDomainItem bare = new UaDomainItem();
		bare.key = ProtoString.fromString("a.example");
		list.items.add(bare);
		UaDomainItem given = new UaDomainItem();
		given.key = ProtoString.fromString("b.example");
		given.value = ProtoString.fromString("UA-B");
		list.items.add(given);
		UsItem item = new UsItem();
		item.resCode = ProtoString.fromString("ua_domainlist");
		item.sum = ProtoString.fromString("12345678");
		item.resData = list.toByteArray();
		ResourceListManager.getInstance().onUsItemChange(item);

		UserAgentManager uas = UserAgentManager.getInstance();
		String[] types = { "quickmodeua", "mobileuanone", "mobileuadefault", "mobileuachrome", "mobileuaiphone", "mobileuasurfing" };
		String[] kept = new String[types.length];
		for (int i = 0; i < types.length; i++) {
			kept[i] = uas.getUaValue(types[i]);
			uas.setUserAgent(types[i], "UA-SET");
		}
		try {
			assertEquals("UA-B", uas.getUserAgent("m.b.example"));
			// The domain without a UA keeps the one the settings give.
			assertEquals("UA-SET", uas.getUserAgent("m.a.example"));
		} finally {
			for (int i = 0; i < types.length; i++) {
				uas.setUserAgent(types[i], kept[i]);
			}
		}
	}

	private static HideDomainItem domain(String key, String switch1, String switch3, String refer) {
		HideDomainItem item = new HideDomainItem();
		item.key = ProtoString.fromString(key);
		item.switch1 = ProtoString.fromString(switch1);
		item.switch3 = ProtoString.fromString(switch3);
		if (refer != null) {
			ReferItem r = new ReferItem();
			r.value = ProtoString.fromString(refer);
			item.refers.add(r);
		}
		return item;
	}
}
