/*
 * Ad list message: a list of AdItem entries, an int version and an optional byte array, written to
 * and read from a ProtoStruct. Field 1 repeats the items, field 2 holds the version and field 3
 * the bytes.
 */
package com.uc.browser.homepage;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoStruct;
import com.uc.base.data.proto.ProtoMessage;

import java.util.ArrayList;
import java.util.Iterator;

public final class AdListData extends ProtoMessage {
	ArrayList items;
	private int version;
	private byte[] extraData;
	
	public AdListData() {
		items = new ArrayList();
	}
	
	@Override
	protected final ProtoFactory createQuake(int tag) {
		return new AdListData();
	}
	
	@Override
	protected final ProtoStruct createStruct() {
		ProtoStruct struct = new ProtoStruct("", 50);
		struct.addField(1, "", 3, new AdItem());
		struct.addField(2, "", 1, 1);
		struct.addField(3, "", 1, 13);
		return struct;
	}
	
	@Override
	protected final boolean serializeTo(ProtoStruct struct) {
		if (items != null) {
			Iterator i = items.iterator();
			while (i.hasNext()) {
				struct.addStruct(1, (AdItem) i.next());
			}
		}
		struct.setInt(2, version);
		// The version is always written, 0 if it was never set; the bytes are written only when
		// present.
		if (extraData != null) {
			struct.setBytes(3, extraData);
		}
		return true;
	}
	
	@Override
	protected final boolean parseFrom(ProtoStruct struct) {
		// Clearing first stops a second parse from appending to the old list; a count of 2 reads
		// the items at indexes 0 and 1.
		items.clear();
		int count = struct.getCount(1);
		for (int i = 0; i < count; ++i) {
			items.add((AdItem) new AdItem().serializeFrom(struct, 1, i));
		}
		this.version = struct.getInt(2);
		this.extraData = struct.getBytes(3);
		return true;
	}
}
