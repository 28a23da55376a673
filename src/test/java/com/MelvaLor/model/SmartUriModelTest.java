package com.MelvaLor.model;

import static org.junit.Assert.assertEquals;

import com.uc.widget.titlebar.SmartURLListInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The address bar keeps typed addresses and offers the matching ones, newest first. */
@RunWith(RobolectricTestRunner.class)
public class SmartUriModelTest {
	private static String first(List list) {
		return ((SmartURLListInfo) list.get(0)).mVisitURL;
	}

	@Test
	public void typedAddressesAreOfferedNewestFirstAndCanBeRemoved() {
		SmartUriModel.addInputUri("http://typed.example/one", "100", 0, 1);
		SmartUriModel.addInputUri("http://typed.example/two", "200", 1, 99);
		SmartUriModel.addInputUri("http://typed.example/none", null, 0, 1);
		List list = SmartUriModel.generateList("TYPED.example");
		assertEquals(2, list.size());
		assertEquals("http://typed.example/two", first(list));

		SmartUriModel.delInputUrl("http://typed.example/two");
		list = SmartUriModel.generateList("typed.example");
		assertEquals(1, list.size());
		assertEquals("http://typed.example/one", first(list));
		SmartUriModel.delAllInputUrl();
		assertEquals(0, SmartUriModel.generateList("typed.example").size());
	}
}
