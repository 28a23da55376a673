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
	protected boolean serializeTo(ProtoStruct paramProtoStruct) {
		if (this.date != null) {
			ProtoString localProtoString = this.date;
			paramProtoStruct.putString(1, "", localProtoString);
		}
		long l1 = this.bytesUsed;
		paramProtoStruct.putLong(2, "", l1);
		int i = this.limitKb;
		paramProtoStruct.putInt(3, "", i);
		int j = this.notifyCount;
		paramProtoStruct.putInt(4, "", j);
		int k = this.maxNotify;
		paramProtoStruct.putInt(5, "", k);
		long l2 = this.updateTime;
		paramProtoStruct.putLong(6, "", l2);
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
				paramProtoStruct = __protoStruct.next;
				if (paramProtoStruct == null) {
					return false;
				}
				__protoStruct = paramProtoStruct;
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
	protected ProtoFactory createQuake(int paramInt) {
		switch (tagKind(paramInt)) {
		case 1:
			if (paramInt == this.structTag) {
				return new PushTrafficRecord();
			}
		default:
			break;
		}
		return null;
	}
}
