/*
 * Converts between string HashMaps and KeyValueList protocol messages, and loads and saves those
 * messages through the default DataStore. toPayload turns a map into one KeyValue per entry, and
 * savePayload stores the list. loadPayload reads stored bytes back into a list, and toMap copies
 * the list's entries into a caller-supplied map. Loading or saving fails quietly with null or
 * false instead of throwing.
 */
package com.uc.proto;

import com.uc.base.data.proto.ProtoString;
import com.uc.browser.DataStore;
import com.uc.proto.kv.KeyValue;
import com.uc.proto.kv.KeyValueList;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ShareCodec {
    /**
     * Returns null both when nothing is stored under path/name and when the stored bytes fail to
     * parse.
     */
    public static KeyValueList loadPayload(String path, String name) {
        byte[] bytes = DataStore.createDefault().loadBytes(path, name, false);
        if (bytes != null) {
            KeyValueList keyValueList = new KeyValueList();
            if (keyValueList.parseFrom(bytes)) {
                return keyValueList;
            }
        }
        return null;
    }

    public static boolean savePayload(KeyValueList keyValueList, String path, String name) {
        if (keyValueList == null) {
            return false;
        }
        return DataStore.createDefault().saveWithoutLang(path, name, keyValueList);
    }

    public static KeyValueList toPayload(HashMap hashMap) {
        // A null or empty map gives null rather than an empty list, so savePayload on that result
        // returns false.
        if (hashMap == null || hashMap.isEmpty()) {
            return null;
        }
        KeyValueList keyValueList = new KeyValueList();
        ArrayList arrayList = keyValueList.items;
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            KeyValue keyValue = new KeyValue();
            String key = (String) entry.getKey();
            // Null keys or values become null fields, which KeyValue.serializeTo leaves out of the
            // encoded struct.
            keyValue.key = key == null ? null : ProtoString.fromString(key);
            String value = (String) entry.getValue();
            keyValue.value = value == null ? null : ProtoString.fromString(value);
            arrayList.add(keyValue);
        }
        return keyValueList;
    }

    public static void toMap(KeyValueList keyValueList, HashMap hashMap) {
        if (keyValueList != null && hashMap != null) {
            ArrayList arrayList = keyValueList.items;
            for (int i = 0; i < arrayList.size(); i++) {
                KeyValue keyValue = (KeyValue) arrayList.get(i);
                // Entries with a null or empty key are skipped. Because put overwrites, a later
                // duplicate wins: items ("a","1") then ("a","2") leave a=2. A missing value is
                // stored as a null mapping.
                if (keyValue != null && StringUtils.isNotEmpty(keyValue.getKey())) {
                    String value;
                    Object key = keyValue.getKey();
                    if (keyValue.value == null) {
                        value = null;
                    } else {
                        value = keyValue.value.toString();
                    }
                    hashMap.put(key, value);
                }
            }
        }
    }
}
