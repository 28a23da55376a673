package com.MelvaLor.push;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;

public class PushItemList extends ProtoMessage {

	protected final int structTag = makeTag(-1904323707);
	public ArrayList items;

	public PushItemList() {
		items = new ArrayList();
	}

	@Override
	protected ProtoStruct createStruct() {
		return new ProtoStruct("", this.structTag);
	}

	@Override
	protected boolean serializeTo(ProtoStruct struct) {
		if (items != null) {
			ArrayList list = items;
			int len = list.size();
			int i = 0;
			while (i < len) {
				PushItem item = (PushItem) list.get(i);
				struct.addStruct(1, "", item);
				i += 1;
			}
		}
		return true;
	}

	@Override
	protected boolean parseFrom(ProtoStruct struct) {
		boolean bool = true;
		if (struct == null) {
			return bool;
		}
		ProtoStruct __protoStruct = struct;
		if (__protoStruct.tag > this.structTag) {
			do {
				ProtoStruct next = __protoStruct.next;
				if (next == null) {
					return false;
				}
				__protoStruct = next;
			} while (__protoStruct.tag != this.structTag);
		}
		this.items.clear();
		int j = __protoStruct.count(1);
		int i = 0;
		while (i < j) {
			PushItem item = (PushItem) new PushItem().serializeFrom(__protoStruct, 1, i);
			this.items.add(item);
			i += 1;
		}
		return bool;
	}

	@Override
	protected ProtoFactory createQuake(int id) {
		switch (tagKind(id)) {
		case 1:
			if (id == this.structTag) {
				return new PushItemList();
			}
		default:
			break;
		}
		return null;
	}

}
