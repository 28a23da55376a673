package com.MelvaLor.push;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

public final class PushItem extends ProtoMessage {
	public ProtoString payload;
	protected final int structTag = makeTag(-615956524);
	@Override
	protected final ProtoStruct createStruct() {
		return new ProtoStruct("", this.structTag);
	}

	@Override
	protected final boolean serializeTo(ProtoStruct struct) {
		if (payload != null) {
			ProtoString __payload = payload;
			struct.putString(1, "", __payload);
		}
		return true;
	}

	@Override
	protected final boolean parseFrom(ProtoStruct struct) {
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
		this.payload = __protoStruct.getString(1);
		return bool;
	}

	@Override
	protected final ProtoFactory createQuake(int id) {
		switch (tagKind(id)) {
		case 1:
			if (id == this.structTag) {
				return new PushItem();
			}
		default:
			break;
		}
		return null;
	}

}
