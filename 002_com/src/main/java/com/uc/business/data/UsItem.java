package com.uc.business.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * One data item of a us server packet: its resource code, checksum, refresh interval and data.
 */
public class UsItem extends ProtoMessage {
    protected final int structId = resolveTypeId(480163515);
    public ProtoString resCode;
    public ProtoString sum;
    public int recycle;
    public int state;
    public int isNotify;
    public int needSave;
    public byte[] resData;
    public int type;
    public ProtoString version;
    public final String getResCode() {
        return resCode == null ? null : resCode.toString();
    }

    /** The resource code, under the name the handlers read it by. */
    public final String getKey() {
        return getResCode();
    }

    public final String getSum() {
        return sum == null ? null : sum.toString();
    }

    /** The checksum; "00000000" marks the item as expired. */
    public final String getVersion() {
        return getSum();
    }

    public final String getCode() {
        return getSum();
    }

    @Override
    public String toString() {
        return "UsItem[" + getResCode() + ", " + getSum() + ", " + (resData == null ? 0 : resData.length) + " bytes]";
    }

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new UsItem() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("UsItem", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (resCode != null) {
            struct.setString(1, "resCode", resCode);
        }
        if (sum != null) {
            struct.setString(2, "sum", sum);
        }
        struct.setInt(3, "recycle", recycle);
        struct.setInt(4, "state", state);
        struct.setInt(5, "isNotify", isNotify);
        struct.setInt(6, "needSave", needSave);
        if (resData != null) {
            struct.setBytes(7, resData);
        }
        struct.setInt(8, "type", type);
        if (version != null) {
            struct.setString(9, "version", version);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null) {
            return true;
        }
        resCode = struct.getString(1);
        sum = struct.getString(2);
        recycle = struct.getInt(3);
        state = struct.getInt(4);
        isNotify = struct.getInt(5);
        needSave = struct.getInt(6);
        resData = struct.getBytes(7);
        type = struct.getInt(8);
        version = struct.getString(9);
        return true;
    }
}
