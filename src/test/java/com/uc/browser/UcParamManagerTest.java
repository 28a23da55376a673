package com.uc.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.uc.base.config.ParamManager;
import com.uc.base.data.proto.ProtoString;
import com.uc.business.data.UsItem;
import com.uc.config.ParamChangeListener;
import com.uc.proto.kv.KeyValue;
import com.uc.proto.kv.KeyValueList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server's "sl_uc_param" resource sets the uc parameters that the program reads by name; they
 * are saved, come back on the next start and are told to the listeners of their keys.
 */
@RunWith(RobolectricTestRunner.class)
public class UcParamManagerTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	private final List<String> heard = new ArrayList<String>();

	@Before
	public void setUp() {
		BrowserTestHost.start(dataDir.getRoot());
	}

	@Test
	public void serverParametersAreAppliedSavedAndTold() throws Exception {
		UcParamManager.getInstance().addListener("book_search_01", listener());
		UcParamManager.getInstance().onUsItemChange(item("book_search_01", "http://localhost/s?q=", "launcher_bookicon", "0"));

		assertEquals("http://localhost/s?q=", UcParamManager.getParamString("book_search_01"));
		assertEquals(0, UcParamManager.getParamInt("launcher_bookicon"));
		assertEquals("book_search_01=http://localhost/s?q=", heard.get(0));
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(UcParamManager.getStoreFile())) {
			saved.load(in);
		}
		assertEquals("0", saved.getProperty("launcher_bookicon"));
	}

	@Test
	public void savedParametersComeBackWithoutOverridingNewerOnes() throws Exception {
		Properties saved = new Properties();
		saved.setProperty("saved_only", "1");
		saved.setProperty("set_since", "old");
		File file = UcParamManager.getStoreFile();
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			saved.store(out, null);
		}
		ParamManager.getInstance().setParam("set_since", "new");

		UcParamManager.getInstance().load();
		assertEquals("1", UcParamManager.getParamString("saved_only"));
		assertEquals("new", UcParamManager.getParamString("set_since"));
	}

	@Test
	public void unchangedValuesBadDataAndNonNumbersAreNotPassedOn() {
		UcParamManager.getInstance().addListener("brokenetwork", listener());
		UcParamManager.getInstance().onUsItemChange(item("brokenetwork", "1"));
		UcParamManager.getInstance().onUsItemChange(item("brokenetwork", "1"));
		assertEquals(1, heard.size());

		UsItem garbage = new UsItem();
		garbage.resData = new byte[] {(byte) 0xff, (byte) 0xff, (byte) 0xff};
		UcParamManager.getInstance().onUsItemChange(garbage);
		assertEquals("1", UcParamManager.getParamString("brokenetwork"));

		UcParamManager.getInstance().onUsItemChange(item("proxyadr", "not-a-number"));
		assertEquals(-1, UcParamManager.getParamInt("proxyadr"));
		assertEquals(-1, UcParamManager.getParamInt("never_set"));
		assertTrue(UcParamManager.getParamString("never_set").isEmpty());
	}

	private ParamChangeListener listener() {
		return new ParamChangeListener() {
			@Override
			public boolean onUcParamChange(int paramId, String key, String value) {
				heard.add(key + "=" + value);
				return true;
			}
		};
	}

	private static UsItem item(String... keysAndValues) {
		KeyValueList list = new KeyValueList();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			KeyValue kv = new KeyValue();
			kv.key = ProtoString.fromString(keysAndValues[i]);
			kv.value = ProtoString.fromString(keysAndValues[i + 1]);
			list.items.add(kv);
		}
		UsItem item = new UsItem();
		item.resData = list.toByteArray();
		return item;
	}

	@Test
	public void aListenerAddedLaterHearsTheValueAlreadyTold() {
		UcParamManager.getInstance().addListener("late_heard", listener());
		UcParamManager.getInstance().onUsItemChange(item("late_heard", "on"));
		heard.clear();
		UcParamManager.getInstance().addListener("late_heard", listener());
		assertEquals("[late_heard=on]", heard.toString());
	}
}
