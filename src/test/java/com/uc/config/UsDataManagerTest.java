package com.uc.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.uc.GlobalConst;
import com.uc.base.data.proto.ProtoString;
import com.uc.business.BusinessListener;
import com.uc.business.BusinessResult;
import com.uc.business.data.PreloadKeyItem;
import com.uc.business.data.PreloadKeyList;
import com.uc.business.data.UsItem;
import com.uc.business.data.UsPacket;
import com.uc.business.data.UsParam;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.proto.ShareCodec;
import com.uc.resourcelist.MatchResult;
import com.uc.resourcelist.ResourceRegistry;
import com.uc.startup.StartupTasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The us server's answer, wired as startup wires it: site lists, base info, results to listeners. */
@RunWith(RobolectricTestRunner.class)
public class UsDataManagerTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	private final List<BusinessResult> results = new ArrayList<BusinessResult>();
	private final BusinessListener resultListener = new BusinessListener() {
		@Override
		public void onBusinessResult(BusinessResult result) {
			results.add(result);
		}
	};

	@Before
	public void setUp() {
		GlobalConst.gDataDir = dataDir.getRoot().getPath();
		StartupTasks.init();
		UsDataManager.getInstance().addBusinessCallback(resultListener);
	}

	@Test
	public void siteListFromTheServerReachesItsRuleAndWatchersHearWhichChanged() {
		final List<Object> changed = new ArrayList<Object>();
		Observer watcher = new Observer() {
			@Override
			public void notify(Message2 message) {
				changed.addAll((Collection) message.data);
			}
		};
		NotificationCenter.addListener(watcher, NotificationCenter.ID_PRELOAD_KEYS);

		UsDataManager.getInstance().onResponse(request("1"), response(packet(listItem("netdisk_deny_list", "12345678", "pan.example"))));

		assertEquals(MatchResult.BLACK_LIST, ResourceRegistry.matchValue("ResNetDisk", "http://WWW.PAN.EXAMPLE/s/1"));
		assertEquals(MatchResult.NOT_MATCHED, ResourceRegistry.matchValue("ResNetDisk", "http://news.example/"));
		assertTrue(changed.contains("netdisk_deny_list"));
		assertEquals(0, results.get(results.size() - 1).code);
		NotificationCenter.getInstance().removeListener(watcher, NotificationCenter.ID_PRELOAD_KEYS);
	}

	@Test
	public void itemWithTheDeletedChecksumEmptiesItsList() {
		UsDataManager manager = UsDataManager.getInstance();
		manager.onResponse(request("1"), response(packet(listItem("netdisk_deny_list", "12345678", "pan.example"))));
		manager.onResponse(request("1"), response(packet(listItem("netdisk_deny_list", "00000000", null))));
		assertTrue(ResourceRegistry.isRuleEmpty("ResNetDisk"));
	}

	@Test
	public void baseInfoOfTheMainServerIsKeptAndSavedOtherServersCannotChangeIt() {
		UsPacket packet = packet();
		packet.sn = ProtoString.fromString("sn-42");
		UsParam param = new UsParam();
		param.key = ProtoString.fromString("x_ua_switch");
		param.value = ProtoString.fromString("1");
		packet.params.add(param);
		UsDataManager.getInstance().onResponse(request("0"), response(packet));

		assertEquals("sn-42", BaseInfoManager.getInstance().getBaseInfo("sn"));
		assertEquals("1", BaseInfoManager.getInstance().getBaseInfo("x_ua_switch"));
		HashMap saved = new HashMap();
		ShareCodec.toMap(ShareCodec.loadPayload("base", "baseinfo"), saved);
		assertEquals("sn-42", saved.get("sn"));

		UsPacket other = packet();
		other.sn = ProtoString.fromString("sn-other");
		UsDataManager.getInstance().onResponse(request("1"), response(other));
		assertEquals("sn-42", BaseInfoManager.getInstance().getBaseInfo("sn"));
	}

	@Test
	public void answersWithoutTheUsHeaderChangeNothingAndFailuresReportTheirError() {
		byte[] bytes = response(packet(listItem("qvod_blacklist", "12345678", "bad.example")));
		bytes[0] = 0;
		UsDataManager.getInstance().onResponse(request("1"), bytes);
		assertEquals(0, results.get(results.size() - 1).code);
		assertEquals(MatchResult.NOT_MATCHED, ResourceRegistry.matchValue("ResQvodBlackList", "http://bad.example/"));

		UsDataManager.getInstance().onRequestFailed(404, "not found", request("0"));
		BusinessResult failed = results.get(results.size() - 1);
		assertEquals(404, failed.code);
		assertEquals("0", ((Object[]) failed.data)[0]);
	}

	private static UsServerRequest request(String serverType) {
		UsServerRequest request = new UsServerRequest();
		request.putParam("server_type", serverType);
		return request;
	}

	private static UsPacket packet(UsItem... items) {
		UsPacket packet = new UsPacket();
		for (UsItem item : items)
			packet.items.add(item);
		return packet;
	}

	private static UsItem listItem(String code, String sum, String entry) {
		UsItem item = new UsItem();
		item.resCode = ProtoString.fromString(code);
		item.sum = ProtoString.fromString(sum);
		item.type = 1;
		PreloadKeyList list = new PreloadKeyList();
		if (entry != null) {
			PreloadKeyItem key = new PreloadKeyItem();
			key.key = ProtoString.fromString(entry);
			list.items.add(key);
		}
		item.resData = list.toByteArray();
		return item;
	}

	/** The 16-byte header (92, not compressed, not encoded) before the packet. */
	private static byte[] response(UsPacket packet) {
		byte[] body = packet.toByteArray();
		byte[] bytes = new byte[16 + body.length];
		bytes[0] = 92;
		System.arraycopy(body, 0, bytes, 16, body.length);
		return bytes;
	}
}
