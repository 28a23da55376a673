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
	protected boolean serializeTo(ProtoStruct paramProtoStruct) {
		if (items != null) {
			ArrayList list = items;
			int len = list.size();
			int i = 0;
			while (i < len) {
				PushItem localPushItem = (PushItem) list.get(i);
				paramProtoStruct.addStruct(1, "", localPushItem);
				i += 1;
			}
		}
		return true;
	}

	@Override
	protected boolean parseFrom(ProtoStruct paramProtoStruct) {
		boolean bool = true;
		if (paramProtoStruct == null) {
			return bool;
		}
		ProtoStruct __protoStruct = paramProtoStruct;
		if (__protoStruct.tag > this.structTag) {
			do {
				ProtoStruct localProtoStruct = __protoStruct.next;
				if (localProtoStruct == null) {
					return false;
				}
				__protoStruct = localProtoStruct;
			} while (__protoStruct.tag != this.structTag);
		}
		this.items.clear();
		int j = __protoStruct.count(1);
		int i = 0;
		while (i < j) {
			PushItem localPushItem = (PushItem) new PushItem().serializeFrom(__protoStruct, 1, i);
			this.items.add(localPushItem);
			i += 1;
		}
		return bool;
	}

	@Override
	protected ProtoFactory createQuake(int paramInt) {
		switch (tagKind(paramInt)) {
		case 1:
			if (paramInt == this.structTag) {
				return new PushItemList();
			}
		default:
			break;
		}
		return null;
	}

}
