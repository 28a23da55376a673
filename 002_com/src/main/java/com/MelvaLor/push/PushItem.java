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
	protected final boolean serializeTo(ProtoStruct paramProtoStruct) {
		if (payload != null) {
			ProtoString __payload = payload;
			paramProtoStruct.putString(1, "", __payload);
		}
		return true;
	}

	@Override
	protected final boolean parseFrom(ProtoStruct paramProtoStruct) {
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
		this.payload = __protoStruct.getString(1);
		return bool;
	}

	@Override
	protected final ProtoFactory createQuake(int paramInt) {
		switch (tagKind(paramInt)) {
		case 1:
			if (paramInt == this.structTag) {
				return new PushItem();
			}
		default:
			break;
		}
		return null;
	}

}
