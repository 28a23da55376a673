package com.MelvaLor.push;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

public class PushTrafficRecord extends ProtoMessage {
	ProtoString date;
	public long bytesUsed;
	public int limitKb;
	int notifyCount;
	public int maxNotify;
	private long updateTime;
	protected final int structTag = makeTag(-1781170253);
	@Override
	protected ProtoStruct createStruct() {
		return new ProtoStruct("", this.structTag);
	}
	@Override
	protected boolean serializeTo(ProtoStruct struct) {
		if (this.date != null) {
			struct.putString(1, "", this.date);
		}
		struct.putLong(2, "", this.bytesUsed);
		struct.putInt(3, "", this.limitKb);
		struct.putInt(4, "", this.notifyCount);
		struct.putInt(5, "", this.maxNotify);
		struct.putLong(6, "", this.updateTime);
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
				struct = __protoStruct.next;
				if (struct == null) {
					return false;
				}
				__protoStruct = struct;
			} while (__protoStruct.tag != this.structTag);
		}
		this.date = __protoStruct.getString(1);
		this.bytesUsed = __protoStruct.getLong(2);
		this.limitKb = __protoStruct.getInt(3);
		this.notifyCount = __protoStruct.getInt(4);
		this.maxNotify = __protoStruct.getInt(5);
		this.updateTime = __protoStruct.getLong(6);
		return bool;
	}
	@Override
	protected ProtoFactory createQuake(int id) {
		switch (tagKind(id)) {
		case 1:
			if (id == this.structTag) {
				return new PushTrafficRecord();
			}
		default:
			break;
		}
		return null;
	}
}
