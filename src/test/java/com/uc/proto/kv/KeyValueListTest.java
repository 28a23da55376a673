package com.uc.proto.kv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.uc.base.data.proto.ProtoString;

import org.junit.Test;

/** Server parameters come as key/value lists: what is written is read back, pairs and missing values alike. */
public class KeyValueListTest {
	@Test
	public void keyValueListsSurviveTheWireFormat() {
		KeyValueList sent = new KeyValueList();
		sent.items.add(pair("dispatcher_url", "http://127.0.0.1:8080/us"));
		sent.items.add(pair("traffic_query_url", null));

		KeyValueList received = new KeyValueList();
		assertTrue(received.parseFrom(sent.toByteArray()));
		assertEquals(2, received.items.size());
		KeyValue first = (KeyValue) received.items.get(0);
		KeyValue second = (KeyValue) received.items.get(1);
		assertEquals("dispatcher_url", first.getKey());
		assertEquals("http://127.0.0.1:8080/us", first.value.toString());
		assertEquals("traffic_query_url", second.getKey());
		assertNull(second.value);
	}

	private static KeyValue pair(String key, String value) {
		KeyValue kv = new KeyValue();
		kv.key = ProtoString.fromString(key);
		kv.value = value == null ? null : ProtoString.fromString(value);
		return kv;
	}
}
