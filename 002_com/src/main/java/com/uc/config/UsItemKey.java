package com.uc.config;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * A us resource that a server is asked for, with the checksum and time of the copy held.
 */
public class UsItemKey extends ProtoMessage {
    protected final int structId = resolveTypeId(1853551990);
    public ProtoString key;
    public ProtoString sum;
    public int recycle;
    public long time;
    public final String getKey() {
        return key == null ? null : key.toString();
    }
    public final String getSum() {
        return sum == null ? null : sum.toString();
    }

    public UsItemKey() {
    }

    public UsItemKey(String key) {
        this.key = key == null ? null : ProtoString.fromString(key);
    }

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new UsItemKey() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("UsItemKey", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (key != null) {
            struct.setString(1, "key", key);
        }
        if (sum != null) {
            struct.setString(2, "sum", sum);
        }
        struct.setInt(3, "recycle", recycle);
        struct.setLong(4, "time", time);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null) {
            return true;
        }
        key = struct.getString(1);
        sum = struct.getString(2);
        recycle = struct.getInt(3);
        time = struct.getLong(4);
        return true;
    }
}
